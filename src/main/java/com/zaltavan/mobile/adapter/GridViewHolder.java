/*
 * Caches a row's title, nested grid and container views, with a back-reference to its
 * ProductClassifyAdapter.
 */
package com.zaltavan.mobile.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltavan.mobile.ui.MyGridView;

class GridViewHolder {
    TextView titleView;
    MyGridView gridView;
    LinearLayout layout;
    final ProductClassifyAdapter adapter;

    GridViewHolder(ProductClassifyAdapter adapter) {
        this.adapter = adapter;
    }
}
