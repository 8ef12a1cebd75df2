/*
 * Closes ProductHistotyActivity when its action-bar action is performed, setting no result and
 * touching no other state.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.util.actionbar.Action.PerformAction;

class FinishAction implements PerformAction
{

    final ProductHistotyActivity activity;

    FinishAction( ProductHistotyActivity activity )
    {
        super();
        this.activity = activity;
    }

    @Override
    public void performAction(View view)
    {
        activity.finish();
    }
}
