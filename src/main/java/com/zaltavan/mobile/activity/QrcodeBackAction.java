/*
 * Action bar action that closes the QR code screen by calling finish on its activity.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.util.actionbar.Action;

class QrcodeBackAction implements Action.PerformAction {

    final MyQrcodeActivity activity;

    QrcodeBackAction(MyQrcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void performAction(View view) {
        activity.finish();
    }

}
