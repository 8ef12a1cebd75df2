/*
 * Decides what a buy tap on StyleHome29's product does, from its sale type and its cart count.
 * Sale type "0" is capped by stock, and every other type by the limit count. Taps at or past the
 * cap show the chaochumax string; otherwise type "3" opens the detail page and the rest call
 * addToCart.
 */
package com.zaltavan.mobile.style;

import android.content.Intent;
import android.view.View;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.activity.ProductDetailActivity;

class PurchaseClickListener implements android.view.View.OnClickListener {

    final StyleHome29 home;

    PurchaseClickListener(StyleHome29 styleHome29) {
        this.home = styleHome29;
    }

    @Override
    public void onClick(View v) {
        if ("0".equals(home.product.getSaleType())) {
            // With stock 5, a cart count of 5 shows the toast and a cart count of 4 adds to the
            // cart.
            if (home.product.getCartCount() >= home.product.getStock()) {
                ZaltaVanApp.showToast(home.getContext().getResources().getString(R.string.chaochumax));
            } else {
                home.addToCart(v);
            }
        } else {
            if (home.product.getCartCount() >= home.product.getLimitCount()) { // 当超过最大限购
                ZaltaVanApp.showToast(home.getContext().getResources().getString(R.string.chaochumax));
            } else if ("3".equals(home.product.getSaleType())) {
                Intent intent = new Intent(home.getContext(), ProductDetailActivity.class);
                intent.putExtra("SKU_ID", home.product.getSkuId());
                intent.putExtra("target_type", "detail");
                intent.putExtra("target_val", home.product.getSkuId());
                intent.putExtra("module", "s");
                intent.putExtra("source_page", "home");
                home.getContext().startActivity(intent);
            } else {
                home.addToCart(v);
            }
        }
    }
}
