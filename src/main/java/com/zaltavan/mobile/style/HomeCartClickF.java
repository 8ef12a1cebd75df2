/*
 * Handles a tap on the third product's cart button in StyleHome36 and decides whether to add to
 * the cart, refuse with a toast, or open the detail page. It animates the button and syncs the
 * cart count first, then branches on sale type: "0" checks stock and a per-order limit, "3" always
 * opens ProductDetailActivity, and any other type checks stock, then submits directly for
 * logged-in users or checks a daily limit locally for guests. Every path ends by refreshing the
 * third product's promotion and cart button.
 */
package com.zaltavan.mobile.style;

import android.content.Intent;
import android.view.View;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.activity.ProductDetailActivity;
import com.zaltavan.mobile.util.StringUtils;

class HomeCartClickF implements View.OnClickListener {
    final StyleHome36 home;

    HomeCartClickF(StyleHome36 home) {
        this.home = home;
    }

    @Override
    public void onClick(View v) {
        home.thirdCartButton.startAnimation(home.addCartAnimation);
        // The count must be synced before the checks below, which all compare getCartCount against
        // stock and limit; a stale count could allow or block an add wrongly.
        home.syncThirdCartCount();
        if("0".equals(home.thirdProduct.getSaleType())){
            // A count at or above stock blocks adding. The toast is chosen by comparing stock with
            // the limit: stock 0 gives the restocking message, stock 4 with limit 1 gives the
            // per-order limit of 1, stock 3 with limit 5 gives the only-3-left message, and equal
            // values give the limit message.
            if (home.thirdProduct.getCartCount() >= home.thirdProduct.getStock()) {
                home.thirdCartButton.setBackgroundResource(R.drawable.cart_disabled);
                home.thirdStatusImage.setBackgroundResource(R.drawable.cart_disabled);
                home.thirdStatusImage.setVisibility(View.GONE);
                home.thirdCartButton.setVisibility(View.VISIBLE);
                if(home.thirdProduct.getStock() == 0){
                    ZaltaVanApp.showToast("商品补货中");
                }else if(home.thirdProduct.getStock() != 0 && home.thirdProduct.getStock() > home.thirdProduct.getLimitCount()){
                    ZaltaVanApp.showToast("每单限购" + home.thirdProduct.getLimitCount() + "件，已达到最大限购数量");//已达到最大限购数量，不能再添加该商品
                }else if(home.thirdProduct.getStock() != 0 && home.thirdProduct.getStock() < home.thirdProduct.getLimitCount()){
                    ZaltaVanApp.showToast("商品库存仅剩"+home.thirdProduct.getStock()+"件，请及时购买");
                }else if(home.thirdProduct.getStock() != 0 && home.thirdProduct.getStock() == home.thirdProduct.getLimitCount()){
                    ZaltaVanApp.showToast("每单限购" + home.thirdProduct.getLimitCount() + "件，已达到最大限购数量");//已达到最大限购数量，不能再添加该商品
                }
            } else {
                // A limit of 0 never blocks because the limit must also be positive; for example
                // count 1, limit 1, stock 4 is refused with the per-order message, while count 1,
                // limit 0 falls through to addThirdToCart.
                if (home.thirdProduct.getCartCount() >= home.thirdProduct.getLimitCount() && home.thirdProduct.getLimitCount() > 0) {//varify thirdProduct exceeding maxBuyNum
                    home.thirdCartButton.setBackgroundResource(R.drawable.cart_disabled);
                    home.thirdStatusImage.setVisibility(View.GONE);
                    home.thirdCartButton.setVisibility(View.VISIBLE);
                    if(home.thirdProduct.getStock() == 0){
                        ZaltaVanApp.showToast("商品补货中");
                    }else if(home.thirdProduct.getStock() != 0 && home.thirdProduct.getStock() > home.thirdProduct.getLimitCount()){
                        ZaltaVanApp.showToast("每单限购" + home.thirdProduct.getLimitCount() + "件，已达到最大限购数量");//已达到最大限购数量，不能再添加该商品
                    }else if(home.thirdProduct.getStock() != 0 && home.thirdProduct.getStock() < home.thirdProduct.getLimitCount()){
                        ZaltaVanApp.showToast("商品库存仅剩"+home.thirdProduct.getStock()+"件，请及时购买");
                    }else if(home.thirdProduct.getStock() != 0 && home.thirdProduct.getStock() == home.thirdProduct.getLimitCount()){
                        ZaltaVanApp.showToast("每单限购" + home.thirdProduct.getLimitCount() + "件，已达到最大限购数量");//已达到最大限购数量，不能再添加该商品
                    }
                } else {
                    home.thirdCartButton.setBackgroundResource(R.drawable.cart_logo);
                    home.thirdStatusImage.setVisibility(View.GONE);
                    home.thirdCartButton.setVisibility(View.VISIBLE);
                    home.addThirdToCart(v);
                }
            }
        }else if("3".equals(home.thirdProduct.getSaleType())){
            home.thirdCartButton.setBackgroundResource(R.drawable.cart_logo);
            Intent it = new Intent(home.context, ProductDetailActivity.class);
            it.putExtra("SKU_ID", home.thirdProduct.getSkuId());
            it.putExtra("target_type", "detail");
            it.putExtra("target_val", home.thirdProduct.getSkuId());
            it.putExtra("module", "s");
            it.putExtra("source_page", "home");
            home.context.startActivity(it);
        }else{
            // Same stock test as type "0" with sold-out and per-day wording, but here the disabled
            // status image is shown and the cart button hidden, the reverse of the visibility set
            // in the other refusal branches.
            if (home.thirdProduct.getCartCount() >= home.thirdProduct.getStock()) {
                home.thirdStatusImage.setBackgroundResource(R.drawable.cart_disabled);
                home.thirdStatusImage.setVisibility(View.VISIBLE);
                home.thirdCartButton.setVisibility(View.GONE);
                if(home.thirdProduct.getStock() == 0){
                    ZaltaVanApp.showToast("商品已售罄");
                }else if(home.thirdProduct.getStock() != 0 && home.thirdProduct.getStock() > home.thirdProduct.getLimitCount()){
                    ZaltaVanApp.showToast("每日限购" + home.thirdProduct.getLimitCount() + "件，已达到最大限购数量");//已达到最大限购数量，不能再添加该商品
                }else if(home.thirdProduct.getStock() != 0 && home.thirdProduct.getStock() < home.thirdProduct.getLimitCount()){
                    ZaltaVanApp.showToast("商品库存仅剩"+home.thirdProduct.getStock()+"件，请及时购买");
                }else if(home.thirdProduct.getStock() != 0 && home.thirdProduct.getStock() == home.thirdProduct.getLimitCount()){
                    ZaltaVanApp.showToast("每日限购" + home.thirdProduct.getLimitCount() + "件，已达到最大限购数量");//已达到最大限购数量，不能再添加该商品
                }
            } else {
                home.thirdStatusImage.setVisibility(View.GONE);
                home.thirdCartButton.setVisibility(View.VISIBLE);
                // Logged-in users skip the local limit check and submit cartCount + 1 as the new
                // quantity; the final argument 3 matches this handler's slot, while the first and
                // second handlers pass 1 and 2.
                if(!StringUtils.isEmpty(ZaltaVanApp.getInstance().getUid())){//logined already
                    home.submitCartItem(home.thirdProduct.getSkuId(), ZaltaVanApp.getInstance().getUid(),home.thirdProduct.getPromotionId(),home.thirdProduct.getCartCount()+1,3);
                }else{//not log in
                    // Guests get the daily limit check locally, with the same rule that a limit of
                    // 0 never blocks.
                    if (home.thirdProduct.getCartCount() >= home.thirdProduct.getLimitCount() && home.thirdProduct.getLimitCount() > 0) {//varify thirdProduct exceeding maxBuyNum
                        if(home.thirdProduct.getStock() == 0){
                            ZaltaVanApp.showToast("商品已售罄");
                        }else if(home.thirdProduct.getStock() != 0 && home.thirdProduct.getStock() > home.thirdProduct.getLimitCount()){
                            ZaltaVanApp.showToast("每日限购" + home.thirdProduct.getLimitCount() + "件，已达到最大限购数量");//已达到最大限购数量，不能再添加该商品
                        }else if(home.thirdProduct.getStock() != 0 && home.thirdProduct.getStock() < home.thirdProduct.getLimitCount()){
                            ZaltaVanApp.showToast("商品库存仅剩"+home.thirdProduct.getStock()+"件，请及时购买");
                        }else if(home.thirdProduct.getStock() != 0 && home.thirdProduct.getStock() == home.thirdProduct.getLimitCount()){
                            ZaltaVanApp.showToast("每日限购" + home.thirdProduct.getLimitCount() + "件，已达到最大限购数量");//已达到最大限购数量，不能再添加该商品
                        }
                    } else {//thirdProduct can buy here
                        home.addThirdToCart(v);
                    }
                }
            }
        }
        // Runs after every branch, including the detail-page and refusal paths, so the promotion
        // and button state are refreshed even when nothing was added.
        home.refreshThirdPromo();
        home.updateThirdCartButton();
    }
}
