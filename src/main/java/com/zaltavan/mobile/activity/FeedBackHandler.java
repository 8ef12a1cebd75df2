/*
 * Reacts to feedback messages for MobileFeedBackActivity. Code 0 shows a FeedbackSuccessDialog
 * that is created once and then reused, code 1 shows a failure toast, and code 2 finishes the
 * activity.
 */
package com.zaltavan.mobile.activity;

import android.os.Handler;
import android.os.Message;

import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.ui.FeedbackSuccessDialog;
import com.zaltavan.mobile.ui.WaitDialogManager;

class FeedBackHandler extends Handler {
    final MobileFeedBackActivity activity;

    FeedBackHandler(MobileFeedBackActivity mobileFeedBackActivity) {
        activity = mobileFeedBackActivity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                if (activity.chatView == null) {
                    activity.chatView = new FeedbackSuccessDialog(activity, activity.handler);
                }
                activity.chatView.show();
                break;
            case 1:
                ZaltaVanApp.showToast("提交失败");
                break;
            case 2:
                activity.finish();
                break;
        }
        // This runs for every message, unknown codes included, so the wait dialog is closed after
        // any reply.
        WaitDialogManager.dismiss(activity);
    }
}
