/*
 * Responds to a click on the return list's help view by showing the wait dialog for
 * ReturnListActivity through WaitDialogManager.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.mobile.ui.WaitDialogManager;

class ReturnListHelpClickListener implements View.OnClickListener {
    final ReturnListActivity activity;
    
    ReturnListHelpClickListener(ReturnListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        WaitDialogManager.show(activity);
    }
}
