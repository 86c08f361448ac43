/*
 * Keeps one static location client and the last fix it reported. initLocation must run before
 * start, or start throws. getLocation stays null until the first callback arrives.
 */
package com.lanreto.cn.map;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

/**
 * 百度定位：保存最近一次收到的位置
 */
public class BaiduLocationAPI {
    private static LocationClient client;
    private static BDLocation location;

    public static void initLocation(Context context) {
        client = new LocationClient(context);
        client.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // Each callback replaces the previous fix, so only the latest one is kept.
                location = bdLocation;
            }
        });
    }

    public static void start() {
        client.start();
    }

    /**
     * 最近一次的位置，尚未定位时为null
     */
    public static BDLocation getLocation() {
        return location;
    }
}
