/*
 * Closes the confirm-tip dialog from its cancel button without sending anything to the handler.
 */
package com.zaltavan.mobile.ui;

import android.view.View;

class ConfirmTipCancelListener implements View.OnClickListener {

    final ConfirmTipDialog owner;

    ConfirmTipCancelListener(final ConfirmTipDialog widget) {
        super();
        this.owner = widget;
    }

    @Override
    public void onClick(final View v) {
    	owner.dismiss();
    }

}
