/*
 * Binds one traded product into an order-success list row: store header, image, name, promotion or
 * group tag, spec, price, quantity, a more row, new and wholesale tags, a struck-through reference
 * price and a points amount. The constructor inflates success_item, builds image options and looks
 * up the views once through initViews. bindView then sets them from a TradeRecord and returns
 * AdapterStyle.getItemView for the group position. Product type 2 takes its own path: no coloured
 * prefix, promotion, new or wholesale tags, or savings, with the original price as the reference
 * price and the points shown.
 */
package com.zaltavan.mobile.style;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.TradeRecord;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.AnimateFirstDisplayListener;

public class SuccessStyle extends AdapterStyle{
	Handler handler;
	private RelativeLayout storeLayout;
	private TextView storeName;
	private ImageView productImage;
	private TextView productName;
	private TextView promText;
	private TextView groupFlag;
	private TextView specText;
	private TextView priceText;
	private TextView numText;
	private RelativeLayout moreLayout;
	private TextView moreText;
	
	private Bitmap bitmap;
	private ImageLoader imageLoader;
	private AnimateFirstDisplayListener displayListener;
	private DisplayImageOptions displayOptions;

	private TextView saveText;
	private TextView newTagText;
	private TextView wholesaleText;
	private TextView jifenCount,jifenSign;
	
	private TextView referencePrice;
	
	private LayoutInflater inflater;
	private Context context;

	public SuccessStyle(Context context, LayoutInflater inflater,
			Handler handler,AnimateFirstDisplayListener ephoto,ImageLoader imageLoader) {
		super(context, inflater, handler);
		this.context=context;
		this.inflater=inflater;
		this.handler=handler;
		setRootView(getLayoutInflater().inflate(R.layout.success_item, null));
		this.bitmap=bitmap;
		
		this.imageLoader=imageLoader;
		displayListener=ephoto;
		// One placeholder covers an empty URI, loading and failure; views are reset before each
		// load, cached in memory and on disk, and drawn with SimpleBitmapDisplayer.
		displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.imageload_110)
				.showImageOnLoading(R.drawable.imageload_110).showImageOnFail(R.drawable.imageload_110).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
		
		initViews();
	}
	
	/**
	 * Must run after setRootView, because every lookup goes through getRootView(); the constructor
	 * calls it once in that order.
	 */
	public void initViews(){
		storeLayout=(RelativeLayout) getRootView().findViewById(R.id.store_re);
		storeName=(TextView) getRootView().findViewById(R.id.confirm_orders_store_name);
		productImage=(ImageView) getRootView().findViewById(R.id.confirm_orders_product_image);
		productName=(TextView) getRootView().findViewById(R.id.confirm_orders_product_name);
		promText=(TextView) getRootView().findViewById(R.id.prod_prom);
		groupFlag=(TextView) getRootView().findViewById(R.id.prod_group_flag);
		specText=(TextView) getRootView().findViewById(R.id.confirm_orders_product_spec);
		priceText=(TextView) getRootView().findViewById(R.id.confirm_orders_product_price);
		numText=(TextView) getRootView().findViewById(R.id.confirm_orders_product_num);
		moreLayout=(RelativeLayout) getRootView().findViewById(R.id.more_re);
		moreText=(TextView) getRootView().findViewById(R.id.more_text);

		saveText=(TextView) getRootView().findViewById(R.id.prod_save);
		newTagText=(TextView) getRootView().findViewById(R.id.product_xinpin);
		wholesaleText=(TextView) getRootView().findViewById(R.id.product_pifa);
		
		jifenCount=(TextView) getRootView().findViewById(R.id.jifen_count);
		jifenSign=(TextView) getRootView().findViewById(R.id.jifen_fuhao);
		
		referencePrice=(TextView) getRootView().findViewById(R.id.cankaojia);
	}
	
	/**
	 * Each view's visibility is set on both branches, so a repeated bind does not keep state from
	 * an earlier record; the promotion background is the exception. When m is null, nothing is
	 * changed and the item view is still returned.
	 */
	public View bindView(TradeRecord m,Boolean lastItemOfGroup,int groupPosition,int count){
		if(m!=null){
			// Only group position 0 shows the store header and its name.
			if(groupPosition==0){
				storeLayout.setVisibility(View.VISIBLE);
				storeName.setText(m.getStoreName());
			}else{
				storeLayout.setVisibility(View.GONE);
			}
			
			// An empty URL is still passed to the loader, as null, so the empty-URI placeholder
			// replaces any earlier image.
			if(!StringUtils.isEmpty(m.getImageUrl()))
				imageLoader.displayImage(ResourceModule.getResourceMinZoom(m.getImageUrl(),150,150), productImage, this.displayOptions,
	                    displayListener);
			else
				imageLoader.displayImage(null, productImage, this.displayOptions, displayListener);
			// Only the prefix's own length is coloured; for example, prefix "AB" and name "Tea"
			// give "ABTea" with the first two characters in detial_main_color.
			if(!StringUtils.isEmpty(m.getNamePrefix())&&m.getProductType()!=2){
				SpannableString ss=new SpannableString(m.getNamePrefix()+m.getProductName());
				ss.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.detial_main_color)),
						0,m.getNamePrefix().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				productName.setText(ss);
			}else{
				productName.setText(m.getProductName());
			}
				
			if(!StringUtils.isEmpty(m.getGroupFlag())){
				groupFlag.setVisibility(View.VISIBLE);
				groupFlag.setText(m.getGroupFlag());
			}else{
				groupFlag.setVisibility(View.GONE);
			}
			
			// A promotion takes the tag slot: groupFlag, which may have been shown just above, is
			// hidden again whenever promText is shown. Types 4 and 5 share one background, and any
			// other type keeps the background the view already had.
			if(!StringUtils.isEmpty(m.getPromName())&&m.getProductType()!=2){
				promText.setVisibility(View.VISIBLE);
				promText.setText(m.getPromName());
				if("1".equals(m.getPromType())){
					promText.setBackgroundResource(R.drawable.prom_flag_seckill);
				}else if("2".equals(m.getPromType())){
					//降价活动
					promText.setBackgroundResource(R.drawable.prom_flag_reduce);
				}else if("3".equals(m.getPromType())){
					//多减少送
					promText.setBackgroundResource(R.drawable.prom_flag_delivery);
				}else if("4".equals(m.getPromType())||"5".equals(m.getPromType())){
					//全场满减
					promText.setBackgroundResource(R.drawable.prom_flag_fullcut);
				}
				groupFlag.setVisibility(View.GONE);
			}else{
				promText.setVisibility(View.GONE);
			}
			
			if(!StringUtils.isEmpty(m.getSpec())){
				specText.setVisibility(View.VISIBLE);
				specText.setText(m.getSpec());
			}else{
				specText.setVisibility(View.GONE);
			}
			
			priceText.setText(StringUtils.formatPrice(m.getPrice()));
			numText.setText("x"+m.getNum());
			
			// The more row appears only for a record that is not last in its group and has a
			// positive count, with the count inserted into success_more. Otherwise it is hidden
			// and its listener removed.
			if(lastItemOfGroup){
				moreLayout.setVisibility(View.GONE);
				moreLayout.setOnClickListener(null);
			}else{
				if(count>0){
					moreLayout.setVisibility(View.VISIBLE);
					moreText.setText(getContext().getString(R.string.success_more,count+""));
					
					moreLayout.setOnClickListener(new SuccessClickListener(this));
				}else{
					moreLayout.setVisibility(View.GONE);
					moreLayout.setOnClickListener(null);
				}	
			}
			
			// Flags are trimmed before being compared with "1", so " 1 " also shows the tag.
			if(!StringUtils.isEmpty(m.getNewFlag())&&"1".equals(m.getNewFlag().trim())&&m.getProductType()!=2){
				newTagText.setVisibility(View.VISIBLE);
			}else{
				newTagText.setVisibility(View.GONE);
			}
			
			if(!StringUtils.isEmpty(m.getWholesaleFlag())&&"1".equals(m.getWholesaleFlag().trim())&&m.getProductType()!=2){
				wholesaleText.setVisibility(View.VISIBLE);
			}else{
				wholesaleText.setVisibility(View.GONE);
			}
			
			// Savings are totals over the quantity and are shown only when the original price
			// exceeds the price. Both branches give the same amount: original 20, price 15 and
			// quantity 3 give 60 - 45 = 15 and (20 - 15) × 3 = 15. When savings are shown, the
			// reference price is the original price; otherwise it is the record's reference price.
			double savePrice=0;
			//重新计算售价
			if(!StringUtils.isEmpty(m.getPromName())&&m.getProductType()!=2){
				if(m.getOriginalPrice()>m.getPrice()){
					saveText.setVisibility(View.VISIBLE);
					saveText.setText(String.format(getContext().getString(R.string.cart_save), StringUtils
			                .formatAmount(m.getOriginalPrice() * m.getNum() - m.getPrice()
			                        * m.getNum())));
					savePrice=m.getOriginalPrice();
				}else{
					saveText.setVisibility(View.GONE);
					savePrice=m.getReferencePrice();
				}
			}else if(m.getDiscountType()==1&&m.getProductType()!=2){
				if(m.getOriginalPrice()>m.getPrice()){
					saveText.setVisibility(View.VISIBLE);
					saveText.setText(String.format(getContext().getString(R.string.cart_save), StringUtils
			                .formatAmount((m.getOriginalPrice() - m.getPrice()) * m.getNum())));
					
					savePrice=m.getOriginalPrice();
				}else{
					saveText.setVisibility(View.GONE);
					savePrice=m.getReferencePrice();
				}
				
			}else{
				saveText.setVisibility(View.GONE);
				savePrice=m.getReferencePrice();
			}
			
			// Points products always use the original price as the reference price, overriding the
			// choice above.
			if(m.getProductType()==2){
				savePrice=m.getOriginalPrice();
			}
			
			// The reference price is prefixed with cart_rmb and drawn struck through.
			referencePrice.setText(getContext().getString(R.string.cart_rmb)+StringUtils.formatPrice(savePrice));
			referencePrice.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG );
			
			// Points products show the points count followed by a fixed suffix, with the sign view
			// shown beside it.
			if(m.getProductType()==2){
				jifenSign.setVisibility(View.VISIBLE);
				jifenCount.setVisibility(View.VISIBLE);
				jifenCount.setText(m.getPoints()+"积分");
			}else{
				jifenSign.setVisibility(View.GONE);
				jifenCount.setVisibility(View.GONE);
			}
			
		}
		
		// The returned view always comes from AdapterStyle.getItemView with a null second
		// argument, whether or not m was null.
		return super.getItemView(groupPosition, null);
	}

}
