/*
 * Caches the text and selection image of one address row, so GeoAddressAdapter looks them up once
 * per inflated view.
 */
package com.zaltavan.mobile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class GeoAddressViewHolder {
     final GeoAddressAdapter adapter;
     TextView addressText;
     ImageView selectView;
    public GeoAddressViewHolder(GeoAddressAdapter adapter){
        this.adapter=adapter;
    }

}
