/*
 * Action-bar action for ScoreListActivity that calls startCustomerChat only when the app's city
 * config holds a non-empty city id; otherwise performing it does nothing.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.actionbar.Action;

class ScoreListRefreshAction implements Action.PerformAction {
    final ScoreListActivity activity;
    
    ScoreListRefreshAction(ScoreListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void performAction(View view) {
        if(!StringUtils.isEmpty(ZaltaVanApp.getInstance().cityConfig.getCityId())) {
            activity.startCustomerChat();
        }
    }
}
