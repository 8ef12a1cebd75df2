/*
 * Reports a confirmation by sending an empty message to the owner's handler: 23 for tip type 1 and
 * 26 for type 2. Other types send nothing, and the dialog stays open either way.
 */
package com.zaltavan.mobile.ui;

import android.view.View;

class ConfirmTipConfirmListener implements View.OnClickListener {

    final ConfirmTipDialog owner;

    ConfirmTipConfirmListener(final ConfirmTipDialog widget) {
        super();
        this.owner = widget;
    }

    @Override
    public void onClick(final View v) {

    	if (owner.handler != null) {
			if (owner.tipType == 1) {
				owner.handler.sendEmptyMessage(23);
			}else if (owner.tipType == 2) {
				owner.handler.sendEmptyMessage(26);
			}
		}
    }

}
