/*
 * Opens the product detail screen for the second promotion product of one ShopListAdapter row. It
 * also stores that product in the adapter's shared secondItem field.
 */
package com.zaltavan.mobile.adapter;

import android.content.Intent;
import android.view.View;

import com.zaltavan.mobile.activity.ProductDetailActivity;
import com.zaltavan.mobile.model.Order;

class OpenSecondProductDetailListener
  implements View.OnClickListener
{
  final ShopListAdapter owner;
  final int position;

  OpenSecondProductDetailListener(ShopListAdapter paramShopListAdapter, int paramInt)
  {
    this.owner = paramShopListAdapter;
    this.position = paramInt;
  }

  @Override
  public void onClick(View paramView) {
    // The promotion list must hold at least two products, or get(1) throws.
    this.owner.secondItem = ((Order)this.owner.items.get(this.position)).getPromotionList().get(1);
    Intent intent = new Intent(this.owner.context, ProductDetailActivity.class);
    intent.putExtra("SKU_ID", this.owner.secondItem.getName());
    // Put as a long, so the receiving side must read it as a long.
    intent.putExtra("skuType", 2L);
    this.owner.context.startActivity(intent);
  }
}
