package com.zaltavan.mobile.activity;

import android.os.Message;

import com.zaltavan.mobile.model.Coupon2;
import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultCallback;

class NewAddrDeleteCallback implements ResultCallback {
    final MobileNewAddrActivity activity;
    final String addressId;


    NewAddrDeleteCallback(MobileNewAddrActivity mobilenewaddractivity,String s) {
        super();
        activity = mobilenewaddractivity;
        addressId = s;
    }

    @Override
    public void onResult(CommandResult commandresult) {
        switch (commandresult.getResultType()) {
            default:
                break;

            case Failed:
                Message errorMessage = new Message();
                errorMessage.what = 8;
                errorMessage.obj = commandresult.getException().getMessage();
                activity.handler.sendMessage(errorMessage);
                break;

            case Success:
                Coupon2 coupon2 = new Coupon2();
                coupon2.setCouponId(addressId);
                Message message = new Message();
                message.what = 7;
                message.obj = coupon2;
                activity.handler.sendMessage(message);
                break;
        }
    }
}
