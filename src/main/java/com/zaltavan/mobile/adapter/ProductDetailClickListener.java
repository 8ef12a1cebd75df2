/*
 * Click handler used on the add button of sale type "3" products; it starts ProductDetailActivity
 * from the adapter's context and passes the product's SKU id under "SKU_ID". The product is fixed
 * when the listener is built, so each bind creates a new listener for the cell's current product.
 */
package com.zaltavan.mobile.adapter;

import android.content.Intent;
import android.view.View;

import com.zaltavan.mobile.activity.ProductDetailActivity;
import com.zaltavan.mobile.model.Product3;

class ProductDetailClickListener implements View.OnClickListener {
    final ProductAdapter adapter;
    final Product3 product;
    ProductDetailClickListener(ProductAdapter adapter,Product3 product) {
        this.adapter=adapter;
        this.product=product;
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ProductDetailActivity.class);
        intent.putExtra("SKU_ID", product.getSkuId());
        adapter.context.startActivity(intent);
    }
}
