/*
 * Handles a tap on the second product's cart button in StyleHome36 and decides whether to add to
 * the cart, refuse with a toast, or open the detail page. It animates the button and syncs the
 * cart count first, then branches on sale type: "0" checks stock and a per-order limit, "3" always
 * opens ProductDetailActivity, and any other type checks stock, then submits directly for
 * logged-in users or checks a daily limit locally for guests. Every path ends by refreshing the
 * second product's promotion and cart button.
 */
package com.zaltavan.mobile.style;

import android.content.Intent;
import android.view.View;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.activity.ProductDetailActivity;
import com.zaltavan.mobile.util.StringUtils;

class HomeCartClickD implements View.OnClickListener {
    final StyleHome36 home;

    HomeCartClickD(StyleHome36 home) {
        this.home = home;
    }

    @Override
    public void onClick(View v) {
        home.secondCartButton.startAnimation(home.addCartAnimation);
        // The count must be synced before the checks below, which all compare getCartCount against
        // stock and limit; a stale count could allow or block an add wrongly.
        home.syncSecondCartCount();
        if("0".equals(home.secondProduct.getSaleType())){
            // A count at or above stock blocks adding. The toast is chosen by comparing stock with
            // the limit: stock 0 gives the restocking message, stock 6 with limit 2 gives the
            // per-order limit of 2, stock 1 with limit 2 gives the only-1-left message, and equal
            // values give the limit message.
            if (home.secondProduct.getCartCount() >= home.secondProduct.getStock()) {
                home.secondCartButton.setBackgroundResource(R.drawable.cart_disabled);
                home.secondStatusImage.setBackgroundResource(R.drawable.cart_disabled);
                home.secondStatusImage.setVisibility(View.GONE);
                home.secondCartButton.setVisibility(View.VISIBLE);
                if(home.secondProduct.getStock() == 0){
                    ZaltaVanApp.showToast("商品补货中");
                }else if(home.secondProduct.getStock() != 0 && home.secondProduct.getStock() > home.secondProduct.getLimitCount()){
                    ZaltaVanApp.showToast("每单限购" + home.secondProduct.getLimitCount() + "件，已达到最大限购数量");//已达到最大限购数量，不能再添加该商品
                }else if(home.secondProduct.getStock() != 0 && home.secondProduct.getStock() < home.secondProduct.getLimitCount()){
                    ZaltaVanApp.showToast("商品库存仅剩"+home.secondProduct.getStock()+"件，请及时购买");
                }else if(home.secondProduct.getStock() != 0 && home.secondProduct.getStock() == home.secondProduct.getLimitCount()){
                    ZaltaVanApp.showToast("每单限购" + home.secondProduct.getLimitCount() + "件，已达到最大限购数量");//已达到最大限购数量，不能再添加该商品
                }
            } else {
                // A limit of 0 never blocks because the limit must also be positive; for example
                // count 2, limit 2, stock 8 is refused with the per-order message, while count 2,
                // limit 0 falls through to addSecondToCart.
                if (home.secondProduct.getCartCount() >= home.secondProduct.getLimitCount() && home.secondProduct.getLimitCount() > 0) {//varify secondProduct exceeding maxBuyNum
                    home.secondCartButton.setBackgroundResource(R.drawable.cart_disabled);
                    home.secondStatusImage.setVisibility(View.GONE);
                    home.secondCartButton.setVisibility(View.VISIBLE);
                    if(home.secondProduct.getStock() == 0){
                        ZaltaVanApp.showToast("商品补货中");
                    }else if(home.secondProduct.getStock() != 0 && home.secondProduct.getStock() > home.secondProduct.getLimitCount()){
                        ZaltaVanApp.showToast("每单限购" + home.secondProduct.getLimitCount() + "件，已达到最大限购数量");//已达到最大限购数量，不能再添加该商品
                    }else if(home.secondProduct.getStock() != 0 && home.secondProduct.getStock() < home.secondProduct.getLimitCount()){
                        ZaltaVanApp.showToast("商品库存仅剩"+home.secondProduct.getStock()+"件，请及时购买");
                    }else if(home.secondProduct.getStock() != 0 && home.secondProduct.getStock() == home.secondProduct.getLimitCount()){
                        ZaltaVanApp.showToast("每单限购" + home.secondProduct.getLimitCount() + "件，已达到最大限购数量");//已达到最大限购数量，不能再添加该商品
                    }
                } else {//secondProduct can buy here
                    home.secondCartButton.setBackgroundResource(R.drawable.cart_logo);
                    home.secondStatusImage.setVisibility(View.GONE);
                    home.secondCartButton.setVisibility(View.VISIBLE);
                    // Reached only when the count is below stock and below any positive limit.
                    home.addSecondToCart(v);
                }
            }
        }else if("3".equals(home.secondProduct.getSaleType())){
            home.secondCartButton.setBackgroundResource(R.drawable.cart_logo);
            Intent it = new Intent(home.context, ProductDetailActivity.class);
            it.putExtra("SKU_ID", home.secondProduct.getSkuId());
            it.putExtra("target_type", "detail");
            it.putExtra("target_val", home.secondProduct.getSkuId());
            it.putExtra("module", "s");
            it.putExtra("source_page", "home");
            home.context.startActivity(it);
        }else{
            // Same stock test as type "0", but the toasts use the sold-out and per-day limit
            // wording instead of restocking and per-order.
            if (home.secondProduct.getCartCount() >= home.secondProduct.getStock()) {
                home.secondCartButton.setBackgroundResource(R.drawable.cart_disabled);
                home.secondStatusImage.setVisibility(View.GONE);
                home.secondCartButton.setVisibility(View.VISIBLE);
                if(home.secondProduct.getStock() == 0){
                    ZaltaVanApp.showToast("商品已售罄");
                }else if(home.secondProduct.getStock() != 0 && home.secondProduct.getStock() > home.secondProduct.getLimitCount()){
                    ZaltaVanApp.showToast("每日限购" + home.secondProduct.getLimitCount() + "件，已达到最大限购数量");//已达到最大限购数量，不能再添加该商品
                }else if(home.secondProduct.getStock() != 0 && home.secondProduct.getStock() < home.secondProduct.getLimitCount()){
                    ZaltaVanApp.showToast("商品库存仅剩"+home.secondProduct.getStock()+"件，请及时购买");
                }else if(home.secondProduct.getStock() != 0 && home.secondProduct.getStock() == home.secondProduct.getLimitCount()){
                    ZaltaVanApp.showToast("每日限购" + home.secondProduct.getLimitCount() + "件，已达到最大限购数量");//已达到最大限购数量，不能再添加该商品
                }
            } else {
                home.secondStatusImage.setVisibility(View.GONE);
                home.secondCartButton.setVisibility(View.VISIBLE);
                // Logged-in users skip the local limit check and submit cartCount + 1 as the new
                // quantity; the final argument 2 matches this handler's slot, while the first and
                // third handlers pass 1 and 3.
                if(!StringUtils.isEmpty(ZaltaVanApp.getInstance().getUid())){//logined already
                    home.submitCartItem(home.secondProduct.getSkuId(), ZaltaVanApp.getInstance().getUid(),home.secondProduct.getPromotionId(),home.secondProduct.getCartCount()+1,2);
                }else{//not log in
                    // Guests get the daily limit check locally, with the same rule that a limit of
                    // 0 never blocks.
                    if (home.secondProduct.getCartCount() >= home.secondProduct.getLimitCount() && home.secondProduct.getLimitCount() > 0) {//varify secondProduct exceeding maxBuyNum
                        if(home.secondProduct.getStock() == 0){
                            ZaltaVanApp.showToast("商品已售罄");
                        }else if(home.secondProduct.getStock() != 0 && home.secondProduct.getStock() > home.secondProduct.getLimitCount()){
                            ZaltaVanApp.showToast("每日限购" + home.secondProduct.getLimitCount() + "件，已达到最大限购数量");//已达到最大限购数量，不能再添加该商品
                        }else if(home.secondProduct.getStock() != 0 && home.secondProduct.getStock() < home.secondProduct.getLimitCount()){
                            ZaltaVanApp.showToast("商品库存仅剩"+home.secondProduct.getStock()+"件，请及时购买");
                        }else if(home.secondProduct.getStock() != 0 && home.secondProduct.getStock() == home.secondProduct.getLimitCount()){
                            ZaltaVanApp.showToast("每日限购" + home.secondProduct.getLimitCount() + "件，已达到最大限购数量");//已达到最大限购数量，不能再添加该商品
                        }
                    } else {//secondProduct can buy here
                        home.addSecondToCart(v);
                    }
                }
            }
        }
        // Runs after every branch, including the detail-page and refusal paths, so the promotion
        // and button state are refreshed even when nothing was added.
        home.refreshSecondPromo();
        home.updateSecondCartButton();
    }
}
