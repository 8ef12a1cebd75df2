/*
 * Opens MobileProductEvaluateActivity with the current order as the OrdersStore extra. It starts
 * the activity for a result with request code 28, so the reply comes back to the detail activity.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.view.View;

class EvaluateClickListener implements View.OnClickListener {

    final MobileOrderByDetailedActivity activity;

    EvaluateClickListener(final MobileOrderByDetailedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MobileProductEvaluateActivity.class);
        intent.putExtra("OrdersStore", activity.order);
        activity.startActivityForResult(intent, 28);
    }
}
