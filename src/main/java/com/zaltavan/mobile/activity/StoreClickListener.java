/*
 * Opens StoreHomeActivity with productDetail under the stroreInfoVo key. Its store id and name are
 * filled in when OrderDetailHandler case 0 renders the order.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.view.View;

class StoreClickListener implements View.OnClickListener {

    final MobileOrderByDetailedActivity activity;

    StoreClickListener(final MobileOrderByDetailedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, StoreHomeActivity.class);
        intent.putExtra("stroreInfoVo", activity.productDetail);
        activity.startActivity(intent);
    }
}
