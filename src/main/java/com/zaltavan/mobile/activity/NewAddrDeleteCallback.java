/*
 * Reports an address delete request's outcome to the activity by posting a message to its
 * uiHandler: code 8 with the error text on failure, or code 7 with a Coupon2 holding the deleted
 * id on success.
 */
package com.zaltavan.mobile.activity;

import android.os.Message;

import com.zaltavan.mobile.model.Coupon2;
import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultCallback;

class NewAddrDeleteCallback implements ResultCallback {
    final MobileNewAddrActivity activity;
    final String addressId;


    NewAddrDeleteCallback(MobileNewAddrActivity mobileNewAddrActivity,String s) {
        super();
        activity = mobileNewAddrActivity;
        addressId = s;
    }

    @Override
    public void onResult(CommandResult result) {
        switch (result.getResultType()) {
            // Result types other than Failed and Success post nothing, so the activity gets no
            // message for them.
            default:
                break;

            case Failed:
                Message errorMessage = new Message();
                errorMessage.what = 8;
                errorMessage.obj = result.getException().getMessage();
                activity.uiHandler.sendMessage(errorMessage);
                break;

            case Success:
                // Only the coupon id is set, which the receiver can use to find the removed entry.
                Coupon2 deletedAddress = new Coupon2();
                deletedAddress.setCouponId(addressId);
                Message message = new Message();
                message.what = 7;
                message.obj = deletedAddress;
                activity.uiHandler.sendMessage(message);
                break;
        }
    }
}
