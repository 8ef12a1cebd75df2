/*
 * Cache of one homestyle18_item cell's child views, filled once when ProductAdapter inflates the
 * cell and stored as its tag so that recycled cells skip view lookups. CartClickListener also
 * keeps a reference to it to hide the count and decrease button.
 */
package com.zaltavan.mobile.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder {
    final ProductAdapter adapter;

    ViewHolder(ProductAdapter adapter) {
        this.adapter = adapter;
    }

    TextView title;
    ImageView image;
    ImageView deduceCartButton;
    ImageView addCartButton;
    TextView price;
    TextView cartNum;
    TextView discount;
    TextView marketPrice;
    TextView descStatus;
    ImageView angleView;
    LinearLayout wholeLayout;
    TextView newTag;
    TextView pifaTag;
    TextView saledAmount;
    LinearLayout specLayout;
    RelativeLayout priceLayout;
    TextView balanceShow;
    TextView shengText;
}
