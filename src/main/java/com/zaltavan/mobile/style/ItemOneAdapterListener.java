/*
 * Opens the link of home's secondProduct when tapped. It passes that product's link type, value,
 * title, id and sku id, with home's context, to AdapterStyle.openLink.
 */
package com.zaltavan.mobile.style;

import android.view.View;

class ItemOneAdapterListener implements View.OnClickListener
{
  final StyleHome5 home;

  ItemOneAdapterListener(StyleHome5 paramStyleHome5)
  {
    this.home = paramStyleHome5;
  }

  @Override
  public void onClick(View paramView)
  {
    AdapterStyle.openLink(this.home.secondProduct.getLinkType(), this.home.context, this.home.secondProduct.getLinkValue(), this.home.secondProduct.getLinkTitle(), this.home.secondProduct.getLinkId(), this.home.secondProduct.getSkuId());
  }
}
