package com.zaltavan.mobile.activity;

import android.os.Message;

import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultCallback;

class FeedBackCallback implements ResultCallback {
    final MobileFeedBackActivity activity;

    FeedBackCallback(MobileFeedBackActivity mobilefeedbackactivity) {
        super();
        activity = mobilefeedbackactivity;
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
                activity.handler.sendMessage(message);
                break;
        }
    }
}
