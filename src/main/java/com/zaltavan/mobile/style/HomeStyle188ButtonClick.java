/*
 * Handles a click on the decrease-quantity control of a HomeStyle188 cell. Unless the sale-type
 * and limit checks skip it, the click calls style.reduceSecondCount(v) and resets the add button's
 * background. It then rebuilds the savings label from the product's market price, sale price and
 * cart count. All state is read from and written to the shared HomeStyle188 fields product,
 * addCartButton, savingText and context. The label is computed after reduceSecondCount returns, so
 * it reflects whatever cart count that call leaves behind.
 */
package com.zaltavan.mobile.style;

import android.view.View;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.util.StringUtils;

import java.text.DecimalFormat;

class HomeStyle188ButtonClick implements View.OnClickListener{
    final HomeStyle188 style;

        /**
         * 减少购物车事件
         */
     HomeStyle188ButtonClick(HomeStyle188 style) {
            this.style = style;
        }

        @Override
        public void onClick(View v) {
            // A sale type of "0" with a max count of 0 always reduces. Otherwise reaching or
            // passing the max count also reduces; for example, sale type "3" with max 5 and cart 5
            // reduces here.
            if ("0".equals(style.product.getSaleType()) && style.product.getMaxCount() == 0) {
                style.reduceSecondCount(v);
                style.addCartButton
                        .setBackgroundResource(R.drawable.home18_add_cart);
            } else if (style.product.getCartCount() >= style.product.getMaxCount()) {
                style.addCartButton
                        .setBackgroundResource(R.drawable.home18_add_cart);
                style.reduceSecondCount(v);
                if (style.product.getCartCount() >= style.product.getMaxCount()) {
                    style.addCartButton
                            .setBackgroundResource(R.drawable.home18_add_cart);
                } else {
                    style.addCartButton
                            .setBackgroundResource(R.drawable.home18_add_cart);
                }
            } else if ("3".equals(style.product.getSaleType())) {
                // 不处理
            } else {
                // This branch is reached only when the cart is below the max and the sale type is
                // not "3", so sale type "3" below its max (for example max 5, cart 2) is the only
                // case that skips reduceSecondCount.
                style.addCartButton
                        .setBackgroundResource(R.drawable.home18_add_cart);
                style.reduceSecondCount(v);
                if (style.product.getCartCount() >= style.product
                        .getMaxCount()) {
                    style.addCartButton
                            .setBackgroundResource(R.drawable.home18_add_cart);
                } else {
                    style.addCartButton
                            .setBackgroundResource(R.drawable.home18_add_cart);
                }
            }
            // The saving is rounded to cents, either over the whole cart or per unit when the cart
            // is empty. For example, market 12.5, sale 10 and count 3 gives round(750)/100 = 7.5,
            // and the same prices with count 0 give 2.5.
            double shangPrice;
            if (style.product.getCartCount() > 0) {
                double totalSaving = Math.round((style.product.getMarketPrice() - style.product
                        .getSalePrice()) * style.product.getCartCount() * 100)
                        / 100.0;
                shangPrice = totalSaving;
            } else {
                shangPrice = (double) (Math
                        .round((style.product.getMarketPrice() - style.product.getSalePrice()) * 100))
                        / 100.0;
            }
            DecimalFormat df = new DecimalFormat("0.0");
            String mShangPrice = df.format(shangPrice);
            // The conditions short-circuit in order, so Integer.valueOf runs only once the flag,
            // price text and promotion tag pass. It throws NumberFormatException if the sale type
            // is null or not an integer.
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
