/*
 * Drives the order payment screen from messages on one handler. Message 1 carries the arrow
 * ImageView from OrderPaymentItemClickListener and toggles the cart rows through a 300 ms
 * rotation. CollapseAnimationListener or ExpandAnimationListener then edits itemList when the
 * rotation ends. Message 0 carries the Alipay result string from AlipayPayRunnable. Message 2 asks
 * for the order's status, 4 opens the success screen, and 3 or 6 show the failure dialog.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import com.zaltavan.mobile.net.impl.CartModule2;
import com.zaltavan.mobile.pay.PayResult;
import com.zaltavan.mobile.ui.WaitDialogManager;

class OrderPaymentHandler extends Handler {
    final OrderPaymentActivity activity;

    OrderPaymentHandler(OrderPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                ImageView view = (ImageView) msg.obj;
                // More than one row means the cart rows are showing, because a collapsed list
                // holds only the "" placeholder.
                if (this.activity.itemList.size() > 1) {
                    // With Animation.RELATIVE_TO_SELF, 0.5f, 0.5f rotates the arrow
                    // about its own centre.
                    RotateAnimation animation = new RotateAnimation(0.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    // The list changes only in the listener's onAnimationEnd, so the rows update
                    // after the 300 ms turn and not before.
                    animation.setDuration(300);
                    animation.setAnimationListener(new CollapseAnimationListener(this, view));
                    // Any earlier rotation still attached is cleared so the new one starts from 0
                    // degrees.
                    view.clearAnimation();
                    view.startAnimation(animation);
                    break;
                }
                // The negative angle turns the arrow the other way for expanding, with
                // ExpandAnimationListener appending cartList when the turn ends.
                RotateAnimation rotateAnimation = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setDuration(300);
                rotateAnimation.setAnimationListener(new ExpandAnimationListener(this, view));
                view.clearAnimation();
                view.startAnimation(rotateAnimation);
                break;
            case 2:
                // The order's note is sent as the status query key, and handler23 is given as the
                // destination for the reply.
                CartModule2.getInstance().getOrderStatus(this.activity.handler23, this.activity.ordersSaveVo.getNote());
                break;
            case 4:
                WaitDialogManager.dismiss(this.activity);
                Log.d("tag", "支付成功");
                // This carries the same five extras as the Alipay success path in case 0, so the
                // success screen gets identical data from either route.
                Intent mobileOrdersSuccessActivity = new Intent(this.activity, MobileOrdersSuccessActivity.class);
                mobileOrdersSuccessActivity.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                mobileOrdersSuccessActivity.putExtra("OrdersSaveVo", this.activity.ordersSaveVo);
                mobileOrdersSuccessActivity.putExtra("OrdersStore", this.activity.store);
                mobileOrdersSuccessActivity.putExtra("PayType", this.activity.payType);
                mobileOrdersSuccessActivity.putExtra("PayMode", this.activity.payMode);
                mobileOrdersSuccessActivity.putExtra("address", this.activity.address);
                this.activity.startActivity(mobileOrdersSuccessActivity);
                // Finishing removes the paid order's payment screen, so Back from the success
                // screen does not return to it.
                this.activity.finish();
                break;
            case 3:
            // Codes 3 and 6 share one outcome: close the wait dialog and offer the failure dialog.
            case 6:
                Log.d("tag", "支付失败");
                WaitDialogManager.dismiss(this.activity);
                this.activity.showPayFailedDialog();
                break;
            case 0:
                // Pull the quoted out_trade_no value out of the pay result string
                String name = "";
                for (String item : ((String) msg.obj).split("&")) {
                    if (item != null && item.startsWith("out_trade_no=")) {
                        try {
                            // For an item out_trade_no="123" the begin index is 14, the length of
                            // out_trade_no=" with its quote, and the end index drops the closing
                            // quote, giving 123. A bare out_trade_no= throws inside the try, and
                            // name stays "".
                            name = item.substring("out_trade_no=\"".length(), item.length() - 1);
                            break;
                        } catch (Exception e) {
                            break;
                        }
                    }
                }
                // The full result string is parsed again here to read the status, independent of
                // the trade-number scan above.
                PayResult payResult = new PayResult((String) msg.obj);
                payResult.parse();
                String resultStatus = payResult.resultStatus;
                // Payment counts as done only when the status equals "9000" and the parsed success
                // flag is also set. The trade number, which may be "", is then sent to appCallback
                // before the screen is replaced.
                if (TextUtils.equals(resultStatus, "9000") && payResult.success) {
                    CartModule2.getInstance().appCallback(this.activity.handler23, name);
                    Toast.makeText(this.activity, "支付成功", Toast.LENGTH_SHORT).show();
                    Intent intent2 = new Intent(this.activity, MobileOrdersSuccessActivity.class);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    intent2.putExtra("OrdersSaveVo", this.activity.ordersSaveVo);
                    intent2.putExtra("OrdersStore", this.activity.store);
                    intent2.putExtra("PayType", this.activity.payType);
                    intent2.putExtra("PayMode", this.activity.payMode);
                    intent2.putExtra("address", this.activity.address);
                    this.activity.startActivity(intent2);
                    this.activity.finish();
                    break;
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    Toast.makeText(this.activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    this.activity.showPayFailedDialog();
                    break;
                }
        }
        // Every case falls through to the base Handler, whose own handleMessage does nothing.
        super.handleMessage(msg);
    }
}
