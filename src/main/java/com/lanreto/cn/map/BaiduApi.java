/*
 * Initializes the Baidu map SDK, then initializes and starts BaiduLocationAPI.
 */
package com.lanreto.cn.map;

import android.content.Context;

import com.baidu.mapapi.SDKInitializer;

public class BaiduApi {
    public static void initialize(Context mContext){
        SDKInitializer.initialize(mContext);
        BaiduLocationAPI.initLocation(mContext);
        BaiduLocationAPI.start();
    }
}
