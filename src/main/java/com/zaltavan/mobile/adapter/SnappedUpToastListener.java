/*
 * Sold-out toast listener that getView sets on the third slot, shown for 600 ms through the
 * adapter's showToast.
 */
package com.zaltavan.mobile.adapter;

import android.view.View;
import android.widget.Toast;

class SnappedUpToastListener implements View.OnClickListener {
	final ShopListAdapter adapter;

	SnappedUpToastListener(ShopListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		 Toast toast = Toast.makeText(adapter.context, "该商品已抢光", Toast.LENGTH_LONG);
		 adapter.showToast(toast, 600);
	}
}
