/*
 * Relays the phone-check request result to MobileConfirmPhoneActivity's handler. Success sends
 * code 0 with the OrderDetail, and failure sends code 1 with the exception; ConfirmPhoneHandler
 * reads both.
 */
package com.zaltavan.mobile.activity;

import android.os.Message;

import com.zaltavan.mobile.model.OrderDetail;
import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultCallback;

class ConfirmPhoneCallback implements ResultCallback {
    final MobileConfirmPhoneActivity activity;

    ConfirmPhoneCallback(MobileConfirmPhoneActivity mobileConfirmPhoneActivity) {
        super();
        activity = mobileConfirmPhoneActivity;
    }

    @Override
    public void onResult(CommandResult result) {
        switch (result.getResultType()) {
            // Other result types send no message, so ConfirmPhoneHandler is not run for them.
            default:
                break;

            case Failed:
                Message errorMessage = new Message();
                errorMessage.obj = result.getException();
                errorMessage.what = 1;
                activity.handler.sendMessage(errorMessage);
                break;

            case Success:
                Message message = new Message();
                message.what = 0;
                // The cast throws if the result is not an OrderDetail. A null result passes
                // through, and the handler treats it as a missing user.
                message.obj = (OrderDetail) result
                        .getResult();
                activity.handler.sendMessage(message);
                break;
        }
    }
}
