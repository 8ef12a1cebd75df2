/*
 * Opens the logistics screen for the current order and passes the order id and the isSelf flag as
 * intent extras. The service phone number is added only when one is set.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.view.View;

import com.zaltavan.mobile.util.StringUtils;

class OrderLogisticsClickListener implements View.OnClickListener {

    final MobileOrderByDetailedActivity activity;

    OrderLogisticsClickListener(MobileOrderByDetailedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent logisticsIntent = new Intent(activity, LogisticsActivity.class);
        logisticsIntent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        logisticsIntent.putExtra("orderId", activity.orderId);
        // When StringUtils reports the number empty, the service_tel extra is left off entirely,
        // so the receiving screen finds no such key rather than a blank value.
        if (!StringUtils.isEmpty(activity.phoneNumber)) {
            logisticsIntent.putExtra("service_tel", activity.phoneNumber);
        }
        logisticsIntent.putExtra("isSelf", activity.isSelf);
        activity.startActivity(logisticsIntent);
    }

}
