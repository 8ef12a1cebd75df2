/*
 * Relays the outcome of a moderate-comment request to the fragment's handler. A success sends what
 * 0 with the result list, and a failure sends what 1 with the exception, which
 * CommentModerateHandler casts to CommandException.
 */
package com.zaltavan.mobile.fragment;

import android.os.Message;

import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultCallback;

import java.util.ArrayList;

class CommentModerateResultCallback implements ResultCallback {
    final CommentModerateFragment fragment;

    CommentModerateResultCallback(CommentModerateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(CommandResult result) {
        // Result types other than Success and Failed fall through the switch, and no message is
        // sent for them.
        switch (result.getResultType()) {
            case Success:
                Message successMessage = new Message();
                successMessage.obj = ((ArrayList) result.getResult());
                successMessage.what = 0;
                fragment.handler.sendMessage(successMessage);
                return;
            case Failed:
                Message failedMessage = new Message();
                failedMessage.obj = result.getException();
                failedMessage.what = 1;
                fragment.handler.sendMessage(failedMessage);
                return;
        }
    }
}
