/*
 * Callback that FavAdapter hands to each FavStyle it creates.
 */
package com.zaltavan.mobile.adapter;

import com.zaltavan.mobile.model.Goods;

public interface SelectListener {
    public void onSelected(String num, int select[], Goods coupon2, int position);
}
