/*
 * Packs seven price figures into a Bundle and posts it as message code 59 to the handler of a
 * CartProductStyle. The figures are captured when the listener is built, and the click callback
 * itself computes nothing.
 */
package com.zaltavan.mobile.style;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

class CartPriceDetailClickListener implements View.OnClickListener {

    /**
     * All eight fields are fixed at construction, so a later tap sends these same figures even if
     * the cart has changed, unless a new listener is set.
     */
    final double cutPrice;
    final double fullDiscount;
    final double secKill;
    final CartProductStyle style;
    final double group;
    final double fullcut;
    final double fee;
    final double prodTotal;

    CartPriceDetailClickListener(CartProductStyle style, double cutPrice, double fullDiscount, double secKill, double group, double fullcut, double fee, double prodTotal) {
        this.style = style;
        this.cutPrice = cutPrice;
        this.fullDiscount = fullDiscount;
        this.secKill = secKill;
        this.group = group;
        this.fullcut = fullcut;
        this.fee = fee;
        this.prodTotal = prodTotal;
    }

    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putDouble("cutPricePreferential", this.cutPrice);
        bundle.putDouble("fullDiscountPreferential", this.fullDiscount);
        bundle.putDouble("secKillPreferential", this.secKill);
        bundle.putDouble("groupPreferential", this.group);
        bundle.putDouble("fullcutPreferential", this.fullcut);
        bundle.putDouble("feeTotal", this.fee);
        bundle.putDouble("prodTotal", this.prodTotal);
        Message message = new Message();
        // The bundle travels in obj rather than setData, so a receiver must read it from msg.obj
        // and not from getData().
        message.obj = bundle;
        message.what = 59;
        style.getHandler().sendMessage(message);
    }
}
