/*
 * Shows the wait dialog and reloads the current order. OrderDetailHandler dismisses the dialog
 * after whichever reply arrives, success or failure.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.mobile.ui.WaitDialogManager;

class RefreshClickListener implements View.OnClickListener {

    final MobileOrderByDetailedActivity activity;

    RefreshClickListener(final MobileOrderByDetailedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WaitDialogManager.show(activity);
        activity.loadOrder(activity.orderId);
    }
}
