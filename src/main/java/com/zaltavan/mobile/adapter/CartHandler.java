/*
 * Receives cart replies on the adapter's Handler: message 0 replaces the adapter's cartList with
 * the reply map's "cartList" entry, then uploads it and recounts the badge.
 */
package com.zaltavan.mobile.adapter;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

class CartHandler extends Handler {
	final ShopListAdapter adapter;

	CartHandler(ShopListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			adapter.loadCount++;
			HashMap temp = new HashMap();
			// Clearing first means a message with null obj leaves cartList empty, and an empty
			// reply list skips the upload and the badge update.
			adapter.cartList.clear();
			if (msg.obj != null) {
				HashMap map = (HashMap) msg.obj;
				adapter.cartList = (ArrayList) map.get("cartList");

				if (adapter.cartList.size() > 0) {
					adapter.uploadCartList(adapter.cartList);
					adapter.refreshCartBadge(adapter.cartList);
				}
				
			}
			

			break;
		default:
			break;
		}

		super.handleMessage(msg);
	}
}
