/*
 * On a tap, sends message 9 carrying the item's coupon id to the owning adapter's handler, which
 * must be set by then.
 */
package com.zaltavan.mobile.adapter;

import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;

import com.zaltavan.mobile.model.Coupon2;

class MessageClickListener implements OnClickListener {
	final AddressListAdapter owner;
	final Coupon2 item;

	MessageClickListener(AddressListAdapter owner, Coupon2 item) {
		this.owner = owner;
		this.item = item;
	}

	public void onClick(View paramView) {
		Message message = new Message();
		message.what = 9;
		message.obj = this.item.getCouponId();
		this.owner.handler.sendMessage(message);
	}
}
