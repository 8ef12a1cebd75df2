/*
 * Stand-in for Baidu Map SDK's MapView (inflatable from XML). It holds the BaiduMap and shows the
 * map centre as text, as there are no map tiles here. Like the SDK it needs
 * SDKInitializer.initialize first.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;

public class MapView extends FrameLayout {
    private BaiduMap map;

    public MapView(Context context) {
        super(context);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        if (!SDKInitializer.isInitialized()) {
            throw new IllegalStateException("BDMapSDKException: you have not initialized the SDK "
                    + "(call SDKInitializer.initialize first)");
        }
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        map = new BaiduMap(label);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.setMyLocationEnabled(false);
        map.setOnMapStatusChangeListener(null);
        removeAllViews();
    }
}
