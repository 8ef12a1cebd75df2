/*
 * Retry button for ScanResultActivity. It switches the loading view back to its loading state
 * before calling loadScanResults again.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.mobile.ui.LoadingView;

class ScanResultRetryClickListener implements View.OnClickListener {
    final ScanResultActivity activity;
    
    ScanResultRetryClickListener(ScanResultActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.loadingView.setState(LoadingView.LOADING);
        activity.loadScanResults();
    }
}
