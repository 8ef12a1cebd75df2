/*
 * On a tap, opens the link of the StyleHome35 product currently shown. It passes the product's
 * title, id, name and sku id to AdapterStyle.openLink with the owner's context.
 */
package com.zaltavan.mobile.style;

import android.view.View;

class Home35BuyClickListener implements View.OnClickListener
{

    final StyleHome35 home;

    Home35BuyClickListener(StyleHome35 owner)
    {
        home = owner;
    }

    @Override
    public void onClick(View view)
    {
        AdapterStyle.openLink(home.currentProduct.getLinkUrl(), home.getContext(), home.currentProduct.getTitle(), home.currentProduct.getId(), home.currentProduct.getName(), home.currentProduct.getSkuId());
    }
}
