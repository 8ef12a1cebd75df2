/*
 * Caches the product views of one row of the return goods list for ReturnGoodsListAdapter and the
 * quantity and item click listeners. Header and footer rows are recognised by identity with the
 * adapter's header and footer views. They keep every view field null, so code binding those rows
 * must check the row kind first. Only product rows get the click listener that reports the item
 * position.
 */
package com.zaltavan.mobile.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltavan.mobile.R;

class ReturnGoodsViewHolder extends RecyclerView.ViewHolder {

	final ReturnGoodsListAdapter adapter;

	View divider;
	ImageView selectBox;
	ImageView productImage;
	TextView nameView;
	TextView pricePointView;
	TextView pointView;
	TextView pointLabel;
	ImageView plusButton;
	ImageView minusButton;
	TextView quantityEdit;

	public ReturnGoodsViewHolder(ReturnGoodsListAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
		// header and footer rows have no product views
		if (itemView == adapter.headerView) {
			return;
		} else if (itemView == adapter.footerView)
			return;
		else {
			this.selectBox = (ImageView) itemView.findViewById(R.id.select_product);
			// The listener reads the adapter's header view at click time, so the header offset it
			// subtracts reflects the current header, not the one present at construction.
			itemView.setOnClickListener(new ReturnGoodsItemClickListener(this, adapter));
			this.divider = itemView.findViewById(R.id.return_goods_list_item_line);
			this.productImage = (ImageView) itemView.findViewById(R.id.return_product_image);
			this.nameView = (TextView) itemView.findViewById(R.id.return_product_name);
			this.pricePointView = (TextView) itemView.findViewById(R.id.return_product_price_point);
			this.pointView = (TextView) itemView.findViewById(R.id.return_product_point);
			this.pointLabel = (TextView) itemView.findViewById(R.id.point_xiaogou);
			this.plusButton = (ImageView) itemView.findViewById(R.id.return_num_plus);
			this.minusButton = (ImageView) itemView.findViewById(R.id.return_num_minus);
			this.quantityEdit = (TextView) itemView.findViewById(R.id.return_product_num_edit);
		}

	}

}
