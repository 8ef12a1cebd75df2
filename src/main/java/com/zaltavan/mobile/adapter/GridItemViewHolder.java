/*
 * Caches the views of one grid row for an AddressListAdapter. Only the owner is set here; each
 * view field stays null until code outside this class assigns it.
 */
package com.zaltavan.mobile.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class GridItemViewHolder {
    RelativeLayout container;
    ImageView image;
    TextView pointsText;
    TextView originalPrice;
    TextView priceText;
    TextView titleText;
    TextView descText;
    TextView tagText;
    final AddressListAdapter owner;

    GridItemViewHolder(AddressListAdapter owner) {
        this.owner = owner;
    }

    TextView salesText;
    TextView statusText;
    TextView countText;


}
