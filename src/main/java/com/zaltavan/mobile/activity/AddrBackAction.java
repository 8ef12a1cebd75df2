package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.util.actionbar.Action;

/**
 * Action that closes the address list, mimicking the original back button behavior.
 */
class AddrBackAction implements Action.PerformAction {
    final MobileAddrListActivity addrListActivity;

    AddrBackAction(MobileAddrListActivity activity) {
        this.addrListActivity = activity;
    }

    @Override
    public void performAction(View view) {
        // No result is set here. The Activity just finishes.
        addrListActivity.finish();
    }
}
