/*
 * Sends the clicked coupon to the owner adapter's handler as msg.obj. It uses what 3 for any
 * coupon whose trimmed type is not "1", including a null type, and what 4 for type "1" with a
 * scope other than "1". It sends nothing when type and scope are both "1".
 */
package com.zaltavan.mobile.adapter;

import android.os.Message;
import android.view.View;

import com.zaltavan.mobile.model.Coupon2;

class ReturnActionClickListener implements View.OnClickListener {

	final AddressListAdapter owner;
	final Coupon2 item;

	ReturnActionClickListener(AddressListAdapter owner, Coupon2 item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		Message msg = new Message();
		msg.obj = item;
		if (item.getCouponType() != null && "1".equals(item.getCouponType().trim())) {
			if (!"1".equals(item.getScope())) {
				msg.what = 4;
				owner.handler.sendMessage(msg);
			}
		} else {
			msg.what = 3;
			owner.handler.sendMessage(msg);
		}
	}
}
