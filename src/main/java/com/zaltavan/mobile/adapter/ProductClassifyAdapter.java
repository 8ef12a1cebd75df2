/*
 * Lists categories as rows, each with a title above a grid of the category's children. Rows reuse
 * a GridViewHolder kept as the view's tag. Each bind builds a new ProductClassifyAdapter2 for the
 * grid and stores it in the shared gridAdapter field. A selected FilterOption hides its grid and
 * title bar.
 */
package com.zaltavan.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.FilterOption;
import com.zaltavan.mobile.ui.MyGridView;

import java.util.ArrayList;

public class ProductClassifyAdapter extends BaseAdapter{
	ArrayList items = new ArrayList();
	Context context;
	private ArrayList categories;
	/**
	 * Holds the grid adapter of the row bound most recently; getView refreshes it right after
	 * binding.
	 */
	ProductClassifyAdapter2 gridAdapter;
	private ImageLoader imageLoader;
	
	public ProductClassifyAdapter(ArrayList categories, Context context,ImageLoader imageLoader) {
		this.categories = categories;
		this.context = context;
		this.imageLoader = imageLoader;  
	}
	
	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridViewHolder holder = null;
		if(convertView == null){
			holder = new GridViewHolder(this);
			
			convertView = LayoutInflater.from(context).inflate( R.layout.product_classify_content_listview_item, null );
			holder.gridView = (MyGridView) convertView.findViewById(R.id.product_classify_gv);
			holder.titleView = (TextView) convertView.findViewById(R.id.product_classify_title);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.product_classify_title_layout);
			
			convertView.setTag(holder);
		}else{
			
			holder = (GridViewHolder) convertView.getTag();
		}  

		ArrayList list = new ArrayList();
		list = ((FilterOption)categories.get(position)).getChildren();
		if (((FilterOption)categories.get(position)).isSelected()) {
			// INVISIBLE keeps the space the grid takes up, while GONE removes the title bar from
			// the layout entirely.
			holder.gridView.setVisibility(View.INVISIBLE); 
			holder.layout.setVisibility(View.GONE); 
		}else {
			holder.gridView.setVisibility(View.VISIBLE);
			holder.layout.setVisibility(View.VISIBLE);  
		} 
		
		// The grid first gets whatever adapter the field holds, and bindGridView replaces it with
		// one for this row's children when that list is not null.
		holder.gridView.setAdapter(( gridAdapter)); 
		holder.titleView.setText(((FilterOption)categories.get(position)).getHint());
		bindGridView(holder.gridView, list);
		gridAdapter.notifyDataSetChanged(); 
		return convertView;
	}
	public void bindGridView(MyGridView gridView,ArrayList list) {
		// Only a non-null list gets a new adapter and an item click listener; otherwise the grid
		// keeps the adapter set in getView.
		if(list!=null&&!list.equals("")){	
			ArrayList all = new ArrayList();
			gridAdapter = new ProductClassifyAdapter2(list, context,imageLoader);
			gridView.setAdapter(gridAdapter);  
			gridView.setOnItemClickListener(new ProductClassifyItemClickListener(this));  
			
		} 
		
	}
}
