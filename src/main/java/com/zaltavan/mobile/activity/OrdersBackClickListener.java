/*
 * Back button handler. It sends what 0 with obj 1 to MainActivity's mainHandler, then closes the
 * search screen with RESULT_OK and a finish extra.
 */
package com.zaltavan.mobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;

class OrdersBackClickListener implements View.OnClickListener {

    final SearchOrdersActivity activity;

    OrdersBackClickListener(SearchOrdersActivity o) {
        activity = o;
    }

    @Override
    public void onClick(View v) {
        Message msgScart = new Message();
        msgScart.obj = 1;
        msgScart.what = 0;
        MainActivity.getInstance().mainHandler.sendMessage(msgScart);
        Intent intent = new Intent();
        intent.putExtra("finish", "finish");
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
