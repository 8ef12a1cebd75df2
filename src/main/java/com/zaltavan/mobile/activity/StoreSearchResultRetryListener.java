/*
 * Loads the next page of store results on click, unless refreshing is set; the handler sets it
 * once a short page shows there is no more data.
 */
package com.zaltavan.mobile.activity;

import android.view.View;
import android.view.View.OnClickListener;

public class StoreSearchResultRetryListener implements OnClickListener {
	
	final StoreSearchResultActivity activity;
	
	public StoreSearchResultRetryListener(StoreSearchResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		if (activity.refreshing)
			return;
		activity.loadNextPage();
	}
	
}
