/*
 * Sold-out handler that ExchangeItemClickListener installs in its stock check; it reaches the
 * adapter through its parent and only shows a toast.
 */
package com.zaltavan.mobile.adapter;

import android.view.View;
import android.widget.Toast;

class FirstItemSoldOutListener
  implements View.OnClickListener
{
  final ExchangeItemClickListener parent;

  FirstItemSoldOutListener(ExchangeItemClickListener paramExchangeItemClickListener)
  {
    this.parent = paramExchangeItemClickListener;
  }

  @Override
  public void onClick(View paramView)
  {
    this.parent.owner.showToast(Toast.makeText(this.parent.owner.context, "该商品已抢光", Toast.LENGTH_LONG), 600);
  }
}
