/*
 * On click, shows the wait dialog and then reloads the order whose id the activity holds. The
 * dialog is therefore already visible when the load starts.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.mobile.ui.WaitDialogManager;

class OrderDetailSettingsClickListener implements View.OnClickListener {

    final MobileOrderByDetailedActivity activity;

    OrderDetailSettingsClickListener(MobileOrderByDetailedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WaitDialogManager.show(activity);
        activity.loadOrder(activity.orderId);
    }

}
