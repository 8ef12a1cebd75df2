/*
 * Once HomeStyle188PriceClickListener installs it on firstAddButton for a promType "3" product,
 * opens ProductDetailActivity for the style's firstProduct. It sends the same extras as the
 * product listener.
 */
package com.zaltavan.mobile.style;

import android.content.Intent;
import android.view.View;

import com.zaltavan.mobile.activity.ProductDetailActivity;

class HomeStyle188PriceNestedClickListener implements View.OnClickListener {

    final HomeStyle188PriceClickListener parent;

    HomeStyle188PriceNestedClickListener(HomeStyle188PriceClickListener parent) {
        this.parent = parent;
    }

    public void onClick(View v) {
        Intent intent = new Intent(this.parent.style.context, ProductDetailActivity.class);
        // The style is reached through the parent listener, and firstProduct is read at tap time,
        // so the sku is that of the product shown when the button is tapped.
        intent.putExtra("SKU_ID", this.parent.style.firstProduct.getSkuId());
        intent.putExtra("target_type", "detail");
        intent.putExtra("target_val", this.parent.style.firstProduct.getSkuId());
        intent.putExtra("module", "s");
        intent.putExtra("source_page", "home");
        this.parent.style.context.startActivity(intent);
    }
}
