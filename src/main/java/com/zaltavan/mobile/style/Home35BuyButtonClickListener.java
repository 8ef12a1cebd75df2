/*
 * Handles a tap on the buy button of a StyleHome35 product card, reading and changing the owner's
 * cartImg, statusImg and currentProduct. It branches on the product's sale type. Sale type "0" and
 * any type other than "3" compare cart count with stock and then with the per-item limit, and
 * either grey the cart icon and show a stock or limit toast, or go on to add. Type "3" opens the
 * product detail screen instead. Every path ends by asking the owner to refresh its save flag and
 * cart button, so those calls see whatever state the chosen branch just set.
 */
package com.zaltavan.mobile.style;

import android.content.Intent;
import android.view.View;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.activity.ProductDetailActivity;
import com.zaltavan.mobile.util.StringUtils;

class Home35BuyButtonClickListener
    implements android.view.View.OnClickListener
{

    final StyleHome35 home;

    Home35BuyButtonClickListener(StyleHome35 owner)
    {
        home = owner;
    }

    @Override
    public void onClick(View v)
    {
        // The animation starts on every tap before any check, so a refused add still animates the
        // icon.
        home.cartImg.startAnimation(home.cartAnimation);
        // Sale type "0" uses per-order limit wording and a restocking message for zero stock. The
        // fallback branch further down uses per-day wording and a sold-out message.
        if("0".equals(home.currentProduct.getSaleType()))
        {
            // Stock is checked before the limit. With cart count 5, stock 5 and limit 10 this
            // branch wins, and because 5 is below 10 the remaining-stock text naming 5 is shown.
            if(home.currentProduct.getCartCount() >= home.currentProduct.getStock())
            {
                // Both views get greyed drawables, but the status view is hidden right after, so
                // only the cart icon's greyed background is visible.
                home.cartImg.setBackgroundResource(R.drawable.style35_now_tun_hui);
                home.statusImg.setBackgroundResource(R.drawable.style35_now_tun_buhuo);
                home.cartImg.setVisibility(View.VISIBLE);
                home.statusImg.setVisibility(View.GONE);
                // Toast choice: stock 0 gives the restocking text. Stock above or equal to the
                // limit gives the per-order limit text with the limit count. Stock below the limit
                // gives the remaining-stock text with the stock count.
                if(home.currentProduct.getStock() == 0)
                    ZaltaVanApp.showToast("商品补货中");
                else
                if(home.currentProduct.getStock() != 0 && home.currentProduct.getStock() > home.currentProduct.getLimitCount())
                    ZaltaVanApp.showToast((new StringBuilder("每单限购")).append(home.currentProduct.getLimitCount()).append("件，已达到最大限购数量").toString());
                else
                if(home.currentProduct.getStock() != 0 && home.currentProduct.getStock() < home.currentProduct.getLimitCount())
                    ZaltaVanApp.showToast((new StringBuilder("商品库存仅剩")).append(home.currentProduct.getStock()).append("件，请及时购买").toString());
                else
                if(home.currentProduct.getStock() != 0 && home.currentProduct.getStock() == home.currentProduct.getLimitCount())
                    ZaltaVanApp.showToast((new StringBuilder("每单限购")).append(home.currentProduct.getLimitCount()).append("件，已达到最大限购数量").toString());
            } else
            if(home.currentProduct.getCartCount() >= home.currentProduct.getLimitCount() && home.currentProduct.getLimitCount() > 0)
            {
                // A limit of 0 or less never enters this branch, so such products go to the add
                // path however many are already in the cart. Cart 3, stock 10, limit 3 lands here
                // and shows the per-order limit text naming 3.
                home.cartImg.setBackgroundResource(R.drawable.style35_now_tun_hui);
                home.cartImg.setVisibility(View.VISIBLE);
                home.statusImg.setVisibility(View.GONE);
                if(home.currentProduct.getStock() == 0)
                    ZaltaVanApp.showToast("商品补货中");
                else
                if(home.currentProduct.getStock() != 0 && home.currentProduct.getStock() > home.currentProduct.getLimitCount())
                    ZaltaVanApp.showToast((new StringBuilder("每单限购")).append(home.currentProduct.getLimitCount()).append("件，已达到最大限购数量").toString());
                else
                if(home.currentProduct.getStock() != 0 && home.currentProduct.getStock() < home.currentProduct.getLimitCount())
                    ZaltaVanApp.showToast((new StringBuilder("商品库存仅剩")).append(home.currentProduct.getStock()).append("件，请及时购买").toString());
                else
                if(home.currentProduct.getStock() != 0 && home.currentProduct.getStock() == home.currentProduct.getLimitCount())
                    ZaltaVanApp.showToast((new StringBuilder("每单限购")).append(home.currentProduct.getLimitCount()).append("件，已达到最大限购数量").toString());
            } else
            {
                // The cart icon shows and the status icon
                // hides.
                home.cartImg.setVisibility(View.VISIBLE);
                home.statusImg.setVisibility(View.GONE);
                // Only this path restores the ungreyed drawable before the add.
                home.cartImg.setBackgroundResource(R.drawable.style35_now_tun);
                // The add itself is done by the owner, which receives the tapped view.
                home.onAddToCartClick(v);
            }
        } else
        if("3".equals(home.currentProduct.getSaleType()))
        {
            // Sale type "3" skips every stock and limit check. The sku id is sent twice, as SKU_ID
            // and as target_val, next to fixed target_type, module and source_page extras.
            home.cartImg.setBackgroundResource(R.drawable.style35_now_tun);
            home.cartImg.setVisibility(View.VISIBLE);
            home.statusImg.setVisibility(View.GONE);
            Intent intent = new Intent(home.context, ProductDetailActivity.class);
            intent.putExtra("SKU_ID", home.currentProduct.getSkuId());
            intent.putExtra("target_type", "detail");
            intent.putExtra("target_val", home.currentProduct.getSkuId());
            intent.putExtra("module", "s");
            intent.putExtra("source_page", "home");
            home.context.startActivity(intent);
        } else
        if(home.currentProduct.getCartCount() >= home.currentProduct.getStock())
        {
            home.cartImg.setBackgroundResource(R.drawable.style35_now_tun_hui);
            home.cartImg.setVisibility(View.VISIBLE);
            home.statusImg.setVisibility(View.GONE);
            if(home.currentProduct.getStock() == 0)
                ZaltaVanApp.showToast("商品已售罄");
            else
            if(home.currentProduct.getStock() != 0 && home.currentProduct.getStock() > home.currentProduct.getLimitCount())
                ZaltaVanApp.showToast((new StringBuilder("每日限购")).append(home.currentProduct.getLimitCount()).append("件，已达到最大限购数量").toString());
            else
            if(home.currentProduct.getStock() != 0 && home.currentProduct.getStock() < home.currentProduct.getLimitCount())
                ZaltaVanApp.showToast((new StringBuilder("商品库存仅剩")).append(home.currentProduct.getStock()).append("件，请及时购买").toString());
            else
            if(home.currentProduct.getStock() != 0 && home.currentProduct.getStock() == home.currentProduct.getLimitCount())
                ZaltaVanApp.showToast((new StringBuilder("每日限购")).append(home.currentProduct.getLimitCount()).append("件，已达到最大限购数量").toString());
        } else
        {
            // The icon is reset to the ungreyed drawable before either the promotion check or the
            // local limit check runs.
            home.cartImg.setBackgroundResource(R.drawable.style35_now_tun);
            home.cartImg.setVisibility(View.VISIBLE);
            home.statusImg.setVisibility(View.GONE);
            // With a non-empty uid, the limit decision is passed to checkSkuPromotion. It gets the
            // sku id, the uid, the promotion id, the cart count plus one as the wanted quantity,
            // and 1. Without a uid, the limit is checked locally below.
            if(!StringUtils.isEmpty(ZaltaVanApp.getInstance().getUid()))
                home.checkSkuPromotion(home.currentProduct.getSkuId(), ZaltaVanApp.getInstance().getUid(), home.currentProduct.getPromotionId(), home.currentProduct.getCartCount() + 1, 1);
            else
            if(home.currentProduct.getCartCount() >= home.currentProduct.getLimitCount() && home.currentProduct.getLimitCount() > 0)
            {
                // Uses the same toast choice as above with per-day wording. Stock 4 and limit 2
                // gives the per-day limit text naming 2.
                if(home.currentProduct.getStock() == 0)
                    ZaltaVanApp.showToast("商品已售罄");
                else
                if(home.currentProduct.getStock() != 0 && home.currentProduct.getStock() > home.currentProduct.getLimitCount())
                    ZaltaVanApp.showToast((new StringBuilder("每日限购")).append(home.currentProduct.getLimitCount()).append("件，已达到最大限购数量").toString());
                else
                if(home.currentProduct.getStock() != 0 && home.currentProduct.getStock() < home.currentProduct.getLimitCount())
                    ZaltaVanApp.showToast((new StringBuilder("商品库存仅剩")).append(home.currentProduct.getStock()).append("件，请及时购买").toString());
                else
                if(home.currentProduct.getStock() != 0 && home.currentProduct.getStock() == home.currentProduct.getLimitCount())
                    ZaltaVanApp.showToast((new StringBuilder("每日限购")).append(home.currentProduct.getLimitCount()).append("件，已达到最大限购数量").toString());
            } else
            {
                // The local check passed, so the owner adds the product with the tapped view.
                home.onAddToCartClick(v);
            }
        }
        // Runs after every branch, including the detail-screen path for sale type "3".
        home.updateSaveFlag();
        home.updateCartButton();
    }
}
