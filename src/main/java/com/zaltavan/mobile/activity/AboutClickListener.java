package com.zaltavan.mobile.activity;

import android.view.View;

/**
 * Click listener that sends an empty message (what = 0) to the about page's handler.
 */
class AboutClickListener implements View.OnClickListener {
    final MobileAboutActivity aboutActivity;

    AboutClickListener(MobileAboutActivity activity) {
        this.aboutActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // Sent as a message, so AboutHandler handles it after this click returns.
        aboutActivity.uiHandler.sendEmptyMessage(0);
    }
}
