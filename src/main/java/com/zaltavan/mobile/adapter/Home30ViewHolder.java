/*
 * Caches the nineteen views of one StyleHome30Adapter row, all found right after inflating, so a
 * recycled row rebinds without searching its view tree again.
 */
package com.zaltavan.mobile.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class Home30ViewHolder {
    ImageView image;
    TextView balanceShow;
    TextView wholesale;
    TextView newArrival;
    LinearLayout wholeLayout;
    TextView price;
    TextView title;
    TextView specValue;
    LinearLayout specLayout;
    /**
     * CartClickListener2 also reaches the cart count and minus button through this holder in order
     * to hide them.
     */
    TextView cartNum;
    ImageView addCartButton;
    ImageView deduceCartButton;
    TextView discount;
    TextView descStatus;
    TextView salesAmount;
    ImageView angleView;
    RelativeLayout priceLayout;
    TextView shengTitle;
    ImageView titleImage;
    final StyleHome30Adapter adapter;

    Home30ViewHolder(StyleHome30Adapter adapter) {
        this.adapter = adapter;
    }
}
