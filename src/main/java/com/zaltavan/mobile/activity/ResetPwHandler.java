/*
 * Handles the password reset outcome on the handler's thread. On success it dismisses the wait
 * dialog and shows a long confirmation toast. It also schedules a ResetPwFinishTask on a new
 * Timer, which closes the screen with RESULT_OK after 2500 ms. On failure it dismisses the dialog
 * and toasts the CommandException's message.
 */
package com.zaltavan.mobile.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.request.error.CommandException;

import java.util.Timer;

class ResetPwHandler extends Handler {

    final MobileResetPWActivity activity;

    ResetPwHandler(MobileResetPWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:// 重置成功
                WaitDialogManager.dismiss(activity);
                activity.timer = new Timer();
                // Any task still pending from an earlier success is cancelled before the new one
                // is scheduled. A repeated success message therefore closes the screen only once,
                // 2500 ms after the latest message.
                if (activity.timerTask != null) {
                    activity.timerTask.cancel();
                }
                if (activity.timer != null) {
                    if (activity.timerTask != null) {
                        activity.timerTask.cancel();
                    }
                    activity.timerTask = new ResetPwFinishTask(activity);
                    activity.timer.schedule(activity.timerTask, 2500);
                }
                Toast.makeText(activity, "修改成功", Toast.LENGTH_LONG).show();
                break;
            case 1:// 重置异常
                CommandException exception = (CommandException) msg.obj;
                ZaltaVanApp.showToast(exception.getMessage());
                WaitDialogManager.dismiss(activity);
                break;
            default:
                break;
        }
    }

}
