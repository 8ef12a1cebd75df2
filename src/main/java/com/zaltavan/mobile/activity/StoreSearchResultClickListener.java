/*
 * Dispatches clicks on the search result screen. The back button finishes the activity. The search
 * box and the type selector each reopen SearchActivity with search_from 2 and the current search
 * text.
 */
package com.zaltavan.mobile.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;

import com.zaltavan.mobile.R;

public class StoreSearchResultClickListener implements OnClickListener {
	
	final StoreSearchResultActivity activity;
	
	public StoreSearchResultClickListener(StoreSearchResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back: {
			activity.finish();
		}
			break;
		// The keyboard is hidden before leaving.
		case R.id.search_edit:
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(activity.getCurrentFocus()
							.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			Intent intent = new Intent(activity, SearchActivity.class);
			intent.putExtra("search_from", 2);
			intent.putExtra("search_text", activity.searchText);
			activity.startActivity(intent);
			break;
		// Same launch as the search box branch, but without hiding the soft keyboard first.
		case R.id.type_selector:
			Intent searchIntent = new Intent(activity, SearchActivity.class);
			searchIntent.putExtra("search_from", 2);
			searchIntent.putExtra("search_text", activity.searchText);
			activity.startActivity(searchIntent);
			break;
		default:
			break;
		}
	}
}
