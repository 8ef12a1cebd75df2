/*
 * Forwards the address editor's action-bar delete tap to the activity.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.util.actionbar.Action;

/**
 * Action-bar delete of the address editor, shown only while editing an address: deletes it.
 */
class CartDeleteListener implements Action.PerformAction {
    final AddrCreateActivity activity;

    CartDeleteListener(AddrCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void performAction(View view) {
        // With no address loaded there is nothing to delete, so the tap does nothing.
        if (activity.address != null) {
            // The id passed to deleteAddress is whatever getCouponId returns for the current
            // address.
            activity.deleteAddress(activity.address.getCouponId());
        }
    }
}
