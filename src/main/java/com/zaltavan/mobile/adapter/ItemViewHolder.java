/*
 * Holds the image view and six text views of one list row, plus the CouponListAdapter2 that
 * created it.
 */
package com.zaltavan.mobile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ListView条目的视图
 */
class ItemViewHolder {
    final CouponListAdapter2 host;
    ImageView imageView;
    TextView titleView;
    TextView promotionView;
    TextView oldPriceView;
    TextView priceView;
    TextView pointsLabelView;
    TextView pointsView;

    ItemViewHolder(CouponListAdapter2 adapter){
        host = adapter;
    }
}
