/*
 * Handles a pick in the order filter list. It leaves search mode, marks and shows the chosen
 * filter, clears the listed orders, and requests the first page for the new sort, under a wait
 * dialog.
 */
package com.zaltavan.mobile.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zaltavan.mobile.ui.WaitDialogManager;

class AllOrdersItemClickListener implements AdapterView.OnItemClickListener {
	final AllOrdersActivity activity;

	AllOrdersItemClickListener(AllOrdersActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Picking a filter ends any keyword search and drops its pending results, so they do not
		// mix with the filtered orders.
		if (activity.isSearchMode) {
			activity.isSearchMode = false;
			if (activity.pendingList != null) {
				activity.pendingList.clear();
			}
		}
		activity.filterAdapter.setSelected(activity.filterNames[position]);
		activity.filterAdapter.notifyDataSetChanged();
		activity.selectText.setText(activity.filterNames[position]);
		if (activity.groupList != null) {
			activity.groupList.clear();
		}
		// The row position is stored as the sort flag, so position 2 selects filterNames[2] and
		// sort flag 2 together; the request then asks from offset 0 for 10 orders.
		activity.sortFlag = position;
		activity.requestOrders(0, 10);
		activity.footerSwitcher.setVisibility(View.GONE);
		if (activity.orderAdapter != null) {
			activity.orderAdapter.notifyDataSetChanged();
		}
		activity.filterPopup.dismiss();
		WaitDialogManager.show(activity);
	}
}
