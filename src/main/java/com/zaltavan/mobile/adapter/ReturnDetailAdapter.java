/*
 * Shows the items of one Order2 stored under "list" in the caller's map, and a Boolean under
 * "control" chooses between listing every item and a collapsed view showing only the first. In
 * collapsed mode with more than one item, the row shows a "more" bar whose ReturnMoreClickListener
 * posts a message to the handler given to the constructor. getCount and getView re-read both map
 * entries on each call, so changing "control" and notifying the adapter changes what is shown.
 */
package com.zaltavan.mobile.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.Order2;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.AnimateFirstDisplayListener;

import java.text.DecimalFormat;
import java.util.HashMap;

public class ReturnDetailAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this empty map with the caller's map and keeps it by reference.
	 */
	private HashMap data = new HashMap();
	private AnimateFirstDisplayListener imageListener;
	private ImageLoader imageLoader;
	private Context context;
	private DisplayImageOptions displayOptions;

	private LayoutInflater inflater;
	/**
	 * Package-visible so ReturnMoreClickListener can post to it. When it is null, clicks on the
	 * "more" bar do nothing.
	 */
	Handler handler;

	public ReturnDetailAdapter(Context mcontext,HashMap mdata,ImageLoader loader,Handler handler){
		this.data=mdata;
		this.context=mcontext;
		this.imageLoader=loader;
		inflater = LayoutInflater.from(context);
		imageListener=new AnimateFirstDisplayListener();
		// There is no loading placeholder; only an empty URI or a failed load shows imageload_110.
		displayOptions=new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.imageload_110).showImageOnFail(R.drawable.imageload_110).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
		this.handler =handler;
	}

	public int getCount() {
		Order2 mOrder=new Order2();
		mOrder=(Order2)data.get("list");
		Boolean control=(Boolean)data.get("control");
		// A missing order or item list gives 0 rows. "control" true gives every item, and false
		// gives at most one, so 4 items collapse to 1. "control" must be present whenever items
		// exist, because unboxing a null Boolean throws NullPointerException.
		return mOrder == null ? 0:mOrder.getItems()==null?0:control?mOrder.getItems().size():
			mOrder.getItems().size()>1?1:mOrder.getItems().size();
	}

	public Object getItem(int position) {
		Order2 mOrder=new Order2();
		mOrder=(Order2)data.get("list");
		// This assumes "list" holds an order with items, and position lies within getCount's
		// range.
		return mOrder.getItems().get(position);
	}
	
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup arg2) {
		View view = null;
		Order2 mOrder=new Order2();
		mOrder=(Order2)data.get("list");
		Boolean control=(Boolean)data.get("control");
		
		// Every call inflates a new row and ignores convertView, so the holder lives only for this
		// call and views start in their layout state.
		ReturnDetailViewHolder holder = new ReturnDetailViewHolder(this);
		view = inflater.inflate(R.layout.return_detail_item, null);
		holder.activity=(TextView)view.findViewById(R.id.return_detail_activity);
		holder.title = (TextView)view.findViewById(R.id.return_detail_title);
		holder.color=(TextView)view.findViewById(R.id.return_detail_color);
		holder.logo=(ImageView)view.findViewById(R.id.return_detail_logo);
		holder.price=(TextView)view.findViewById(R.id.return_detail_price);
		holder.num=(TextView)view.findViewById(R.id.return_detail_num);
		holder.sale=(TextView)view.findViewById(R.id.return_detail_sale);
		holder.newTag=(TextView)view.findViewById(R.id.return_detail_item_xinpin);
		holder.wholesaleTag=(TextView)view.findViewById(R.id.return_detail_item_pifa);
		holder.moreLayout=(RelativeLayout)view.findViewById(R.id.more_re);
		holder.pointSymbol=(TextView)view.findViewById(R.id.return_detail_point_fuhao);
		holder.point=(TextView)view.findViewById(R.id.return_detail_point);
		
		holder.moreText=(TextView)view.findViewById(R.id.more_text);
		holder.descStatus=(TextView)view.findViewById(R.id.return_detail_item_desc_status);
		
		  //属性
		String category=mOrder.getItems().get(position).getCategory();
		String str = "";
		// A null, empty or literal "null" attribute string hides the attribute line.
		if (null == category || category.equals("") || category.equals("null")) {
			holder.color.setVisibility(View.GONE);
		}else{
			// Pairs are split on "|||" and key from value on ":::", each written as a regex; a
			// pair without ":::" shows an empty value. For example, "Color:::Red|||Size:::L" becomes "Color:Red   Size:L
			// ".
			String[] st = category.split("\\|\\|\\|");
			// String.split drops trailing empty pieces, so "Color:::Red|||" yields a single pair.
			for (int i = 0; i < st.length; i++) {
				String[] at=st[i].split(":::");
				str = str+at[0]+":"+(at.length > 1 ? at[1] : "")+"   ";
			}
			holder.color.setText(str);
		}
		// getShippingInfo() must be non-null here. Since the row is freshly inflated, only the
		// hide case needs a visibility change.
		if (null!=mOrder.getItems().get(position).getShippingInfo().getActivityText())
			holder.activity.setText(mOrder.getItems().get(position).getShippingInfo().getActivityText());
		else
			holder.activity.setVisibility(View.GONE);
		// The logo comes from getShopId() through ResourceModule at 150 by 150.
		imageLoader.displayImage(ResourceModule.getResourceMinZoom(
				mOrder.getItems().get(position).getShopId(), 150, 150), holder.logo,
				displayOptions, imageListener);
		holder.title.setText(mOrder.getItems().get(position).getUnit());
		// A non-empty getVideoUrl() is prepended to the title in detial_main_color unless
		// getShopCode() is exactly "2".
		if(!StringUtils.isEmpty(mOrder.getItems().get(position).getVideoUrl())&&
				!"2".equals(mOrder.getItems().get(position).getShopCode())){
			SpannableString styledText = new SpannableString(mOrder.getItems().get(position).getVideoUrl()+mOrder.getItems().get(position).getUnit());
			styledText
					.setSpan(new ForegroundColorSpan(context.getResources()
									.getColor(
											R.color.detial_main_color)), 0,
							mOrder.getItems().get(position).getVideoUrl().length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.title.setText(styledText);	
		}else
			holder.title.setText(mOrder.getItems().get(position).getUnit());
		// The sale price is getWeight() when positive, and getPrice() otherwise.
		if (mOrder.getItems().get(position).getWeight()>0) {
			double  salePrice = (mOrder.getItems().get(position).getWeight());
			holder.sale.setText(context.getString(R.string.cart_rmb)
					+ StringUtils.formatPrice(salePrice));
		} else {
			double  price = (mOrder.getItems().get(position).getPrice());
			holder.sale.setText(context.getString(R.string.cart_rmb)
					+ StringUtils.formatPrice(price));			
		}
		holder.num.setText("x "+mOrder.getItems().get(position).getDescription());
		if ("1".equals(mOrder.getItems().get(position).getDeliveryNote()))
			holder.newTag.setVisibility(View.GONE);
		else
			holder.newTag.setVisibility(View.GONE);
		if ("1".equals(mOrder.getItems().get(position).getExtraInfo()))
			holder.wholesaleTag.setVisibility(View.GONE);
		else 
			holder.wholesaleTag.setVisibility(View.GONE);
		
		if ("1".equals(mOrder.getItems().get(position).getShippingInfo().getDescStatus()))
			holder.descStatus.setVisibility(View.GONE);
		else
			holder.descStatus.setVisibility(View.GONE);
		// Expanded mode always hides the bar. Collapsed mode shows it only for two or more items,
		// with the remaining count, so 4 items show 3.
		if(control){
			holder.moreLayout.setVisibility(View.GONE);
			holder.moreLayout.setOnClickListener(null);
		}else{
			if(mOrder.getItems()!=null&&mOrder.getItems().size()>1){
				holder.moreLayout.setVisibility(View.VISIBLE);
				holder.moreText.setText(context.getString(R.string.success_more, ""+(mOrder.getItems().size()-1)));
				holder.moreLayout.setOnClickListener(new ReturnMoreClickListener(this));
			}else{
				holder.moreLayout.setVisibility(View.GONE);
				holder.moreLayout.setOnClickListener(null);
			}				
		}
		String url=mOrder.getItems().get(position).getShopCode();
		// A shop code of "2" after trimming switches to points mode, which shows getCreateTime()
		// with a fixed suffix beside the price.
		if(!StringUtils.isEmpty(url)&&"2".equals(url.trim())){
		holder.pointSymbol.setVisibility(View.VISIBLE);
		holder.point.setVisibility(View.VISIBLE);
		holder.point.setText(mOrder.getItems().get(position).getCreateTime()+"积分");
		// The cast truncates, so the values are equal only for whole numbers within int range:
		// 12.0 shows "12", while 12.34 goes to DecimalFormat and shows "12.3".
		if (mOrder.getItems().get(position).getCostPrice()==(int)mOrder.getItems().get(position).getCostPrice()) {
			int mPrice=(int)mOrder.getItems().get(position).getCostPrice();
			String price=String.valueOf(mPrice);
			holder.price.setText(context
					.getString(R.string.cart_rmb) + price);
		}else {
			DecimalFormat decimalFormat=new DecimalFormat("0.0");
			String price=decimalFormat.format(mOrder.getItems().get(position).getCostPrice());	
			holder.price.setText(context.getString(R.string.cart_rmb)+ price);
		}
	}else
	{
		holder.pointSymbol.setVisibility(View.GONE);
		holder.point.setVisibility(View.GONE);
		// Outside points mode, the point views are hidden and the cost price uses the shared price
		// formatting.
		holder.price.setText(context.getString(R.string.cart_rmb)
				+ StringUtils.formatPrice(mOrder.getItems().get(position).getCostPrice()));
	}
		return view;	
	}

}
