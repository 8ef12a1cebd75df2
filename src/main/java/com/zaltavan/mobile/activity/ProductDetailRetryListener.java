package com.zaltavan.mobile.activity;

import android.view.View;

class ProductDetailRetryListener implements View.OnClickListener{
    final ProductDetailActivity activity;

    ProductDetailRetryListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadingView.setState(1);
        activity.loadProductDetail(activity.skuId, activity.prodId);
    }
}
