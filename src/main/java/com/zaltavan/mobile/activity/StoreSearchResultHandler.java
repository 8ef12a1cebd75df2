/*
 * Applies store search responses on the handler's thread. Message 0 appends the received LIST
 * items to the activity's results, refreshes the adapter, and updates the load-more footer and
 * view state. Message 1 handles a failed request. A page shorter than 20 items sets refreshing,
 * which the retry and scroll listeners check before loading more.
 */
package com.zaltavan.mobile.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.StoreListItem;

import java.util.ArrayList;
import java.util.HashMap;

class StoreSearchResultHandler extends Handler {
	
	final StoreSearchResultActivity activity;
	
	StoreSearchResultHandler(StoreSearchResultActivity activity) {
		this.activity = activity;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 0:// success
			// Cleared first so that stopping at the list bottom can trigger the next page again.
			activity.loadingMore = false;
			activity.moreSwitch.setVisibility(View.VISIBLE);
			activity.moreSwitch.setDisplayedChild(0);
			ArrayList<StoreListItem> list = new ArrayList<StoreListItem>();
			HashMap<String, Object> map = (HashMap<String, Object>) message.obj;
			// A null map, or one without a LIST key, is treated as an empty page.
			if (map != null && map.containsKey("LIST")) {
				list.addAll((ArrayList<StoreListItem>) map.get("LIST"));
				activity.results.addAll((ArrayList<StoreListItem>) map.get("LIST"));
			}
			if (activity.adapter != null) {
				activity.adapter.notifyDataSetChanged();
			}
			// Pages hold 20 items. A page of 7 means no more data, so the footer turns grey and
			// shows the list_no text; a full page of 20 keeps the load-more text.
			if (list.size() < 20) {
				activity.refreshing = true;
				activity.moreButton.setTextColor(Color.GRAY);
				activity.moreButton.setText(activity.getString(R.string.list_no));
			} else {
				activity.moreButton.setText(activity
						.getString(R.string.product_detail_load_more));
			}
			// All loaded results are checked, so state 1 shows only when nothing has been
			// received.
			if (activity.results.size() == 0) {
				activity.showState(1);
			} else {
				activity.showState(3);
			}
			break;
		case 1:// fail
			activity.loadingMore = false;
			// When results are already shown, a failure keeps state 3 and only swaps the footer
			// text to store_check; with nothing shown, state 2 replaces the list.
			if (activity.results.size() > 0) {
				activity.showState(3);
				activity.moreSwitch.setVisibility(View.VISIBLE);
				activity.moreSwitch.setDisplayedChild(0);
				activity.moreButton.setText(activity
						.getString(R.string.store_check));
			} else {
				activity.showState(2);
			}
			break;
		default:
			break;
		}
	}
}
