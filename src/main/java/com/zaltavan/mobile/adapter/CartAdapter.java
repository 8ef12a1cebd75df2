/*
 * Binds a cart list of OrderItem or Product2 entries to fullcut_cart_item rows, each showing an
 * image, a title, a price, a struck-through base price and a quantity with plus and minus buttons.
 * getView reuses rows through a CartViewHolder kept in each row's tag and attaches new click
 * listeners on every bind. The listeners change no data themselves: they post message 20 for plus
 * or 21 for minus to the constructor's handler, with the row position in arg1. Product2 rows are
 * turned into an OrderItem at click time.
 */
package com.zaltavan.mobile.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.OrderItem;
import com.zaltavan.mobile.model.Product2;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.AnimateFirstDisplayListener;

import java.util.ArrayList;

public class CartAdapter extends BaseAdapter {
	
	private DisplayImageOptions options;

	public CartAdapter(Context context,ArrayList items,Handler handler,ImageLoader imageLoader,AnimateFirstDisplayListener displayListener){
		this.context = context;
		this.items = items;
		this.handler = handler;
		this.imageLoader = imageLoader;
		this.displayListener = displayListener;
		
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.imageload_110)
		.showImageForEmptyUri(R.drawable.imageload_110)
		.showImageOnFail(R.drawable.imageload_110)
		.resetViewBeforeLoading(true)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
		.build();
	}
	Context context;
	/**
	 * The list passed in is kept, not copied, so later changes to it show up after
	 * notifyDataSetChanged.
	 */
	private ArrayList items;
	Handler handler;
	ImageLoader imageLoader;
	private AnimateFirstDisplayListener displayListener;
	@Override
	public int getCount() {
		return items.size();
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
		CartViewHolder viewHolder;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.fullcut_cart_item, null);
			viewHolder = new CartViewHolder(this);
			viewHolder.basePriceView = (TextView)convertView.findViewById(R.id.cart_base_price);
			viewHolder.priceView = (TextView)convertView.findViewById(R.id.cart_price);
			viewHolder.titleView = (TextView)convertView.findViewById(R.id.cart_select_title);
			
			viewHolder.numView = (TextView)convertView.findViewById(R.id.cart_num_edit);
			viewHolder.selectImage = (ImageView)convertView.findViewById(R.id.cart_select_image);
			viewHolder.minusButton = (ImageView)convertView.findViewById(R.id.cart_num_minus);
			viewHolder.plusButton = (ImageView)convertView.findViewById(R.id.cart_num_plus);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (CartViewHolder)convertView.getTag();
		}
		
		if(items.get(position) instanceof OrderItem){
			OrderItem o = (OrderItem)items.get(position);
			
			// Images load only when a serial exists. Otherwise the image view is cleared.
			if(!StringUtils.isEmpty(o.getSerial())){
				imageLoader.displayImage(ResourceModule.getResourceMinZoom(o.getSerial(),150,150),viewHolder.selectImage,options,displayListener);
			}else{
				// Passing null still goes through the loader, so the empty-URI placeholder
				// replaces whatever image the recycled view showed.
				imageLoader.displayImage(null,viewHolder.selectImage,options,displayListener);
			}
			viewHolder.titleView.setText(o.getShipTime());
			
			// When the refund reason is set and is not "0", price shows rate, and base shows
			// discount if it exceeds rate, else amount; e.g. rate 80 and discount 100 give ¥80
			// over ¥100. Otherwise discount is shown over amount.
			if(!StringUtils.isEmpty(o.getRefundReason())&&!"0".equals(o.getRefundReason())){
				viewHolder.priceView.setText("¥"+StringUtils.formatPrice(o.getRate()));
				if(o.getDiscount()-o.getRate()>0){
					viewHolder.basePriceView.setText("¥"+StringUtils.formatPrice(o.getDiscount()));
				}else{
					viewHolder.basePriceView.setText("¥"+StringUtils.formatPrice(o.getAmount()));
				}
				
			}else{
				viewHolder.priceView.setText("¥"+StringUtils.formatPrice(o.getDiscount()));
				viewHolder.basePriceView.setText("¥"+StringUtils.formatPrice(o.getAmount()));
			}
			viewHolder.basePriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			//是否可增加商品数量
			if(o.getCategory()<Integer.valueOf(o.getTime())&&((o.getCategory()<o.getQuantity()||o.getQuantity()<=0))
					&&o.getSelected()){
				// Reached only when category is below time parsed as an int, category is below
				// quantity or quantity is 0 or less, and the item is selected. E.g. category 2,
				// time 5, quantity 0 and selected enable plus, while quantity 2 does not. A time
				// that is not an integer makes Integer.valueOf throw NumberFormatException.
				viewHolder.plusButton.setBackgroundResource(R.drawable.cart_add);
				viewHolder.plusButton.setOnClickListener(new CartAddListener(this,o,position));
			}else{
				// This state still accepts clicks, but a click only shows a toast and posts no
				// message.
				viewHolder.plusButton.setBackgroundResource(R.drawable.cart_add_disabled);
				viewHolder.plusButton.setOnClickListener(new CartAddDisabledListener(this));
			}
			// Appending an empty string selects the CharSequence overload; setText with a bare int
			// would treat the value as a string resource id.
			viewHolder.numView.setText(o.getCategory()+"");
			//是否可减少商品数量
			if(o.getCategory()>0){
				// Minus is shown only for a count above zero, yet its listener is attached below
				// either way.
				viewHolder.minusButton.setVisibility(View.VISIBLE);
			}else{
				viewHolder.minusButton.setVisibility(View.GONE);
			}
			viewHolder.minusButton.setOnClickListener(new CartMinusListener(this,o,position));
		}
		if(items.get(position) instanceof Product2){
			Product2 p = (Product2) items.get(position);
			if(p!=null){
				if(!StringUtils.isEmpty(p.getBarcode())){
					imageLoader.displayImage(ResourceModule.getResourceMinZoom(p.getBarcode(),150,150),viewHolder.selectImage,options,displayListener);
				}
				viewHolder.titleView.setText(p.getSize());
				viewHolder.priceView.setText(StringUtils.formatPrice(p.getDiscount()));
				// The struck-through base is rating when it exceeds discount, otherwise score;
				// e.g. discount 50 and rating 60 show 60.
				if(p.getRating()>p.getDiscount()){
					viewHolder.basePriceView.setText(StringUtils.formatPrice(p.getRating()));
				}else{
					viewHolder.basePriceView.setText(StringUtils.formatPrice(p.getScore()));
				}
				
				viewHolder.basePriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				// Here a disabled plus is turned off with setEnabled(false), so it delivers no
				// click instead of showing a toast.
				if(p.getProductId()<p.getCommentCount()&&p.getEnabled()){
					viewHolder.plusButton.setBackgroundResource(R.drawable.cart_add);
					viewHolder.plusButton.setEnabled(true);
				}else{
					viewHolder.plusButton.setBackgroundResource(R.drawable.cart_add_disabled);
					viewHolder.plusButton.setEnabled(false);
				}
				viewHolder.numView.setText(p.getProductId()+"");
				viewHolder.plusButton.setOnClickListener(new CartAddFromItemListener(this,p,position));
				
				//是否可减少商品数量
				if(p.getProductId()>0){
					viewHolder.minusButton.setVisibility(View.VISIBLE);
				}else{
					viewHolder.minusButton.setVisibility(View.GONE);
				}
				viewHolder.minusButton.setOnClickListener(new CartMinusFromItemListener(this,p,position));
			}
			
		}
		return convertView;
	}

}
