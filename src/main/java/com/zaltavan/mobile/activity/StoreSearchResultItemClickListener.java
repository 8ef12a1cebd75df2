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
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// arg2 is used directly as an index into results, so list positions must match results one
		// to one.
		Intent intent = new Intent(activity, StoreHomeActivity.class);
		intent.putExtra("STORE_ID", ((StoreListItem) activity.results.get(arg2)).getStoreId());
		intent.putExtra("STORE_NAME", ((StoreListItem) activity.results.get(arg2)).getStoreName());
		// This logo key is lowercase logoUrl, unlike the uppercase keys beside it.
		intent.putExtra("logoUrl", ((StoreListItem) activity.results.get(arg2)).getLogoUrl());
		intent.putExtra("NICKNAME", ((StoreListItem) activity.results.get(arg2)).getNickname());
		activity.startActivity(intent);
	}
	
}
