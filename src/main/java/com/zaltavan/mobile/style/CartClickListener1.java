/*
 * Handles a tap on the first product's add-to-cart button in a StyleHome14 home. It adds the item
 * to the cart, opens the product detail page, or shows a toast explaining why nothing was added.
 * The choice depends on the product's status, cart quantity, stock and limit, and the button and
 * status image views are updated along the way. The home's first-slot promotion and cart-button
 * refreshes run at the end of every tap. CartClickListener2 and CartClickListener3 repeat the same
 * logic for the second and third slots.
 */
package com.zaltavan.mobile.style;

import android.content.Intent;
import android.view.View;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.activity.ProductDetailActivity;
import com.zaltavan.mobile.util.StringUtils;

/**
 * Only the home is held; product data and views are read from it when the tap happens, so each tap
 * sees the current firstProduct.
 */
class CartClickListener1 implements View.OnClickListener {
    final StyleHome14 home;

    CartClickListener1(StyleHome14 styleHome14) {
        home = styleHome14;
    }

    @Override
    public void onClick(View view) {
        // The animation starts before any check, so it plays on every tap, including taps that end
        // in a toast or in navigation.
        home.firstAddCartButton.startAnimation(home.addCartAnimation);
        // Status "0" products are checked against stock first and then against the limit; the item
        // is added only when both checks pass.
        if ("0".equals(home.firstProduct.getStatus()))
            if (home.firstProduct.getCartQuantity() >= home.firstProduct.getStock()) {
                // The cart already holds the whole stock. Example: stock 5, cart 5, limit 3 takes
                // the stock > limit case and shows the limit message with 3; stock 2, cart 2,
                // limit 5 shows the stock message with 2.
                home.firstAddCartButton.setBackgroundResource(R.drawable.cart_disabled);
                home.firstStatusImage.setBackgroundResource(R.drawable.cart_disabled);
                // The status image is hidden and the button
                // stays shown.
                home.firstStatusImage.setVisibility(View.GONE);
                home.firstAddCartButton.setVisibility(View.VISIBLE);
                // Stock 0 has its own fixed message, and stock equal to the limit shows the same
                // limit text as stock above it. With limit 0 and stock 4 the stock > limit case
                // applies, so 0 is appended.
                if (home.firstProduct.getStock() == 0)
                    ZaltaVanApp.showToast("\u5546\u54C1\u8865\u8D27\u4E2D");
                else
                if (home.firstProduct.getStock() != 0 && home.firstProduct.getStock() > home.firstProduct.getLimit())
                    ZaltaVanApp.showToast((new StringBuilder("\u6BCF\u5355\u9650\u8D2D")).append(home.firstProduct.getLimit()).append("\u4EF6\uff0C\u5DF2\u8FBE\u5230\u6700\u5927\u9650\u8D2D\u6570\u91CF").toString());
                else
                if (home.firstProduct.getStock() != 0 && home.firstProduct.getStock() < home.firstProduct.getLimit())
                    ZaltaVanApp.showToast((new StringBuilder("\u5546\u54C1\u5E93\u5B58\u4EC5\u5269")).append(home.firstProduct.getStock()).append("\u4EF6\uff0C\u8BF7\u53CA\u65F6\u8D2D\u4E70").toString());
                else
                if (home.firstProduct.getStock() != 0 && home.firstProduct.getStock() == home.firstProduct.getLimit())
                    ZaltaVanApp.showToast((new StringBuilder("\u6BCF\u5355\u9650\u8D2D")).append(home.firstProduct.getLimit()).append("\u4EF6\uff0C\u5DF2\u8FBE\u5230\u6700\u5927\u9650\u8D2D\u6570\u91CF").toString());
            } else
            if (home.firstProduct.getCartQuantity() >= home.firstProduct.getLimit() && home.firstProduct.getLimit() > 0) {
                // This is reached only when stock is not used up. A limit of 0 or below never
                // blocks here, so such products fall through to the add. Example: stock 10, cart
                // 3, limit 3 blocks and shows the limit message.
                home.firstAddCartButton.setBackgroundResource(R.drawable.cart_disabled);
                home.firstStatusImage.setVisibility(View.GONE);
                home.firstAddCartButton.setVisibility(View.VISIBLE);
                if (home.firstProduct.getStock() == 0)
                    ZaltaVanApp.showToast("\u5546\u54C1\u8865\u8D27\u4E2D");
                else
                if (home.firstProduct.getStock() != 0 && home.firstProduct.getStock() > home.firstProduct.getLimit())
                    ZaltaVanApp.showToast((new StringBuilder("\u6BCF\u5355\u9650\u8D2D")).append(home.firstProduct.getLimit()).append("\u4EF6\uff0C\u5DF2\u8FBE\u5230\u6700\u5927\u9650\u8D2D\u6570\u91CF").toString());
                else
                if (home.firstProduct.getStock() != 0 && home.firstProduct.getStock() < home.firstProduct.getLimit())
                    ZaltaVanApp.showToast((new StringBuilder("\u5546\u54C1\u5E93\u5B58\u4EC5\u5269")).append(home.firstProduct.getStock()).append("\u4EF6\uff0C\u8BF7\u53CA\u65F6\u8D2D\u4E70").toString());
                else
                if (home.firstProduct.getStock() != 0 && home.firstProduct.getStock() == home.firstProduct.getLimit())
                    ZaltaVanApp.showToast((new StringBuilder("\u6BCF\u5355\u9650\u8D2D")).append(home.firstProduct.getLimit()).append("\u4EF6\uff0C\u5DF2\u8FBE\u5230\u6700\u5927\u9650\u8D2D\u6570\u91CF").toString());
            } else {
                // Both checks passed, so the enabled drawable is restored before the add, undoing
                // a disabled look left by an earlier tap.
                home.firstAddCartButton.setBackgroundResource(R.drawable.cart_logo);
                home.firstStatusImage.setVisibility(View.GONE);
                home.firstAddCartButton.setVisibility(View.VISIBLE);
                home.addFirstProductToCart(view);
            }
        else
        if ("3".equals(home.firstProduct.getStatus())) {
            home.firstAddCartButton.setBackgroundResource(R.drawable.cart_logo);
            Intent intent = new Intent(home.context25, ProductDetailActivity.class);
            intent.putExtra("SKU_ID", home.firstProduct.getSkuId());
            intent.putExtra("target_type", "detail");
            intent.putExtra("target_val", home.firstProduct.getSkuId());
            intent.putExtra("module", "s");
            intent.putExtra("source_page", "home");
            home.context25.startActivity(intent);
        } else
        if (home.firstProduct.getCartQuantity() >= home.firstProduct.getStock()) {
            home.firstAddCartButton.setBackgroundResource(R.drawable.cart_disabled);
            home.firstStatusImage.setVisibility(View.GONE);
            home.firstAddCartButton.setVisibility(View.VISIBLE);
            if (home.firstProduct.getStock() == 0)
                ZaltaVanApp.showToast("\u5546\u54C1\u5DF2\u552E\u7F44");
            else
            if (home.firstProduct.getStock() != 0 && home.firstProduct.getStock() > home.firstProduct.getLimit())
                ZaltaVanApp.showToast((new StringBuilder("\u6BCF\u65E5\u9650\u8D2D")).append(home.firstProduct.getLimit()).append("\u4EF6\uff0C\u5DF2\u8FBE\u5230\u6700\u5927\u9650\u8D2D\u6570\u91CF").toString());
            else
            if (home.firstProduct.getStock() != 0 && home.firstProduct.getStock() < home.firstProduct.getLimit())
                ZaltaVanApp.showToast((new StringBuilder("\u5546\u54C1\u5E93\u5B58\u4EC5\u5269")).append(home.firstProduct.getStock()).append("\u4EF6\uff0C\u8BF7\u53CA\u65F6\u8D2D\u4E70").toString());
            else
            if (home.firstProduct.getStock() != 0 && home.firstProduct.getStock() == home.firstProduct.getLimit())
                ZaltaVanApp.showToast((new StringBuilder("\u6BCF\u65E5\u9650\u8D2D")).append(home.firstProduct.getLimit()).append("\u4EF6\uff0C\u5DF2\u8FBE\u5230\u6700\u5927\u9650\u8D2D\u6570\u91CF").toString());
        } else {
            // On this path the button keeps whatever background it already had; only the
            // visibility of the two views is set.
            home.firstStatusImage.setVisibility(View.GONE);
            home.firstAddCartButton.setVisibility(View.VISIBLE);
            // A signed-in user (non-empty uid) is routed to checkSkuPromotion5 with the quantity
            // the cart would hold after this tap (cart 2 passes 3) and slot number 1. No add
            // happens in this listener on that path.
            if (!StringUtils.isEmpty(ZaltaVanApp.getInstance().getUid())) {
                home.checkSkuPromotion5(home.firstProduct.getSkuId(), ZaltaVanApp.getInstance().getUid(), home.firstProduct.getCategory(), home.firstProduct.getCartQuantity() + 1, 1);
            } else
            if (home.firstProduct.getCartQuantity() >= home.firstProduct.getLimit() && home.firstProduct.getLimit() > 0) {
                if (home.firstProduct.getStock() == 0)
                    ZaltaVanApp.showToast("\u5546\u54C1\u5DF2\u552E\u7F44");
                else
                if (home.firstProduct.getStock() != 0 && home.firstProduct.getStock() > home.firstProduct.getLimit())
                    ZaltaVanApp.showToast((new StringBuilder("\u6BCF\u65E5\u9650\u8D2D")).append(home.firstProduct.getLimit()).append("\u4EF6\uff0C\u5DF2\u8FBE\u5230\u6700\u5927\u9650\u8D2D\u6570\u91CF").toString());
                else
                if (home.firstProduct.getStock() != 0 && home.firstProduct.getStock() < home.firstProduct.getLimit())
                    ZaltaVanApp.showToast((new StringBuilder("\u5546\u54C1\u5E93\u5B58\u4EC5\u5269")).append(home.firstProduct.getStock()).append("\u4EF6\uff0C\u8BF7\u53CA\u65F6\u8D2D\u4E70").toString());
                else
                if (home.firstProduct.getStock() != 0 && home.firstProduct.getStock() == home.firstProduct.getLimit())
                    ZaltaVanApp.showToast((new StringBuilder("\u6BCF\u65E5\u9650\u8D2D")).append(home.firstProduct.getLimit()).append("\u4EF6\uff0C\u5DF2\u8FBE\u5230\u6700\u5927\u9650\u8D2D\u6570\u91CF").toString());
            } else {
                // Adding is left to the home, which receives the tapped view.
                home.addFirstProductToCart(view);
            }
        }
        // These two refreshes run after every branch, including the detail-page navigation and the
        // toast-only cases.
        home.updateFirstPromSheng();
        home.updateFirstCartButton();
    }
}
