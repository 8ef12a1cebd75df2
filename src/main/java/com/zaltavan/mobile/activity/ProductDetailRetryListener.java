/*
 * Retry click for a failed product load: shows the loading state again and reloads the detail with
 * the activity's current skuId and prodId.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.mobile.ui.LoadingView;

class ProductDetailRetryListener implements View.OnClickListener{
    final ProductDetailActivity activity;

    ProductDetailRetryListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadingView.setState(LoadingView.LOADING);
        activity.loadProductDetail(activity.skuId, activity.prodId);
    }
}
