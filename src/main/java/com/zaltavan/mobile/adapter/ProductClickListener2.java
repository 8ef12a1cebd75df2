/*
 * Sends a tap on a row to the address list adapter's handler as a message with what 3, with the
 * bound Coupon2 object as its obj.
 */
package com.zaltavan.mobile.adapter;

import android.os.Message;
import android.view.View;

import com.zaltavan.mobile.model.Coupon2;

class ProductClickListener2 implements View.OnClickListener {
	final AddressListAdapter adapter;
	final Coupon2 product;

    ProductClickListener2(AddressListAdapter  adapter, Coupon2 product) {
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
