/*
 * Binds one Goods entry into a reused history_item row. The constructor inflates the layout and
 * caches the child views once. Each getView call then overwrites, for the entry at the given
 * position, the selection mark, cover image, model text, up to three key/value rows, both prices,
 * the amount text and the cart controls. The bound entry is kept in the item field, and onClick
 * reads that field, so a click acts on whatever getView bound last. Selection changes are reported
 * by posting empty message 10 through the handler held by AdapterStyle.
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
import com.zaltavan.mobile.adapter.SelectListener;
import com.zaltavan.mobile.model.Goods;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.mobile.ui.AutoLineTextView;
import com.zaltavan.mobile.ui.RecyclerImageView;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.AnimateFirstDisplayListener;

import java.util.ArrayList;

public class FavStyle extends AdapterStyle implements OnClickListener{
	
	/**
	 * Entry bound by the latest getView call; onClick flips its on-sale flag, so it stays null
	 * until getView has run once.
	 */
	Goods item;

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
	
	SelectListener adapter;
	
	public FavStyle(Context context, LayoutInflater layoutInflater,
			Handler handler,AnimateFirstDisplayListener displayListener,
			ImageLoader imageLoader,SelectListener adapter) {
		super(context, layoutInflater, handler);
		setRootView(getLayoutInflater().inflate(R.layout.history_item, null));
		this.imageLoader = imageLoader;
		this.adapter = adapter;
		this.displayListener = displayListener;
		// Built once per row style. The same placeholder drawable covers loading, an empty URI and
		// failure. resetViewBeforeLoading clears the recycled image before each new load so a
		// previous row's picture does not linger, and results are cached in memory and on disk.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.imageload_110)
				.showImageForEmptyUri(R.drawable.imageload_110)
				.showImageOnFail(R.drawable.imageload_110).resetViewBeforeLoading(true)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
		
		// Each child view is looked up once here, and every later getView call reuses these
		// references.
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

	/**
	 * Every section below sets or clears its views on each call, because the same row views are
	 * reused for different positions.
	 */
	@Override
	public View getView(int position, ArrayList data) {
		
		item = (Goods)data.get(position);
		
		//select
		if(item.getInStock() != null && item.getInStock()){
			// Reached only when getInStock is non-null and true. The mark is drawn checked when
			// getOnSale is true, and it is GONE for every other entry.
			selectView.setVisibility(View.VISIBLE);
			if(item.getOnSale()){
				selectView.setBackgroundResource(R.drawable.check_selected);
			}else{
				selectView.setBackgroundResource(R.drawable.check_normal);
			}
		}else{
			selectView.setVisibility(View.GONE);
		}
		
		// Attached on every bind whether or not the mark is visible; onClick checks getInStock
		// again before changing anything.
		selectView.setOnClickListener(this);
		
		//img
		if(item.getCoverUrl() != null && !"".equals(item.getCoverUrl())){
			// A null or empty cover URL skips loading, leaving the image view as its last load
			// left it. A cover starting with "http" gets the 300x300 op suffix appended directly;
			// any other value is resolved through getResourceMinZoom with 300 by 300.
			if (item.getCoverUrl().startsWith("http")) {
				String url = item.getCoverUrl() + "&op=s1_w300_h300";
				imageLoader.displayImage(url, productImage, displayOptions, displayListener);
			} else {
				imageLoader.displayImage(ResourceModule.getResourceMinZoom(item.getCoverUrl(),300,300), productImage, displayOptions, displayListener);
			}
		}
		
		//desc
		if(!StringUtils.isEmpty(item.getModel())){
			// When the model is empty, the text is set to "" so a reused row does not show the
			// previous entry's text.
			productDesc.setText(item.getModel());
		}else{
			productDesc.setText("");
		}
		
		// attrs
		attrFirst.setVisibility(View.INVISIBLE);
		// All three rows are hidden first so a reused row never keeps rows from an earlier, longer
		// list; INVISIBLE keeps their space in the layout.
		attrSecond.setVisibility(View.INVISIBLE);
		attrThird.setVisibility(View.INVISIBLE);
		// Only the first three getImages entries are shown as value/key pairs, and the break at
		// index 2 ends the loop. Example: two entries show rows one and two and leave the third
		// invisible; five entries show rows one to three.
		if(item.getImages() != null && !item.getImages().isEmpty()){
			for (int i = 0; i < item.getImages().size(); i++) {
				if (i == 0) {
					attrFirst.setVisibility(View.VISIBLE);
					attr1Value.setText(item.getImages().get(i).getValue());
					attr1Key.setText(item.getImages().get(i).getKey());
				}
				if (i == 1) {
					attrSecond.setVisibility(View.VISIBLE);
					attr2Value.setText(item.getImages().get(i).getValue());
					attr2Key.setText(item.getImages().get(i).getKey());
				}
				if (i == 2) {
					attrThird.setVisibility(View.VISIBLE);
					attr3Value.setText(item.getImages().get(i).getValue());
					attr3Key.setText(item.getImages().get(i).getKey());
					break;
				}
			}
		}
		
		//price
		salePrice.setText(getContext().getString(R.string.cart_rmb) + StringUtils.formatPrice(item.getOriginalPrice()));
		// The sale price line shows getOriginalPrice, and the struck-through market price shows
		// getPrice. Both are prefixed with the cart_rmb string and formatted by
		// StringUtils.formatPrice.
		marketPrice.setText(getContext().getString(R.string.cart_rmb) + StringUtils.formatPrice(item.getPrice()));
        marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		//amount
		if(!StringUtils.isEmpty(item.getDescription())){
			// The trimmed description is formatted into the ammount string resource; an empty
			// description clears the line instead.
			productAmount.setText(String.format(getContext().getString(R.string.ammount), item.getDescription().trim()));
		}else{
			productAmount.setText("");
		}
		
		//cart
		if("4".equals(item.getSku())){
			// There are three exclusive states. A sku of exactly "4" shows the yixiajia status
			// image. Otherwise getCategory is parsed as an integer, and zero or less shows the
			// buhuo image. Both of these hide the cart and grey the sale price, while a positive
			// value shows the cart and a red price.
			cartLayout.setVisibility(View.GONE);
			statusImage.setVisibility(View.VISIBLE);
			statusImage.setBackgroundResource(R.drawable.yixiajia);
			salePrice.setTextColor(getContext().getResources().getColor(R.color.font_color_light_grey));
		}else{
			// Integer.valueOf throws NumberFormatException when the category is null or not
			// numeric.
			if(Integer.valueOf(item.getCategory())<=0){
				cartLayout.setVisibility(View.GONE);
				statusImage.setVisibility(View.VISIBLE);
				statusImage.setBackgroundResource(R.drawable.buhuo);
				salePrice.setTextColor(getContext().getResources().getColor(R.color.font_color_light_grey));
			}else{
				cartLayout.setVisibility(View.VISIBLE);
				statusImage.setVisibility(View.GONE);
				salePrice.setTextColor(getContext().getResources().getColor(R.color.font_color_red));
				// The add button is disabled once the quantity reaches the parsed category or the
				// entry is selected. Example: category "5" with quantity 5 gets cart_disabled and
				// FavMaxToastClickListener, while quantity 3 and not selected gets fullcut_cart
				// and FavQuantityClickListener. A new listener is created on every bind.
				if(item.getQuantity()>=Integer.valueOf(item.getCategory()) || item.getSelected()){
					cartAdd.setBackgroundResource(R.drawable.cart_disabled);
					cartAdd.setOnClickListener(new FavMaxToastClickListener(this));
				}else{
					cartAdd.setBackgroundResource(R.drawable.fullcut_cart);
					cartAdd.setOnClickListener(new FavQuantityClickListener(this));
				}
			}

			// This runs after the branch above and decides final cart visibility. An in-stock
			// entry hides the cart even with a positive category, so the cart shows only for
			// entries that are not in stock and have a positive category.
			if(item.getInStock()){
				cartLayout.setVisibility(View.GONE);
			}else if(Integer.valueOf(item.getCategory())<=0){
				cartLayout.setVisibility(View.GONE);
			}else{
				cartLayout.setVisibility(View.VISIBLE);
			}
		}

		// The row is returned through the base AdapterStyle.getView with the same arguments.
		return super.getView(position, data);
	}


	/**
	 * Only item_select clicks act, and only when the bound entry is in stock. The entry's on-sale
	 * flag is inverted and empty message 10 is posted to the shared handler; the next bind draws
	 * the new checkmark.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item_select:
			if(item.getInStock()){
				if(item.getOnSale()){
					item.setOnSale(false);
				}else{
					item.setOnSale(true);
				}
				getHandler().sendEmptyMessage(10);
			}
			break;
		default:
			break;
		}
	}

}
