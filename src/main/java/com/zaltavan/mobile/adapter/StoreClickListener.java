/*
 * Sends a tap on a StoreAdapter column to that adapter's handler as a message with what 3 and the
 * product's unit string as obj.
 */
package com.zaltavan.mobile.adapter;

import android.os.Message;
import android.view.View;

public class StoreClickListener implements View.OnClickListener {
	final StoreAdapter adapter;
	String product = "";

    public StoreClickListener(StoreAdapter  adapter, String product) {
    	this.adapter = adapter;
    	this.product = product;
    }
	
	@Override
	public void onClick(View v) {
		Message msg = new Message();
		msg.what = 3;
		msg.obj = product;
		adapter.handler.sendMessage(msg);
	}

}
