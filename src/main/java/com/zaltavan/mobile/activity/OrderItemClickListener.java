/*
 * Handles button taps from the order list adapter built in OrderDetailHandler case 0. Each tap
 * opens ReturnTypeActivity with the current order and the tapped position as a string; for
 * example, position 2 becomes select_pos "2".
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.zaltavan.mobile.adapter.OnOrderButtonClickListener;

class OrderItemClickListener implements OnOrderButtonClickListener{

    final OrderDetailHandler owner;

    OrderItemClickListener(final OrderDetailHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onButtonClick(View v, int position) {
        Log.i("TAG", "detail----" + position);
        Intent intent = new Intent(owner.activity, ReturnTypeActivity.class);
        intent.putExtra("OrdersStore", owner.activity.order);
        intent.putExtra("select_pos", String.valueOf(position));
        owner.activity.startActivity(intent);
    }
}
