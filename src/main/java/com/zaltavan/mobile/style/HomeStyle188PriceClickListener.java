/*
 * Handles a tap on the first product. It calls HomeStyle188.addFirstToCart unless the cap is
 * reached, in which case it only shows a toast. A promType "3" product is not added; instead,
 * later taps on firstAddButton open the detail screen. On every path, the saving text is then
 * rebuilt from the current cartCount.
 */
package com.zaltavan.mobile.style;

import android.view.View;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.util.StringUtils;

import java.text.DecimalFormat;

class HomeStyle188PriceClickListener implements View.OnClickListener {

    final HomeStyle188 style;

    HomeStyle188PriceClickListener(HomeStyle188 style) {
        this.style = style;
    }

    public void onClick(View v) {
        // The cap depends on promType: "0" is capped by stock, and any other type by limit count,
        // where a limit count of 0 means no limit. At or past the cap, only a toast is shown.
        if (("0".equals(this.style.firstProduct.getPromType()) ? this.style.firstProduct.getCartCount() >= this.style.firstProduct.getStock() : this.style.firstProduct.getLimitCount() != 0 && this.style.firstProduct.getCartCount() >= this.style.firstProduct.getLimitCount())) {
            // Example: promType "2" with limitCount 5 and cartCount 5 hits the cap. The same
            // product with limitCount 0 is never capped here, whatever its stock.
            this.style.firstAddButton.setBackgroundResource(R.drawable.home18_add_cart);
            ZaltaVanApp.showToast(this.style.context.getResources().getString(R.string.chaochumax));
        } else if ("3".equals(this.style.firstProduct.getPromType())) {
            // This tap adds nothing. It swaps the button's listener for the nested one that opens
            // the product detail screen, and nothing in this class swaps it back.
            this.style.firstAddButton.setOnClickListener(new HomeStyle188PriceNestedClickListener(this));
        } else {
            this.style.firstAddButton.setBackgroundResource(R.drawable.home18_add_cart);
            HomeStyle188.addFirstToCart(this.style, v);
        }
        if ("0".equals(this.style.firstProduct.getPromType())) {
            if (this.style.firstProduct.getStock() <= this.style.firstProduct.getCartCount()) {
                this.style.firstAddButton.setBackgroundResource(R.drawable.home18_add_cart);
            } else {
                this.style.firstAddButton.setBackgroundResource(R.drawable.home18_add_cart);
            }
        } else if (this.style.firstProduct.getLimitCount() == 0 || this.style.firstProduct.getCartCount() < this.style.firstProduct.getLimitCount()) {
            if (this.style.firstProduct.getCartCount() >= this.style.firstProduct.getStock()) {
                this.style.firstAddButton.setBackgroundResource(R.drawable.home18_add_cart);
            } else {
                this.style.firstAddButton.setBackgroundResource(R.drawable.home18_add_cart);
            }
        } else {
            this.style.firstAddButton.setBackgroundResource(R.drawable.home18_add_cart);
        }
        double savingPrice;
        if (this.style.firstProduct.getCartCount() > 0) {
            // With a positive cartCount, the saving is the per-unit saving times the count,
            // rounded to cents: 10 and 7.5 with a count of 2 gives 500 cents, shown as "5.0".
            // Otherwise it is one unit's saving.
            savingPrice = ((double) Math.round((this.style.firstProduct.getOriginalPrice() - this.style.firstProduct.getPromotionPrice()) * ((double) this.style.firstProduct.getCartCount()) * 100.0d)) / 100.0d;
        } else {
            savingPrice = ((double) Math.round((this.style.firstProduct.getOriginalPrice() - this.style.firstProduct.getPromotionPrice()) * 100.0d)) / 100.0d;
        }
        String savingPriceString = new DecimalFormat("0.0").format(savingPrice);
        // A saving that formats as "0.0", such as 0.04, stays hidden. promType is parsed last, so
        // a non-numeric value throws NumberFormatException only after the other checks pass.
        if (!StringUtils.isEmpty(this.style.firstProduct.getSavingFlag()) && "1".equals(this.style.firstProduct.getSavingFlag()) && !savingPriceString.equals("0.0") && !StringUtils.isEmpty(this.style.firstProduct.getPromotionLabel()) && Integer.valueOf(this.style.firstProduct.getPromType()).intValue() > 0) {
            this.style.firstSavingText.setText(String.format(this.style.context.getString(R.string.title_sheng), new Object[]{savingPriceString}));
            // 0 is View.VISIBLE and 8 is View.GONE, so a hidden saving takes no layout space.
            this.style.firstSavingText.setVisibility(0);
        } else {
            this.style.firstSavingText.setVisibility(8);
        }
    }
}
