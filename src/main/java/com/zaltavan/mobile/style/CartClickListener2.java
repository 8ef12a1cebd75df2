/*
 * Handles a tap on the second product's add-to-cart button in a StyleHome14 home, deciding between
 * adding to the cart, opening the detail page, or showing a toast. It uses the second product's
 * status, cart quantity, stock and limit, and updates the second button and status image while
 * deciding. The logic matches CartClickListener1 step for step, except that it uses the
 * second-slot fields and methods and passes slot number 2. After any branch it refreshes the
 * second slot's promotion and cart button.
 */
package com.zaltavan.mobile.style;

import android.content.Intent;
import android.view.View;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.activity.ProductDetailActivity;
import com.zaltavan.mobile.util.StringUtils;

class CartClickListener2 implements View.OnClickListener {
    /**
     * Only the home is stored; secondProduct and the second-slot views are looked up on each tap,
     * so updates the home makes to them are seen.
     */
    final StyleHome14 home;

    CartClickListener2(StyleHome14 styleHome14) {
        home = styleHome14;
    }

    @Override
    public void onClick(View view) {
        // The tap animation runs unconditionally, before status or stock is examined.
        home.secondAddCartButton.startAnimation(home.addCartAnimation);
        // Status "0" takes a two-stage check, stock first and then limit, and adds only if neither
        // blocks.
        if ("0".equals(home.secondProduct.getStatus()))
            if (home.secondProduct.getCartQuantity() >= home.secondProduct.getStock()) {
                // The cart quantity has reached or passed stock. Example: stock 4, cart 4, limit 2
                // gives the stock > limit case and the limit message with 2; stock 3, cart 3,
                // limit 6 gives the remaining-stock message with 3.
                home.secondAddCartButton.setBackgroundResource(R.drawable.cart_disabled);
                home.secondStatusImage.setBackgroundResource(R.drawable.cart_disabled);
                // The status image is hidden and the button
                // stays shown.
                home.secondStatusImage.setVisibility(View.GONE);
                home.secondAddCartButton.setVisibility(View.VISIBLE);
                // A zero stock gets a fixed message with no number. Stock equal to the limit
                // reuses the limit text, so stock 2, cart 2, limit 2 shows the limit message with
                // 2.
                if (home.secondProduct.getStock() == 0)
                    ZaltaVanApp.showToast("\u5546\u54C1\u8865\u8D27\u4E2D");
                else
                if (home.secondProduct.getStock() != 0 && home.secondProduct.getStock() > home.secondProduct.getLimit())
                    ZaltaVanApp.showToast((new StringBuilder("\u6BCF\u5355\u9650\u8D2D")).append(home.secondProduct.getLimit()).append("\u4EF6\uff0C\u5DF2\u8FBE\u5230\u6700\u5927\u9650\u8D2D\u6570\u91CF").toString());
                else
                if (home.secondProduct.getStock() != 0 && home.secondProduct.getStock() < home.secondProduct.getLimit())
                    ZaltaVanApp.showToast((new StringBuilder("\u5546\u54C1\u5E93\u5B58\u4EC5\u5269")).append(home.secondProduct.getStock()).append("\u4EF6\uff0C\u8BF7\u53CA\u65F6\u8D2D\u4E70").toString());
                else
                if (home.secondProduct.getStock() != 0 && home.secondProduct.getStock() == home.secondProduct.getLimit())
                    ZaltaVanApp.showToast((new StringBuilder("\u6BCF\u5355\u9650\u8D2D")).append(home.secondProduct.getLimit()).append("\u4EF6\uff0C\u5DF2\u8FBE\u5230\u6700\u5927\u9650\u8D2D\u6570\u91CF").toString());
            } else
            if (home.secondProduct.getCartQuantity() >= home.secondProduct.getLimit() && home.secondProduct.getLimit() > 0) {
                // Stock still has room here, and the limit blocks only when it is positive.
                // Example: stock 8, cart 5, limit 5 blocks; limit 0 passes through to the add.
                home.secondAddCartButton.setBackgroundResource(R.drawable.cart_disabled);
                home.secondStatusImage.setVisibility(View.GONE);
                home.secondAddCartButton.setVisibility(View.VISIBLE);
                if (home.secondProduct.getStock() == 0)
                    ZaltaVanApp.showToast("\u5546\u54C1\u8865\u8D27\u4E2D");
                else
                if (home.secondProduct.getStock() != 0 && home.secondProduct.getStock() > home.secondProduct.getLimit())
                    ZaltaVanApp.showToast((new StringBuilder("\u6BCF\u5355\u9650\u8D2D")).append(home.secondProduct.getLimit()).append("\u4EF6\uff0C\u5DF2\u8FBE\u5230\u6700\u5927\u9650\u8D2D\u6570\u91CF").toString());
                else
                if (home.secondProduct.getStock() != 0 && home.secondProduct.getStock() < home.secondProduct.getLimit())
                    ZaltaVanApp.showToast((new StringBuilder("\u5546\u54C1\u5E93\u5B58\u4EC5\u5269")).append(home.secondProduct.getStock()).append("\u4EF6\uff0C\u8BF7\u53CA\u65F6\u8D2D\u4E70").toString());
                else
                if (home.secondProduct.getStock() != 0 && home.secondProduct.getStock() == home.secondProduct.getLimit())
                    ZaltaVanApp.showToast((new StringBuilder("\u6BCF\u5355\u9650\u8D2D")).append(home.secondProduct.getLimit()).append("\u4EF6\uff0C\u5DF2\u8FBE\u5230\u6700\u5927\u9650\u8D2D\u6570\u91CF").toString());
            } else {
                // The enabled drawable is set again before adding, so a disabled background left
                // by an earlier tap is cleared.
                home.secondAddCartButton.setBackgroundResource(R.drawable.cart_logo);
                home.secondStatusImage.setVisibility(View.GONE);
                home.secondAddCartButton.setVisibility(View.VISIBLE);
                home.addSecondProductToCart(view);
            }
        else
        if ("3".equals(home.secondProduct.getStatus())) {
            home.secondAddCartButton.setBackgroundResource(R.drawable.cart_logo);
            Intent intent = new Intent(home.context25, ProductDetailActivity.class);
            intent.putExtra("SKU_ID", home.secondProduct.getSkuId());
            intent.putExtra("target_type", "detail");
            intent.putExtra("target_val", home.secondProduct.getSkuId());
            intent.putExtra("module", "s");
            intent.putExtra("source_page", "home");
            home.context25.startActivity(intent);
        } else
        if (home.secondProduct.getCartQuantity() >= home.secondProduct.getStock()) {
            home.secondAddCartButton.setBackgroundResource(R.drawable.cart_disabled);
            home.secondStatusImage.setVisibility(View.GONE);
            home.secondAddCartButton.setVisibility(View.VISIBLE);
            if (home.secondProduct.getStock() == 0)
                ZaltaVanApp.showToast("\u5546\u54C1\u5DF2\u552E\u7F44");
            else
            if (home.secondProduct.getStock() != 0 && home.secondProduct.getStock() > home.secondProduct.getLimit())
                ZaltaVanApp.showToast((new StringBuilder("\u6BCF\u65E5\u9650\u8D2D")).append(home.secondProduct.getLimit()).append("\u4EF6\uff0C\u5DF2\u8FBE\u5230\u6700\u5927\u9650\u8D2D\u6570\u91CF").toString());
            else
            if (home.secondProduct.getStock() != 0 && home.secondProduct.getStock() < home.secondProduct.getLimit())
                ZaltaVanApp.showToast((new StringBuilder("\u5546\u54C1\u5E93\u5B58\u4EC5\u5269")).append(home.secondProduct.getStock()).append("\u4EF6\uff0C\u8BF7\u53CA\u65F6\u8D2D\u4E70").toString());
            else
            if (home.secondProduct.getStock() != 0 && home.secondProduct.getStock() == home.secondProduct.getLimit())
                ZaltaVanApp.showToast((new StringBuilder("\u6BCF\u65E5\u9650\u8D2D")).append(home.secondProduct.getLimit()).append("\u4EF6\uff0C\u5DF2\u8FBE\u5230\u6700\u5927\u9650\u8D2D\u6570\u91CF").toString());
        } else {
            // The background is left unchanged on this path; only visibility is reset.
            home.secondStatusImage.setVisibility(View.GONE);
            home.secondAddCartButton.setVisibility(View.VISIBLE);
            // A non-empty uid sends the request to checkSkuPromotion5 with cart quantity plus one
            // (cart 0 passes 1) and slot number 2, and this listener does not add the item itself.
            if (!StringUtils.isEmpty(ZaltaVanApp.getInstance().getUid())) {
                home.checkSkuPromotion5(home.secondProduct.getSkuId(), ZaltaVanApp.getInstance().getUid(), home.secondProduct.getCategory(), home.secondProduct.getCartQuantity() + 1, 2);
            } else
            if (home.secondProduct.getCartQuantity() >= home.secondProduct.getLimit() && home.secondProduct.getLimit() > 0) {
                if (home.secondProduct.getStock() == 0)
                    ZaltaVanApp.showToast("\u5546\u54C1\u5DF2\u552E\u7F44");
                else
                if (home.secondProduct.getStock() != 0 && home.secondProduct.getStock() > home.secondProduct.getLimit())
                    ZaltaVanApp.showToast((new StringBuilder("\u6BCF\u65E5\u9650\u8D2D")).append(home.secondProduct.getLimit()).append("\u4EF6\uff0C\u5DF2\u8FBE\u5230\u6700\u5927\u9650\u8D2D\u6570\u91CF").toString());
                else
                if (home.secondProduct.getStock() != 0 && home.secondProduct.getStock() < home.secondProduct.getLimit())
                    ZaltaVanApp.showToast((new StringBuilder("\u5546\u54C1\u5E93\u5B58\u4EC5\u5269")).append(home.secondProduct.getStock()).append("\u4EF6\uff0C\u8BF7\u53CA\u65F6\u8D2D\u4E70").toString());
                else
                if (home.secondProduct.getStock() != 0 && home.secondProduct.getStock() == home.secondProduct.getLimit())
                    ZaltaVanApp.showToast((new StringBuilder("\u6BCF\u65E5\u9650\u8D2D")).append(home.secondProduct.getLimit()).append("\u4EF6\uff0C\u5DF2\u8FBE\u5230\u6700\u5927\u9650\u8D2D\u6570\u91CF").toString());
            } else {
                // The home performs the add, given the tapped view.
                home.addSecondProductToCart(view);
            }
        }
        // The second slot's promotion and cart button are refreshed after every outcome, including
        // the toast-only cases and the navigation to the detail page.
        home.updateSecondPromSheng();
        home.updateSecondCartButton();
    }
}
