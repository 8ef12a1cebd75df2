/*
 * Sets the view to state 4 and reruns searchStores for the current text with "0" and "20", the
 * same 20 the handler treats as a full page.
 */
package com.zaltavan.mobile.activity;

import android.view.View;
import android.view.View.OnClickListener;

class StoreSearchResultLoadMoreListener implements OnClickListener {
	
	final StoreSearchResultActivity activity;
	
	StoreSearchResultLoadMoreListener(StoreSearchResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.showState(4);
		activity.searchStores(activity.searchText, "0", "20");
	}
}
