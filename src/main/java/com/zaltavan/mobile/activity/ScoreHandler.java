/*
 * Fills the score screen from a Stats payload, branching on the message code. Message 272 sets the
 * views total and its text size, signed counts for clicks, orders and favorites, the empty or data
 * layout, and the income and spending labels, then hides the loading view. Message 273 toasts an
 * error string. Message 276 dismisses every wait dialog and puts the loading view in its
 * no-network state.
 */
package com.zaltavan.mobile.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.Stats;
import com.zaltavan.mobile.ui.LoadingView;
import com.zaltavan.mobile.ui.WaitDialogManager;

class ScoreHandler extends Handler {

    final MyScoreActivity activity;

    ScoreHandler(MyScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 272:
                Stats stats = (Stats) msg.obj;
                // larger scores get a smaller text size
                if (stats.getViews() > 10000000) {
                    // The thresholds are strict: exactly 10,000,000 still gets 16, 10,000,001 gets
                    // 14, and anything up to 100,000 gets 20.
                    activity.score.setTextSize(14.0f);
                } else if (stats.getViews() > 1000000) {
                    activity.score.setTextSize(16.0f);
                } else if (stats.getViews() > 100000) {
                    activity.score.setTextSize(18.0f);
                } else {
                    activity.score.setTextSize(20.0f);
                }
                activity.score.setText(String.valueOf(stats.getViews()));
                // A zero count is shown bare, and a nonzero count gets a sign: clicks and orders
                // get a plus, favorites a minus. For example, 3 clicks shows "+3".
                if (stats.getClicks() == 0) {
                    activity.shoppingTv.setText("" + stats.getClicks());
                } else {
                    activity.shoppingTv.setText("+" + stats.getClicks());
                }
                if (stats.getOrders() == 0) {
                    activity.checkInTv.setText("" + stats.getOrders());
                } else {
                    activity.checkInTv.setText("+" + stats.getOrders());
                }
                if (stats.getFavorites() == 0) {
                    activity.consumeTv.setText("" + stats.getFavorites());
                } else {
                    activity.consumeTv.setText("-" + stats.getFavorites());
                }
                // The empty layout appears only when all four counts are zero. A single nonzero
                // count shows the data layout instead.
                if (stats.getViews() == 0 && stats.getClicks() == 0 && stats.getOrders() == 0
                        && stats.getFavorites() == 0) {
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                    activity.dataLayout.setVisibility(View.GONE);
                } else {
                    activity.emptyLayout.setVisibility(View.GONE);
                    activity.dataLayout.setVisibility(View.VISIBLE);
                }
                // Income is clicks plus orders, so 2 clicks and 5 orders give 收入(7). Spending
                // shows favorites alone.
                activity.incomeTv.setText("收入(" + (stats.getClicks() + stats.getOrders()) + ")");
                activity.spendingTv.setText("支出(" + stats.getFavorites() + ")");
                // A zero average rating leaves the label's earlier text in place.
                if (stats.getAverageRating() != 0) {
                    activity.shoppingLabel.setText(stats.getAverageRating() + "元");
                }
                activity.loadingView.setState(LoadingView.HIDE);
                break;
            case 273:
                String errorMsg = (String) msg.obj;
                ZaltaVanApp.showToast(errorMsg);
                break;
            case 276:
                WaitDialogManager.dismissAll();
                activity.loadingView.setState(LoadingView.NO_NETWORK);
                break;
        }
        super.handleMessage(msg);
    }

}
