/*
 * Handles taps on claimable coupon rows. The tapped coupon becomes the fragment's model; a type-0
 * coupon is claimed at once, and a type-1 coupon first requests its share information.
 */
package com.zaltavan.mobile.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.zaltavan.mobile.model.Coupon3;
import com.zaltavan.mobile.net.impl.UserModule2;

/**
 * 可领取item点击事件
 * 
 */
class CouponCanReceiveItemClickListener implements AdapterView.OnItemClickListener {
	
	private final CouponCanReceiveFragment fragment;

	CouponCanReceiveItemClickListener(CouponCanReceiveFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		 // Ignores positions outside couponList, so a row with no matching coupon can't cause an
		 // index error.
		 if (position < 0 || position >= fragment.couponList.size()) {
			 return;
		 }
		 fragment.model = (Coupon3) fragment.couponList.get(position);
		 if (0 == fragment.model.getType()) {
			 UserModule2.getInstance().couponActive(fragment.model.getCouponId(), fragment.handler);
		} else if (1 == fragment.model.getType()) {
			// 先取分享信息
			fragment.requestShareInfo(fragment.model.getShareId());
		}
	}

}
