/*
 * Callback for a row click; ReturnGoodsItemClickListener passes the row position minus any header
 * row.
 */
package com.zaltavan.mobile.adapter;

import android.view.View;

public abstract interface OnItemClickListener {

	public abstract void onItemClick(View view, int i);
}
