/*
 * Holds the one text view of a label row, plus its owning adapter.
 */
package com.zaltavan.mobile.adapter;

import android.widget.TextView;

/**
 * 标签条目的视图
 */
class LabelViewHolder {
    TextView textView;
    final CouponListAdapter2 host;

    LabelViewHolder(CouponListAdapter2 adapter){
        host = adapter;
    }
}
