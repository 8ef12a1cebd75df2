/*
 * Retry click for the home page: shows the wait dialog and reloads channel data; HomeFeedHandler
 * dismisses that dialog after each message it handles.
 */
package com.zaltavan.mobile.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.zaltavan.mobile.ui.WaitDialogManager;

class HomeRetryClickListener implements OnClickListener {

	final HomeNewFragmentPage page;

	HomeRetryClickListener(HomeNewFragmentPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View view) {
		WaitDialogManager.show(page);

		page.loadChannelData();
	}

}
