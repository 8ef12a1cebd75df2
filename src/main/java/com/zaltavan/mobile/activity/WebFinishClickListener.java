/*
 * Closes the web activity when its view is clicked.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

/**
 * Click listener that delegates to {@link JFWebActivity#finish()}.
 */
class WebFinishClickListener implements View.OnClickListener {
    final JFWebActivity webActivity;

    WebFinishClickListener(JFWebActivity activity) {
        this.webActivity = activity;
    }

    @Override
    public void onClick(View v) {
        webActivity.finish();
    }
}
