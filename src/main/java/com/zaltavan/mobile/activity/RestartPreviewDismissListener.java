/*
 * When a dialog over CaptureActivity is dismissed, asks the activity's captureHandler to restart
 * the camera preview and makes the viewfinder overlay visible again.
 */
package com.zaltavan.mobile.activity;

import android.content.DialogInterface;
import android.view.View;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.zxing.view.ViewfinderView;

class RestartPreviewDismissListener implements DialogInterface.OnDismissListener {
    final CaptureActivity activity;

    RestartPreviewDismissListener(CaptureActivity captureActivity) {
        this.activity = captureActivity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialog) {
        // The restart message is skipped while captureHandler is null, but the viewfinder is shown
        // in either case.
        if (this.activity.captureHandler != null) {
            this.activity.captureHandler.sendEmptyMessage(R.id.restart_preview);
        }
        ((ViewfinderView) this.activity.findViewById(R.id.viewfinder_view)).setVisibility(View.VISIBLE);
    }
}
