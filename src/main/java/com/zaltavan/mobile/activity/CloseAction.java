package com.zaltavan.mobile.activity;

import android.view.View;

/**
 * Action-bar action that closes the filter screen with finish(), without setting a result.
 */
class CloseAction
    implements com.zaltavan.util.actionbar.Action.PerformAction
{

    final ProductScrActivity activity;

    CloseAction( ProductScrActivity productscractivity )
    {
        super();
        this.activity = productscractivity;
    }

    @Override
    public void performAction(View view)
    {
        activity.finish();
    }
}
