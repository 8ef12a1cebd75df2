/*
 * Sold-out handler that SecondExchangeItemClickListener installs in its stock check; it reaches
 * the adapter through its parent and only shows a toast.
 */
package com.zaltavan.mobile.adapter;

import android.view.View;
import android.widget.Toast;

class SecondSoldOutToastListener
  implements View.OnClickListener
{
  final SecondExchangeItemClickListener parent;

  SecondSoldOutToastListener(SecondExchangeItemClickListener paramSecondExchangeItemClickListener)
  {
    this.parent = paramSecondExchangeItemClickListener;
  }

  @Override
  public void onClick(View paramView)
  {
    this.parent.owner.showToast(Toast.makeText(this.parent.owner.context, "该商品已抢光", Toast.LENGTH_LONG), 600);
  }
}
