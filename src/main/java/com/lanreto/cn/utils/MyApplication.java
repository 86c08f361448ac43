/*
 * Application subclass that runs once per process start. It stores the application context in a
 * static field for code that has no Context of its own. It then initializes Baidu map services,
 * xUtils with debug logging, and the iFlytek speech SDK.
 */
package com.lanreto.cn.utils;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.support.multidex.MultiDex;

import com.iflytek.cloud.SpeechUtility;
import com.lanreto.cn.map.BaiduApi;

import org.xutils.x;

public class MyApplication extends Application {
    public static Context mAppContext;
    public static Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        mAppContext = getApplicationContext();
        BaiduApi.initialize(getApplicationContext());
        // xUtils 工具类
        x.Ext.setDebug(true); // 输出debug日志
        x.Ext.init(this);


        //语音识别

        SpeechUtility.createUtility(mAppContext, "appid=YOUR_APP_ID");
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // 解决64k问题
        MultiDex.install(base);
    }

}
