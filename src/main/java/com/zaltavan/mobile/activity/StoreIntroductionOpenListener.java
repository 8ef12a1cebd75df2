/*
 * Opens StoreIntroductionActivity from the store home and then dismisses the popup menu.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.view.View;

// 跳转到店铺介绍
class StoreIntroductionOpenListener implements android.view.View.OnClickListener {
	final StoreHomeActivity activity;
	
	StoreIntroductionOpenListener(StoreHomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, StoreIntroductionActivity.class);
		// With store info loaded, the whole object travels under "stroreInfoVo"; otherwise the
		// separate id, name, logo URL and nickname extras are sent, so the receiver must handle
		// both forms.
		if (activity.storeInfo != null) {
			intent.putExtra("stroreInfoVo", activity.storeInfo);
		} else {
			intent.putExtra("STORE_ID", activity.storeId);
			intent.putExtra("STORE_NAME", activity.storeName);
			intent.putExtra("LogoUrl", activity.logoUrl);
			intent.putExtra("NICKNAME", activity.nickname);
		}
		activity.startActivity(intent);
		activity.popupWindow.dismiss();
	}
	
}
