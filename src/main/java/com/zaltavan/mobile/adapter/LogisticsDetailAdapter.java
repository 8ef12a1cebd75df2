/*
 * Fills a list with exactly two logistics rows, each inflated from one layout and bound through a
 * LogisticsViewHolder2 kept in the row's tag. Row 0 hides the line above its icon and uses the
 * non-grey icon. Row 1 hides the line below and uses the grey icon, so the lines join only between
 * the two rows.
 */
package com.zaltavan.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zaltavan.mobile.R;

public class LogisticsDetailAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	public LogisticsDetailAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The count is fixed because the rows carry no data, only styling chosen by position.
		return 2;
	}

	@Override
	public Object getItem(int position) {
		// The position itself serves as the item, boxed as an Integer.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LogisticsViewHolder2 holder = null;
		if (convertView == null) {
			// Inflating without a parent means the layout root's layout attributes are not
			// applied; views are looked up only here, then reused through the tag.
			convertView = inflater.inflate(R.layout.return_logistics_detail_layout, null);
			holder = new LogisticsViewHolder2(this);
			holder.topLine = (ImageView) convertView.findViewById(R.id.logistics_item_top_line);
			holder.bottomLine = (ImageView) convertView.findViewById(R.id.logistics_item_bottom_line);
			holder.icon = (ImageView) convertView.findViewById(R.id.logistics_item_img);
			convertView.setTag(holder);
		} else {
			holder = (LogisticsViewHolder2) convertView.getTag();
		}
		if (position == 0) {
			holder.topLine.setVisibility(View.INVISIBLE);
			holder.bottomLine.setVisibility(View.VISIBLE);
			holder.icon.setBackgroundResource(R.drawable.return_wuliu_icon);
		} else if (position == 1) {
			holder.topLine.setVisibility(View.VISIBLE);
			holder.bottomLine.setVisibility(View.GONE);
			holder.icon.setBackgroundResource(R.drawable.return_wuliu_grey_icon);
		} else {
			holder.topLine.setVisibility(View.VISIBLE);
			holder.bottomLine.setVisibility(View.VISIBLE);
			holder.icon.setBackgroundResource(R.drawable.return_wuliu_grey_icon);
		}

		return convertView;
	}
}
