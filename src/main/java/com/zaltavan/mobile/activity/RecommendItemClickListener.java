/*
 * Opens the detail of one recommended product on the exchange page.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.mobile.model.RecommendItem;

/**
 * A recommended product on the exchange page opens that product's detail.
 */
class RecommendItemClickListener implements View.OnClickListener {
    final ExchangeScoreActivity activity;
    /**
     * Each recommendation view gets its own listener, holding the item it was built for.
     */
    final RecommendItem item;

    RecommendItemClickListener(ExchangeScoreActivity activity, RecommendItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Only the item's sku id is passed on.
        activity.openProductDetail(item.getSkuId());
    }
}
