package com.zaltavan.mobile.adapter;

import android.view.View;

class ReturnGoodsItemClickListener implements View.OnClickListener {

	final ReturnGoodsViewHolder holder;
	final ReturnGoodsListAdapter adapter;

	ReturnGoodsItemClickListener(ReturnGoodsViewHolder vh, ReturnGoodsListAdapter adapter2) {
		holder = vh;
		adapter = adapter2;
	}

	@Override
	public void onClick(View v) {
		// positions are shifted by one for the header row, if there is one
		if (holder.adapter.itemClickListener != null)
			holder.adapter.itemClickListener.onItemClick(v, holder.getLayoutPosition() - (holder.adapter.headerView == null ? 0 : 1));
	}
}
