/*
 * Reports a tap on the negative button as onCancel, and does nothing if no listener is set.
 */
package com.zaltavan.mobile.ui;

import android.view.View;

class PublicDialogNoClickListener implements View.OnClickListener {
    final PublicDialog owner;

    PublicDialogNoClickListener(PublicDialog owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
    	if(owner.listener!=null){
    		owner.listener.onCancel();
    	}
    }
}
