/*
 * Opens home's thirdProduct link on tap by handing its link type, value, title, id and sku id,
 * with home's context, to AdapterStyle.openLink.
 */
package com.zaltavan.mobile.style;

import android.view.View;

class ItemTwoAdapterListener implements View.OnClickListener
{
  final StyleHome5 home;

  ItemTwoAdapterListener(StyleHome5 paramStyleHome5)
  {
    this.home = paramStyleHome5;
  }

  @Override
  public void onClick(View paramView)
  {
    AdapterStyle.openLink(this.home.thirdProduct.getLinkType(), this.home.context, this.home.thirdProduct.getLinkValue(), this.home.thirdProduct.getLinkTitle(), this.home.thirdProduct.getLinkId(), this.home.thirdProduct.getSkuId());
  }
}
