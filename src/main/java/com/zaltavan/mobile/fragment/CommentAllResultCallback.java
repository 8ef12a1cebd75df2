/*
 * Relays the outcome of a comment request to the fragment's handler as a Message. what 0 carries
 * the result list on success, and what 1 carries the exception on failure.
 */
package com.zaltavan.mobile.fragment;

import android.os.Message;

import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultCallback;

import java.util.ArrayList;

class CommentAllResultCallback implements ResultCallback {
    final CommentAllFragment fragment;

    CommentAllResultCallback(CommentAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(CommandResult result) {
        // Only Success and Failed send a message. Any other result type returns from onResult
        // without notifying the handler.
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
