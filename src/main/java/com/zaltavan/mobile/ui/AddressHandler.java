/*
 * Takes results posted to the address dialog's handler and copies them into that dialog's level
 * lists on the handler's thread. Message 100 carries a map whose "list" entry replaces the cached
 * list for the dialog's current level and the visible list. Message 302 carries the root area
 * list, which becomes both rootAreas and provinceItems. Any message, matched or not, dismisses the
 * wait dialog afterwards.
 */
package com.zaltavan.mobile.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

class AddressHandler extends Handler {
	final AddressSelectDialog dialog;

	AddressHandler(AddressSelectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
			case 100:
				HashMap result = (HashMap)msg.obj;
				if(result != null && result.containsKey("list")) {
					// currentLevel decides which cached level gets the list. An unknown level
					// updates only the visible currentItems.
					if("1".equals(dialog.currentLevel)) {
						dialog.provinceItems.clear();
						dialog.provinceItems.addAll((ArrayList)result.get("list"));
					} else if("2".equals(dialog.currentLevel)) {
						dialog.cityItems.clear();
						dialog.cityItems.addAll((ArrayList)result.get("list"));
					} else if("3".equals(dialog.currentLevel)) {
						dialog.districtItems.clear();
						dialog.districtItems.addAll((ArrayList)result.get("list"));
					}

					dialog.currentItems.clear();
					dialog.currentItems.addAll((ArrayList)result.get("list"));
					if(dialog.geoAdapter != null) {
						dialog.geoAdapter.notifyDataSetChanged();
					}
				}
				break;
			case 302:
				ArrayList list = (ArrayList)msg.obj;
				dialog.rootAreas.clear();
				dialog.rootAreas = list;
				dialog.provinceItems = list;
				dialog.currentItems.clear();
				dialog.currentItems.addAll(dialog.provinceItems);
				if(dialog.geoAdapter != null) {
					dialog.geoAdapter.notifyDataSetChanged();
				}
		}
		WaitDialogManager.dismiss((Activity) dialog.context);
		super.handleMessage(msg);
	}
}
