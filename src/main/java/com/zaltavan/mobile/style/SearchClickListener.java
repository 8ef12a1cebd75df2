/*
 * Starts SearchActivity from the Context given at construction, with an int "source" extra of 1,
 * whichever view was tapped.
 */
package com.zaltavan.mobile.style;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zaltavan.mobile.activity.SearchActivity;

class SearchClickListener implements android.view.View.OnClickListener {

    final StyleHome34 home;
    final Context context;

    SearchClickListener(StyleHome34 styleHome34, Context ctx) {
        home = styleHome34;
        context = ctx;
    }

    @Override
    public void onClick(View v) {
        Intent searchIntent = new Intent(context, SearchActivity.class);
        // An int literal is stored as an int extra, so the receiver must read it as an int.
        searchIntent.putExtra("source", 1);
        context.startActivity(searchIntent);
    }
}
