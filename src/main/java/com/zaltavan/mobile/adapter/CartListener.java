/*
 * Callback for cart changes: additions pass an image URL and a location, and decreases pass nulls;
 * grap is the quantity delta.
 */
package com.zaltavan.mobile.adapter;

import com.zaltavan.mobile.model.Product3;

public interface CartListener {
    void updateCart(String url, int[] location, Product3 product, int grap);
}
