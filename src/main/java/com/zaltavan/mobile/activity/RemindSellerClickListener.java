/*
 * Shows a short toast saying the seller was reminded. The click makes no request and changes no
 * activity state.
 */
package com.zaltavan.mobile.activity;

import android.view.View;
import android.widget.Toast;

class RemindSellerClickListener implements View.OnClickListener {

    final MobileOrderByDetailedActivity activity;

    RemindSellerClickListener(MobileOrderByDetailedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Toast.makeText(activity, "提醒卖家成功", Toast.LENGTH_SHORT).show();
    }

}
