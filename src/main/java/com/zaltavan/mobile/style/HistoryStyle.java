/*
 * Binds one CartItem into a reused history_item row, using the same layout and view lookups as the
 * Goods row but driven by CartItem fields. getSelected gates the select mark and hides the cart,
 * and getEditable is the toggled checkmark. getShopName supplies the image location, getImageUrl
 * holds encoded attributes for the description, and getShopId is parsed as the limit for the cart
 * count. getView stores the bound entry in the item field, which onClick later reads and changes
 * before posting message 10 through the base class's handler.
 */
package com.zaltavan.mobile.style;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.adapter.CartAnimationListener;
import com.zaltavan.mobile.model.CartItem;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.mobile.ui.AutoLineTextView;
import com.zaltavan.mobile.ui.RecyclerImageView;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.AnimateFirstDisplayListener;

import java.util.ArrayList;

public class HistoryStyle extends AdapterStyle implements OnClickListener{
	
	/**
	 * Entry from the latest getView; onClick inverts its editable flag, so a bind must happen
	 * before a click can be handled.
	 */
	CartItem item;

	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private AnimateFirstDisplayListener displayListener ;
	
	private ImageView selectView;
	
	private RecyclerImageView productImage;
	
	private AutoLineTextView productDesc;
	
	private TextView salePrice;
	private TextView marketPrice;
	private TextView productAmount;
	
	private LinearLayout cartLayout;
	private ImageView cartDeduce;
	private TextView cartNum;
	private ImageView cartAdd;
	
	private ImageView statusImage;
	
	private RelativeLayout attrFirst;
	private RelativeLayout attrSecond;
	private RelativeLayout attrThird;
	
	private TextView attr1Value;
	private TextView attr1Key;
	private TextView attr2Value;
	private TextView attr2Key;
	private TextView attr3Value;
	private TextView attr3Key;
	
	CartAnimationListener adapter;
	
	public HistoryStyle(Context context, LayoutInflater layoutInflater,
			Handler handler,AnimateFirstDisplayListener displayListener,
			ImageLoader imageLoader,CartAnimationListener adapter) {
		super(context, layoutInflater, handler);
		setRootView(getLayoutInflater().inflate(R.layout.history_item, null));
		this.imageLoader = imageLoader;
		this.adapter = adapter;
		this.displayListener = displayListener;
		// Options shared by every image load in this row: one placeholder for loading, empty URI
		// and failure, a reset of the recycled view before each load, and memory plus disk
		// caching.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.imageload_110)
				.showImageForEmptyUri(R.drawable.imageload_110)
				.showImageOnFail(R.drawable.imageload_110).resetViewBeforeLoading(true)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
		
		selectView = (ImageView) getRootView().findViewById(R.id.item_select);
		
		productImage = (RecyclerImageView)getRootView().findViewById(R.id.product_img);
		
		productDesc = (AutoLineTextView)getRootView().findViewById(R.id.product_desc);
		
		salePrice = (TextView)getRootView().findViewById(R.id.product_sale_price);
		marketPrice = (TextView)getRootView().findViewById(R.id.product_market_price);
		productAmount = (TextView)getRootView().findViewById(R.id.product_ammount);
		
		cartLayout = (LinearLayout)getRootView().findViewById(R.id.cart_linear);
		cartDeduce = (ImageView)getRootView().findViewById(R.id.cart_deduce);
		cartNum = (TextView)getRootView().findViewById(R.id.cart_num);
		cartAdd = (ImageView)getRootView().findViewById(R.id.cart_add);
		
		statusImage = (ImageView)getRootView().findViewById(R.id.product_status_img);
		
		attrFirst = (RelativeLayout)getRootView().findViewById(R.id.prod_attr_first);
		attrSecond = (RelativeLayout)getRootView().findViewById(R.id.prod_attr_second);
		attrThird = (RelativeLayout)getRootView().findViewById(R.id.prod_attr_third);
		
		attr1Value = (TextView)getRootView().findViewById(R.id.prod_attr1_value);
		attr1Key = (TextView)getRootView().findViewById(R.id.prod_attr1_key);
		attr2Value = (TextView)getRootView().findViewById(R.id.prod_attr2_value);
		attr2Key = (TextView)getRootView().findViewById(R.id.prod_attr2_key);
		attr3Value = (TextView)getRootView().findViewById(R.id.prod_attr3_value);
		attr3Key = (TextView)getRootView().findViewById(R.id.prod_attr3_key);
		
	}

	@Override
	public View getView(int position, ArrayList data) {
		
		item = (CartItem)data.get(position);
		
		//select
		if(item.getSelected() != null && item.getSelected()){
			// Reached only for a non-null, true getSelected. The mark is drawn checked when
			// getEditable is true and is GONE otherwise.
			selectView.setVisibility(View.VISIBLE);
			if(item.getEditable()){
				selectView.setBackgroundResource(R.drawable.check_selected);
			}else{
				selectView.setBackgroundResource(R.drawable.check_normal);
			}
		}else{
			selectView.setVisibility(View.GONE);
		}
		
		// Attached on every bind; onClick re-checks getSelected before toggling.
		selectView.setOnClickListener(this);
		
		//img
		if(item.getShopName() != null && !"".equals(item.getShopName())){
			// The shop name string is used as the image location. An "http" prefix gets the
			// 300x300 op suffix appended, other values go through getResourceMinZoom, and a null
			// or empty value skips the load.
			if (item.getShopName().startsWith("http")) {
				String url = item.getShopName() + "&op=s1_w300_h300";
				imageLoader.displayImage(url, productImage, displayOptions, displayListener);
			} else {
				imageLoader.displayImage(ResourceModule.getResourceMinZoom(item.getShopName(),300,300), productImage, displayOptions, displayListener);
			}
		}
		
		//desc: entries are separated by "|||", each entry holds "key:::value"
		String attrStr = item.getImageUrl();
		StringBuffer imageStrBuffer = new StringBuffer();
        if(attrStr!=null){
        	String [] attrStrs = attrStr.split("\\|\\|\\|");
        	if(attrStrs !=null){
        		for (int i = 0; i < attrStrs.length; i++) {
            		String []  twoStrs = attrStrs[i].split(":::");
            		if(twoStrs !=null && twoStrs.length>1){
            			imageStrBuffer.append(" "+twoStrs[1]);
            		}
            	}
        	}
        }
        // The check text comes first and the attribute values follow, e.g. "Shirt" plus " red L"
        // gives "Shirt red L".
        productDesc.setText(item.getCheckText() + imageStrBuffer.toString());
		
		// attrs
		attrFirst.setVisibility(View.INVISIBLE);
		// All three rows reset to INVISIBLE before filling, so a reused row drops rows left by an
		// earlier entry while keeping their layout space.
		attrSecond.setVisibility(View.INVISIBLE);
		attrThird.setVisibility(View.INVISIBLE);
		// Up to the first three getAttributes entries fill the rows in order, and index 2 breaks
		// out. A list of four shows three rows; a list of one shows only the first.
		if(item.getAttributes() != null && !item.getAttributes().isEmpty()){
			for (int i = 0; i < item.getAttributes().size(); i++) {
				if (i == 0) {
					attrFirst.setVisibility(View.VISIBLE);
					attr1Value.setText(item.getAttributes().get(i).getValue());
					attr1Key.setText(item.getAttributes().get(i).getKey());
				}
				if (i == 1) {
					attrSecond.setVisibility(View.VISIBLE);
					attr2Value.setText(item.getAttributes().get(i).getValue());
					attr2Key.setText(item.getAttributes().get(i).getKey());
				}
				if (i == 2) {
					attrThird.setVisibility(View.VISIBLE);
					attr3Value.setText(item.getAttributes().get(i).getValue());
					attr3Key.setText(item.getAttributes().get(i).getKey());
					break;
				}
			}
		}
		
		//price
		salePrice.setText(getContext().getString(R.string.cart_rmb) + StringUtils.formatPrice(item.getOriginalPrice()));
		// The sale price shows getOriginalPrice and the struck-through market price shows
		// getPrice, each prefixed with cart_rmb.
		marketPrice.setText(getContext().getString(R.string.cart_rmb) + StringUtils.formatPrice(item.getPrice()));
        marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		//amount
		if(!StringUtils.isEmpty(item.getExtraInfo()) && !"null".equals(item.getExtraInfo())){
			// Reached only when extra info is non-empty and not the literal text "null". In the
			// other cases nothing clears the line, so text set by an earlier bind stays in place.
			productAmount.setText(String.format(getContext().getString(R.string.ammount), item.getExtraInfo().trim()));
		}
		
		//cart
		if(Integer.valueOf(item.getShopId())<=0){
			// Reached when getShopId parses to zero or less; Integer.valueOf throws
			// NumberFormatException if the value is not numeric. A positive value takes the else
			// branch, which shows the cart and a red price.
			cartLayout.setVisibility(View.GONE);
			statusImage.setVisibility(View.VISIBLE);
			statusImage.setBackgroundResource(R.drawable.buhuo);
			salePrice.setTextColor(getContext().getResources().getColor(R.color.font_color_light_grey));
		}else{
			cartLayout.setVisibility(View.VISIBLE);
			statusImage.setVisibility(View.GONE);
			salePrice.setTextColor(getContext().getResources().getColor(R.color.font_color_red));
			// The add button is disabled once getCount reaches the parsed shop id or the entry is
			// deleted. Example: shop id "3" with count 3 gets cart_disabled and
			// HistoryLimitClickListener, while count 1 and not deleted gets fullcut_cart and
			// HistoryCartClickListener.
			if(item.getCount()>=Integer.valueOf(item.getShopId()) || item.getDeleted()){
				cartAdd.setBackgroundResource(R.drawable.cart_disabled);
				cartAdd.setOnClickListener(new HistoryLimitClickListener(this));
			}else{
				cartAdd.setBackgroundResource(R.drawable.fullcut_cart);
				cartAdd.setOnClickListener(new HistoryCartClickListener(this));
			}
		}

		// Final cart visibility: a selected entry always hides the cart; otherwise visibility
		// follows the sign of the parsed shop id, repeating the choice above.
		if(item.getSelected()){
			cartLayout.setVisibility(View.GONE);
		}else if(Integer.valueOf(item.getShopId())<=0){
			cartLayout.setVisibility(View.GONE);
		}else{
			cartLayout.setVisibility(View.VISIBLE);
		}

		// Delegates to the base AdapterStyle.getView with the same position and list.
		return super.getView(position, data);
	}


	/**
	 * Acts only on item_select clicks for a selected entry. The editable flag is inverted, which
	 * the next bind shows as check_selected or check_normal, and empty message 10 goes to the
	 * shared handler.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item_select:
			if(item.getSelected()){
				if(item.getEditable()){
					item.setEditable(false);
				}else{
					item.setEditable(true);
				}
				getHandler().sendEmptyMessage(10);
			}
			break;
		default:
			break;
		}
	}

}
