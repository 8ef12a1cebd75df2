/*
 * Handles a tap on the third product's add-to-cart button in a StyleHome14 home, choosing between
 * an add, a detail-page launch, or an explanatory toast. The decision uses the third product's
 * status, cart quantity, stock and limit, and adjusts the third button and status image as it
 * goes. It follows the same steps as CartClickListener1, with third-slot fields and methods and
 * slot number 3 for the promotion check. Every tap ends by refreshing the third slot's promotion
 * and cart button.
 */
package com.zaltavan.mobile.style;

import android.content.Intent;
import android.view.View;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.activity.ProductDetailActivity;
import com.zaltavan.mobile.util.StringUtils;

class CartClickListener3 implements View.OnClickListener {
    /**
     * The home is the only state held; the third product and its views are read from it each time
     * the button is tapped.
     */
    final StyleHome14 home;

    CartClickListener3(StyleHome14 styleHome14) {
        home = styleHome14;
    }

    @Override
    public void onClick(View view) {
        // The animation starts first, so even blocked taps and navigation taps show it.
        home.thirdAddCartButton.startAnimation(home.addCartAnimation);
        // Status "0" is checked against stock and then against the limit, and is added only when
        // both allow it.
        if ("0".equals(home.thirdProduct.getStatus()))
            if (home.thirdProduct.getCartQuantity() >= home.thirdProduct.getStock()) {
                // The cart holds at least the whole stock. Example: stock 6, cart 6, limit 4 uses
                // the stock > limit case and shows the limit message with 4; stock 1, cart 1,
                // limit 3 shows the remaining-stock message with 1.
                home.thirdAddCartButton.setBackgroundResource(R.drawable.cart_disabled);
                home.thirdStatusImage.setBackgroundResource(R.drawable.cart_disabled);
                // The status image is hidden and the button
                // stays shown.
                home.thirdStatusImage.setVisibility(View.GONE);
                home.thirdAddCartButton.setVisibility(View.VISIBLE);
                // Zero stock has its own fixed message. Stock equal to the limit repeats the limit
                // text, and limit 0 with positive stock also takes the stock > limit case and
                // appends 0.
                if (home.thirdProduct.getStock() == 0)
                    ZaltaVanApp.showToast("\u5546\u54C1\u8865\u8D27\u4E2D");
                else
                if (home.thirdProduct.getStock() != 0 && home.thirdProduct.getStock() > home.thirdProduct.getLimit())
                    ZaltaVanApp.showToast((new StringBuilder("\u6BCF\u5355\u9650\u8D2D")).append(home.thirdProduct.getLimit()).append("\u4EF6\uff0C\u5DF2\u8FBE\u5230\u6700\u5927\u9650\u8D2D\u6570\u91CF").toString());
                else
                if (home.thirdProduct.getStock() != 0 && home.thirdProduct.getStock() < home.thirdProduct.getLimit())
                    ZaltaVanApp.showToast((new StringBuilder("\u5546\u54C1\u5E93\u5B58\u4EC5\u5269")).append(home.thirdProduct.getStock()).append("\u4EF6\uff0C\u8BF7\u53CA\u65F6\u8D2D\u4E70").toString());
                else
                if (home.thirdProduct.getStock() != 0 && home.thirdProduct.getStock() == home.thirdProduct.getLimit())
                    ZaltaVanApp.showToast((new StringBuilder("\u6BCF\u5355\u9650\u8D2D")).append(home.thirdProduct.getLimit()).append("\u4EF6\uff0C\u5DF2\u8FBE\u5230\u6700\u5927\u9650\u8D2D\u6570\u91CF").toString());
            } else
            if (home.thirdProduct.getCartQuantity() >= home.thirdProduct.getLimit() && home.thirdProduct.getLimit() > 0) {
                // Stock is not used up here, so only a positive limit blocks. Example: stock 9,
                // cart 2, limit 2 blocks with the limit message; limit 0 goes on to the add.
                home.thirdAddCartButton.setBackgroundResource(R.drawable.cart_disabled);
                home.thirdStatusImage.setVisibility(View.GONE);
                home.thirdAddCartButton.setVisibility(View.VISIBLE);
                if (home.thirdProduct.getStock() == 0)
                    ZaltaVanApp.showToast("\u5546\u54C1\u8865\u8D27\u4E2D");
                else
                if (home.thirdProduct.getStock() != 0 && home.thirdProduct.getStock() > home.thirdProduct.getLimit())
                    ZaltaVanApp.showToast((new StringBuilder("\u6BCF\u5355\u9650\u8D2D")).append(home.thirdProduct.getLimit()).append("\u4EF6\uff0C\u5DF2\u8FBE\u5230\u6700\u5927\u9650\u8D2D\u6570\u91CF").toString());
                else
                if (home.thirdProduct.getStock() != 0 && home.thirdProduct.getStock() < home.thirdProduct.getLimit())
                    ZaltaVanApp.showToast((new StringBuilder("\u5546\u54C1\u5E93\u5B58\u4EC5\u5269")).append(home.thirdProduct.getStock()).append("\u4EF6\uff0C\u8BF7\u53CA\u65F6\u8D2D\u4E70").toString());
                else
                if (home.thirdProduct.getStock() != 0 && home.thirdProduct.getStock() == home.thirdProduct.getLimit())
                    ZaltaVanApp.showToast((new StringBuilder("\u6BCF\u5355\u9650\u8D2D")).append(home.thirdProduct.getLimit()).append("\u4EF6\uff0C\u5DF2\u8FBE\u5230\u6700\u5927\u9650\u8D2D\u6570\u91CF").toString());
            } else {
                // Passing both checks restores the enabled drawable before the add, in case an
                // earlier tap disabled it.
                home.thirdAddCartButton.setBackgroundResource(R.drawable.cart_logo);
                home.thirdStatusImage.setVisibility(View.GONE);
                home.thirdAddCartButton.setVisibility(View.VISIBLE);
                home.addThirdProductToCart(view);
            }
        else
        if ("3".equals(home.thirdProduct.getStatus())) {
            home.thirdAddCartButton.setBackgroundResource(R.drawable.cart_logo);
            Intent intent = new Intent(home.context25, ProductDetailActivity.class);
            intent.putExtra("SKU_ID", home.thirdProduct.getSkuId());
            intent.putExtra("target_type", "detail");
            intent.putExtra("target_val", home.thirdProduct.getSkuId());
            intent.putExtra("module", "s");
            intent.putExtra("source_page", "home");
            home.context25.startActivity(intent);
        } else
        if (home.thirdProduct.getCartQuantity() >= home.thirdProduct.getStock()) {
            home.thirdAddCartButton.setBackgroundResource(R.drawable.cart_disabled);
            home.thirdStatusImage.setVisibility(View.GONE);
            home.thirdAddCartButton.setVisibility(View.VISIBLE);
            if (home.thirdProduct.getStock() == 0)
                ZaltaVanApp.showToast("\u5546\u54C1\u5DF2\u552E\u7F44");
            else
            if (home.thirdProduct.getStock() != 0 && home.thirdProduct.getStock() > home.thirdProduct.getLimit())
                ZaltaVanApp.showToast((new StringBuilder("\u6BCF\u65E5\u9650\u8D2D")).append(home.thirdProduct.getLimit()).append("\u4EF6\uff0C\u5DF2\u8FBE\u5230\u6700\u5927\u9650\u8D2D\u6570\u91CF").toString());
            else
            if (home.thirdProduct.getStock() != 0 && home.thirdProduct.getStock() < home.thirdProduct.getLimit())
                ZaltaVanApp.showToast((new StringBuilder("\u5546\u54C1\u5E93\u5B58\u4EC5\u5269")).append(home.thirdProduct.getStock()).append("\u4EF6\uff0C\u8BF7\u53CA\u65F6\u8D2D\u4E70").toString());
            else
            if (home.thirdProduct.getStock() != 0 && home.thirdProduct.getStock() == home.thirdProduct.getLimit())
                ZaltaVanApp.showToast((new StringBuilder("\u6BCF\u65E5\u9650\u8D2D")).append(home.thirdProduct.getLimit()).append("\u4EF6\uff0C\u5DF2\u8FBE\u5230\u6700\u5927\u9650\u8D2D\u6570\u91CF").toString());
        } else {
            // Visibility is reset here, but the background keeps whatever drawable it had.
            home.thirdStatusImage.setVisibility(View.GONE);
            home.thirdAddCartButton.setVisibility(View.VISIBLE);
            // A signed-in user (non-empty uid) is passed to checkSkuPromotion5 with the next cart
            // quantity (cart 4 passes 5) and slot number 3; this listener adds nothing on that
            // path.
            if (!StringUtils.isEmpty(ZaltaVanApp.getInstance().getUid())) {
                home.checkSkuPromotion5(home.thirdProduct.getSkuId(), ZaltaVanApp.getInstance().getUid(), home.thirdProduct.getCategory(), home.thirdProduct.getCartQuantity() + 1, 3);
            } else
            if (home.thirdProduct.getCartQuantity() >= home.thirdProduct.getLimit() && home.thirdProduct.getLimit() > 0) {
                if (home.thirdProduct.getStock() == 0)
                    ZaltaVanApp.showToast("\u5546\u54C1\u5DF2\u552E\u7F44");
                else
                if (home.thirdProduct.getStock() != 0 && home.thirdProduct.getStock() > home.thirdProduct.getLimit())
                    ZaltaVanApp.showToast((new StringBuilder("\u6BCF\u65E5\u9650\u8D2D")).append(home.thirdProduct.getLimit()).append("\u4EF6\uff0C\u5DF2\u8FBE\u5230\u6700\u5927\u9650\u8D2D\u6570\u91CF").toString());
                else
                if (home.thirdProduct.getStock() != 0 && home.thirdProduct.getStock() < home.thirdProduct.getLimit())
                    ZaltaVanApp.showToast((new StringBuilder("\u5546\u54C1\u5E93\u5B58\u4EC5\u5269")).append(home.thirdProduct.getStock()).append("\u4EF6\uff0C\u8BF7\u53CA\u65F6\u8D2D\u4E70").toString());
                else
                if (home.thirdProduct.getStock() != 0 && home.thirdProduct.getStock() == home.thirdProduct.getLimit())
                    ZaltaVanApp.showToast((new StringBuilder("\u6BCF\u65E5\u9650\u8D2D")).append(home.thirdProduct.getLimit()).append("\u4EF6\uff0C\u5DF2\u8FBE\u5230\u6700\u5927\u9650\u8D2D\u6570\u91CF").toString());
            } else {
                // The home carries out the add using the tapped view.
                home.addThirdProductToCart(view);
            }
        }
        // Both refreshes follow every branch, including navigation and the toast-only outcomes.
        home.updateThirdPromSheng();
        home.updateThirdCartButton();
    }
}
