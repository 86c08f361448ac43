/*
 * Builds a multipart POST to the upload handler. The file id, URI-encoded file name and type go in
 * the query string, and the local file at attachInfo.uri is attached as "file".
 */
package com.lanreto.cn.utils;

import android.app.Activity;
import android.net.Uri;

import com.lanreto.cn.model.AttachInfo;

import java.io.File;

import org.xutils.http.RequestParams;

/**
 * 附件上传，结果回调给实现了XutilsHttpCallback的activity
 */
public class UploadFile {
    public static void uploadFile(Activity activity, AttachInfo attachInfo) {
        RequestParams params = new RequestParams(ConstantUrl.getHttpUrl()
                + "sFileId=" + attachInfo.sFileID + "&FileName=" + Uri.encode(attachInfo.fileName) + "&Type=" + attachInfo.type);
        params.setMultipart(true);
        params.addBodyParameter("file", new File(attachInfo.uri));
        // The activity must implement XutilsHttpCallback, or the cast throws. Because attachInfo
        // is passed, the reply goes to the three-argument onSuccess.
        XUtilHttp.post("upload", params, attachInfo, (XUtilHttp.XutilsHttpCallback) activity);
    }
}
