/*
 * Click handler for a disabled add-to-cart button; it only shows a toast that explains why nothing
 * was added.
 */
package com.zaltavan.mobile.style;

import android.view.View;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.OrderItem;

class BuyLimitClickListener implements View.OnClickListener {
    final ProductItemStyle itemStyle;
    final OrderItem         product;

    BuyLimitClickListener(ProductItemStyle style, OrderItem item) {
        itemStyle = style;
        product = item;
    }

    @Override
    public void onClick(View v) {
        // A positive getQuantity acts as a cap: once getCategory (the count ProductItemStyle
        // writes into cartNumView) reaches it, the toast names the cap, e.g. quantity 3 and
        // category 3. Otherwise, including quantity 0, a generic message is shown.
        if (product.getQuantity() > 0
                && product.getCategory() >= product
                        .getQuantity()) {
            ZaltaVanApp.showToast(itemStyle.getContext().getResources()
                    .getString(R.string.limit_by_day,product.getQuantity()));
        } else {
            ZaltaVanApp.showToast(itemStyle.getContext().getResources()
                    .getString(R.string.chaochumax));
        }
    }
}
