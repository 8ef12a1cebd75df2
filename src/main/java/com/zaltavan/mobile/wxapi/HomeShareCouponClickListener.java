/*
 * On click, asks UserModule2 to check the WeChat coupon status, with replies going to the
 * activity's handler, then sets couponClicked for the web view client.
 */
package com.zaltavan.mobile.wxapi;

import android.view.View;

import com.zaltavan.mobile.net.impl.UserModule2;

class HomeShareCouponClickListener implements View.OnClickListener {
	final HomeShareActivity activity;

	HomeShareCouponClickListener(HomeShareActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		//领取优惠券调口
		UserModule2.getInstance().checkWxCouponStatus(activity.handler);
		activity.couponClicked = true;

	}
}
