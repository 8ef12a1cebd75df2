/*
 * Handles a tap on the plus button of a ReturnGoodsListAdapter row, mirroring the minus handler.
 * It raises the item's minOrder and the shown count by one unless the count already meets the
 * maximum parsed from the item's description. It then notifies the child click listener and
 * restyles both buttons.
 */
package com.zaltavan.mobile.adapter;

import android.view.View;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.Commodity;

class QuantityIncreaseListener implements View.OnClickListener {
	QuantityIncreaseListener(ReturnGoodsListAdapter adapter, ReturnGoodsViewHolder vh, int p) {
		this.adapter = adapter;
		this.vh = vh;
		this.p = p;
	}
	final ReturnGoodsListAdapter adapter;
	final ReturnGoodsViewHolder vh;
	final int p;

	@Override
	public void onClick(View view) {
		// Example: count 4, max 5: the count becomes 5, the listener gets 5, and the check below
		// switches plus to add_backgrond.
		if (Integer.valueOf(vh.quantityEdit.getText().toString()).intValue() >= Integer.valueOf(
				((Commodity) adapter.items.get(p - 1)).getDescription()).intValue()) {
			ZaltaVanApp.showToast("超最大申请数量");
		} else {
			vh.quantityEdit.setText(String.valueOf(((Commodity) adapter.items.get(p - 1)).getMinOrder() + 1));
			((Commodity) adapter.items.get(p - 1)).setMinOrder(((Commodity) adapter.items.get(p - 1)).getMinOrder() + 1);
		}
		// This call is reached on the capped path too, and then it passes the unchanged count.
		adapter.childClickListener.onChildClick(vh.plusButton, p - 1,
				((Commodity) adapter.items.get(p - 1)).getMinOrder());

		if (Integer.valueOf(vh.quantityEdit.getText().toString()).intValue() >= Integer
				.valueOf(((Commodity) adapter.items.get(p - 1)).getDescription()).intValue())
			vh.plusButton.setBackgroundResource(R.drawable.add_backgrond);
		else
			vh.plusButton.setBackgroundResource(R.drawable.cart_add_img);
		if (Integer.valueOf(vh.quantityEdit.getText().toString()).intValue() <= 1)
			vh.minusButton.setBackgroundResource(R.drawable.deduce_backgrond);
		else
			vh.minusButton.setBackgroundResource(R.drawable.cart_deduce_img);
	}
}
