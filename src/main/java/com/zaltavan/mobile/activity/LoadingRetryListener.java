/*
 * Retry handler for the exchange page's loading view.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.mobile.ui.LoadingView;

/**
 * Retry on the exchange page's loading view: shows loading and requests the detail again.
 */
class LoadingRetryListener implements View.OnClickListener {
    final ExchangeScoreActivity activity;

    LoadingRetryListener(ExchangeScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The loading state is set first so the view changes at once, before the request's result
        // arrives.
        activity.loadingView.setState(LoadingView.LOADING);
        // Requests the same skuId again.
        activity.requestProductDetail(activity.skuId, null);
    }
}
