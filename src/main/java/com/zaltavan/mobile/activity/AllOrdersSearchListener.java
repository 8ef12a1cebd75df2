/*
 * Opens a search dialog seeded with the current search box text, after hiding the search box and
 * title bar and flagging the activity with hasPendingRefresh.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.mobile.ui.SearchDialog;

class AllOrdersSearchListener implements android.view.View.OnClickListener {
	
	final AllOrdersActivity activity;
	
	AllOrdersSearchListener(AllOrdersActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View view) {
		activity.searchEdit.setVisibility(View.INVISIBLE);
		activity.titleLayout.setVisibility(View.GONE);
		activity.hasPendingRefresh = true;
		activity.orderDialog = new SearchDialog(activity, activity.handler,
				activity.searchEdit.getText().toString());
		activity.orderDialog.show();
	}
}
