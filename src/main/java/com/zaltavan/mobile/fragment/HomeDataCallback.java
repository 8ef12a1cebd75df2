/*
 * Turns a request result into a message on the fragment's handler: success posts what 2 and
 * failure posts what 3, each carrying the result object, while other result types are dropped.
 */
package com.zaltavan.mobile.fragment;

import android.os.Message;

import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultCallback;

class HomeDataCallback implements ResultCallback {

    final HomeNewFirstPageFragment fragment;

    HomeDataCallback(HomeNewFirstPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(CommandResult result) {

        // In HomeFragmentHandler, what 2 replaces the list and then reloads, and what 3 only
        // reloads, so both outcomes end in a fresh load.
        switch (result.getResultType()) {
            case Success:
                Message successMsg = new Message();
                successMsg.obj = result.getResult();
                successMsg.what = 2;
                fragment.handler.sendMessage(successMsg);
                break;
            case Failed:
                Message errMsgFailed = new Message();
                errMsgFailed.obj = result.getResult();
                errMsgFailed.what = 3;
                fragment.handler.sendMessage(errMsgFailed);
                break;
            default:
                break;
        }
    }
}
