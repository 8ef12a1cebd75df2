/*
 * Handles the coupon-code submission result on the main thread. Message 0 carries the matched
 * coupon, which goes back to the calling activity in an OK result before that activity finishes.
 * Message 1 carries a CommandException whose message is shown as a toast. Both paths re-enable the
 * input field and the confirm button.
 */
package com.zaltavan.mobile.fragment;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.Coupon3;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.request.error.CommandException;

/**
 * 优惠码 处理类
 * 
 */
class CouponCodeHandler extends Handler {
	private final CouponCodeFragment fragment;

	CouponCodeHandler(CouponCodeFragment fragment) {
		this.fragment = fragment;
	}
	
	public void handleMessage(Message msg) {
		// The wait dialog is dismissed first for every message, including unknown codes.
		WaitDialogManager.dismiss(fragment.getActivity());
		/**激活失败时显示的异常信息**/
		CommandException exception = null;
		switch (msg.what) {
			case 0:
				fragment.model = (Coupon3) msg.obj;
				fragment.confirmButton.setEnabled(true);
				fragment.codeInput.setEnabled(true);
				fragment.resultIntent.putExtra("falg", true);
				fragment.resultIntent.putExtra("CouponVo", fragment.model);
				fragment.getActivity().setResult(Activity.RESULT_OK,  fragment.resultIntent);
				fragment.getActivity().finish();
				break;
			case 1:
				fragment.confirmButton.setEnabled(true);
				fragment.codeInput.setEnabled(true);
				exception = (CommandException)msg.obj;
				if(exception.getCode()<=0){
					ZaltaVanApp.showToast(exception.getMessage());
				}else{
					ZaltaVanApp.showToast(exception.getMessage());
				}
				break;
			default:
				break;
		}
		super.handleMessage(msg);
	}
	
	
	
}
