/*
 * Makes the action-bar button open customer service, but only when the app's cityConfig exists and
 * holds a non-empty value. Otherwise the tap does nothing.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.actionbar.Action;

class MyScoreRefreshAction implements Action.PerformAction {
    final MyScoreActivity activity;

    MyScoreRefreshAction(MyScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void performAction(View view) {
        if (ZaltaVanApp.getInstance().cityConfig != null && !StringUtils.isEmpty(ZaltaVanApp.getInstance().cityConfig.getValue())) {
            this.activity.openCustomerService();
        }
    }
}
