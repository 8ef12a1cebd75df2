/*
 * Binds a list of CategoryNode records to score rows. Each row is one of three layouts, chosen by
 * an exact match on the node's label: an empty-state block, a footer notice, or a normal record
 * with cause, date, order number and a signed amount. The listeners attached in getView turn taps
 * on the exchange text and promo layout into messages 2 and 1 on the shared handler. Every row
 * gets all four visibilities set so a recycled view never keeps another row's layout.
 */
package com.zaltavan.mobile.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.CategoryNode;

import java.util.ArrayList;

public class ScoreListAdapter extends BaseAdapter{
	private ArrayList items;
	private Context context;
	/**
	 * Package-private so the click listeners can post to it.
	 */
	Handler handler;

	public ScoreListAdapter(Context context, ArrayList items, Handler handler) {
		super();
		this.context = context;
		this.items = items;
		this.handler = handler;
	}

	/**
	 * Only swaps the reference; the caller still has to call notifyDataSetChanged for the list to
	 * redraw.
	 */
	public void setItems(ArrayList items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list view never calls getItem or getView on it.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ScoreViewHolder holder;
		// First use inflates the row and caches its views in a holder stored as the tag; recycled
		// rows reuse that holder.
		if (convertView == null) {
			holder = new ScoreViewHolder(this);
			convertView = View.inflate(context, R.layout.score_list_item_layout,
					null);
			holder.causeText = (TextView) convertView
					.findViewById(R.id.score_item_cause);
			holder.dateText = (TextView) convertView
					.findViewById(R.id.score_item_date);
			holder.orderIdText = (TextView) convertView
					.findViewById(R.id.score_item_order_id);
			holder.amountText = (TextView) convertView
					.findViewById(R.id.score_item_amount);
			
			holder.emptyLayout = (LinearLayout) convertView.findViewById(R.id.jf_detail_null_layout);
			holder.contentLayout=(RelativeLayout)convertView.findViewById(R.id.jf_item_content_layout);
			holder.exchangeText=(TextView)convertView.findViewById(R.id.jf_null_zhuan_tv);

			holder.promoLayout = (RelativeLayout) convertView.
				findViewById(R.id.my_score_quguangguang_layout);
			holder.footerLayout = (LinearLayout) convertView.findViewById(R.id.score_list_item_footer_layout);
			holder.dividerLine = (TextView) convertView.findViewById(R.id.score_list_item_line);
			
			convertView.setTag(holder);
		} else {
			holder = (ScoreViewHolder) convertView.getTag();
		}
		// Items must be CategoryNode instances or this cast throws.
		CategoryNode categoryNode = (CategoryNode) items.get(position);
		// This label marks the empty-state row: only the empty layout stays visible.
		if ("暂无积分记录，快去".equals(categoryNode.getLabel())) {
			holder.emptyLayout.setVisibility(View.VISIBLE);
			holder.contentLayout.setVisibility(View.GONE);
			holder.footerLayout.setVisibility(View.GONE);
			holder.dividerLine.setVisibility(View.GONE);
		} else if ("只保存近30天的数据哦".equals(categoryNode.getLabel())) {
			holder.emptyLayout.setVisibility(View.GONE);
			holder.contentLayout.setVisibility(View.GONE);
			holder.footerLayout.setVisibility(View.VISIBLE);
			holder.dividerLine.setVisibility(View.GONE);
		} else {
			// Any other label is a normal record, shown with its content and divider.
			holder.emptyLayout.setVisibility(View.GONE);
			holder.contentLayout.setVisibility(View.VISIBLE);
			holder.footerLayout.setVisibility(View.GONE);
			holder.dividerLine.setVisibility(View.VISIBLE);
		}
		
		
		// The label also fills the cause text in the two special rows, where the hidden content
		// layout keeps it out of sight.
		holder.causeText.setText(categoryNode.getLabel());

		// The node's fields are reused for score data: id holds the date, code the order number
		// and name the amount.
		holder.dateText.setText(categoryNode.getId());
		String score_order_id = categoryNode.getCode();
		// An empty order number clears the text so a recycled row does not show the previous row's
		// number.
		if (!TextUtils.isEmpty(score_order_id)) {
			holder.orderIdText.setText("订单号:" + score_order_id);
		} else {
			holder.orderIdText.setText("");
		}
		//这些类型显示为加分，其余显示为扣分
		String icon = categoryNode.getIcon();
		// For example, icon "8" with name "20" shows "+20" in the red colour, while icon "2" with
		// the same name shows "-20" in the other colour.
		if("1".equals(icon)||"3".equals(icon)||"5".equals(icon)||"7".equals(icon)||"8".equals(icon)){
			holder.amountText.setTextColor(context
					.getResources().getColor(R.color.non_city_red));
			holder.amountText.setText("+" + categoryNode.getName());
		}else{
			holder.amountText.setTextColor(context
					.getResources().getColor(R.color.protocol_register));
			holder.amountText.setText( "-" + categoryNode.getName());
		}
		
		// New listeners are made on every bind; each holds only the adapter and reads its handler
		// when clicked.
		holder.exchangeText.setOnClickListener(new ScoreFooterClickListener(this));
	   //去逛逛事件
		holder.promoLayout.setOnClickListener(new ScoreHeaderClickListener(this));
		return convertView;
	}
}
