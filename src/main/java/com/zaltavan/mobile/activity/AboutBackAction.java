package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.util.actionbar.Action;

/**
 * Action that closes the About activity upon back button click.
 */
class AboutBackAction implements Action.PerformAction {
    final MobileAboutActivity aboutActivity;

    AboutBackAction(MobileAboutActivity activity) {
        this.aboutActivity = activity;
    }

    @Override
    public void performAction(View view) {
        // Only finishes the Activity. Nothing is saved or returned to a caller.
        aboutActivity.finish();
    }
}
