/*
 * Shows the store's popup window as a dropdown anchored below the product_choose_tv view.
 */
package com.zaltavan.mobile.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.zaltavan.mobile.R;

class StoreHomeProductChooseListener implements OnClickListener {
	final StoreHomeActivity activity;

	StoreHomeProductChooseListener(StoreHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popupWindow.showAsDropDown(activity
				.findViewById(R.id.product_choose_tv));
	}

}
