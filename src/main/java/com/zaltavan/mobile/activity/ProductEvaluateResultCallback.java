/*
 * Passes a request result to the activity's handler20 so that UI work runs on that handler's
 * thread. Success becomes message 0 carrying the result object. Failure becomes message 1 carrying
 * the exception.
 */
package com.zaltavan.mobile.activity;

import android.os.Message;

import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultCallback;
import com.zaltavan.request.ResultType;

class ProductEvaluateResultCallback implements ResultCallback {

    final MobileProductEvaluateActivity activity;

    ProductEvaluateResultCallback(MobileProductEvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(CommandResult result) {// 回调
        ResultType statusType = result.getResultType();
        // A result type other than Success or Failed posts no message at all.
        switch (statusType) {
            case Success:// 操作信息
                Message m = new Message();
                m.obj = result.getResult();
                m.what = 0;
                activity.handler20.sendMessage(m);
                break;
            case Failed:// 错误信息
                Message errorMessage = new Message();
                errorMessage.obj = result.getException();
                errorMessage.what = 1;
                activity.handler20.sendMessage(errorMessage);
                break;
        }

    }

}
