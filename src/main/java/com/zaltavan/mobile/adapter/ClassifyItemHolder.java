/*
 * Caches one grid cell's container, title and image views, and is stored as the cell's tag by
 * ProductClassifyAdapter2.
 */
package com.zaltavan.mobile.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ClassifyItemHolder {
    LinearLayout layout;
    TextView titleView;
    ImageView imageView;
    final ProductClassifyAdapter2 adapter;

    ClassifyItemHolder(ProductClassifyAdapter2 adapter) {
        this.adapter = adapter;
    }
}
