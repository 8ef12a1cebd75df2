/*
 * When clicked, posts the bound coupon to the owning DetailCouponAdapter's handler, with a message
 * code taken from the coupon type.
 */
package com.zaltavan.mobile.adapter;

import android.os.Message;
import android.view.View;

import com.zaltavan.mobile.model.Coupon3;

class CouponClickListener implements View.OnClickListener{
	
    final DetailCouponAdapter owner;
	final Coupon3 coupon;

	CouponClickListener(DetailCouponAdapter owner, Coupon3 coupon) {
		this.owner = owner;
		this.coupon = coupon;
	}

	@Override
	public void onClick(View v) {
		
		Message msg = new Message();
		msg.obj = coupon;
		
		// Type 0 sends what = 2 and type 1 sends what = 1; any other type leaves what at its
		// default 0.
		if(coupon.getType() == 0){

			msg.what = 2;
		}else if(1 == coupon.getType()){
			
			msg.what = 1;
		}
		
		owner.handler.sendMessage(msg);
	}
}
