/*
 * Handles the add-to-cart tap for the fourth product slot of a home style. It first plays the
 * button animation and syncs the slot's cart count. It then branches on the product status: "3"
 * opens the product detail screen. Status "0" and every other status compare the cart quantity
 * with the stock and the per-order limit, then either disable the button with a toast or add the
 * item. Every path ends with bindCartButton4.
 */
package com.zaltavan.mobile.style;

import android.content.Intent;
import android.view.View;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.activity.ProductDetailActivity;
import com.zaltavan.mobile.util.StringUtils;

class StyleHome5CartClickListener implements View.OnClickListener{
    final StyleHome5 home;

    StyleHome5CartClickListener(StyleHome5 home) {
        this.home = home;
    }

    @Override
    public void onClick(View v) {
    home.addCartButton4.startAnimation(home.addCartAnimation);
    // The count is synced before the checks below that read the cart quantity.
    home.syncCartCount4();
    if ("0".equals(home.fourthProduct.getStatus())) {
        // For status "0", once the cart holds at least the whole stock, nothing more can be added.
        // For example, stock 5 with cart 5 lands here.
        if (home.fourthProduct.getCartQuantity() >= home.fourthProduct.getStock()) {
            home.addCartButton4.setBackgroundResource(R.drawable.cart_disabled); //不可继续加入购物车
            home.addCartButton4.setVisibility(View.VISIBLE);
            home.statusImage4.setBackgroundResource(R.drawable.cart_disabled);
            home.statusImage4.setVisibility(View.GONE);
            // The toast is chosen in this order. Stock 0 comes first. Otherwise, stock above the
            // limit and stock equal to the limit both show the limit message, and stock below the
            // limit shows the remaining-stock message. For example, stock 5 with limit 3 gives the
            // limit message, and stock 2 with limit 3 gives the stock message.
            if (home.fourthProduct.getStock() == 0) {
                ZaltaVanApp.showToast("商品补货中");
            } else if ((home.fourthProduct.getStock() != 0) && (home.fourthProduct.getStock() > home.fourthProduct.getLimit())) {
                ZaltaVanApp.showToast("每单限购" + home.fourthProduct.getLimit() + "件，已达到最大限购数量");
            } else if ((home.fourthProduct.getStock() != 0) && (home.fourthProduct.getStock() < home.fourthProduct.getLimit())) {
                ZaltaVanApp.showToast("商品库存仅剩" + home.fourthProduct.getStock() + "件，请及时购买");
            } else if ((home.fourthProduct.getStock() != 0) && (home.fourthProduct.getStock() == home.fourthProduct.getLimit())) {
                ZaltaVanApp.showToast("每单限购" + home.fourthProduct.getLimit() + "件，已达到最大限购数量");
            }
        } else {
            // A limit of 0 never blocks here, so the item is added. For example, cart 2, stock 10
            // and limit 0 reach addCartItem4, while a limit of 2 would show a toast instead.
            if ((home.fourthProduct.getCartQuantity() >= home.fourthProduct.getLimit()) && (home.fourthProduct.getLimit() > 0)) {
                home.addCartButton4.setVisibility(View.VISIBLE);
                home.addCartButton4.setBackgroundResource(R.drawable.cart_disabled);
                home.statusImage4.setVisibility(View.GONE);
                if (home.fourthProduct.getStock() == 0) {
                    ZaltaVanApp.showToast("商品补货中");
                } else if ((home.fourthProduct.getStock() != 0) && (home.fourthProduct.getStock() > home.fourthProduct.getLimit())) {
                    ZaltaVanApp.showToast("每单限购" + home.fourthProduct.getLimit() + "件，已达到最大限购数量");
                } else if ((home.fourthProduct.getStock() != 0) && (home.fourthProduct.getStock() < home.fourthProduct.getLimit())) {
                    ZaltaVanApp.showToast("商品库存仅剩" + home.fourthProduct.getStock() + "件，请及时购买");
                } else if ((home.fourthProduct.getStock() != 0) && (home.fourthProduct.getStock() == home.fourthProduct.getLimit())) {
                    ZaltaVanApp.showToast("每单限购" + home.fourthProduct.getLimit() + "件，已达到最大限购数量");
                }
            } else {
                home.statusImage4.setVisibility(View.GONE);
                home.addCartButton4.setVisibility(View.VISIBLE);
                home.addCartButton4.setBackgroundResource(R.drawable.cart_logo);
                home.addCartItem4(v);
            }
        }
    } else if ("3".equals(home.fourthProduct.getStatus())) {
        home.statusImage4.setVisibility(View.GONE);
        home.addCartButton4.setVisibility(View.VISIBLE);
        home.addCartButton4.setBackgroundResource(R.drawable.cart_logo);
        Intent intent = new Intent(home.context, ProductDetailActivity.class);
        intent.putExtra("SKU_ID", home.fourthProduct.getSkuId());
        intent.putExtra("target_type","detail");
        intent.putExtra("target_val",home.fourthProduct.getSkuId());
        intent.putExtra("module","s");
        intent.putExtra("source_page", "home");
        home.context.startActivity(intent);
    } else {
        // Any other status uses the same stock check but its own set of texts, including a
        // different message when the stock is 0.
        if (home.fourthProduct.getCartQuantity() >= home.fourthProduct.getStock()) {
            home.addCartButton4.setVisibility(View.VISIBLE);
            home.addCartButton4.setBackgroundResource(R.drawable.cart_disabled);
            home.statusImage4.setVisibility(View.GONE);
            if (home.fourthProduct.getStock() == 0) {
                ZaltaVanApp.showToast("商品已售罄");
            } else if ((home.fourthProduct.getStock() != 0) && (home.fourthProduct.getStock() > home.fourthProduct.getLimit())) {
                ZaltaVanApp.showToast("每日限购" + home.fourthProduct.getLimit() + "件，已达到最大限购数量");
            } else if ((home.fourthProduct.getStock() != 0) && (home.fourthProduct.getStock() < home.fourthProduct.getLimit())) {
                ZaltaVanApp.showToast("商品库存仅剩" + home.fourthProduct.getStock() + "件，请及时购买");
            } else if ((home.fourthProduct.getStock() != 0) && (home.fourthProduct.getStock() == home.fourthProduct.getLimit())) {
                ZaltaVanApp.showToast("每日限购" + home.fourthProduct.getLimit() + "件，已达到最大限购数量");
            }
        } else {
            /**** 点击加车 ****/
            if (!StringUtils.isEmpty(ZaltaVanApp.getInstance().getUid())) {
                home.checkPromotion(home.fourthProduct.getSkuId(), ZaltaVanApp.getInstance().getUid(), home.fourthProduct.getPromId(), home.fourthProduct.getCartQuantity() + 1, 4);
            } else {
                // Signed-out users get the local limit check, with the same toast order as above.
                // In this branch the button keeps the normal cart image.
                if ((home.fourthProduct.getCartQuantity() >= home.fourthProduct.getLimit()) && home.fourthProduct.getLimit() > 0) {
                    home.addCartButton4.setVisibility(View.VISIBLE);
                    home.addCartButton4.setBackgroundResource(R.drawable.cart_logo);
                    home.statusImage4.setVisibility(View.GONE);
                    if (home.fourthProduct.getStock() == 0) {
                        ZaltaVanApp.showToast("商品已售罄");
                    } else if ((home.fourthProduct.getStock() != 0) && (home.fourthProduct.getStock() > home.fourthProduct.getLimit())) {
                        ZaltaVanApp.showToast("每日限购" + home.fourthProduct.getLimit() + "件，已达到最大限购数量");
                    } else if ((home.fourthProduct.getStock() != 0) && (home.fourthProduct.getStock() < home.fourthProduct.getLimit())) {
                        ZaltaVanApp.showToast("商品库存仅剩" + home.fourthProduct.getStock() + "件，请及时购买");
                    } else if ((home.fourthProduct.getStock() != 0) && (home.fourthProduct.getStock() == home.fourthProduct.getLimit())) {
                        ZaltaVanApp.showToast("每日限购" + home.fourthProduct.getLimit() + "件，已达到最大限购数量");
                    }
                } else {
                    home.statusImage4.setVisibility(View.GONE);
                    home.addCartButton4.setVisibility(View.VISIBLE);
                    home.addCartButton4.setBackgroundResource(R.drawable.cart_logo);
                    home.addCartItem4(v);
                }
            }
        }
    }
    // This runs after every branch, including the one that opens the detail screen.
    home.bindCartButton4();
}}
