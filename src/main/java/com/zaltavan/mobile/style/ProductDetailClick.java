/*
 * Opens ProductDetailActivity for the HomeStyle188 cell reached through the wrapped cart click,
 * passing the product SKU and fixed routing extras.
 */
package com.zaltavan.mobile.style;

import android.content.Intent;
import android.view.View;

import com.zaltavan.mobile.activity.ProductDetailActivity;

class ProductDetailClick implements View.OnClickListener {

    final HomeStyle188CartClick cartClick;

    ProductDetailClick(HomeStyle188CartClick homeStyle188CartClick) {
        cartClick = homeStyle188CartClick;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(cartClick.style.context,
                ProductDetailActivity.class);
        // SKU_ID comes from the style's product, while target_val comes from the style's
        // floorItem, so both objects must be set when this runs.
        intent.putExtra("SKU_ID", cartClick.style.product.getSkuId());
        intent.putExtra("target_type", "detail");
        intent.putExtra("target_val", cartClick.style.floorItem.getSkuId());
        intent.putExtra("module", "s");
        intent.putExtra("source_page", "home");
        cartClick.style.context.startActivity(intent);
    }
}
