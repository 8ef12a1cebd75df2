/*
 * Callback that receives the chosen coupon and the receiver info fetched for it.
 */
package com.zaltavan.mobile.ui;

import com.zaltavan.mobile.model.Coupon3;
import com.zaltavan.mobile.model.ReceiverInfo;

public interface CouponSelectListener {
	void onCouponSelected(Coupon3 coupon,ReceiverInfo info);
}
