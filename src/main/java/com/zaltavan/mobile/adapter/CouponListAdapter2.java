/*
 * Feeds a pinned-section list that mixes String labels with coupon entries. Strings become pinned
 * label rows rendered as HTML, and every other item is bound as a Coupon3 row. Each row type
 * inflates its own layout once and keeps its views in a holder stored as the view tag. Coupon rows
 * show the value, name, company and store limits, validity range and minimum spend. The check
 * image appears only when checkVisible is on, and it shows the coupon's checked flag.
 */
package com.zaltavan.mobile.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.Coupon3;
import com.zaltavan.mobile.util.DateUtil;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.refresh.PinnedSectionListView.PinnedSectionListAdapter;

import java.util.ArrayList;

public class CouponListAdapter2 extends BaseAdapter implements PinnedSectionListAdapter
{

	private Context							  context;
    /**
     * The constructor replaces this empty list with the caller's list, which may be null; getCount
     * treats null as zero rows.
     */
    private ArrayList items = new ArrayList();
    private Boolean checkVisible = false;

	public CouponListAdapter2(Context context, ArrayList coupons)
	{
		this.context = context;
		this.items = coupons;
	}

    public void setCheckVisible(Boolean visible) {
        checkVisible = visible;
    }

	@Override
	public int getCount()
	{
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup)
	{
		ItemViewHolder holder = null;
		LabelViewHolder labelViewHolder = null;
		// The tag is cast by the current position's type, which works because ListView only hands
		// back a recycled view of the same type, as reported by getItemViewType and
		// getViewTypeCount.
		if(view != null && view.getTag() != null){
			switch (getItemViewType(position)) {
				case 0: labelViewHolder = (LabelViewHolder) view.getTag();
					holder = null;
					break;
				case 1: holder = (ItemViewHolder) view.getTag();
					break;
			}
		}else{
			switch (getItemViewType(position)) {
				case 0:
					view = View.inflate(context, R.layout.confirm_coupon_item_string, null);
					labelViewHolder = new LabelViewHolder(this);
					labelViewHolder.textView = (TextView)view.findViewById(R.id.coupon_select_txt);
					view.setTag(labelViewHolder);
					break;
				case 1: holder = new ItemViewHolder(this);

					view = View.inflate(context, R.layout.coupon_item_layout, null);
					holder.titleView = (TextView)view.findViewById(R.id.coupon_value);
					holder.priceView = (TextView)view.findViewById(R.id.coupon_name);
					holder.oldPriceView = (TextView)view.findViewById(R.id.coupon_company_limit);
					holder.pointsView = (TextView)view.findViewById(R.id.coupon_dedline);
					holder.pointsLabelView = (TextView)view.findViewById(R.id.coupon_value_r);
					holder.imageView = (ImageView)view.findViewById(R.id.coupon_check);
					holder.promotionView = (TextView)view.findViewById(R.id.coupon_store_limit);
					view.setTag(holder);
					break;
			}
		}

		// Chooses the branch by the same runtime-class test as getItemViewType, so labelViewHolder
		// is set for strings and holder for everything else.
		if(items.get(position) instanceof String){
			// Empty label text is cleared directly instead of being parsed as HTML.
			if(StringUtils.isEmpty((String) items.get(position))){
				labelViewHolder.textView.setText("");
			}else{
				labelViewHolder.textView.setText(Html.fromHtml((String)items.get(position)));
			}
		}else{
			Coupon3 coupon = (Coupon3) items.get(position);
			//面值为整数时不显示小数部分
			if(coupon.getValue() > (int)coupon.getValue()) {
				// For example, 5.5 is shown as "5.5", while 5.0 goes to the else branch and shows
				// "5".
				holder.titleView.setText(String.valueOf(coupon.getValue()));
			}else{
				holder.titleView.setText(String.valueOf((int)coupon.getValue()));
			}
			holder.priceView.setText(coupon.getName());
			holder.oldPriceView.setText(coupon.getCompanyLimit());
			holder.promotionView.setText("限"+coupon.getStoreLimit());
			holder.pointsView.setText("有效期:"+DateUtil.formatCompactTimeAlt(coupon.getStartTime())+"-"+DateUtil.formatCompactTimeAlt(coupon.getEndTime()));
			holder.pointsLabelView.setText("满"+StringUtils.formatNumber(coupon.getMinAmount())+"元可用");
			// The drawable is reset on every bind because recycled views keep the previous
			// coupon's image.
			if(checkVisible){
				holder.imageView.setVisibility(View.VISIBLE);
				if(coupon.isChecked()){
					holder.imageView.setBackgroundResource(R.drawable.check_selected);
				}else{
					holder.imageView.setBackgroundResource(R.drawable.check_normal);
				}
			}else{
				holder.imageView.setVisibility(View.GONE);
				// When selection is off, the check image is both hidden and made non-clickable.
				holder.imageView.setClickable(false);
			}
		}
		return view;
	}


	@Override
	public boolean isItemViewTypePinned(int viewType) {
		// Only label rows (type 0) stay pinned as section headers.
		return viewType == 0;
	}

	@Override
	public int getItemViewType(int position) {
		if(items.get(position) instanceof String ){
			return 0;
		}else if(items.get(position) instanceof Coupon3){
			return 1;
		}
		// Items that are neither String nor Coupon3 also map to type 1, matching the non-String
		// branch in getView.
		return 1;
	}

	@Override
	public int getViewTypeCount() {
		// Matches the two values getItemViewType returns.
		return 2;
	}

}
