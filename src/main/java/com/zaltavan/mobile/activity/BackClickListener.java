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
            // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP, so activities above MainActivity are
            // removed when it is reopened.
            intent.setFlags(67108864);
            intent.putExtra("goto", 3);
            activity.startActivity(intent);
        } else {
            activity.finish();
        }

    }
}
