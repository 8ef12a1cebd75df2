/*
 * Sold-out toast listener installed by ExchangeClickListener; it reaches context and showToast
 * through that listener's adapter and shows the toast for 600 ms.
 */
package com.zaltavan.mobile.adapter;

import android.view.View;
import android.widget.Toast;

class SnappedUpClickListener implements View.OnClickListener {
	final ExchangeClickListener listener;

	SnappedUpClickListener(ExchangeClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		 Toast toast = Toast.makeText(listener.adapter.context, "该商品已抢光", Toast.LENGTH_LONG);
		 listener.adapter.showToast(toast, 600);
	}
}
