/*
 * Opens the order filter popup as a drop-down anchored under the all-orders title bar view
 * whenever the attached view is clicked.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.mobile.R;

class AllOrdersFilterClickListener implements View.OnClickListener {
	final AllOrdersActivity activity;

	AllOrdersFilterClickListener(AllOrdersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.filterPopup.showAsDropDown(activity
				.findViewById(R.id.all_orders_biaotilan));
	}
}
