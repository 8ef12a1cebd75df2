/*
 * On click, reloads from offset 0 with 10 orders under a wait dialog. It reruns the current
 * keyword search when the screen is in search mode, and the normal order request otherwise.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.mobile.ui.WaitDialogManager;

class AllOrdersRefreshListener implements View.OnClickListener {
	final AllOrdersActivity activity;

	AllOrdersRefreshListener(AllOrdersActivity allOrdersActivity) {
		activity = allOrdersActivity;
	}

	@Override
	public void onClick(View view) {
		WaitDialogManager.show(activity);
		if (activity.isSearchMode) {
			activity.searchOrders(activity.searchKeyword, 0, 10);
			return;
		} else {
			activity.requestOrders(0, 10);
			return;
		}
	}
}
