/*
 * Stand-in for Baidu Location SDK's LocationClient. There is no location service here: the
 * position comes from the system property "baidu.location", read at every fix, in the form
 * "latitude,longitude,province,city,district" (e.g. "43.8378,126.5494,吉林省,吉林市,船营区").
 * Without it (or with a malformed one) a fix fails with TypeCriteriaException (62), as the SDK
 * reports when no position can be had. After start() the registered listeners get a fix on the
 * main thread at once and then every scanSpan ms (scanSpan >= 1000) until stop(); with a smaller
 * scanSpan only one fix is delivered, as in the SDK.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    public static final String LOCATION_PROPERTY = "baidu.location";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = locate();
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            } else {
                started = false;
            }
        }
    };

    public LocationClient(Context context) {
        // the stand-in needs no context: the position comes from the setting
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(fix);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(fix);
    }

    private BDLocation locate() {
        String setting = System.getProperty(LOCATION_PROPERTY);
        if (setting != null) {
            String[] parts = setting.split(",");
            if (parts.length >= 5) {
                try {
                    double latitude = Double.parseDouble(parts[0].trim());
                    double longitude = Double.parseDouble(parts[1].trim());
                    boolean address = option.needAddress;
                    // The type, radius (20 with GPS on, else 80) and direction 0 are fixed, where
                    // the Baidu SDK reports measured values. coorType is not applied, so the
                    // property's coordinates come back unconverted.
                    int type = option.openGps ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
                    return new BDLocation(type, latitude, longitude, option.openGps ? 20f : 80f, 0f,
                            address ? parts[2].trim() : null, address ? parts[3].trim() : null,
                            address ? parts[4].trim() : null);
                } catch (NumberFormatException e) {
                    // falls through to the failed fix
                }
            }
        }
        return new BDLocation(BDLocation.TypeCriteriaException, 4.9E-324, 4.9E-324, 0f, 0f, null, null, null);
    }
}
