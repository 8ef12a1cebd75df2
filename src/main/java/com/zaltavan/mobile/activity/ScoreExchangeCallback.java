/*
 * Bridges the request layer's callback into ExchangeScoreActivity by posting a fresh Message to
 * its uiHandler, so that the handler's thread reacts to the result rather than the callback's
 * thread.
 */
package com.zaltavan.mobile.activity;

import android.os.Message;

import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultCallback;
import com.zaltavan.request.ResultType;

/**
 * Points exchange request: success posts the server's result code as what 3, failure the
 * exception as what 4, to uiHandler.
 */
class ScoreExchangeCallback implements ResultCallback {
    final ExchangeScoreActivity activity;

    ScoreExchangeCallback(ExchangeScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(CommandResult result) {
        Message message = new Message();
        if (result.getResultType() == ResultType.Success) {
            message.what = 3;
            message.obj = result.getResult();
        } else if (result.getResultType() == ResultType.Failed) {
            message.what = 4;
            message.obj = result.getException();
        } else {
            // Any other result type posts nothing, so the activity receives no message for it.
            return;
        }
        activity.uiHandler.sendMessage(message);
    }
}
