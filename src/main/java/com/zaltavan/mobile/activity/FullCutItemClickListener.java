/*
 * Opens a product from the full-cut list. Only positions that hold a loaded OrderItem are handled.
 */
package com.zaltavan.mobile.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zaltavan.mobile.model.OrderItem;

/**
 * Opens the product detail for a tapped product row of the full-cut page. Other rows (the load-more
 * footer) ignore taps.
 */
class FullCutItemClickListener implements AdapterView.OnItemClickListener {

    final FullCutActivity activity;

    FullCutItemClickListener(FullCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // The size check catches the footer row past the data. With 10 products, the footer at
        // position 10 is ignored. Entries of any other type are ignored too.
        if (pos < activity.productList.size() && activity.productList.get(pos) instanceof OrderItem) {
            activity.openProductDetail(activity.productList.get(pos));
        }
    }
}
