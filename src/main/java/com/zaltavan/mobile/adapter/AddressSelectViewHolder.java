/*
 * Caches one address row's name view, which AddressSelectAdapter fills, so a recycled row is
 * rebound without another lookup.
 */
package com.zaltavan.mobile.adapter;

import android.widget.TextView;

class AddressSelectViewHolder {
    TextView nameView;
    final AddressSelectAdapter adapter;

    AddressSelectViewHolder(AddressSelectAdapter adapter) {
        this.adapter = adapter;
    }
}
