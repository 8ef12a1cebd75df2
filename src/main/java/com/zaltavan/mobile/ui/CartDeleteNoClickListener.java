/*
 * Handles the dialog's negative button: calls the owner's onNo when a callback is set, then
 * dismisses the dialog in every case.
 */
package com.zaltavan.mobile.ui;

import android.view.View;

class CartDeleteNoClickListener implements View.OnClickListener {

    final CartDeleteDialog2 owner;

    CartDeleteNoClickListener(final CartDeleteDialog2 widget) {
        super();
        this.owner = widget;
    }

    @Override
    public void onClick(final View v) {
    	if (owner.callback != null) {
			owner.callback.onNo();
		}
    	owner.dismiss();
    }

}
