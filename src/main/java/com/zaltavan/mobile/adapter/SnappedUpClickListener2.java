/*
 * Installed by ExchangeClickListener after its add step when stock is gone; it shows the sold-out
 * toast for 600 ms through that listener's adapter.
 */
package com.zaltavan.mobile.adapter;

import android.view.View;
import android.widget.Toast;

class SnappedUpClickListener2 implements View.OnClickListener {
	final ExchangeClickListener listener;

	SnappedUpClickListener2(ExchangeClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		 Toast toast = Toast.makeText(listener.adapter.context, "该商品已抢光", Toast.LENGTH_LONG);
		 listener.adapter.showToast(toast, 600);
	}
}
