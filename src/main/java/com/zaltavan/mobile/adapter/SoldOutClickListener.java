/*
 * Click handler that only shows the sold-out toast through the owning adapter's showToast and
 * changes no state.
 */
package com.zaltavan.mobile.adapter;

import android.view.View;
import android.widget.Toast;

class SoldOutClickListener
  implements View.OnClickListener
{
  final ShopListAdapter owner;

  SoldOutClickListener(ShopListAdapter paramShopListAdapter)
  {
    this.owner = paramShopListAdapter;
  }

  @Override
  public void onClick(View paramView) {
    this.owner.showToast(Toast.makeText(this.owner.context, "该商品已抢光", Toast.LENGTH_LONG), 600);
  }
}
