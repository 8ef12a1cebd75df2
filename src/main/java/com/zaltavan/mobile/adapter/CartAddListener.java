/*
 * Posts message 20 to the cart adapter's handler when the plus button is tapped, with the bound
 * OrderItem as obj and its row position as arg1.
 */
package com.zaltavan.mobile.adapter;

import android.os.Message;
import android.view.View;

import com.zaltavan.mobile.model.OrderItem;

	class CartAddListener implements View.OnClickListener {
		final CartAdapter adapter;
		final OrderItem item;
		final int position;
		
		CartAddListener(CartAdapter adapter, OrderItem item,int position){
			this.adapter = adapter;
			this.item = item;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			Message msg = new Message();
			msg.obj = item;
			msg.what = 20;
			msg.arg1 = position;
			adapter.handler.sendMessage(msg);
		}
		
	}
