/*
 * Clears the saved search keywords and the in-memory history list, hides the clear button, and
 * then posts message 0 to the activity's UI handler.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.mobile.ZaltaVanApp;

class AutoCompleteClearListener implements View.OnClickListener {
    final AutoCompleteActivity activity;

    AutoCompleteClearListener(AutoCompleteActivity autoCompleteActivity) {
        this.activity = autoCompleteActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        ZaltaVanApp.getConfigManager().clearSearchKeywords();
        this.activity.history.clear();
        this.activity.cleanButton.setVisibility(View.GONE);
        // This is the same message 0 that AutoCompleteResultListener posts on success, and it is
        // sent only after the history is already empty.
        this.activity.uiHandler.sendEmptyMessage(0);
    }
}
