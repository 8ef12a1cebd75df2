/*
 * Click handler that only shows the exceeds-maximum-exchange-quantity toast through the owner's
 * showToast and changes no state.
 */
package com.zaltavan.mobile.adapter;

import android.view.View;
import android.widget.Toast;

class ExchangeLimitClickListener
  implements View.OnClickListener
{
  final ShopListAdapter owner;

  ExchangeLimitClickListener(ShopListAdapter paramShopListAdapter)
  {
    this.owner = paramShopListAdapter;
  }

  @Override
  public void onClick(View paramView) {
    this.owner.showToast(Toast.makeText(this.owner.context, "超过最大兑换数量", Toast.LENGTH_LONG), 600);
  }
}
