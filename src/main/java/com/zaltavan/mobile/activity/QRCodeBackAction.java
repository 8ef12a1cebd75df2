/*
 * Action-bar back action for the QR code web screen. It does nothing but finish that activity.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.util.actionbar.Action.PerformAction;

class QRCodeBackAction implements PerformAction {

    final QRCodeWebActivity activity;

    QRCodeBackAction(QRCodeWebActivity activity) {
        this.activity = activity;
    }

    public void performAction(View view) {
        this.activity.finish();
    }
}
