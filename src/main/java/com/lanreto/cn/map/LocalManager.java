/*
 * Wraps Android's LocationManager for the GPS provider using only static state. getInstance must
 * run first: it stores the activity and fetches the LocationManager that getLastKnownLocation and
 * getLocation use. If GPS is off, it shows a toast and opens the system location settings.
 * getLocation forwards every fix to the caller's listener, and sends null when the provider is
 * disabled.
 */
package com.lanreto.cn.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

public class LocalManager {
    private static LocalManager instance;
    private static LocationManager lm;
    private static Activity mActivity;

    public static LocalManager getInstance(Activity activity) {
        // Replaced on every call, so the static field always holds the most recent activity, and
        // that activity is used to open settings.
        mActivity = activity;
        if (instance == null) {
            instance = new LocalManager();
        }
        lm = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
        // 判断GPS模块是否开启，未开启则跳转到设置页
        if (!isGpsAble(lm)) {
            Toast.makeText(mActivity, "请打开GPS", Toast.LENGTH_SHORT).show();
            openGPS();
        }
        return instance;
    }

    private static void openGPS() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Uses request code 0, so any result comes back to that activity's onActivityResult.
        mActivity.startActivityForResult(intent, 0);
    }

    private static boolean isGpsAble(LocationManager lm) {
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static Location getLastKnownLocation() {
        Location lc = null;
        try {
            // Gives null when there is no cached GPS fix, or when the call throws, for example
            // without location permission.
            lc = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lc;
    }

    public interface LocalListenner {
        public void updateLocalion(Location p);
    }

    public static void getLocation(final LocalListenner localListenner) {
        // Asks for updates at most every 3000 ms and every 1 m of movement. Each call registers a
        // new listener, and callbacks arrive on the calling thread's Looper, which that thread
        // must have.
        lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3000, 1, new LocationListener() {

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(String provider) {
                // Sends the provider's cached fix when GPS is turned back on, and that fix may be
                // null.
                localListenner.updateLocalion(lm.getLastKnownLocation(provider));
            }

            @Override
            public void onProviderDisabled(String provider) {
                localListenner.updateLocalion(null);
            }

            @Override
            public void onLocationChanged(Location location) {
                localListenner.updateLocalion(location);
            }
        });
    }

}
