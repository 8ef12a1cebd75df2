/*
 * Keeps MobileNewAddrActivity.defaultFlag in step with a toggle. On sets it to "1" and off sets it
 * to "0"; these are the string values NewAddrSaveAction later passes to saveAddress.
 */
package com.zaltavan.mobile.activity;

import com.zaltavan.mobile.ui.ToggleListener;

class NewAddrDefaultCheckListener implements
        ToggleListener {
    final MobileNewAddrActivity activity;

    NewAddrDefaultCheckListener(MobileNewAddrActivity mobileNewAddrActivity) {
        super();
        activity = mobileNewAddrActivity;
    }

    @Override
    public void onToggle(boolean flag) {
        if (flag) {
            activity.defaultFlag = "1";
            return;
        } else {
            activity.defaultFlag = "0";
            return;
        }
    }
}
