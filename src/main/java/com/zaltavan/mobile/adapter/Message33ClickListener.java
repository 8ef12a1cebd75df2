/*
 * Click handler that posts an empty message with what value 33 to the adapter's shared handler,
 * carrying no item data.
 */
package com.zaltavan.mobile.adapter;

import android.view.View;

class Message33ClickListener implements View.OnClickListener {

    final ScanReslutAdapter adapter;

    Message33ClickListener(final ScanReslutAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View view) {
        adapter.handler.sendEmptyMessage(33);
    }
}
