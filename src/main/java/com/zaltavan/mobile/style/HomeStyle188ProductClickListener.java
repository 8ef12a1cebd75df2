/*
 * Opens ProductDetailActivity for the style's firstProduct, sending its sku id as both SKU_ID and
 * target_val, with target type "detail", module "s" and source page "home".
 */
package com.zaltavan.mobile.style;

import android.content.Intent;
import android.view.View;

import com.zaltavan.mobile.activity.ProductDetailActivity;

class HomeStyle188ProductClickListener implements View.OnClickListener {

    final HomeStyle188 style;

    HomeStyle188ProductClickListener(HomeStyle188 style) {
        this.style = style;
    }

    public void onClick(View v) {
        Intent intent = new Intent(this.style.context, ProductDetailActivity.class);
        // firstProduct is read at tap time rather than captured at construction, so it must be set
        // before the view is tapped.
        intent.putExtra("SKU_ID", this.style.firstProduct.getSkuId());
        intent.putExtra("target_type", "detail");
        intent.putExtra("target_val", this.style.firstProduct.getSkuId());
        intent.putExtra("module", "s");
        intent.putExtra("source_page", "home");
        this.style.context.startActivity(intent);
    }
}
