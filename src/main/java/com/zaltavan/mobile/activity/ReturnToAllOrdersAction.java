/*
 * Action bar action that closes the search screen with RESULT_OK and a finish extra, then opens
 * the all-orders screen.
 */
package com.zaltavan.mobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zaltavan.util.actionbar.Action;

class ReturnToAllOrdersAction implements Action.PerformAction {

    final SearchOrdersActivity activity;

    ReturnToAllOrdersAction(SearchOrdersActivity o) {
        activity = o;
    }

    @Override
    public void performAction(View view) {
        Intent intent = new Intent();
        intent.putExtra("finish", "finish");
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();

        // finish only schedules the close, so this activity can still start the next screen.
        activity.startActivity(new Intent(activity, OrdersAllActivity.class));
    }
}
