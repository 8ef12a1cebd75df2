/*
 * Closes ProductScrActivity without setting a result, unlike ConfirmFilterAction, which sets
 * result code 20 first.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

class CloseAction
    implements com.zaltavan.util.actionbar.Action.PerformAction
{

    final ProductScrActivity activity;

    CloseAction( ProductScrActivity productScrActivity )
    {
        super();
        this.activity = productScrActivity;
    }

    @Override
    public void performAction(View view)
    {
        activity.finish();
    }
}
