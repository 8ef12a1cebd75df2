/*
 * Stand-in for Baidu Map SDK's BaiduMap: the map's state (centre, zoom, the user's location).
 * There are no tiles to draw; every change of centre or zoom is reported to the status listener
 * on the main thread (start, change, finish), as the SDK reports it when the move ends.
 */
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {
    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** The SDK's default view: Beijing at zoom 12. */
    private MapStatus status = new MapStatus(new LatLng(39.914935, 116.403119), 12f);
    private OnMapStatusChangeListener statusListener;
    private boolean myLocationEnabled;
    private MyLocationConfiguration locationConfiguration =
            new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null);
    private MyLocationData locationData;
    private final TextView label;

    BaiduMap(TextView label) {
        this.label = label;
        showCentre();
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.statusListener = listener;
    }

    public void setMapStatus(MapStatusUpdate update) {
        move(update);
    }

    /**
     * Jumps at once, exactly like setMapStatus; the Baidu SDK animates the move and reports
     * onMapStatusChange repeatedly along the way.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        move(update);
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
        if (!enabled) {
            locationData = null;
        }
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        this.locationConfiguration = configuration;
    }

    /** Shows the user's position; in FOLLOWING / COMPASS mode the map centres on it. */
    public void setMyLocationData(MyLocationData data) {
        if (!myLocationEnabled || data == null) {
            return;
        }
        this.locationData = data;
        if (locationConfiguration.locationMode != MyLocationConfiguration.LocationMode.NORMAL) {
            move(MapStatusUpdateFactory.newMapStatus(
                    new MapStatus.Builder().target(new LatLng(data.latitude, data.longitude)).build()));
        }
    }

    private void showCentre() {
        label.setText(String.format(java.util.Locale.US, "%.5f, %.5f  zoom %.0f",
                status.target.latitude, status.target.longitude, status.zoom));
    }

    private void move(MapStatusUpdate update) {
        final MapStatus from = status;
        final MapStatus to = update.applyTo(from);
        status = to;
        showCentre();
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnMapStatusChangeListener listener = statusListener;
                if (listener != null) {
                    listener.onMapStatusChangeStart(from);
                    listener.onMapStatusChange(to);
                    listener.onMapStatusChangeFinish(to);
                }
            }
        });
    }
}
