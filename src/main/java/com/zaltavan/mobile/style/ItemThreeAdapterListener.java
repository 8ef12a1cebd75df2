/*
 * Opens the link of home's fourthProduct when tapped. It forwards that product's link type, value,
 * title, id and sku id, plus home's context, to AdapterStyle.openLink.
 */
package com.zaltavan.mobile.style;

import android.view.View;

class ItemThreeAdapterListener
  implements View.OnClickListener
{
  final StyleHome5 home;

  ItemThreeAdapterListener(StyleHome5 paramStyleHome5)
  {
    this.home = paramStyleHome5;
  }

  @Override
  public void onClick(View paramView)
  {
    AdapterStyle.openLink(this.home.fourthProduct.getLinkType(), this.home.context, this.home.fourthProduct.getLinkValue(), this.home.fourthProduct.getLinkTitle(), this.home.fourthProduct.getLinkId(), this.home.fourthProduct.getSkuId());
  }
}
