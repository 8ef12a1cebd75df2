package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.mobile.model.PriceQuote;

/**
 * Opens the product detail for the unit of its bound PriceQuote when clicked; each list item gets
 * its own instance.
 */
class StoreItemClickListener implements View.OnClickListener {

    final StoreHomeActivity activity;

    final PriceQuote storeItem;

    StoreItemClickListener(StoreHomeActivity o, PriceQuote quote) {
        activity = o;
        storeItem = quote;
    }

    @Override
    public void onClick(View view) {
        activity.openProductDetail(storeItem.getUnit());
    }
}
