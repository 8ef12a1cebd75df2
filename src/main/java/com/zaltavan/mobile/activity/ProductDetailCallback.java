/*
 * Turns the detail request's result into a Message for the exchange page's uiHandler, so the work
 * runs in DetailHandler.
 */
package com.zaltavan.mobile.activity;

import android.os.Message;

import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultCallback;
import com.zaltavan.request.ResultType;

/**
 * Detail request of the points exchange page: success posts the result map as what 1, failure the
 * exception as what 2, to uiHandler.
 */
class ProductDetailCallback implements ResultCallback {
    final ExchangeScoreActivity activity;

    ProductDetailCallback(ExchangeScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(CommandResult result) {
        Message message = new Message();
        // Success carries the result map as what 1, and Failed carries the exception as what 2.
        if (result.getResultType() == ResultType.Success) {
            message.what = 1;
            message.obj = result.getResult();
        } else if (result.getResultType() == ResultType.Failed) {
            message.what = 2;
            message.obj = result.getException();
        } else {
            // Any other result type posts nothing, so the page keeps its current state.
            return;
        }
        // Handing over through the Handler moves the result onto the handler's thread instead of
        // handling it inside the callback.
        activity.uiHandler.sendMessage(message);
    }
}
