package com.zaltavan.mobile.style;

import android.view.View;

/**
 * Always opens the first product, whichever view was clicked, with its target, image, name and
 * SKU.
 */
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
        AdapterStyle.openProductLink(home.firstProduct.getTargetType(), home.context, home.firstProduct.getTargetValue(), home.firstProduct.getImageUrl(), home.firstProduct.getName(), home.firstProduct.getSkuId());
    }
}
