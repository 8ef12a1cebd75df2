package com.zaltavan.mobile.activity;

import android.os.Message;

import com.zaltavan.mobile.model.OrderDetail;
import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultCallback;

class ConfirmPhoneCallback implements ResultCallback {
    final MobileConfirmPhoneActivity activity;

    ConfirmPhoneCallback(MobileConfirmPhoneActivity mobileconfirmphoneactivity) {
        super();
        activity = mobileconfirmphoneactivity;
    }

    @Override
    public void onResult(CommandResult commandresult) {
        switch (commandresult.getResultType()) {
            default:
                break;

            case Failed:
                Message errorMessage = new Message();
                errorMessage.obj = commandresult.getException();
                errorMessage.what = 1;
                activity.handler.sendMessage(errorMessage);
                break;

            case Success:
                Message message = new Message();
                message.what = 0;
                message.obj = (OrderDetail) commandresult
                        .getResult();
                activity.handler.sendMessage(message);
                break;
        }
    }
}
