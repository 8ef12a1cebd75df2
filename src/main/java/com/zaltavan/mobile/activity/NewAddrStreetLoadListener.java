/*
 * Click listener that first shows the wait dialog, then asks UserModule2 for the street list of
 * the chosen district, with uiHandler to receive the reply. With no district chosen, the click
 * does nothing.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.mobile.net.impl.UserModule2;
import com.zaltavan.mobile.ui.WaitDialogManager;

class NewAddrStreetLoadListener implements View.OnClickListener {
    final MobileNewAddrActivity activity;

    NewAddrStreetLoadListener(MobileNewAddrActivity mobileNewAddrActivity) {
        super();
        activity = mobileNewAddrActivity;
    }

    public void onClick(View view) {
        if (activity.districtRegion != null) {
            WaitDialogManager.show(activity);
            UserModule2.getInstance().getStreet("4",
                    activity.districtRegion.getName(), "1",
                    activity.uiHandler);
        }
    }
}
