/*
 * Handles the messages ConfirmPhoneCallback posts for MobileConfirmPhoneActivity. It shows a toast
 * for a failure or a missing user. When the OrderDetail matches the entered phone, it opens
 * MobileConfirmIdentityActivity for a result with request code 3. The wait dialog is dismissed
 * after every message, whatever its code.
 */
package com.zaltavan.mobile.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.OrderDetail;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.request.error.CommandException;

class ConfirmPhoneHandler extends Handler {
    final MobileConfirmPhoneActivity activity;

    ConfirmPhoneHandler(MobileConfirmPhoneActivity mobileConfirmPhoneActivity) {
        super();
        activity = mobileConfirmPhoneActivity;
    }

    public void handleMessage(Message msg) {

        switch (msg.what) {
            default:
                break;
            case 1:
                activity.initReceiver();
                CommandException error = (CommandException) msg.obj;
                // Error code -7 gets its own fixed message; every other failure shows the
                // exception's message.
                if (error.getCode() == -7) {
                    ZaltaVanApp.showToast("该用户不存在");
                } else {
                    ZaltaVanApp.showToast(error.getMessage());
                }
                break;
            case 0:
                activity.phoneInfo = (OrderDetail) msg.obj;
                if (activity.phoneInfo == null) {
                    activity.initReceiver();
                    ZaltaVanApp.showToast("该用户不存在");
                } else if (activity.phoneInfo.getPayTime().equals(activity.phone)) {
                    if (activity.phoneInfo.getBuyerName() != null
                            && activity.phoneInfo.getOrderId() != null) {
                        // The next activity receives the phone under phoneNumber, getBuyerName()
                        // under AUTHCODE and getOrderId() under USER_ID.
                        Bundle bundle = new Bundle();
                        bundle.putString("phoneNumber", activity.phone);
                        bundle.putString("AUTHCODE",
                                activity.phoneInfo.getBuyerName());
                        bundle.putString("USER_ID",
                                activity.phoneInfo.getOrderId());
                        activity.openActivityForResult(
                                MobileConfirmIdentityActivity.class, bundle, 3);
                    }
                }
                break;

        }

        WaitDialogManager.dismiss(activity);
    }
}
