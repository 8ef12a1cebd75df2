/*
 * Stand-in for Baidu Map SDK's GeoCoder: address -> point and point -> address over the
 * stand-in's place list (search.core.Places). Answers reach the listener on the main thread.
 * A point is described by the nearest place within 20 km (its province, city, district, street)
 * and the places within 3 km, nearest first; farther out the result is RESULT_NOT_FOUND.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;

import java.util.ArrayList;
import java.util.List;

public class GeoCoder {
    private static final double ADDRESS_RADIUS = 20000;
    private static final double POI_RADIUS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        if (destroyed || option == null || option.address == null) {
            return false;
        }
        Places.Place place = Places.geocode(option.address, option.city);
        final GeoCodeResult result = new GeoCodeResult(place == null ? null : place.location);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed || option == null || option.location == null) {
            return false;
        }
        // A point with none of the fixed places nearby gets RESULT_NOT_FOUND and empty address
        // parts, where the SDK would describe any point its map data covers.
        List<Places.Place> around = Places.near(option.location, ADDRESS_RADIUS);
        ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
        List<PoiInfo> pois = null;
        if (!around.isEmpty()) {
            Places.Place nearest = around.get(0);
            detail.province = nearest.province;
            detail.city = nearest.city;
            detail.district = nearest.district;
            detail.street = nearest.street;
            pois = new ArrayList<PoiInfo>();
            for (Places.Place place : around) {
                if (Places.distance(option.location, place.location) <= POI_RADIUS) {
                    pois.add(place.toPoiInfo());
                }
            }
        }
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(option.location, detail, pois);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
