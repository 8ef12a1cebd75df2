/*
 * On tap, posts message code 55 to the CartProductStyle handler, carrying the promotion detail and
 * promotion discount of the style's currentItem as it is at that moment.
 */
package com.zaltavan.mobile.style;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

class CartPromotionClickListener implements View.OnClickListener {

    final CartProductStyle style;

    CartPromotionClickListener(CartProductStyle style) {
        this.style = style;
    }

    public void onClick(View v) {
        Message message = new Message();
        message.what = 55;
        Bundle bundle = new Bundle();
        bundle.putSerializable("promotionDetail", style.currentItem.getPromotionDetail());
        bundle.putSerializable("promotionDiscount", style.currentItem.getPromotionDiscount());
        // Unlike the price-detail listener, this bundle goes in setData, so a receiver reads it
        // with getData().
        message.setData(bundle);
        style.getHandler().sendMessage(message);
    }
}
