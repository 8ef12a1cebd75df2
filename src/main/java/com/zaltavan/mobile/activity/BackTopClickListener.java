/*
 * Handles a tap on the exchange page's back-to-top button.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

/**
 * Back-to-top of the exchange page: returns the page view to its first page.
 */
class BackTopClickListener implements View.OnClickListener {
    final ExchangeScoreActivity activity;

    BackTopClickListener(ExchangeScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Resets the page view to its first page.
        activity.threeView.reset();
        // The button is hidden because the page is back at the top.
        activity.backTopButton.setVisibility(View.GONE);
    }
}
