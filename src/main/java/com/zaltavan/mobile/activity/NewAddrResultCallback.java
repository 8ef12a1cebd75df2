package com.zaltavan.mobile.activity;

import android.os.Message;

import com.zaltavan.mobile.model.Coupon2;
import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultCallback;
import com.zaltavan.request.ResultType;

/**
 * Forwards a coupon request result to uiHandler: Success posts what=1 with the Coupon2, Failed
 * posts what=2 with the exception. Any other result type posts nothing.
 */
class NewAddrResultCallback implements ResultCallback{

    final MobileNewAddrActivity activity;

    NewAddrResultCallback(final MobileNewAddrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(CommandResult result) {
        ResultType type = result.getResultType();
        Message msg;

        switch (type){
            case Success:
                // Throws ClassCastException if a successful result is not a Coupon2.
                Coupon2  couponInfoVo = (Coupon2)result.getResult();
                msg = new Message();
                msg.what = 1;
                msg.obj = couponInfoVo;
                activity.uiHandler.sendMessage(msg);
                break;
            case Failed:
                msg = new Message();
                msg.what = 2;
                msg.obj = result.getException();
                activity.uiHandler.sendMessage(msg);
                break;
        }
    }
}
