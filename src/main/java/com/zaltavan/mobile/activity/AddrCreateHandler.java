/*
 * Receives the results of address-screen requests on the main thread and turns each message code
 * into UI changes on the owning AddrCreateActivity. Every message first dismisses all wait
 * dialogs, then msg.what picks the branch. A loaded city list is appended, and a saved address
 * goes back to the caller as the AddressVo extra. A deleted address that matches the app's current
 * page clears that page and reloads the list before the screen closes.
 */
package com.zaltavan.mobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.Coupon2;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.mobile.util.StringUtils;

import java.util.ArrayList;

class AddrCreateHandler extends Handler {
	final AddrCreateActivity activity;

	AddrCreateHandler(AddrCreateActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		WaitDialogManager.dismissAll();
		switch (msg.what) {
		case 307:
			// A null payload leaves cityList unchanged, but matchExistingRegion still runs
			// whenever regionInfo is set.
			if (msg.obj != null)
				activity.cityList.addAll((ArrayList) msg.obj);
			if (activity.regionInfo != null) {
				activity.matchExistingRegion();
			}
			break;
		case 573:
			// A non-null activity.address means an existing record was saved, which picks the edit
			// text over the new-address text.
			if (activity.address != null) {
				activity.showShortToast(activity.getString(R.string.address_edit));
			} else {
				activity.showShortToast(activity.getString(R.string.addr_new_success));
			}
			Coupon2 address;
			address = (Coupon2) msg.obj;
			Intent data = new Intent();
			data.putExtra("AddressVo", address);
			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();
			break;
		case 567:
			// Only an address with a non-empty coupon id is stored as the app's current page and
			// submitted again under the current uid.
			if (activity.address != null && !StringUtils.isEmpty(activity.address.getCouponId())) {
				ZaltaVanApp.getInstance().setCurrentPage(activity.address);
				activity.submitAddress(ZaltaVanApp.getInstance().getUid(), activity.address);
			}
			break;
		case 569:
			// The current page is cleared only when it is the same record as activity.address,
			// compared by coupon id; the success toast and finish happen in every case.
			if (activity.address != null && ZaltaVanApp.getInstance().getCurrentPage() != null
					&& !TextUtils.isEmpty(activity.address.getCouponId())
					&& activity.address.getCouponId().equals(ZaltaVanApp.getInstance().getCurrentPage().getCouponId())) {
				ZaltaVanApp.getInstance().setCurrentPage(null);
				activity.loadAddressList();
			}
			activity.showShortToast(activity.getString(R.string.delet_success));
			activity.finish();

			break;
		case 568:
			activity.showShortToast("设置默认地址失败");
			break;
		case 570:
			activity.showShortToast("删除地址失败");
			break;
		case 574:
			ZaltaVanApp.showToast("保存地址失败");
			break;
		case 577:
			// msg.obj must be a non-null Integer here, since unboxing null throws; zero or less
			// shows nothing.
			int status = (Integer) msg.obj;
			if (status > 0) {
				activity.showLongToast("您当前定位地址尚未开通服务，暂不支持配送");
			}
			break;
		default:
			break;
		}
	}

};
