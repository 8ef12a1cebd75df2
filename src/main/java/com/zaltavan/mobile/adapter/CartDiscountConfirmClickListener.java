/*
 * On a confirm click, posts the adapter's selected coupon to the adapter's handler as message code
 * 17. The coupon is null when no coupon is selected.
 */
package com.zaltavan.mobile.adapter;

import android.os.Message;
import android.view.View;

class CartDiscountConfirmClickListener implements View.OnClickListener
{

	final CartDiscountAdapter	adapter;

	CartDiscountConfirmClickListener(CartDiscountAdapter adapter)
	{
		this.adapter = adapter;
	}

	public void onClick(View v)
	{
		Message message = new Message();
		message.obj = adapter.selectedCoupon;
		message.what = 17;
		adapter.handler.sendMessage(message);
	}
}
