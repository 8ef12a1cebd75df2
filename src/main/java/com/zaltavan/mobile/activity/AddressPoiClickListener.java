/*
 * Handles a tap on a row of AddressMapActivity's POI list: the tapped reverseResults entry
 * supplies a name and coordinates, and a reverse geocode of those coordinates starts on the
 * activity's shared GeoCoder. The result goes to the activity, which is registered as the
 * GeoCoder's listener. A tap on a row whose location is null does nothing.
 */
package com.zaltavan.mobile.activity;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

class AddressPoiClickListener implements AdapterView.OnItemClickListener{
    final AddressMapActivity activity;

    AddressPoiClickListener(AddressMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (((PoiInfo) activity.reverseResults.get(position)).location != null){
            // pickingAddress and address are set before the request, so they already hold the
            // tapped POI when the geocode result reaches the activity.
            activity.pickingAddress = true;
            activity.address = ((PoiInfo) activity.reverseResults.get(position)).name;
            LatLng cenpt = new LatLng(((PoiInfo) activity.reverseResults.get(position)).location.latitude, ((PoiInfo) activity.reverseResults.get(position)).location.longitude);
            // The GeoCoder is created on the first tap, with the activity as its listener, and reused after that.
            if (activity.geoCoder == null) {
                activity.geoCoder = GeoCoder.newInstance();
                activity.geoCoder.setOnGetGeoCodeResultListener(activity);
            }
            activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(cenpt));
        }
    }
}
