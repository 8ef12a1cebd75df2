/*
 * On a tap, opens the link of the first StyleHome36 product. It passes the product's title, id,
 * name and sku id to AdapterStyle.openLink with the owner's context.
 */
package com.zaltavan.mobile.style;

import android.view.View;

class Home36BuyClickListener implements View.OnClickListener
{

    final StyleHome36 home;

    Home36BuyClickListener(StyleHome36 owner)
    {
        home = owner;
    }

    @Override
    public void onClick(View view)
    {
        AdapterStyle.openLink(home.firstProduct.getLinkUrl(), home.context, home.firstProduct.getTitle(), home.firstProduct.getId(), home.firstProduct.getName(), home.firstProduct.getSkuId());
    }
}
