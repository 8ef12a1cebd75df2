/*
 * Handles the back button on the orders screen. When the screen was opened from "pay", it reopens
 * MainActivity with the extra "goto" set to 3; from anywhere else it just finishes the activity.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.view.View;

class BackClickListener implements View.OnClickListener {
    final AllOrdersActivity activity;

    BackClickListener(AllOrdersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if("pay".equals(activity.fromPage)) {
            Intent intent = new Intent(activity, MainActivity.class);
            // With Intent.FLAG_ACTIVITY_CLEAR_TOP, activities above MainActivity are
            // removed when it is reopened.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("goto", 3);
            activity.startActivity(intent);
        } else {
            activity.finish();
        }

    }
}
