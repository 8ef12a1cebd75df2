/*
 * Sets ExchangeScoreActivity's backTopButton visibility from each Boolean it receives.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.mobile.ui.BooleanCallback2;

/**
 * Page changes of the exchange page: the back-to-top button shows on the detail pages (true) and
 * hides on the first page (false).
 */
class ThreeViewListener implements BooleanCallback2 {
    final ExchangeScoreActivity activity;

    ThreeViewListener(ExchangeScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValue(Boolean value) {
        // A null value counts as false and hides the button.
        activity.backTopButton.setVisibility(value != null && value.booleanValue() ? View.VISIBLE : View.GONE);
    }
}
