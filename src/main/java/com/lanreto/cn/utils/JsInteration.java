/*
 * Bridge object exposed to a WebView's JavaScript. Its @JavascriptInterface methods let the page
 * close the screen, read or reset the stored user, dial or text a number, and take photos. The
 * page can also get a location, use an offline event cache, record, upload and play audio, and
 * start speech input. Results that are not returned directly go back through the CompletedListener
 * given at construction, or through WebActivity.method, which holds the JS callback name set
 * before a photo or upload starts. The recording output file lives in a field, so mediaRecordStrat
 * must run before mediaRecordEnd on the same instance.
 */
package com.lanreto.cn.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.iflytek.cloud.SpeechUtility;
import com.lanreto.cn.R;
import com.lanreto.cn.activity.LoginActivity;
import com.lanreto.cn.activity.PicShowActivity;
import com.lanreto.cn.activity.WebActivity;
import com.lanreto.cn.cache.EventCacheManager2;
import com.lanreto.cn.map.BaiduLocationAPI;
import com.lanreto.cn.map.LocalManager;
import com.lanreto.cn.model.AttachInfo;
import com.lanreto.cn.model.LoginPara;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class JsInteration implements XUtilHttp.XutilsHttpCallback {
    private Activity activity;
    private CompletedListener completed;
    /**
     * getlocal uses Baidu location when true, and the system's last known location otherwise.
     */
    private boolean startBaidu = true;//true：使用百度定位
    /**
     * Output file of the latest recording, set by mediaRecordStrat and read by mediaRecordEnd;
     * null until a recording starts.
     */
    File file;
    MediaRecorder mediaRecorder;

    public JsInteration(Context context, CompletedListener completed) {
        // The context is cast to Activity, so a non-Activity context throws ClassCastException
        // here.
        activity = (Activity) context;
        this.completed = completed;
    }

    /**
     * 关闭当前界面
     */
    @JavascriptInterface
    public void closeForm() {
        activity.finish();
    }

    /**
     * js获取用户信息
     */
    @JavascriptInterface
    public String getUser() {
        LoginPara loginPara = ShareUtil.getUserInfo(activity);
        // Gson omits null fields by default, so the JSON returned to the page carries no password
        // key.
        loginPara.password = null;
        Log.d("ddd", JsonUtils.GsonString(loginPara));
        return JsonUtils.GsonString(loginPara);
    }

    /**
     * 判断当前有没有登录
     */
    @JavascriptInterface
    public void checkLoginState() {
        // The user counts as logged out only when both login name and user id are empty; either
        // one alone counts as logged in.
        if (TextUtils.isEmpty(ShareUtil.getUserInfo(activity).loginName) && TextUtils.isEmpty(ShareUtil.getUserInfo(activity).userId)) {
            Toast.makeText(activity, "您当前未登录,请先登录后操作", Toast.LENGTH_SHORT).show();
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }

    }

    /**
     * 切换用户
     */
    @JavascriptInterface
    public void switchUser() {
        // Saving a record with all four fields empty is what makes checkLoginState treat the user
        // as logged out.
        LoginPara para = new LoginPara("", "", "", "");
        ShareUtil.saveUserInfo(activity, para);
    }


    /**
     * 调用电话
     */
    @JavascriptInterface
    public void callPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // ACTION_DIAL only opens the dialer with the number filled in, and it is started only when
        // CALL_PHONE is granted; otherwise the call does nothing.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            activity.startActivity(intent);
        }

    }

    /**
     * 调用短信
     */
    @JavascriptInterface
    public void sendSms(String phone) {
        // Empty numbers are ignored; the smsto: URI opens a messaging app addressed to the number.
        if (!phone.isEmpty()) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
            activity.startActivity(intent);
        }

    }


    /**
     * 拍照
     */
    @JavascriptInterface
    public void takePhoto(String callBack) {
        // The JS callback name is parked in WebActivity.method for the photo result. The activity
        // must implement CompletedListener and contain a view with id top, or the cast or popup
        // anchoring fails.
        WebActivity.method = callBack;
        TakePhotoPopWin dialog = new TakePhotoPopWin(activity);
        dialog.setListener((CompletedListener) activity);
        dialog.showAtLocation((View) activity.findViewById(R.id.top), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 定位：获取当前位置
     */
    @JavascriptInterface
    public void getlocal(final String callBack) {
        final LocalManager localManager = LocalManager.getInstance(activity);
        // The lookup runs on a new thread, so the bridge call returns at once and the result
        // arrives later via completed.localCompleted.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonLocal = new JSONObject();
                    // Coordinates start at 0. When no fix is found, a toast is shown and the page
                    // still gets a callback with Longitude and Latitude both 0.
                    double longitude = 0;
                    double latitude = 0;
                    if (startBaidu) {
                        BaiduLocationAPI.start();
                        BDLocation bdLocation = BaiduLocationAPI.getLocation();
                        if (bdLocation != null) {
                            longitude = bdLocation.getLongitude();
                            latitude = bdLocation.getLatitude();
                        } else {
                            // Toasts are posted to the UI thread because this worker thread has no
                            // Looper.
                            activity.runOnUiThread(new Runnable() {
                                          @Override
                                          public void run () {
                                              Toast.makeText(activity, "未获取到位置信息", Toast.LENGTH_SHORT).show();
                                          }
                                      });
                        }
                    } else {
                        Location location = localManager.getLastKnownLocation();
                        if (location != null) {
                            longitude = location.getLongitude();
                            latitude = location.getLatitude();
                        } else {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(activity, "未获取到位置信息", Toast.LENGTH_SHORT).show();

                                }
                            });
                        }
                    }

                    jsonLocal.put("Longitude", longitude);
                    jsonLocal.put("Latitude", latitude);
                    // Called on the worker thread, not the UI thread.
                    completed.localCompleted(callBack, jsonLocal.toString());
                    Log.d("ddd", jsonLocal.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * 图片预览
     */
    @JavascriptInterface
    public void preView(String url) {
        Intent picShowIntent = new Intent(activity, PicShowActivity.class);
        Log.d("图片", "图片路径" + url);
        // The url is passed unchanged as the extra named url.
        picShowIntent.putExtra("url", url);
        activity.startActivity(picShowIntent);
    }

    /**
     * 离线数据缓存,插入更新
     */
    @JavascriptInterface
    public boolean insetOrReviseData(String callBack) {
        // The page's string goes to EventCacheManager2.insertEvent as is; the toast shows the raw
        // true or false result.
        Boolean isSucess = EventCacheManager2.insertEvent(callBack);
        Toast.makeText(activity, isSucess + "", Toast.LENGTH_SHORT).show();
        Log.d("ddd", isSucess + "");
        return isSucess;
    }

    /**
     * 离线数据缓存,查询
     */
    @JavascriptInterface
    public String serachData() {
        // Returns the cache content as EventCacheManager2 gives it, without parsing.
        String callBack = EventCacheManager2.getEvent();
        Log.d("ddd", callBack + "数据");
        return callBack;
    }

    /**
     * 离线数据缓存,删除
     */
    @JavascriptInterface
    public boolean deleteData(String eventId) {
        // Same pattern as insetOrReviseData: the result is toasted and returned.
        Boolean isSucess = EventCacheManager2.deleteItem(eventId);
        Toast.makeText(activity, isSucess + "", Toast.LENGTH_SHORT).show();
        return isSucess;
    }

    /**
     * 开始录音
     */
    @JavascriptInterface
    public void mediaRecordStrat() {
        Toast.makeText(activity, "正在录音", Toast.LENGTH_SHORT).show();
        try {
            // The file is named with TimeUtil.getTime() plus .amr inside the record directory.
            String filePath = PathManager.getRecordPath();
            file = new File(filePath, TimeUtil.getTime() + ".amr");
            // This is the app's own MediaRecorder wrapper in this package, not
            // android.media.MediaRecorder. Its play closes any running recording first, so
            // starting twice restarts into a new file.
            MediaRecorder.getInstance().play(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 结束录音，上传录音
     */
    @JavascriptInterface
    public void mediaRecordEnd(String callBack) {
        try {
            Toast.makeText(activity, "结束录音", Toast.LENGTH_SHORT).show();
            // The recording is stopped before the file is checked or uploaded, so its data is
            // finalized.
            MediaRecorder.getInstance().close();
            AttachInfo attachInfo = new AttachInfo();
            // file comes from mediaRecordStrat. When it is null, the resulting exception is caught
            // below and nothing is uploaded.
            attachInfo.uri = file.getAbsolutePath();
            attachInfo.fileName = file.getName();
            // Type 0 is the audio code listed on AttachInfo.type.
            attachInfo.type = 0;
            // The callback name is stored in WebActivity.method before uploading, as takePhoto
            // does.
            WebActivity.method = callBack;
            // Upload happens only if the recorded file exists on disk.
            if (file.exists()) {
                Toast.makeText(activity, "正在上传录音", Toast.LENGTH_SHORT).show();
                UploadFile.uploadFile(activity, attachInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 录音播放
     */
    @JavascriptInterface
    public void recordPlay(String sFileId) {
        Log.d("ddd", sFileId);
        // Ids starting with http are played as a URL; anything else is treated as a local file
        // path.
        if (sFileId.startsWith("http")) {
            MediaPlayer.getInstance().play(sFileId);
        } else {
            MediaPlayer.getInstance().play(new File(sFileId));
        }
    }

    /**
     * 录音取消播放
     */
    @JavascriptInterface
    public void recordPause(String sFileId) {
        // Acts only while the player reports it is playing.
        if (MediaPlayer.getInstance().isPlaying()) {
            MediaPlayer.getInstance().reset();

        }
    }

    @JavascriptInterface
    public void SpeechSatart() {
        // The speech SDK is initialized with the same app id string as in MyApplication before the
        // dictation dialog opens.
        SpeechUtility.createUtility(activity, "appid=YOUR_APP_ID");
        // 显示听写对话框
        SpeechUtils.startListenUI(activity);
    }

    @Override
    public void onSuccess(String result, AttachInfo attachInfo, String type) {

    }

    @Override
    public void onSuccess(String result, String type) {
        // Only the downloadFile type is handled: result is taken as a local file path and played.
        // Other types are ignored.
        switch (type) {
            case "downloadFile": {
                MediaPlayer.getInstance().play(new File(result));
            }
            break;
        }

    }

    @Override
    public void onError(String errorMessage, String type) {

    }
}
