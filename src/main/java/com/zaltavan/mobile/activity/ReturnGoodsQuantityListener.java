/*
 * Stores a quantity chosen in a child view of the return-goods list on the matching item, writing
 * it with setMinOrder on the Commodity at that group position.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.mobile.adapter.OnChildClickListener;
import com.zaltavan.mobile.model.Commodity;

class ReturnGoodsQuantityListener implements OnChildClickListener {
    final ReturnGoodsListActivity activity;

    ReturnGoodsQuantityListener(ReturnGoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChildClick(View v, int groupposition, int quantity) {
        ((Commodity) activity.orderItems.get(groupposition)).setMinOrder(quantity);
    }
}
