/*
 * Inflates fullcut_filter_item once and finds its views in initViews. Each getView call redraws
 * those views from a BrandFilter: category and brand labels cut to four characters, arrow icons
 * for open or closed state, and sort icons with highlighted text when a sort is set. Every bind
 * attaches new click listeners to the four areas, and those listeners post through the handler
 * field. Data that is not a BrandFilter goes straight to BaseStyle.getView without touching the
 * views.
 */
package com.zaltavan.mobile.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.BrandFilter;
import com.zaltavan.mobile.style.BaseStyle;
import com.zaltavan.mobile.util.StringUtils;

/**
 * Pinned filter header with category, brand, amount sort and price sort. Clicks post messages 100
 * to 103 to handler.
 */
public class ConditionHeaderHolder extends BaseStyle {

	private ImageView scImage;
	private ImageView brandImage;
	private ImageView amountImage;
	private ImageView priceImage;
	private TextView scText;
	private TextView brandText;
	private TextView priceText;
	private TextView amountText;
	private RelativeLayout scLayout;
	private RelativeLayout brandLayout;
	private RelativeLayout priceLayout;
	private RelativeLayout amountLayout;
	
	ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Package-private so the four click listener classes can post to it; the same handler is also
	 * passed to the BaseStyle constructor.
	 */
	Handler handler;
	public ConditionHeaderHolder(Context context, LayoutInflater inflater,Handler handler) {
		super(context, inflater,handler);
		// The root view must be set before initViews, which looks up every view inside it.
		setRootView(inflater.inflate(R.layout.fullcut_filter_item, null));
		this.handler = handler;
		initViews();
	}

	public void initViews() {
		scImage = (ImageView)getRootView().findViewById(R.id.sc_img);
		brandImage = (ImageView)getRootView().findViewById(R.id.brand_img);
		amountImage = (ImageView)getRootView().findViewById(R.id.ammout_img);
		priceImage = (ImageView)getRootView().findViewById(R.id.price_img);
		scText = (TextView)getRootView().findViewById(R.id.sc_id);
		brandText = (TextView)getRootView().findViewById(R.id.brand_id);
		amountText = (TextView)getRootView().findViewById(R.id.ammout_txt);
		priceText = (TextView)getRootView().findViewById(R.id.price_txt);
		scLayout = (RelativeLayout) getRootView().findViewById(R.id.sc_re);
		brandLayout = (RelativeLayout) getRootView().findViewById(R.id.brand_re);
		priceLayout = (RelativeLayout) getRootView().findViewById(R.id.price_re);
		amountLayout = (RelativeLayout) getRootView().findViewById(R.id.amount_re);
		
	}

	@Override
	public View getView(Object data, int position) {
		if(data!= null&&data instanceof BrandFilter){
			BrandFilter item = (BrandFilter)data;
			if(!StringUtils.isEmpty(item.getCategoryName())){
				// Names longer than four characters are cut to four plus an ellipsis, so a
				// seven-character name shows its first four characters and three dots; shorter
				// names are shown whole.
				if(item.getCategoryName().length()>4){
					String tmpStr = item.getCategoryName().substring(0,4)+"...";
					scText.setText(tmpStr);
				}else{
					scText.setText(item.getCategoryName());
				}
			}else{
				// A null or empty category name falls back to this fixed label.
				scText.setText("全部分类");
			}
			if(item.isCategoryOpen()){
				scImage.setBackgroundResource(R.drawable.arrow_down_red);
			}else{
				scImage.setBackgroundResource(R.drawable.arrow_up_red);
			}
			scLayout.setOnClickListener(new ScPopupClickListener(this));
			// Only the first brand name is shown, highlighted in the detail color. With no names,
			// the label text and color are reset so a reused header does not keep old values.
			if(item.getBrandNames()!=null&&!item.getBrandNames().isEmpty()){
				if(item.getBrandNames().get(0).length()>4){
					String tmpStr = item.getBrandNames().get(0).substring(0,4)+"...";
					brandText.setText(tmpStr);
				}else{
					brandText.setText((CharSequence)item.getBrandNames().get(0));
				}
				brandText.setTextColor(getContext().getResources().getColor(R.color.detial_main_color));
			}else{
				brandText.setText("品牌");
				brandText.setTextColor(getContext().getResources().getColor(R.color.black));
			}
			if(item.isBrandOpen()){
				// The brand icon's color follows brandIds, not brandNames: open with no ids gives
				// down_gray, and closed with ids gives arrow_up_red.
				if(item.getBrandIds()!=null&&item.getBrandIds().size()>0){
					brandImage.setBackgroundResource(R.drawable.arrow_down_red);
				}else{
					brandImage.setBackgroundResource(R.drawable.down_gray);
				}
			}else{
				
					if(item.getBrandIds()!=null&&item.getBrandIds().size()>0){
						brandImage.setBackgroundResource(R.drawable.arrow_up_red);
					}else{
						brandImage.setBackgroundResource(R.drawable.arrow_up_gray);
					}
			}
			brandLayout.setOnClickListener(new BrandPopupClickListener(this));
			// Sort value 5 or 6 picks one of two arrows; any other non-empty value colors the text
			// but leaves the icon as it was.
			if(!StringUtils.isEmpty(item.getAmountSort())){
				if("5".equals(item.getAmountSort())){
					amountImage.setBackgroundResource(R.drawable.up_down_arrow1);
				}else if("6".equals(item.getAmountSort())){
					amountImage.setBackgroundResource(R.drawable.up_down_arrow2);
				}
				amountText.setTextColor(getContext().getResources().getColor(R.color.detial_main_color));
			}else{
				amountText.setTextColor(getContext().getResources().getColor(R.color.black));
				amountImage.setBackgroundResource(R.drawable.up_down_arrow);
			}
			amountLayout.setOnClickListener(new AmountClickListener(this));
			if(!StringUtils.isEmpty(item.getPriceSort())){
				// Price sort uses 1 and 0 for its two arrows; because 0 is a non-empty string, it
				// still counts as an active sort.
				if("1".equals(item.getPriceSort())){
					priceImage.setBackgroundResource(R.drawable.up_down_arrow1);
				}else if("0".equals(item.getPriceSort())){
					priceImage.setBackgroundResource(R.drawable.up_down_arrow2);
				}
				priceText.setTextColor(getContext().getResources().getColor(R.color.detial_main_color));
			}else{
				priceText.setTextColor(getContext().getResources().getColor(R.color.black));
				priceImage.setBackgroundResource(R.drawable.up_down_arrow);
			}
			priceLayout.setOnClickListener(new PriceClickListener(this));
		}
		return super.getView(data, position);
	}
	
}
