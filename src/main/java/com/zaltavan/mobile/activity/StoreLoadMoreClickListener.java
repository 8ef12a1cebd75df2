/*
 * Requests the next page of ten store products when clicked, unless a load is in flight or the
 * list has ended.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

class StoreLoadMoreClickListener implements View.OnClickListener {

    final StoreHomeActivity activity;

    StoreLoadMoreClickListener(StoreHomeActivity o) {
        activity = o;
    }

    @Override
    public void onClick(View v) {
        if (!activity.loading && !activity.hasMore) {
            activity.hasMore = true;
            activity.moreSwitcher.setDisplayedChild(1);
            // The offset is the number of products already loaded, so after 20 products the
            // request starts at offset 20.
            activity.requestStoreProducts(activity.storeInfo.getId(),
                    String.valueOf(activity.moreItems.size()), "10");
        }
    }
}
