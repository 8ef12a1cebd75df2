/*
 * Retries the history request: it shows the loading state first, then calls loadHistory, whose
 * result the activity's handler applies.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.mobile.ui.LoadingView;

class RetryClickListener implements View.OnClickListener
{

    final ProductHistotyActivity activity;

    RetryClickListener( ProductHistotyActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.loadingView.setState(LoadingView.LOADING);
        activity.loadHistory();
    }
}
