/*
 * Forwards every click to the CartStoreInvalidStyle handler as an empty message with code 58, and
 * does nothing else with the view.
 */
package com.zaltavan.mobile.style;

import android.view.View;

class CartStoreInvalidClick implements View.OnClickListener {
    final CartStoreInvalidStyle style;

    CartStoreInvalidClick(CartStoreInvalidStyle style) {
        this.style = style;
    }

    @Override
    public void onClick(View v) {
        style.getHandler().sendEmptyMessage(58);
    }
}
