package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

class OrdersAllKeyListener implements View.OnKeyListener {
    final OrdersAllActivity activity;

    OrdersAllKeyListener(OrdersAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Enter counts only on ACTION_DOWN, so each press searches once. Empty text starts
        // nothing, and the result returns under request code 28.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            String keywords = this.activity.searchEdit.getText().toString();
            if (!TextUtils.isEmpty(keywords)) {
                Intent searchOrdersIntent = new Intent(this.activity, SearchOrdersActivity.class);
                searchOrdersIntent.putExtra("SearchOrders", keywords);
                this.activity.startActivityForResult(searchOrdersIntent, 28);
            }
        }
        // The back check ignores the key action, and returning false lets the event
        // continue.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.activity.finish();
        }
        return false;
    }
}
