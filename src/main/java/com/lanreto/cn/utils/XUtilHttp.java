/*
 * Sends POST requests through xUtils and routes each outcome to one XutilsHttpCallback method.
 * Each call carries the caller's where string, so one activity can tell its replies apart.
 */
package com.lanreto.cn.utils;

import com.lanreto.cn.model.AttachInfo;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * xUtils 网络请求，结果在主线程回调
 */
public class XUtilHttp {

    public interface XutilsHttpCallback {
        void onSuccess(String result, AttachInfo attachInfo, String whereRequest);

        void onSuccess(String result, String whereRequest);

        void onError(String errorMsg, String whereRequest);
    }

    /**
     * 以json为请求体发起post请求
     *
     * @param where      请求的标识，回调时原样返回
     * @param attachInfo 上传的附件，不为null时回调onSuccess(result, attachInfo, where)
     */
    public static void xutilsPost(String where, String url, String json, AttachInfo attachInfo, XutilsHttpCallback callback) {
        RequestParams params = new RequestParams(url);
        // Marks the body as JSON, so the string below is sent unchanged.
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        post(where, params, attachInfo, callback);
    }

    /**
     * Package-private so that UploadFile can share the same dispatch logic.
     */
    static void post(final String where, RequestParams params, final AttachInfo attachInfo, final XutilsHttpCallback callback) {
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (attachInfo != null) {
                    callback.onSuccess(result, attachInfo, where);
                } else {
                    callback.onSuccess(result, where);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // getMessage may be null, which callers then receive as errorMsg.
                callback.onError(ex.getMessage(), where);
            }

            // Cancelled requests reach none of the callback methods.
            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
