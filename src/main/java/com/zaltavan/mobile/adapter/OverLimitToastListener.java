/*
 * Click listener for a third slot whose quota is reached; it shows the over-limit toast, cut to
 * 600 ms by showToast.
 */
package com.zaltavan.mobile.adapter;

import android.view.View;
import android.widget.Toast;

class OverLimitToastListener implements View.OnClickListener {
	final ShopListAdapter adapter;

	OverLimitToastListener(ShopListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		 Toast toast = Toast.makeText(adapter.context, "超过最大兑换数量", Toast.LENGTH_LONG);
		 adapter.showToast(toast, 600);
	}
}
