/*
 * Turns a plus tap on a Product2 cart row into a new OrderItem and posts it to the adapter's
 * handler as message 20, with the row position in arg1.
 */
package com.zaltavan.mobile.adapter;

import android.os.Message;
import android.view.View;

import com.zaltavan.mobile.model.OrderItem;
import com.zaltavan.mobile.model.Product2;

	class CartAddFromItemListener implements View.OnClickListener {
		final CartAdapter adapter;
		final Product2 item;
		final int position;
		
		CartAddFromItemListener(CartAdapter adapter, Product2 p, int position){
			this.adapter = adapter;
			this.item = p;
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			// The product's fields are remapped: sku to id, commentCount to time, productId to
			// buttonText, and shipping name to payMethod when shipping is set.
			OrderItem orderItem = new OrderItem();
			orderItem.setId(item.getSku());
			orderItem.setTime(item.getCommentCount()+"");
			orderItem.setButtonText(item.getProductId() + "");
			if(item.getShipping()!=null)
				orderItem.setPayMethod(item.getShipping().getName());
			Message msg = new Message();
			msg.obj = orderItem;
			msg.what = 20;
			msg.arg1 = position;
			adapter.handler.sendMessage(msg);
		}
	}
