/*
 * Passes the reset request's result to the activity's handler21 so that UI work runs on that
 * handler's thread. Success becomes an empty message 0, and failure becomes message 1 carrying the
 * exception. Any other result type sends nothing.
 */
package com.zaltavan.mobile.activity;

import android.os.Message;

import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultCallback;
import com.zaltavan.request.ResultType;

class ResetPwResultCallback implements ResultCallback {

    final MobileResetPWActivity activity;

    ResetPwResultCallback(MobileResetPWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(CommandResult result) {// 回调
        ResultType statusType = result.getResultType();
        switch (statusType) {
            case Success:// 操作信息
                Message m = new Message();
                m.what = 0;
                activity.handler21.sendMessage(m);
                break;
            case Failed:// 错误信息
                Message errorMessage = new Message();
                errorMessage.obj = result.getException();
                errorMessage.what = 1;
                activity.handler21.sendMessage(errorMessage);
                break;
        }

    }

}
