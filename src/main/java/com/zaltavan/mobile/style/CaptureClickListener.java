/*
 * Click listener that starts CaptureActivity with a plain Intent from the Context given at
 * construction, whichever view was tapped; no extras are attached.
 */
package com.zaltavan.mobile.style;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zaltavan.mobile.activity.CaptureActivity;

class CaptureClickListener implements android.view.View.OnClickListener {
    final StyleHome34 home;

    final Context context;

    CaptureClickListener(StyleHome34 styleHome34, Context ctx) {
        home = styleHome34;
        context = ctx;
    }

    @Override
    public void onClick(View v) {
        Intent scanIntent = new Intent(context, CaptureActivity.class);
        context.startActivity(scanIntent);
    }

}
