/*
 * Routes a tap on the order-confirmation address area to either the new-address form or the
 * address list, each started for a result.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.view.View;

class AddressClickListener implements View.OnClickListener {
	final MobileConfirmOrdersActivity activity;

	AddressClickListener(MobileConfirmOrdersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The new-address form opens only when no address is selected and the categories list is
		// empty; otherwise the current address goes to the list.
		if (activity.selectedAddress == null && activity.orderInfo.getCategories().isEmpty()) {
			Intent AddAddressIntent = new Intent(activity, MobileNewAddrActivity.class);
			activity.startActivityForResult(AddAddressIntent, 23);
		} else {
			// 进入地址列表
			Intent addrsIntent = new Intent(activity, MobileAddrListActivity.class);
			addrsIntent.putExtra("addr", activity.selectedAddress);
			addrsIntent.putExtra("from", "MobileConfirmOrdersActivity");
			activity.startActivityForResult(addrsIntent, 10);
		}
	}
}
