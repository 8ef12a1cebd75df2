/*
 * Returns the filter choices collected on ProductScrActivity to the calling screen, then closes
 * it.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.view.View;

import com.zaltavan.util.actionbar.Action.PerformAction;

class ConfirmFilterAction implements PerformAction
{
    final ProductScrActivity activity;
    ConfirmFilterAction( ProductScrActivity act )
    {
        super();
        this.activity = act;
    }

    @Override
    public void performAction(View view)
    {
        Intent intent = new Intent();
        intent.putExtra("BRAND_ID", activity.brandId);
        intent.putExtra("BRAND_NAME", activity.brandName);

        intent.putExtra("SALE_PRICE", activity.salePrice);
        intent.putExtra("ATTR_LIST", activity.selectedAttrs);
        intent.putExtra("SPE_LIST", activity.selectedSpecs);
        // Result code 20 carries the brand, price, attribute and spec choices; choices left unset
        // travel as null extras.
        activity.setResult(20, intent);
        activity.finish();
    }
}
