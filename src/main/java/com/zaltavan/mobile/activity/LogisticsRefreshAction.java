/*
 * Title-bar action for the logistics page. It starts the support chat only when the app's city
 * configuration has a non-empty city name. Otherwise the tap does nothing.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.actionbar.Action;

/**
 * Title bar action of the logistics page.
 *
 * 仅在城市名不为空时调用 {@link LogisticsActivity#onRefreshAction()}。
 */
class LogisticsRefreshAction implements Action.PerformAction {
    final LogisticsActivity logisticsActivity;

    LogisticsRefreshAction(LogisticsActivity activity) {
        this.logisticsActivity = activity;
    }

    @Override
    public void performAction(View view) {
        if (!StringUtils.isEmpty(ZaltaVanApp.getInstance().cityConfig.getCityName())) {
            logisticsActivity.startSupportChat();
        }
    }
}
