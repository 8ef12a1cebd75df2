/*
 * Forwards the outcome of an order-confirmation request to MobileConfirmOrdersActivity's handler
 * as a Message. Success sends code 12 with the ApiResponse, and failure sends code 13 with the
 * exception; the activity's handler tells the two apart by these codes.
 */
package com.zaltavan.mobile.activity;

import android.os.Message;

import com.zaltavan.mobile.model.ApiResponse;
import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultCallback;

class ConfirmOrdersCallback implements ResultCallback {
    final MobileConfirmOrdersActivity activity;

    ConfirmOrdersCallback(MobileConfirmOrdersActivity mobileConfirmOrdersActivity) {
        super();
        activity = mobileConfirmOrdersActivity;
    }

    @Override
    public void onResult(CommandResult result) {
        switch (result.getResultType()) {
            // Any other result type posts nothing, so the activity's handler never runs for it.
            default:
                break;

            case Failed:
                Message errorMessage = new Message();
                errorMessage.obj = result.getException();
                errorMessage.what = 13;
                activity.handler.sendMessage(errorMessage);
                break;

            case Success:
                Message message = new Message();
                // The cast throws ClassCastException if the result is not an ApiResponse.
                message.obj = (ApiResponse) result.getResult();
                message.what = 12;
                activity.handler.sendMessage(message);
                break;
        }
    }
}
