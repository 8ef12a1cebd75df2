/*
 * Callback through which product rows report cart additions and removals.
 */
package com.zaltavan.mobile.adapter;

import com.zaltavan.mobile.model.Product3;

public abstract interface OnAddToCartListener {
    public abstract void onAddToCart(String imgUrl, int[] location, Product3 product, int count);
}
