/*
 * Moves a coupon-code request's result from the request layer onto the fragment's handler. Success
 * posts the Coupon3 as message 0, and failure posts the exception as message 1, the codes
 * CouponCodeHandler reads.
 */
package com.zaltavan.mobile.fragment;

import android.os.Message;

import com.zaltavan.mobile.model.Coupon3;
import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultCallback;
import com.zaltavan.request.ResultType;

/**
 * 优惠码 处理类
 * 
 * 
 */
class CouponCodeResultCallback implements ResultCallback {
	private final CouponCodeFragment fragment;

	CouponCodeResultCallback(CouponCodeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(CommandResult result) {
		ResultType type = result.getResultType();
		switch (type) {
			case Success: 
				// If the fragment has no handler, the result is dropped without a message.
				if (fragment.handler != null) {
					Message msg = new Message();
					msg.obj = (Coupon3) result.getResult();
					msg.what = 0;
					fragment.handler.sendMessage(msg);
				}
			break;
			
			case Failed:
				if (fragment.handler != null) {
					Message msg = new Message();
					msg.obj = result.getException();
					msg.what = 1;
					fragment.handler.sendMessage(msg);
				}
				break;
			default: break;
		}
	}

}
