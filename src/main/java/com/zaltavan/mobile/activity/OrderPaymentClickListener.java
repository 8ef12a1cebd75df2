/*
 * Routes a click on its view to the activity's pay method.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

class OrderPaymentClickListener implements View.OnClickListener {
    final OrderPaymentActivity activity;

    OrderPaymentClickListener(OrderPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.pay();
    }
}
