/*
 * Adapts a public list of ClassifyItem entries into a RecyclerView using one row layout, sc_item,
 * with one ScItemHolder per row.
 */
package com.zaltavan.mobile.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.ClassifyItem;
import com.zaltavan.util.recyclerView.BaseRecyclerAdapter;

import java.util.ArrayList;

public class DetailNewScAdapter extends BaseRecyclerAdapter {

	/**
	 * Never set inside this class; it must be assigned before the RecyclerView asks for a count,
	 * because getItemCount calls size() on it directly.
	 */
	public ArrayList<ClassifyItem> items;

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflating with no parent drops the layout root's size attributes, hence the explicit
		// wrap-content params.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sc_item, null);
		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		ScItemHolder holder = new ScItemHolder(this, view);
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ScItemHolder scItemHolder = (ScItemHolder) holder;
		ClassifyItem item = items.get(position);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}
}
