package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.mobile.model.PriceQuote;

/**
 * Opens the product detail for the unit of the PriceQuote bound at construction whenever its view
 * is clicked.
 */
class StoreItemButtonListener implements View.OnClickListener {

    final StoreHomeActivity activity;

    final PriceQuote storeItem;

    StoreItemButtonListener(StoreHomeActivity o, PriceQuote quote) {
        activity = o;
        storeItem = quote;
    }

    @Override
    public void onClick(View view) {
        activity.openProductDetail(storeItem.getUnit());
    }
}
