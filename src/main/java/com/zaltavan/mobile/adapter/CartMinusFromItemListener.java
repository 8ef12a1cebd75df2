/*
 * Handles a minus tap on a Product2 cart row by wrapping the product in a new OrderItem and
 * posting it to the adapter's handler as message 21, with the row position in arg1.
 */
package com.zaltavan.mobile.adapter;

import android.os.Message;
import android.view.View;

import com.zaltavan.mobile.model.OrderItem;
import com.zaltavan.mobile.model.Product2;

	class CartMinusFromItemListener implements View.OnClickListener {
		final CartAdapter adapter;
		final Product2 item;
		final int position;
		
		CartMinusFromItemListener(CartAdapter adapter,Product2 p,int position){
			this.adapter =  adapter;
			this.item = p;
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			// Uses the same mapping as the add path, except that payMethod is left unset.
			OrderItem orderItem = new OrderItem();
			orderItem.setId(item.getSku());
			orderItem.setTime(item.getCommentCount()+"");
			orderItem.setButtonText(item.getProductId() + "");
			Message msg = new Message();
			msg.obj = orderItem;
			msg.what = 21;
			msg.arg1 = position;
			adapter.handler.sendMessage(msg);
		}
	}
