/*
 * Handles taps on a cart row's disabled plus button by showing a toast with the chaochumax string;
 * no message is posted.
 */
package com.zaltavan.mobile.adapter;

import android.view.View;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;

class CartAddDisabledListener implements View.OnClickListener {
	final CartAdapter adapter;
	CartAddDisabledListener(CartAdapter adapter){
		this.adapter = adapter;
	}
	 @Override
  public void onClick(View v) {
		 ZaltaVanApp.showToast(adapter.context.getString(R.string.chaochumax));
  }
}
