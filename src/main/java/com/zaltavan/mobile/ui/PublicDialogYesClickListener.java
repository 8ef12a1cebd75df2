/*
 * Passes the dialog's confirmed flag to onConfirm, so a listener must be set before the positive
 * button is tapped.
 */
package com.zaltavan.mobile.ui;

import android.view.View;

class PublicDialogYesClickListener implements View.OnClickListener {
    final PublicDialog owner;

    PublicDialogYesClickListener(PublicDialog owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
    	owner.listener.onConfirm(owner.confirmed);
    }
}
