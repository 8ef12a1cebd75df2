package com.zaltavan.mobile.activity;

import android.view.View;

class ScanResultRetryClickListener implements View.OnClickListener {
    final ScanResultActivity activity;
    
    ScanResultRetryClickListener(ScanResultActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // Retry sets the loading view to state 1, then requests the scan results again.
        activity.loadingView.setState(1);
        activity.loadScanResults();
    }
}
