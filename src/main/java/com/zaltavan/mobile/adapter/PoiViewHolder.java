/*
 * Looks up the name and address text views of one locationpois_item row once, so
 * LocationPoisAdapter can refill them when the row is reused.
 */
package com.zaltavan.mobile.adapter;

import android.view.View;
import android.widget.TextView;

import com.zaltavan.mobile.R;

class PoiViewHolder {
    TextView nameView;
    TextView addressView;

    public PoiViewHolder(View itemView) {
        this.nameView = ((TextView) itemView.findViewById(R.id.locationpois_name));
        this.addressView = ((TextView) itemView.findViewById(R.id.locationpois_address));
    }
}
