/*
 * Renders ProductDetail items as comment rows and recycles inflated views through a
 * CommentViewHolder stored as the view tag. Each row shows a spec line parsed from the cart link
 * text, content from the rating, the user line from stock and the time line from origin. A value
 * that is null, empty or the literal text "null" hides the spec line or clears the text.
 */
package com.zaltavan.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.ProductDetail;

import java.util.ArrayList;

public class CommentListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList items;
	
	public CommentListAdapter(Context c, ArrayList items) {
		this.context = c;
		this.items = items;

	}
	/**
	 * Leaves context and items unset; getCount and getView read both, so items must be supplied
	 * before the adapter is attached.
	 */
	public CommentListAdapter() {
		
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		// A fresh holder is made on every call, but for a recycled view it is replaced by the one
		// stored in the tag.
		CommentViewHolder holder = new CommentViewHolder(this);
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.comment_list_item, null);
			holder.contentView = (TextView) view.findViewById(R.id.comment_content);
			holder.specView = (TextView) view.findViewById(R.id.comment_spec);
			holder.timeView = (TextView) view.findViewById(R.id.comment_time);
			holder.userView = (TextView) view.findViewById(R.id.comment_user);
			
			view.setTag(holder);
		} else {
			holder = (CommentViewHolder) view.getTag();
		}
		
		String str = ((ProductDetail) items.get(i)).getCartLink().toString();
		// The literal text "null" is treated like an absent spec, and the spec view is hidden.
		if(str == null || str.equals("") || str.equals("null")){
			holder.specView.setVisibility(View.GONE);
		}else{
			// 规格格式为 "名:::值|||名:::值"
			String[] b = str.split("\\|\\|\\|");
			String sp = "";
			String pa;
			// Each pair becomes "name:value" plus three spaces, so "Color:::Red|||Size:::L" yields
			// "Color:Red   Size:L   ".
			for(int j = 0; j < b.length; j++){
				// A limit of -1 keeps a trailing empty value, so "Size:::" splits into "Size" and
				// "" rather than a single element.
				String[] v = b[j].split(":::", -1);
				pa = v[1];
				sp += v[0] + ":"+ pa + "   ";
			}
			
			holder.specView.setText(sp);
			holder.specView.setVisibility(View.VISIBLE);
		}
		
		// Only null or "null" clears the content; an empty rating is set as is.
		if(((ProductDetail) items.get(i)).getRating() == null
                || "null".equals(((ProductDetail) items.get(i)).getRating())) {
            holder.contentView.setText("");
        } else {
            holder.contentView.setText(((ProductDetail) items.get(i)).getRating());
        }
		
		// The stock value fills the user line, and origin fills the time line. When a value is
		// absent, the view's text is cleared.
		if(((ProductDetail) items.get(i)).getStock() != null 
				&& !"".equals(((ProductDetail) items.get(i)).getStock()) 
				&& !"null".equals(((ProductDetail) items.get(i)).getStock())){
			holder.userView.setText(((ProductDetail) items.get(i)).getStock());
		} else {
			holder.userView.setText("");
		}
		
		if(((ProductDetail) items.get(i)).getOrigin() != null
				&& !"".equals(((ProductDetail) items.get(i)).getOrigin())
				&& !"null".equals(((ProductDetail) items.get(i)).getOrigin())){
			holder.timeView.setText(((ProductDetail) items.get(i)).getOrigin());
		} else {
			holder.timeView.setText("");
		}
		
		return view;
	}

}
