/*
 * Dispatcher for CouponDialog on its handler thread. User actions (1 share info, 2 activate) show
 * a wait dialog and start a UserModule2 call that replies to this same handler. The replies
 * refresh the list or report to the dialog's listener. A successful activation (267) reloads
 * coupons and keeps the wait dialog up until the list (1026) arrives.
 */
package com.zaltavan.mobile.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zaltavan.mobile.model.Coupon3;
import com.zaltavan.mobile.model.ReceiverInfo;
import com.zaltavan.mobile.net.impl.UserModule2;

import java.util.ArrayList;

class CouponHandler extends Handler {
	final CouponDialog dialog;

	CouponHandler(CouponDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
			case 1026:
				WaitDialogManager.dismissAll();
				if(msg.obj != null) {
					dialog.couponList.clear();
					dialog.couponList.addAll((ArrayList)msg.obj);
					dialog.filterCoupons();
					if(dialog.couponAdapter != null) {
						dialog.couponAdapter.notifyDataSetChanged();
					}
				}
				break;
			case 1:
				// Stored first because the later 309 or 310 reply reports it along with the
				// receiver info.
				dialog.selectedCoupon = (Coupon3)msg.obj;
				if(dialog.selectedCoupon != null) {
					WaitDialogManager.show((Activity) dialog.context);
					UserModule2.getInstance().getWXShareInfo(this, dialog.selectedCoupon.getId(), "1");
				}
				break;
			case 2:
				Coupon3 coupon3 = (Coupon3)msg.obj;
				if(coupon3!= null) {
					WaitDialogManager.show((Activity) dialog.context);
					UserModule2.getInstance().couponActive(coupon3.getActivityId(),this);
				}
				break;
			case 267:
				Toast.makeText(dialog.context, "领取红包成功", Toast.LENGTH_SHORT).show();
				WaitDialogManager.show((Activity) dialog.context);
				dialog.requestCoupons(dialog.productId, dialog.skuId);
				break;
			case 268:
				WaitDialogManager.dismissAll();
				Toast.makeText(dialog.context, "领取红包失败", Toast.LENGTH_SHORT).show();
				break;
			case 309:
				WaitDialogManager.dismissAll();
				dialog.selectedResult = (ReceiverInfo)msg.obj;
				if(dialog.selectListener != null) {
					dialog.selectListener.onCouponSelected(dialog.selectedCoupon, dialog.selectedResult);
				}
				break;
			// This reply leaves selectedResult as it was, so the listener gets the previous 309
			// value, or null if none came.
			case 310:
				WaitDialogManager.dismissAll();
				if(dialog.selectListener != null) {
					dialog.selectListener.onCouponSelected(dialog.selectedCoupon, dialog.selectedResult);
				}
		}

	}
}
