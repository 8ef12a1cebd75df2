/*
 * Opens ProductDetailActivity for the bound product, passing its SKU id under the SKU_ID extra.
 * StyleHome30Adapter uses it for the add button of promotion type 3 products that are still below
 * their purchase limit.
 */
package com.zaltavan.mobile.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.zaltavan.mobile.activity.ProductDetailActivity;
import com.zaltavan.mobile.model.Product3;

class ProductDetailClickListener3 implements OnClickListener {
  final StyleHome30Adapter adapter;
  final Product3 product;

   ProductDetailClickListener3(StyleHome30Adapter paramAdapter, Product3 paramProduct) {
    this.adapter = paramAdapter;
    this.product = paramProduct;
  }

  public void onClick(View paramView) {
    Intent intent = new Intent(this.adapter.context, ProductDetailActivity.class);
    intent.putExtra("SKU_ID", this.product.getSkuId());
    this.adapter.context.startActivity(intent);
  }
}
