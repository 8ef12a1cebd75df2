/*
 * Forwards a tap in the flat area list to the dialog's ResultListener, casting the tapped row of
 * areaItems to Coupon2. With no listener set, the tap does nothing.
 */
package com.zaltavan.mobile.ui;

import android.view.View;
import android.widget.AdapterView;

import com.zaltavan.mobile.model.Coupon2;

class AreaItemClickListener implements AdapterView.OnItemClickListener {
	final AddressSelectDialog dialog;

	AreaItemClickListener(AddressSelectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Coupon2 coupon2 = (Coupon2)dialog.areaItems.get(position);
		if (dialog.listener != null) {
			dialog.listener.onItemSelected(coupon2);
		}
	}
}
