/*
 * Dials the phone number stored on the order detail activity when the view is clicked. A null or
 * zero-length number makes the click do nothing.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

class OrderDetailTextClickListener implements View.OnClickListener {

    final MobileOrderByDetailedActivity activity;

    OrderDetailTextClickListener(MobileOrderByDetailedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.phoneNumber != null && activity.phoneNumber.length() > 0) {
            activity.dialPhone(activity.phoneNumber);
        }
    }

}
