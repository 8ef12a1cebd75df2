/*
 * Caches the views of one StoreAdapter row: fields ending in 1 belong to the left column and
 * fields ending in 2 to the right.
 */
package com.zaltavan.mobile.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class StoreViewHolder {
    LinearLayout linear1;
    ImageView image1;
    TextView price1;
    FrameLayout angleFrame1;
    TextView discount1;

    LinearLayout linear2;
    ImageView image2;
    TextView price2;
    FrameLayout angleFrame2;
    TextView discount2;

    final StoreAdapter adapter;

    StoreViewHolder(StoreAdapter adapter) {
        this.adapter = adapter;
    }
}
