/*
 * Passes a product-detail result to the spec screen's handler. Success sends what 2 with the
 * HashMap of SKU list, image list and product objects, which fill the screen. Failure sends what 3
 * with the exception for an error display. Other result types send nothing.
 */
package com.zaltavan.mobile.activity;

import android.os.Message;

import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultCallback;
import com.zaltavan.request.ResultType;

import java.util.HashMap;

class ProductDetailResultCallback implements ResultCallback {
    final ProductSpecActivity activity;

    ProductDetailResultCallback(ProductSpecActivity activity) {
        this.activity = activity;
    }

    public void onResult(CommandResult result) {
        Message message = null;
        ResultType resultType = result.getResultType();
        switch (resultType) {
            case Success:
                message = new Message();
                message.obj = (HashMap) result.getResult();
                message.what = 2;
                this.activity.handler.sendMessage(message);
                break;
            case Failed:
                message = new Message();
                message.obj = result.getException();
                message.what = 3;
                this.activity.handler.sendMessage(message);
        }

    }
}
