/*
 * Shows the wait dialog, then calls requestStoreProducts with the arguments "0" and "10". The
 * store id comes from the loaded store info when present, and otherwise from the plain storeId
 * field.
 */
package com.zaltavan.mobile.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.zaltavan.mobile.ui.WaitDialogManager;

class StoreHomeLoadProductsListener implements OnClickListener {

	final StoreHomeActivity activity;

	StoreHomeLoadProductsListener(StoreHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		WaitDialogManager.show(activity);
		if (activity.storeInfo != null) {
			// storeInfo takes precedence: the storeId field is consulted only when storeInfo is
			// null, even if storeInfo holds an empty id.
			if (activity.storeInfo.getStoreId() != null
					&& !"".equals(activity.storeInfo.getStoreId())) {
				activity.requestStoreProducts(activity.storeInfo.getStoreId(),
						String.valueOf(0), "10");
			}
		} else {
			if (activity.storeId != null && !"".equals(activity.storeId)) {
				activity.requestStoreProducts(activity.storeId, String.valueOf(0), "10");
			}
		}
	}
}
