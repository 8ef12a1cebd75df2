/*
 * Turns a tapped place search result into a reverse geocode request. It marks the activity as
 * picking, stores the place name and hands the coordinates to a GeoCoder, which reports back to
 * the activity as its listener. A result without a location only shows a toast asking the user to
 * drag the map.
 */
package com.zaltavan.mobile.activity;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

class MapPoiItemClickListener implements AdapterView.OnItemClickListener {

    final AddressMapActivity activity;

    MapPoiItemClickListener(AddressMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (activity.searchResults.get(position).location != null) {
            // The flag and the name are set before the request goes out, so both are already in
            // place when any reply arrives.
            activity.pickingAddress = true;
            activity.address = activity.searchResults.get(position).name;
            LatLng ptCenter = new LatLng((activity.searchResults.get(position).location.latitude),
                    (activity.searchResults.get(position).location.longitude));
            // 反Geo搜索
            if (activity.geoCoder == null) {
                // The GeoCoder is created the first time it is needed and kept on the activity, so
                // later taps reuse it and the listener is registered once.
                activity.geoCoder = GeoCoder.newInstance();
                activity.geoCoder.setOnGetGeoCodeResultListener(activity);
            }
            activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter));
        } else {
            activity.showShortToast("当前选择的地址暂无法定位，请手动拖动地图选择离您最近地址~");
        }
    }

}
