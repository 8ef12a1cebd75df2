/*
 * Opens StoreHomeActivity for the tapped store result, passing its id, name, logo URL and nickname
 * as extras.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.zaltavan.mobile.model.StoreListItem;

public class StoreSearchResultItemClickListener implements OnItemClickListener {
	
	final StoreSearchResultActivity activity;
	
	public StoreSearchResultItemClickListener(StoreSearchResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position is used directly as an index into results, so list positions must match results one
		// to one.
		Intent intent = new Intent(activity, StoreHomeActivity.class);
		intent.putExtra("STORE_ID", ((StoreListItem) activity.results.get(position)).getStoreId());
		intent.putExtra("STORE_NAME", ((StoreListItem) activity.results.get(position)).getStoreName());
		// The logo extra uses the key "logoUrl", unlike the upper-case keys beside it, so
		// StoreHomeActivity must read that exact spelling.
		intent.putExtra("logoUrl", ((StoreListItem) activity.results.get(position)).getLogoUrl());
		intent.putExtra("NICKNAME", ((StoreListItem) activity.results.get(position)).getNickname());
		activity.startActivity(intent);
	}
	
}
