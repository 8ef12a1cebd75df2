/*
 * Handles a tap on the first product by calling reduceFirstCount when its rules allow, then
 * rebuilding the saving text from the resulting cartCount. Whether the call runs depends on
 * promType, limitCount and cartCount together. The saving steps match those in
 * HomeStyle188PriceClickListener.
 */
package com.zaltavan.mobile.style;

import android.view.View;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.util.StringUtils;

import java.text.DecimalFormat;

class HomeStyle188CartClickListener implements View.OnClickListener {

    final HomeStyle188 style;

    HomeStyle188CartClickListener(HomeStyle188 style) {
        this.style = style;
    }

    public void onClick(View v) {
        // reduceFirstCount is skipped only when promType is "3" and cartCount is below limitCount.
        // Every other case calls it, including promType "0" with limitCount 0 and promType "3"
        // with limitCount 0.
        if ("0".equals(this.style.firstProduct.getPromType()) && this.style.firstProduct.getLimitCount() == 0) {
            this.style.reduceFirstCount(v);
            this.style.firstAddButton.setBackgroundResource(R.drawable.home18_add_cart);
        } else if (this.style.firstProduct.getCartCount() < this.style.firstProduct.getLimitCount()) {
            if (!"3".equals(this.style.firstProduct.getPromType())) {
                this.style.firstAddButton.setBackgroundResource(R.drawable.home18_add_cart);
                this.style.reduceFirstCount(v);
                if (this.style.firstProduct.getCartCount() >= this.style.firstProduct.getLimitCount()) {
                    this.style.firstAddButton.setBackgroundResource(R.drawable.home18_add_cart);
                } else {
                    this.style.firstAddButton.setBackgroundResource(R.drawable.home18_add_cart);
                }
            }
        } else {
            this.style.firstAddButton.setBackgroundResource(R.drawable.home18_add_cart);
            this.style.reduceFirstCount(v);
            if (this.style.firstProduct.getCartCount() >= this.style.firstProduct.getLimitCount()) {
                this.style.firstAddButton.setBackgroundResource(R.drawable.home18_add_cart);
            } else {
                this.style.firstAddButton.setBackgroundResource(R.drawable.home18_add_cart);
            }
        }
        double savingPrice;
        // With a positive cartCount, the saving is the per-unit saving times the count, rounded to
        // cents; otherwise it is one unit's saving. Example: 12.5 and 9.9 with a count of 3 gives
        // 7.799999…, which times 100 rounds to 780, so 7.8.
        if (this.style.firstProduct.getCartCount() > 0) {
            savingPrice = ((double) Math.round((this.style.firstProduct.getOriginalPrice() - this.style.firstProduct.getPromotionPrice()) * ((double) this.style.firstProduct.getCartCount()) * 100.0d)) / 100.0d;
        } else {
            savingPrice = ((double) Math.round((this.style.firstProduct.getOriginalPrice() - this.style.firstProduct.getPromotionPrice()) * 100.0d)) / 100.0d;
        }
        // DecimalFormat rounds half-even to one decimal, so 1.25 shows as "1.2" and 0.04 shows as
        // "0.0".
        String savingPriceString = new DecimalFormat("0.0").format(savingPrice);
        // promType is parsed last, so a non-numeric value throws NumberFormatException only after
        // the other checks pass.
        if (!StringUtils.isEmpty(this.style.firstProduct.getSavingFlag()) && "1".equals(this.style.firstProduct.getSavingFlag()) && !savingPriceString.equals("0.0") && !StringUtils.isEmpty(this.style.firstProduct.getPromotionLabel()) && Integer.valueOf(this.style.firstProduct.getPromType()).intValue() > 0) {
            this.style.firstSavingText.setText(String.format(this.style.context.getString(R.string.title_sheng), new Object[]{savingPriceString}));
            // 0 is View.VISIBLE and 8 is View.GONE, so a hidden saving takes no layout space.
            this.style.firstSavingText.setVisibility(0);
        } else {
            this.style.firstSavingText.setVisibility(8);
        }
    }
}
