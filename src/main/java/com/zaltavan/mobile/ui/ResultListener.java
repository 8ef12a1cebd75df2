/*
 * Callback for a submit action that carries four string values, and for the selection of a Coupon2
 * item.
 */
package com.zaltavan.mobile.ui;

import com.zaltavan.mobile.model.Coupon2;

public interface ResultListener {
	void onSubmit(String action, String activityid, String cutnumber, String fullcutdetailid);
	void onItemSelected(Coupon2 item);
}
