/*
 * Tap listener that fetches the orders again for the activity's current shop groups, reusing the
 * list already held.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

class ConfirmOrdersReloadListener implements View.OnClickListener {
	final MobileConfirmOrdersActivity activity;

	ConfirmOrdersReloadListener(MobileConfirmOrdersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.fetchOrders(activity.shopGroups);
	}
}
