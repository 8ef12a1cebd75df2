/*
 * Handles a click on the add-to-cart control of a HomeStyle188 cell. For sale type "0" the cart
 * count is capped by the limit count. For other types it is capped by the max count, and reaching
 * that cap shows a toast. For sale type "3", when the cart is below the cap, the button's listener
 * is swapped for a product-detail opener instead of adding. After the add step, the button
 * background and the savings label are recomputed from the shared product state.
 */
package com.zaltavan.mobile.style;

import android.view.View;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.util.StringUtils;

import java.text.DecimalFormat;

/**
 * 增加购物车事件
 */
class HomeStyle188CartClick implements View.OnClickListener {
   final  HomeStyle188 style;

    HomeStyle188CartClick(HomeStyle188 homeStyle188) {
        style = homeStyle188;
    }

    @Override
    public void onClick(View v) {

        // Sale type "0" only compares against the limit count and calls addSecondToCart while the
        // cart is below it; it never shows the max-count toast.
        if ("0".equals(style.product.getSaleType())) {
            if (style.product.getCartCount() >= style.product.getLimitCount()) {
                style.addCartButton
                        .setBackgroundResource(R.drawable.home18_add_cart);
            } else {
                style.addCartButton
                        .setBackgroundResource(R.drawable.home18_add_cart);
                style.addSecondToCart(v);
            }
        } else {
            // The max-count check comes before the type-"3" check. So a type-"3" product with max
            // 2 and cart 2 gets the toast, while one with cart 1 gets its listener replaced.
            if (style.product.getCartCount() >= style.product.getMaxCount()) {
                style.addCartButton
                        .setBackgroundResource(R.drawable.home18_add_cart);
                ZaltaVanApp.showToast(style.context
                        .getResources().getString(R.string.chaochumax));
            } else if ("3".equals(style.product.getSaleType())) {
                // This replaces the current listener, so later taps on the button open the detail
                // page through ProductDetailClick, which reads the style back through this
                // instance. This tap adds nothing to the cart.
                style.addCartButton.setOnClickListener(new ProductDetailClick(this));
            } else {
                style.addCartButton
                        .setBackgroundResource(R.drawable.home18_add_cart);
                style.addSecondToCart(v);
            }
        }
        // This second pass runs after addSecondToCart, so it compares against the updated cart
        // count.
        if ("0".equals(style.product.getSaleType())) {
            if (style.product.getLimitCount() <= style.product.getCartCount()) {
                style.addCartButton
                        .setBackgroundResource(R.drawable.home18_add_cart);
            } else {
                style.addCartButton
                        .setBackgroundResource(R.drawable.home18_add_cart);
            }
        } else {
            // The max-count comparison applies only when the max is non-zero; with a max of 0 the
            // limit count decides instead.
            if ((style.product.getMaxCount() != 0)
                    && (style.product.getCartCount() >= style.product
                    .getMaxCount())) {
                style.addCartButton
                        .setBackgroundResource(R.drawable.home18_add_cart);
            } else if (style.product.getCartCount() >= style.product.getLimitCount()) {
                style.addCartButton
                        .setBackgroundResource(R.drawable.home18_add_cart);
            } else {
                style.addCartButton
                        .setBackgroundResource(R.drawable.home18_add_cart);
            }
        }
        double shangPrice;
        if (style.product.getCartCount() > 0) {
            double totalSaving = Math.round((style.product.getMarketPrice() - style.product.getSalePrice())
                    * style.product.getCartCount()
                    * 100) / 100.0;
            shangPrice = totalSaving;
        } else {
            // With an empty cart the label shows the per-unit saving, for example market 12.5
            // minus sale 10 gives 2.5.
            double unitSaving = Math.round((style.product.getMarketPrice() - style.product.getSalePrice()) * 100) / 100.0;
            shangPrice = (double) unitSaving;
        }
        DecimalFormat df = new DecimalFormat("0.0");

        String mShangPrice = df
                .format(shangPrice);
        // Integer.valueOf is evaluated last and only when the earlier checks pass. A null or
        // non-numeric sale type makes it throw NumberFormatException.
        if (!StringUtils.isEmpty(style.product.getSavingFlag()) && "1"
                .equals(style.product.getSavingFlag()) && !mShangPrice.equals
                ("0") && !StringUtils.isEmpty(style.product.getPromotionTag()) && Integer.valueOf(style.product
                .getSaleType()) > 0) {
            style.savingText.setText(String.format(style.context
                    .getString(R.string.title_sheng), mShangPrice));
            style.savingText.setVisibility(View
                    .VISIBLE);
        } else {
            style.savingText.setVisibility(View.GONE);
        }
    }
}
