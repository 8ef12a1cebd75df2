/*
 * Handles the outcome of submitting a product evaluation on the handler's thread. Message 0 shows
 * the success string, returns RESULT_OK with an empty intent and finishes the screen. Message 1
 * shows the message of the CommandException payload and leaves the screen open. Both cases dismiss
 * the wait dialog.
 */
package com.zaltavan.mobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.request.error.CommandException;

class ProductEvaluateHandler extends Handler {

    final MobileProductEvaluateActivity activity;

    ProductEvaluateHandler(MobileProductEvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:// 评价成功
                activity.showShortToast(activity.getString(R.string.product_evaluate_success));
                activity.setResult(Activity.RESULT_OK, new Intent());
                activity.finish();
                // finish only schedules the close, so the activity is still valid when the dialog
                // is dismissed right after it.
                WaitDialogManager.dismiss(activity);
                break;
            case 1:// 评价异常
                CommandException exception = (CommandException) msg.obj;
                activity.showShortToast(exception.getMessage());
                WaitDialogManager.dismiss(activity);
                break;
        }
        super.handleMessage(msg);
    }
}
