/*
 * Shows a list of FilterOption entries, each row titled with its hint, and marks the row at
 * selectedIndex with an icon, a different background and a highlight colour. The last row is drawn
 * in a fixed style and never gets the selected look. Selection lives only in selectedIndex;
 * changing it takes effect when the list view next calls getView.
 */
package com.zaltavan.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.FilterOption;
import com.zaltavan.mobile.util.StringUtils;

import java.util.ArrayList;

public class SecondClassifyAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this empty list with its argument, which may be null.
	 */
	private ArrayList items = new ArrayList();
	private Context context;
	private int selectedIndex = 0;// 设置默认选中的条目

	public SecondClassifyAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
	}

	public int getSelectedIndex() {
		return this.selectedIndex;
	}

	/**
	 * No bounds check and no redraw; the caller has to call notifyDataSetChanged to show the new
	 * selection.
	 */
	public void setSelectedIndex(int i) {
		selectedIndex = i;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView is not called on it.
		return (items != null ? items.size() : 0);
	}

	@Override
	public Object getItem(int position) {
		return (items != null ? items.get(position) : null);
	}

	@Override
	public long getItemId(int position) {
		return (items != null ? position : 0);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final SecondClassifyViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.second_classify_item, null);
			holder = new SecondClassifyViewHolder(this);
			holder.background = (RelativeLayout) convertView
					.findViewById(R.id.second_classy_backgroud);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.class_name);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.class_select_img);
			convertView.setTag(holder);
		} else {
			holder = (SecondClassifyViewHolder) convertView.getTag();
		}
		FilterOption fo = (FilterOption) items.get(position);
		// A null option or an empty hint clears the title so a recycled row does not keep an old
		// one.
		if (fo != null && !StringUtils.isEmpty(fo.getHint())) {
			holder.titleText.setText(fo.getHint());
		} else {
			holder.titleText.setText("");
		}
		
		//最后一项不显示选中状态
		if (position == items.size() - 1) {
			// For example, with five items, position 4 uses the highlight text colour but the blue
			// background and no icon, even when selectedIndex is 4.
			holder.titleText.setTextColor(context.getResources().getColor(
					R.color.fenlei_textcolor));
			holder.icon.setVisibility(View.GONE);
			holder.background.setBackgroundResource(R.drawable.bg_blue);
		} else {
			// The selected row shows the icon on the bai background; every other row gets the
			// text2 colour, the blue background and no icon.
			if (selectedIndex == position) {
				holder.titleText.setTextColor(context.getResources().getColor(
						R.color.fenlei_textcolor));
				holder.icon.setVisibility(View.VISIBLE);
				holder.background.setBackgroundResource(R.drawable.bg_bai);
			} else {
				holder.titleText.setTextColor(context.getResources().getColor(
						R.color.text2));
				holder.background.setBackgroundResource(R.drawable.bg_blue);
				holder.icon.setVisibility(View.GONE);
			}
		}
		
		return convertView;
	}
}
