// Stand-in for the Baidu location SDK's client (not served by the registries reached here): the
// fixes come from Android's LocationManager, GPS first, else the network provider, and reach the
// registered listeners as BDLocation.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient implements LocationListener {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    private final LocationManager manager;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started = false;

    public LocationClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    /** Hands on the newest fix known now, then keeps listening for new ones. */
    public void start() {
        // In this stub start() calls the listeners synchronously with the last known fix before it
        // returns; the Baidu client delivers its fixes later, through its own service.
        for (String provider : PROVIDERS) {
            try {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    onLocationChanged(last);
                    break;
                }
            } catch (RuntimeException e) {
                // provider missing or location permission refused: no fix from it
            }
        }
        if (started) {
            return;
        }
        started = true;
        for (String provider : PROVIDERS) {
            try {
                manager.requestLocationUpdates(provider, 3000, 1, this, Looper.getMainLooper());
            } catch (RuntimeException e) {
                // provider missing or location permission refused: no fix from it
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        BDLocation bdLocation = new BDLocation(location.getLatitude(), location.getLongitude());
        for (BDLocationListener listener : listeners) {
            listener.onReceiveLocation(bdLocation);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
