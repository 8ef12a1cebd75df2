/*
 * Marker callback given to each cart row style; it holds only a reference to the owning
 * CartAdapter2.
 */
package com.zaltavan.mobile.adapter;

import com.zaltavan.mobile.style.StyleMarker;

class CartAdapterStyleCallback implements StyleMarker {
    final CartAdapter2 adapter;

    CartAdapterStyleCallback(CartAdapter2 adapter) {
        this.adapter = adapter;
    }

}
