/*
 * Sends the tapped coupon from receiveCoupons to the adapter's handler as message code 18.
 * Positions map straight to list indexes, with no header offset.
 */
package com.zaltavan.mobile.adapter;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.zaltavan.mobile.model.Coupon3;

class CartDiscountItemSelectListener implements AdapterView.OnItemClickListener
{

	final CartDiscountAdapter adapter;

	CartDiscountItemSelectListener(CartDiscountAdapter adapter)
	{
		this.adapter = adapter;
	}
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Coupon3 coupon = (Coupon3) adapter.receiveCoupons.get(position);
		Message message = new Message();
		message.what = 18;
		message.obj = coupon;
		adapter.handler.sendMessage(message);
	}
}
