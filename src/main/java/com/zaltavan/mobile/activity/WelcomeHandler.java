/*
 * Drives the welcome screen through handler messages. Message 257 receives advert data and starts
 * image downloads. Each finished download arrives as message 3, and the last one saves the adverts
 * and fills the pager. Message 4 decides whether to show adverts before moving on, message 2 goes
 * to the main screen at most once, and message 5 finishes the activity. Advert state lives in the
 * activity's advertList, counter and hasGoneToMain fields.
 */
package com.zaltavan.mobile.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.adapter.AdvertAdapter;
import com.zaltavan.mobile.model.FilterOption2;
import com.zaltavan.mobile.model.UserInfo;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.mobile.util.StringUtils;

class WelcomeHandler extends Handler {
	
	final WelcomeActivity activity;
	
	WelcomeHandler(WelcomeActivity activity) {
		this.activity = activity;
	}
	
	public void handleMessage(Message message) {
		switch (message.what) {
		case 4: // show advert
			if (!StringUtils.isEmpty(activity.advertList.getId())) {
				// Adverts show only if the list has an id, is not marked visible, and has count 0
				// or is not selected. The main screen then follows after 3 seconds via message 2.
				if ((activity.advertList.getCount() == 0 || !activity.advertList.getSelected())
						&& !activity.advertList.getVisible()) {
					ZaltaVanApp.getInstance().markAdvertShown();
					activity.advertPager.setVisibility(View.VISIBLE);
					activity.handler.sendEmptyMessageDelayed(2, 3000);
				} else {
					activity.goToMain();
				}
			} else {
				activity.handler.sendEmptyMessageDelayed(2, 3000);
			}
			break;
		
		case 5: // exit
			activity.finish();
			break;
		
		case 257: // update advert
			FilterOption2 optionList = (FilterOption2) message.obj;
			// Identical data is skipped so images are not fetched again; the adapter is still
			// refreshed below.
			if (!activity.advertList.equals(optionList)) {
				activity.advertList = optionList;
				int size = activity.advertList.getItems().size();
				if (size == 0) {
					activity.advertList.setVisible(true);
					ZaltaVanApp.getInstance().saveAdvert(activity.advertList);
				}
				// A nameless item marks the list visible, saves it and stops the loop, so only the
				// items before it are downloaded.
				for (int i = 0; i < size; i++) {
					UserInfo userInfo = activity.advertList.getItems().get(i);
					if (TextUtils.isEmpty(userInfo.getName())) {
						activity.advertList.setVisible(true);
						ZaltaVanApp.getInstance().saveAdvert(activity.advertList);
						break;
					}
					activity.imageLoader.loadImage(ResourceModule.getResourceAdUrl(userInfo.getName()),
							new WelcomeAdImageListener(activity));
				}
			}
			if (activity.advertAdapter != null) {
				activity.advertAdapter.notifyDataSetChanged();
			}
			break;

		case 3:// receive finished download advert image
			activity.counter++;
			// Example: with 3 items, the third message 3 saves the list and builds the pager; the
			// earlier two only count.
			if (activity.advertList.getItems().size() == activity.counter) {
				ZaltaVanApp.getInstance().saveAdvert(activity.advertList);
				activity.filterAdverts(activity.advertList);
				activity.advertAdapter = new AdvertAdapter(ZaltaVanApp.getInstance(), activity.adverts, activity.handler);
				activity.advertPager.setAdapter(activity.advertAdapter);
			}
			break;
		
		case 2: // go to main
			// The guard makes main open only once, even when several message 2s are queued, such
			// as from both advert paths.
			if (!activity.hasGoneToMain) {
				activity.hasGoneToMain = true;
				activity.goToMain();
			}
			break;
		default:
			break;
		}
		super.handleMessage(message);
	}
}
