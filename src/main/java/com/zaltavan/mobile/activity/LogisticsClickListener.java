/*
 * Opens LogisticsActivity with the current orderId passed as the orderId extra.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.view.View;

class LogisticsClickListener implements View.OnClickListener {

    final MobileOrderByDetailedActivity activity;

    LogisticsClickListener(final MobileOrderByDetailedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, LogisticsActivity.class);
        // setFlags replaces all flags with FLAG_ACTIVITY_NO_USER_ACTION, which stops this launch
        // from triggering onUserLeaveHint on the detail screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.putExtra("orderId", activity.orderId);
        activity.startActivity(intent);
    }
}
