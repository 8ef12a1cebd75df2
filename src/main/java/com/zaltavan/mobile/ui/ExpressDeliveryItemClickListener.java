/*
 * Dismisses the owning ExpressDeliveryDialog when any row is tapped; the position and id are not
 * read.
 */
package com.zaltavan.mobile.ui;

import android.view.View;
import android.widget.AdapterView;

class ExpressDeliveryItemClickListener implements AdapterView.OnItemClickListener {

	final ExpressDeliveryDialog dialog;

	ExpressDeliveryItemClickListener(ExpressDeliveryDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		dialog.dismiss();

	}

}
