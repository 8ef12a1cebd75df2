/*
 * Keeps the four text views of one coupon row for CouponAdapter2, together with the adapter that
 * built it.
 */
package com.zaltavan.mobile.adapter;

import android.widget.TextView;

class CouponViewHolder2 {
    final CouponAdapter2 adapter;
    TextView valueView;
    TextView titleView;
    TextView contentView;
    TextView timeView;
    CouponViewHolder2(CouponAdapter2 adapter ){
        this.adapter=adapter;

    }
}
