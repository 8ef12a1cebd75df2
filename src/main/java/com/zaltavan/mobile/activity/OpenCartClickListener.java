/*
 * Opens MobileCartActivity from the history screen with no extras; the history screen stays open
 * beneath it.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.view.View;

class OpenCartClickListener implements View.OnClickListener
{

    final ProductHistotyActivity activity;

    OpenCartClickListener( ProductHistotyActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(activity, MobileCartActivity.class);
        activity.startActivity(intent);
    }
}
