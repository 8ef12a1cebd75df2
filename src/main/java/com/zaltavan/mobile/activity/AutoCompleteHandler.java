/*
 * Handler for the auto-complete screen. On message 0 it reloads the current user's saved search
 * keywords from the config manager and replaces the history shown by the adapter; other message
 * codes only reach the base handler.
 */
package com.zaltavan.mobile.activity;

import android.os.Handler;
import android.os.Message;

import com.zaltavan.mobile.ZaltaVanApp;

import java.util.ArrayList;

class AutoCompleteHandler extends Handler {
	final AutoCompleteActivity activity;

	AutoCompleteHandler(AutoCompleteActivity autoCompleteActivity) {
		activity = autoCompleteActivity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {

		ArrayList<String> postCardsearchHistory = null;
		switch (msg.what) {
		case 0:
			postCardsearchHistory = ZaltaVanApp.getConfigManager()
					.loadSearchKeywords(ZaltaVanApp.getInstance().getUid());
			// Clearing before addAll keeps the history from gaining duplicate rows when message 0
			// arrives more than once.
			activity.history.clear();
			activity.history.addAll(postCardsearchHistory);
			activity.historyAdapter.notifyDataSetChanged();
			break;
		}
		super.handleMessage(msg);
	}
}
