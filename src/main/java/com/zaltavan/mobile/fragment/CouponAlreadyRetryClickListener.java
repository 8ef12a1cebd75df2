/*
 * When clicked, retries loading used coupons by asking the owning fragment to run loadCoupons
 * again.
 */
package com.zaltavan.mobile.fragment;

import android.view.View;

/**
 * 我的红包-已用点击事件
 * 
 */
class CouponAlreadyRetryClickListener implements View.OnClickListener {
	
	private final CouponAlreadyFragment fragment;

	CouponAlreadyRetryClickListener(CouponAlreadyFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * @see View.OnClickListener#onClick(View)
	 */
	@Override
	public void onClick(View v) {
		fragment.loadCoupons();
	}

}
