/*
 * Renders one home-page section as a header (title and banner image) above up to two product
 * cards, and keeps a local copy of the shopping cart so the cards can show cart quantities and
 * limits. getView takes the section at the given index and stamps each product with its cart
 * quantity through applyCartQuantities, which reads cartItemList. It then fills the two card slots
 * with name, prices, saving, promotion label and cart-button state. A cart tap goes through
 * addFirstToCart or addSecondToCart, which reload the stored cart, rebuild cartItemList and call
 * addToCart. addToCart updates that list, the badge, the card products and finally requests the
 * cart through CartModule2, with resultHandler as the receiver. The cart, refresh and button
 * methods read firstProduct or secondProduct, so getView must have set them first.
 */
package com.zaltavan.mobile.style;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.request.ApiRequest;
import com.zaltavan.request.CommandCenter;
import com.zaltavan.request.error.CommandException;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.activity.MainActivity;
import com.zaltavan.mobile.model.CartGroup;
import com.zaltavan.mobile.model.HomeSection2;
import com.zaltavan.mobile.model.Product2;
import com.zaltavan.mobile.model.Product3;
import com.zaltavan.mobile.model.ProductKeyValue;
import com.zaltavan.mobile.net.impl.CartModule2;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.AnimateFirstDisplayListener;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;

/**
 * One instance owns one inflated layout, and every getView call refills those same views. So any
 * view a branch does not touch keeps what an earlier bind gave it.
 */
public class StyleHome12 extends HomeStyle{

	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	/**
	 * Replaced in getView by the section's own product list, then emptied and refilled with the
	 * quantity-stamped entries. addToCart rebuilds it the same way.
	 */
	ArrayList products = new ArrayList();
	int sectionIndex = 0;

	private TextView titleText;
	private ImageView promotionImg;
	private LinearLayout contentLayout;
	private LinearLayout itemWhole;
	private LinearLayout itemWhole1;
	private ImageView gridImg;
	private ImageView gridImg1;
	private TextView itemTitle;
	private TextView itemTitle1;
	private LinearLayout specLayout;
	private LinearLayout specLayout1;
	private TextView promSheng;
	private TextView promSheng1;
	private TextView descStatus;
	private TextView descStatus1;
	private ImageView xinpinBg;
	private ImageView xinpinBg1;
	private TextView price;
	private TextView price1;
	private TextView marketPrice;
	private TextView marketPrice1;
	private TextView saledAmount;
	private TextView saledAmount1;
	ImageView addCartButton;
	ImageView addCartButton1;
	private TextView balanceShow;
	private TextView balanceShow1;
	ImageView statusImg;
	ImageView statusImg1;
	private TextView tuanTitle;
	private TextView tuanTitle1;
	private TextView keyLine;
	private TextView keyLine2;
	private TextView keyValue1;
	private TextView keyValue2;
	private TextView keyValue3;
	private TextView keyValue4;
	private TextView promName;
	private TextView promName1;


	/**
	 * Side length in pixels of each square card image: half of the screen width after a 5 dp gap.
	 * For example, a 1080 px screen at density 3 gives (1080 - 15) / 2 = 532.5, and the int casts
	 * below make that 532.
	 */
	private float cardWidth;
	/**
	 * Gets the replies of checkPromotion and loadCart. It is built in the constructor around this
	 * instance.
	 */
	public Handler resultHandler;
	private AnimateFirstDisplayListener imageListener;
	/**
	 * Set only by getView and addToCart, from products index 0 and index 1. Each stays null when
	 * the list is shorter.
	 */
	public Product3 firstProduct;
	public Product3 secondProduct;

	ArrayList pendingItems = new ArrayList();
	/**
	 * The cart as groups of items. It may be the caller's list object or a list loaded from the
	 * data manager, and addToCart clears it in place.
	 */
	private ArrayList cartGroups = new ArrayList();
	/**
	 * Flat mirror of the cart with one Product2 per line. On each entry, getProductId() holds the
	 * line's quantity, not a product id: applyCartQuantities, addToCart and the badge sums all
	 * read it that way.
	 */
	private ArrayList cartItemList = new ArrayList();
	
	Animation addCartAnim;
	
	com.zaltavan.mobile.model.HomeSection2 homeSection;
	
	Context context;
	/**
	 * Inflates style_home12, looks up every card view once, sizes the banner and the two card
	 * images from the screen width, and keeps the cart lists it is given. It stores those list
	 * objects as they are, so clearing them here also changes the caller's lists.
	 */
	public StyleHome12(final Context context, LayoutInflater layoutInflater, Handler handler, AnimateFirstDisplayListener imageListener,
			ImageLoader imageLoader, ArrayList cartGroups, ArrayList cartItemList) {
		super(context, layoutInflater,handler);
		// Must exist before any cart request, because checkPromotion and loadCart hand this
		// handler to CartModule2.
		resultHandler = new CartResultHandler(this);
		this.setRootView(this.getLayoutInflater().inflate(R.layout.style_home12, null));
		this.context = context;
		this.imageLoader = imageLoader;
		this.imageListener = imageListener;
		// One placeholder drawable covers loading, an empty URL and a failed load.
		// resetViewBeforeLoading clears the previous image from a reused view before the new one
		// arrives. RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888.
		displayOptions = new DisplayImageOptions.Builder()//
		.showImageOnLoading(R.drawable.imageload_110)
	    .showImageForEmptyUri(R.drawable.imageload_110)
	    .showImageOnFail(R.drawable.imageload_110)
		.resetViewBeforeLoading(true)//
		 .cacheInMemory(true)//
		 .cacheOnDisk(true)//
		 .bitmapConfig(Bitmap.Config.RGB_565)//
		.build();
		titleText = (TextView)getRootView().findViewById(R.id.style_home12_tv);
		promotionImg = (ImageView)getRootView().findViewById(R.id.style12_promotion_img);
		contentLayout = (LinearLayout)getRootView().findViewById(R.id.style_home12_layout);
		
		itemWhole =  (LinearLayout)getRootView().findViewById(R.id.style_home12_item_whole);
		itemWhole1 =  (LinearLayout)getRootView().findViewById(R.id.style_home12_item_whole1);
		gridImg = (ImageView)getRootView().findViewById(R.id.style_home12_item_grid_img_id);
		gridImg1 = (ImageView)getRootView().findViewById(R.id.style_home12_item_grid_img_id1);
		itemTitle = (TextView)getRootView().findViewById(R.id.style_home12_item_grid_item_title);
		itemTitle1 = (TextView)getRootView().findViewById(R.id.style_home12_item_grid_item_title1);
		specLayout = (LinearLayout)getRootView().findViewById(R.id.style_home12_item_grid_spec);
		specLayout1 = (LinearLayout)getRootView().findViewById(R.id.style_home12_item_grid_spec1);
		promSheng = (TextView)getRootView().findViewById(R.id.style12_prod_prom_sheng);
		promSheng1 = (TextView)getRootView().findViewById(R.id.style12_prod_prom_sheng1);
		descStatus = (TextView)getRootView().findViewById(R.id.style_home12_desc_status);
		descStatus1 = (TextView)getRootView().findViewById(R.id.style_home12_desc_status1);
		xinpinBg = (ImageView)getRootView().findViewById(R.id.style_home12_xinpin_bg);
		xinpinBg1 = (ImageView)getRootView().findViewById(R.id.style_home12_xinpin_bg1);
		price = (TextView)getRootView().findViewById(R.id.style_home12_item_grid_price);
		price1 = (TextView)getRootView().findViewById(R.id.style_home12_item_grid_price1);
		marketPrice = (TextView)getRootView().findViewById(R.id.style_home12_item_grid_market_price);
		marketPrice1 = (TextView)getRootView().findViewById(R.id.style_home12_item_grid_market_price1);
		saledAmount = (TextView)getRootView().findViewById(R.id.style_home12_item_grid_saled_amount);
		saledAmount1 = (TextView)getRootView().findViewById(R.id.style_home12_item_grid_saled_amount1);
		addCartButton = (ImageView) getRootView().findViewById(R.id.style_home12_item_add_cart);
		// Tags the first cart button with the inherited position field as it stands during
		// construction. getView's position parameter shadows that field, so the tag is never
		// updated.
		addCartButton.setTag(Integer.valueOf(position));
		
		addCartButton1 = (ImageView) getRootView().findViewById(R.id.style_home12_item_add_cart1);
		balanceShow = (TextView)getRootView().findViewById(R.id.style_home12_balance_show);
		balanceShow1 = (TextView)getRootView().findViewById(R.id.style_home12_balance_show1);
		statusImg = (ImageView)getRootView().findViewById(R.id.product_status_img);
		statusImg1 = (ImageView)getRootView().findViewById(R.id.product_status_img1);
		tuanTitle = (TextView)getRootView().findViewById(R.id.grid_item_title_tuan);
		tuanTitle1 = (TextView)getRootView().findViewById(R.id.grid_item_title_tuan1);
		keyLine = (TextView)getRootView().findViewById(R.id.key_line);
		keyLine2 = (TextView)getRootView().findViewById(R.id.key_line2);
		keyValue1 = (TextView)getRootView().findViewById(R.id.key_value1);
		keyValue2 = (TextView)getRootView().findViewById(R.id.key_value2);
		keyValue3 = (TextView)getRootView().findViewById(R.id.key_value3);
		keyValue4 = (TextView)getRootView().findViewById(R.id.key_value4);
		promName = (TextView)getRootView().findViewById(R.id.style12_prod_prom_name);
		promName1 = (TextView)getRootView().findViewById(R.id.style12_prod_prom_name1);
		
		
		//按比例设置图片大小
		cardWidth = (ZaltaVanApp.getInstance().getScreenWidth() - 5 * ZaltaVanApp.density)/2;
		LinearLayout.LayoutParams itemLp = (LinearLayout.LayoutParams)promotionImg.getLayoutParams();
		itemLp.width = ZaltaVanApp.getInstance().getScreenWidth();
		// Keeps a 710:280 width-to-height ratio at full screen width. For example, 280 / (710 /
		// 1080) = 425.9 on a 1080 px screen, truncated to 425.
		itemLp.height = (int) (280.0 / (710.0 / ZaltaVanApp.getInstance().getScreenWidth()));
		promotionImg.setLayoutParams(itemLp);
		
		
		// Both card images are forced square at cardWidth, whatever the image's own size.
		RelativeLayout.LayoutParams gridImglp = (RelativeLayout.LayoutParams) gridImg.getLayoutParams();
		gridImglp.width = (int) cardWidth;
		gridImglp.height = (int) cardWidth;
		gridImg.setLayoutParams(gridImglp);
		
		RelativeLayout.LayoutParams gridImg1lp = (RelativeLayout.LayoutParams) gridImg1.getLayoutParams();
		gridImg1lp.width = (int) cardWidth;
		gridImg1lp.height = (int) cardWidth;
		gridImg1.setLayoutParams(gridImg1lp);
		
		
		// Later calls mutate these lists: refreshCartItems clears cartItemList, and addToCart
		// clears cartGroups.
		this.cartGroups = cartGroups;
		this.cartItemList = cartItemList;
		addCartAnim = AnimationUtils.loadAnimation(context, R.anim.anim_home_addcart);
	}

	/**
	 * Fills the header and both cards for the section at position and returns the same root view
	 * each time. position must be a valid index into allHomeSection.
	 */
	@Override
	public View getView(int position, ArrayList allHomeSection) {
		homeSection = (HomeSection2)allHomeSection.get(position);
		// An empty title hides the whole contentLayout, not only the title text.
		if(!StringUtils.isEmpty(homeSection.getTitle())){
			titleText.setText(homeSection.getTitle());
			contentLayout.setVisibility(View.VISIBLE);
		}else{
			contentLayout.setVisibility(View.GONE);
		}
		
		if(!TextUtils.isEmpty(homeSection.getImageUrl())){
			promotionImg.setVisibility(View.VISIBLE);
			imageLoader.displayImage(ResourceModule.getResourceMinZoom(homeSection.getImageUrl(), 300, 300), promotionImg, displayOptions, imageListener);
			// A fresh listener is attached on every bind, replacing the previous one.
			promotionImg.setOnClickListener(new PromotionClickListener(this));
		}else{
			promotionImg.setVisibility(View.GONE);
		}
		//初始化商品数据
		products = (ArrayList)homeSection.getProducts();
		// applyCartQuantities returns a new list holding the same Product3 objects. Copying it
		// into prs2 before products is cleared keeps those entries alive for the refill.
		ArrayList prs2 = new ArrayList();
		prs2.addAll(applyCartQuantities(products,cartGroups));
		products.clear();
		// Both slots are reset before picking, so a section with one product leaves secondProduct
		// null and hides the second card.
		firstProduct = null;
		secondProduct = null;
		products.addAll(prs2);
		if(products != null){
			if(products.size() > 0){
				firstProduct = (Product3) products.get(0);
			}
			if(products.size() > 1){
				secondProduct = (Product3) products.get(1);
			}
		}
		//第一个商品
		if(firstProduct != null){
			// The first-card block runs only when the section has at least one product. With none,
			// the first card keeps whatever it showed before.
			imageLoader.displayImage(ResourceModule.getResourceMinZoom(firstProduct.getImageUrl(), 300, 300), gridImg, displayOptions, imageListener);
			
			String str2 = "";
			// The character class matches only a lowercase x and pads each one with spaces. For
			// example, "500gx2" becomes "500g x 2".
			str2 = firstProduct.getName().replaceAll("[x]", " $0 ");

			if (!StringUtils.isEmpty(firstProduct.getNameTag())) {
				SpannableString ss;
				String fullStr = firstProduct.getNameTag()+str2;
				ss = new SpannableString(fullStr);
				// Colors only the tag prefix red. For a tag of 5 characters, indices 0 to 5 are
				// red and the padded name after it keeps the default color.
				ss.setSpan(new ForegroundColorSpan(Color.RED),0,firstProduct.getNameTag().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				itemTitle.setText(ss);
			} else {
				itemTitle.setText(str2 );
			}

			price.setText(context.getResources().getString(R.string.cart_rmb)+StringUtils.formatPrice(firstProduct.getPrice()));
			marketPrice.setText(context.getResources().getString(R.string.cart_rmb)+StringUtils.formatPrice(firstProduct.getMarketPrice()));
			// setFlags replaces the paint's whole flag set with just the strike-through flag.
			marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

			saledAmount.setText(String.format(context.getResources().getString(R.string.ammount),firstProduct.getSaledAmount()));
			itemWhole.setOnClickListener(new FirstItemShareListener(this));
			// Runs after applyCartQuantities has set cartQuantity, which the limit checks read.
			updateFirstCartButton();
			addCartButton.setOnClickListener(new FirstItemCartListener(this));

			// Only the first two key values are shown, in keyValue1 and keyValue2. keyLine appears
			// only when a non-empty second value exists.
			if(firstProduct.getKeyValues() != null && firstProduct.getKeyValues().size()>0){
				if(firstProduct.getKeyValues().get(0) != null && !StringUtils.isEmpty(((ProductKeyValue) firstProduct.getKeyValues().get(0)).getValue())){
					keyValue1.setText(((ProductKeyValue) firstProduct.getKeyValues().get(0)).getValue());

					// getWidth reports the last layout pass, so it is 0 before the view has been
					// laid out. In that case no cap is applied. The cap is half the card minus 5
					// dp: 532 / 2 - 15 = 251 px at density 3.
					if(keyValue1.getWidth() > (int)(cardWidth/2-5*ZaltaVanApp.density)){
						LinearLayout.LayoutParams specLp = (LinearLayout.LayoutParams)keyValue1.getLayoutParams();
						specLp.width = (int)(cardWidth/2-5*ZaltaVanApp.density);
						keyValue1.setLayoutParams(specLp);
					} else {
						// Sets the current params back unchanged, so a width capped on an earlier
						// bind stays capped.
						LinearLayout.LayoutParams specLp = (LinearLayout.LayoutParams)keyValue1.getLayoutParams();
						keyValue1.setLayoutParams(specLp);
					}
				}
				if(firstProduct.getKeyValues().size()>1 && firstProduct.getKeyValues().get(1) != null && !StringUtils.isEmpty(((ProductKeyValue) firstProduct.getKeyValues().get(1)).getValue())){
					keyValue2.setText(((ProductKeyValue) firstProduct.getKeyValues().get(1)).getValue());
					keyLine.setVisibility(View.VISIBLE);
				} else {
					keyLine.setVisibility(View.GONE);
				}
			} else {
				keyValue1.setText("");
				keyValue2.setText("");
				keyLine.setVisibility(View.GONE);
			}
			double youhui = 0;
			if(firstProduct.getCartQuantity()>0){
				// The saving is multiplied by the quantity already in the cart. For example,
				// market 12.50, price 9.90 and quantity 3 give 2.60 * 3 = 7.80; with nothing in
				// the cart it is the single-unit 2.60.
				youhui = Math.round((firstProduct.getMarketPrice()-firstProduct.getPrice())*firstProduct.getCartQuantity()*100D)/100D;
			}else{
				youhui = Math.round((firstProduct.getMarketPrice()-firstProduct.getPrice())*100D)/100D;
			}
			DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
			// Locale.US forces a dot as the decimal separator, so parseDouble can read the text
			// back whatever the device locale is.
			youhui = Double.parseDouble(df.format(youhui));
			// A card counts as having promotion data if it has any of four things: a promotion
			// name, a group title, newFlag 1 or promotionFlag 1. promotionFlag plays no other
			// part.
			if(StringUtils.isEmpty(firstProduct.getPromotionName()) &&
					StringUtils.isEmpty(firstProduct.getGroupTitle()) &&
					1 != firstProduct.getNewFlag() && 
					1 != firstProduct.getPromotionFlag()){
				//无促销信息
				promSheng.setVisibility(View.GONE);
				descStatus.setVisibility(View.GONE);
				tuanTitle.setVisibility(View.GONE);
				// INVISIBLE rather than GONE, so promName still takes its layout space when empty.
				promName.setVisibility(View.INVISIBLE);
				xinpinBg.setVisibility(View.GONE);
				saledAmount.setVisibility(View.VISIBLE);
			}else{
				if(!StringUtils.isEmpty(firstProduct.getPromotionName())){
					//促销
					if(!StringUtils.isEmpty(firstProduct.getSavingFlag()) && "1".equals(firstProduct.getSavingFlag()) && youhui > 0 && !StringUtils.isEmpty(firstProduct.getPromotionName()) && Integer.valueOf(firstProduct.getPromotionClass()) > 0){
						promSheng.setText(String.format(context.getString(R.string.title_sheng),StringUtils.formatAmount(youhui)));
						promSheng.setVisibility(View.VISIBLE);
					}else {
						promSheng.setVisibility(View.GONE);
					}
					//PromotionClass 1秒杀 2限购 3配送 4,5满减
					if("1".equals(firstProduct.getPromotionClass())){
						// Classes other than 1 to 5 leave descStatus with the background from an
						// earlier bind.
						descStatus.setBackgroundResource(R.drawable.prom_flag_seckill);
					}else if ("2".equals(firstProduct.getPromotionClass())){
						descStatus.setBackgroundResource(R.drawable.prom_flag_reduce);
					} else if ("3".equals(firstProduct.getPromotionClass())){
						descStatus.setBackgroundResource(R.drawable.prom_flag_delivery);
					} else if ("4".equals(firstProduct.getPromotionClass()) || "5".equals(firstProduct.getPromotionClass()))
					{
						descStatus.setBackgroundResource(R.drawable.prom_flag_fullcut);
					}
					descStatus.setText(firstProduct.getPromotionName());
					// descStatus is styled and filled but kept GONE. The promotion name is shown
					// through promName instead.
					descStatus.setVisibility(View.GONE);
					promName.setText(firstProduct.getPromotionName());
					promName.setVisibility(View.VISIBLE);
					tuanTitle.setVisibility(View.GONE);
				}else{
					promName.setVisibility(View.INVISIBLE);
					promSheng.setVisibility(View.GONE);
					descStatus.setVisibility(View.GONE);
					//团购
					if(!StringUtils.isEmpty(firstProduct.getGroupTitle())){
						// The group title is also written to tuanTitle, which stays GONE. promName
						// carries the visible text.
						tuanTitle.setText(firstProduct.getGroupTitle());
						tuanTitle.setVisibility(View.GONE);
						promName.setText(firstProduct.getGroupTitle());
						promName.setVisibility(View.VISIBLE);
					} else {
						tuanTitle.setVisibility(View.GONE);
						promName.setVisibility(View.INVISIBLE);
					}
				}

				// The new badge is shown only here, on cards that have some promotion data.
				if(1 == firstProduct.getNewFlag()){
					// Depends on the outer else. With no other promotion data, newFlag 1 already
					// sends the card down this branch because of the gate above.
					xinpinBg.setVisibility(View.VISIBLE);
				}else{
					xinpinBg.setVisibility(View.GONE);
				}
				saledAmount.setVisibility(View.VISIBLE);
			}
		}
		//第二个商品
		if(secondProduct != null){
			// Shown again here because the final else may have made it INVISIBLE on an earlier
			// bind.
			itemWhole1.setVisibility(View.VISIBLE);
			imageLoader.displayImage(ResourceModule.getResourceMinZoom(secondProduct.getImageUrl(), 300, 300), gridImg1, displayOptions, imageListener);
			
			String str2 = "";
			str2 = secondProduct.getName().replaceAll("[x]", " $0 ");

			if (!StringUtils.isEmpty(secondProduct.getNameTag())) {
				SpannableString ss;
				String fullStr = secondProduct.getNameTag()+str2;
				ss = new SpannableString(fullStr);
				ss.setSpan(new ForegroundColorSpan(Color.RED),0,secondProduct.getNameTag().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				itemTitle1.setText(ss);
			} else {
				itemTitle1.setText(str2 );
			}

			price1.setText(context.getResources().getString(R.string.cart_rmb)+StringUtils.formatPrice(secondProduct.getPrice()));
			marketPrice1.setText(context.getResources().getString(R.string.cart_rmb)+StringUtils.formatPrice(secondProduct.getMarketPrice()));
			marketPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

			saledAmount1.setText(String.format(context.getResources().getString(R.string.ammount),secondProduct.getSaledAmount()));
			itemWhole1.setOnClickListener(new SecondItemShareListener(this));
			updateSecondCartButton();
			addCartButton1.setOnClickListener(new SecondItemCartListener(this));

			if(secondProduct.getKeyValues() != null && secondProduct.getKeyValues().size()>0){
				if(secondProduct.getKeyValues().get(0) != null && !StringUtils.isEmpty(((ProductKeyValue) secondProduct.getKeyValues().get(0)).getValue())){
					keyValue3.setText(((ProductKeyValue) secondProduct.getKeyValues().get(0)).getValue());

					// Same width cap as the first card, built from cardWidth and density and
					// applied to keyValue3.
					if(keyValue3.getWidth() > (int)(cardWidth/2-5*ZaltaVanApp.density)){
						LinearLayout.LayoutParams specLp = (LinearLayout.LayoutParams)keyValue3.getLayoutParams();
						specLp.width = (int)(cardWidth/2-5*ZaltaVanApp.density);
						keyValue3.setLayoutParams(specLp);
					} else {
						LinearLayout.LayoutParams specLp = (LinearLayout.LayoutParams)keyValue3.getLayoutParams();
						keyValue3.setLayoutParams(specLp);
					}
				}
				if(secondProduct.getKeyValues().size()>1 && secondProduct.getKeyValues().get(1) != null && !StringUtils.isEmpty(((ProductKeyValue) secondProduct.getKeyValues().get(1)).getValue())){
					keyValue4.setText(((ProductKeyValue) secondProduct.getKeyValues().get(1)).getValue());
					keyLine2.setVisibility(View.VISIBLE);
				} else {
					keyLine2.setVisibility(View.GONE);
				}
			} else {
				keyValue3.setText("");
				keyValue4.setText("");
				keyLine2.setVisibility(View.GONE);
			}
			double youhui = 0;
			if(secondProduct.getCartQuantity()>0){
				// The same saving rule as the first card, applied to secondProduct's prices and
				// cart quantity.
				youhui = Math.round((secondProduct.getMarketPrice()-secondProduct.getPrice())*secondProduct.getCartQuantity()*100D)/100D;
			}else{
				youhui = Math.round((secondProduct.getMarketPrice()-secondProduct.getPrice())*100D)/100D;
			}
			DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
			youhui = Double.parseDouble(df.format(youhui));
			if(StringUtils.isEmpty(secondProduct.getPromotionName()) &&
					StringUtils.isEmpty(secondProduct.getGroupTitle()) &&
					1 != secondProduct.getNewFlag() && 
					1 != secondProduct.getPromotionFlag()){
				promSheng1.setVisibility(View.GONE);
				descStatus1.setVisibility(View.GONE);
				tuanTitle1.setVisibility(View.GONE);
				saledAmount1.setVisibility(View.VISIBLE);
				promName1.setVisibility(View.INVISIBLE);
				xinpinBg1.setVisibility(View.GONE);
			}else{
				// Mirrors the first card's promotion and group branches, using the views with a
				// trailing 1.
				if(!StringUtils.isEmpty(secondProduct.getPromotionName())){
					//促销
					if(!StringUtils.isEmpty(secondProduct.getSavingFlag()) && "1".equals(secondProduct.getSavingFlag()) && youhui > 0 &&  !StringUtils.isEmpty(secondProduct.getPromotionName()) && Integer.valueOf(secondProduct.getPromotionClass()) > 0){
						promSheng1.setText(String.format(context.getString(R.string.title_sheng),StringUtils.formatAmount(youhui)));
						promSheng1.setVisibility(View.VISIBLE);
					}else {
						promSheng1.setVisibility(View.GONE);
					}
					//PromotionClass 1秒杀 2限购 3配送 4,5满减
					if("1".equals(secondProduct.getPromotionClass())){
						descStatus1.setBackgroundResource(R.drawable.prom_flag_seckill);
					}else if ("2".equals(secondProduct.getPromotionClass())){
						descStatus1.setBackgroundResource(R.drawable.prom_flag_reduce);
					} else if ("3".equals(secondProduct.getPromotionClass())){
						descStatus1.setBackgroundResource(R.drawable.prom_flag_delivery);
					} else if ("4".equals(secondProduct.getPromotionClass()) || "5".equals(secondProduct.getPromotionClass())){
						descStatus1.setBackgroundResource(R.drawable.prom_flag_fullcut);
					}
					descStatus1.setText(secondProduct.getPromotionName());
					descStatus1.setVisibility(View.GONE);
					promName1.setText(secondProduct.getPromotionName());
					promName1.setVisibility(View.VISIBLE);
					tuanTitle1.setVisibility(View.GONE);
				}else{
					promName1.setVisibility(View.INVISIBLE);
					promSheng1.setVisibility(View.GONE);
					descStatus1.setVisibility(View.GONE);
					//团购
					if(!StringUtils.isEmpty(secondProduct.getGroupTitle())){
						tuanTitle1.setText(secondProduct.getGroupTitle());
						tuanTitle1.setVisibility(View.GONE);
						promName1.setText(secondProduct.getGroupTitle());
						promName1.setVisibility(View.VISIBLE);
					} else {
						tuanTitle1.setVisibility(View.GONE);
						promName1.setVisibility(View.INVISIBLE);
					}
				}

				if(1 == secondProduct.getNewFlag()){
					xinpinBg1.setVisibility(View.VISIBLE);
				}else{
					xinpinBg1.setVisibility(View.GONE);
				}
				saledAmount1.setVisibility(View.VISIBLE);
			}
		} else {
			// INVISIBLE keeps the empty second slot's space, so a lone first card keeps its
			// position.
			itemWhole1.setVisibility(View.INVISIBLE);
		}
		// The same root view is returned for every section this instance is asked to render.
		return getRootView();
	}
	/**
	 * Uses two timers. The first runs ToastShowTask2 at once and then every 3000 ms. The second
	 * runs ToastCancelTask2 once after duration milliseconds and is handed both the toast and the
	 * first timer.
	 */
	public void showRepeatedToast(Toast toast,int duration) {
		Timer timer;
		//每3秒钟显示一次
		timer = new Timer();
		timer.schedule( new ToastShowTask2(this,toast), 0, 3000);
		//duration这么长的时间后取消
		new Timer().schedule( new ToastCancelTask2(this,toast,timer), duration );    
	}
	void checkPromotion(String pid,
			String org,String venderId,int quantity, int status) {
		// Only the product, org, vendor, quantity and status vary. The other arguments are fixed
		// to null, 0 or an empty string, and the reply goes to resultHandler.
		CartModule2.getInstance().checkSkuPromotion(
				resultHandler, pid, org,venderId, quantity, null, 0, "",
				null, status);
	}
	
	/**
	 * Recomputes only the saving label of the first card, using the same rule getView uses. It
	 * throws if firstProduct is null.
	 */
	final void refreshFirstPromotion(){
		DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
		double youhui = 0;
		if(firstProduct.getCartQuantity()>0){
			youhui = Math.round((firstProduct.getMarketPrice()-firstProduct.getPrice())*firstProduct.getCartQuantity()*100D)/100D;
		}else{
			youhui = Math.round((firstProduct.getMarketPrice()-firstProduct.getPrice())*100D)/100D;
		}
		youhui = Double.parseDouble(df.format(youhui));
		if(!StringUtils.isEmpty(firstProduct.getSavingFlag()) && "1".equals(firstProduct.getSavingFlag()) && youhui > 0 && !StringUtils.isEmpty(firstProduct.getPromotionName()) && Integer.valueOf(firstProduct.getPromotionClass()) > 0){
			promSheng.setText(String.format(context.getString(R.string.title_sheng),StringUtils.formatAmount(youhui)));
			promSheng.setVisibility(View.VISIBLE);
		}else {
			promSheng.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Second-card counterpart of refreshFirstPromotion. It throws if secondProduct is null.
	 */
	final void refreshSecondPromotion(){
		DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
		double youhui = 0;
		if(secondProduct.getCartQuantity()>0){
			youhui = Math.round((secondProduct.getMarketPrice()-secondProduct.getPrice())*secondProduct.getCartQuantity()*100D)/100D;
		}else{
			youhui = Math.round((secondProduct.getMarketPrice()-secondProduct.getPrice())*100D)/100D;
		}
		youhui = Double.parseDouble(df.format(youhui));
		if(!StringUtils.isEmpty(secondProduct.getSavingFlag()) && "1".equals(secondProduct.getSavingFlag()) && youhui > 0 && !StringUtils.isEmpty(secondProduct.getPromotionName()) && Integer.valueOf(secondProduct.getPromotionClass()) > 0){
			promSheng1.setText(String.format(context.getString(R.string.title_sheng),StringUtils.formatAmount(youhui)));
			promSheng1.setVisibility(View.VISIBLE);
		}else {
			promSheng1.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Chooses the first card's cart icon from the promotion class and the limits. Class "0" is the
	 * normal case. In that case, reaching the total limit shows statusImg and removes the button,
	 * while reaching a positive single limit keeps a disabled-looking button. With totalLimit 5
	 * and singleLimit 2: quantity 2 gives the disabled button, and quantity 5 gives statusImg.
	 */
	final void updateFirstCartButton(){
		if("0".equals(firstProduct.getPromotionClass())){
			//普通商品 展示到达限购的样式
			if(firstProduct.getCartQuantity() >= firstProduct.getTotalLimit()) {    // 到达总限购的样式
				// Because of >=, a totalLimit of 0 counts as reached even with an empty cart (0 >=
				// 0).
				addCartButton.setBackgroundResource(R.drawable.cart_disabled);
				statusImg.setBackgroundResource(R.drawable.cart_disabled);
				statusImg.setVisibility(View.VISIBLE);
				addCartButton.setVisibility(View.GONE);
			} else if(firstProduct.getCartQuantity() >= firstProduct.getSingleLimit() && firstProduct.getSingleLimit() > 0) {  // 到达单笔限购的样式
				addCartButton.setBackgroundResource(R.drawable.cart_disabled);
				statusImg.setVisibility(View.GONE);
				addCartButton.setVisibility(View.VISIBLE);
			}else {
				statusImg.setVisibility(View.GONE);
				addCartButton.setVisibility(View.VISIBLE);
				addCartButton.setBackgroundResource(R.drawable.cart_logo);
			}
		} else {
			//促销商品 展示到达限购的样式
			if(firstProduct.getCartQuantity() >= firstProduct.getTotalLimit()) {    // 到达总限购的样式
				// For promotion classes, reaching the total limit keeps the button visible with
				// the disabled drawable, and statusImg stays hidden.
				addCartButton.setBackgroundResource(R.drawable.cart_disabled);
				statusImg.setVisibility(View.GONE);
				addCartButton.setVisibility(View.VISIBLE);
			} else if("3".equals(firstProduct.getPromotionClass())) {
				// Class "3" always gets the normal icon once the total limit is not reached, so
				// its single limit is never tested.
				statusImg.setVisibility(View.GONE);
				addCartButton.setVisibility(View.VISIBLE);
				addCartButton.setBackgroundResource(R.drawable.cart_logo);
			} else if(firstProduct.getCartQuantity() >= firstProduct.getSingleLimit() && firstProduct.getSingleLimit() > 0) {  // 到达单笔限购的样式
				// In the promotion branch, reaching the single limit still shows the normal cart
				// icon, the same as the final else.
				statusImg.setVisibility(View.GONE);
				addCartButton.setVisibility(View.VISIBLE);
				addCartButton.setBackgroundResource(R.drawable.cart_logo);
			}else{
				statusImg.setVisibility(View.GONE);
				addCartButton.setVisibility(View.VISIBLE);
				addCartButton.setBackgroundResource(R.drawable.cart_logo);
			}
		}
	}
	/**
	 * Needs secondProduct to be set. In the promotion branch the total limit is tested before
	 * class "3" and before the single limit. Reaching the total limit there shows the disabled
	 * button, as for the first card.
	 */
	final void updateSecondCartButton(){
		// For class "0", the same tests as the first card, applied to statusImg1 and
		// addCartButton1.
		if("0".equals(secondProduct.getPromotionClass())){
			if(secondProduct.getCartQuantity() >= secondProduct.getTotalLimit()) {    // 到达总限购的样式
				addCartButton1.setBackgroundResource(R.drawable.cart_disabled);
				statusImg1.setBackgroundResource(R.drawable.cart_disabled);
				statusImg1.setVisibility(View.VISIBLE);
				addCartButton1.setVisibility(View.GONE);
			} else if(secondProduct.getCartQuantity() >= secondProduct.getSingleLimit() && secondProduct.getSingleLimit() > 0) {  // 到达单笔限购的样式
				addCartButton1.setBackgroundResource(R.drawable.cart_disabled);
				statusImg1.setVisibility(View.GONE);
				addCartButton1.setVisibility(View.VISIBLE);
			} else{
				statusImg1.setVisibility(View.GONE);
				addCartButton1.setVisibility(View.VISIBLE);
				addCartButton1.setBackgroundResource(R.drawable.cart_logo);
			}
		} else {
			if(secondProduct.getCartQuantity() >= secondProduct.getTotalLimit()) {    // 到达总限购的样式
				addCartButton1.setBackgroundResource(R.drawable.cart_disabled);
				statusImg1.setVisibility(View.GONE);
				addCartButton1.setVisibility(View.VISIBLE);
			} else if("3".equals(secondProduct.getPromotionClass())){
				statusImg1.setVisibility(View.GONE);
				addCartButton1.setVisibility(View.VISIBLE);
				addCartButton1.setBackgroundResource(R.drawable.cart_logo);
			} else if(secondProduct.getCartQuantity() >= secondProduct.getSingleLimit() && secondProduct.getSingleLimit() > 0) {  // 到达单笔限购的样式
				statusImg1.setVisibility(View.GONE);
				addCartButton1.setVisibility(View.VISIBLE);
				addCartButton1.setBackgroundResource(R.drawable.cart_logo);
			} else{
				statusImg1.setVisibility(View.GONE);
				addCartButton1.setVisibility(View.VISIBLE);
				addCartButton1.setBackgroundResource(R.drawable.cart_logo);
			}
		}
	}
	
	void addFirstToCart(final View view) {
		// Reloads the stored cart for the current user before each add, so cartItemList is rebuilt
		// from stored data rather than from earlier local edits.
		cartGroups = ZaltaVanApp.getDataManager().loadCartList(
				ZaltaVanApp.getInstance().getUid());
		refreshCartItems();
		int[] start_location = new int[2];
		view.getLocationInWindow(start_location);
		// Moves the start point up by the view's own height, using window coordinates.
		start_location[1] = start_location[1] - view.getHeight();
		// Passes the image URL in the pid slot and always adds a count of 1.
		addToCart(firstProduct.getImageUrl(), start_location, firstProduct, 1);
	}
	void addSecondToCart(final View view) {
		cartGroups = ZaltaVanApp.getDataManager().loadCartList(
				ZaltaVanApp.getInstance().getUid());
		refreshCartItems();
		int[] start_location = new int[2];
		view.getLocationInWindow(start_location);
		start_location[1] = start_location[1] - view.getHeight();
		addToCart(secondProduct.getImageUrl(), start_location, secondProduct, 1);
	}
	/**
	 * Rebuilds cartItemList from cartGroups, copying only sku, product id (the quantity) and
	 * version into fresh Product2 objects. If cartGroups is null, the list is left as it was.
	 */
	public void refreshCartItems() {
		if (cartGroups != null) {
			cartItemList.clear();
			for (int i = 0; i < cartGroups.size(); i++) {
				for (Product2 product : ((CartGroup) cartGroups.get(i)).getItems()) {
					Product2 tempProduct = new Product2();
					tempProduct.setSku(product.getSku());
					tempProduct.setProductId(product.getProductId());
					tempProduct.setVersion(product.getVersion());
					cartItemList.add(tempProduct);
				}
			}
		}
	}

	/**
	 * Sums getProductId() over all items in groups, which is the quantity per line, and pushes the
	 * total to the cart badge. Nothing is sent when no MainActivity instance exists.
	 */
	void updateCartCount(ArrayList groups) {
		int count = 0;
		for (int i = 0; i < groups.size(); i++) {
			ArrayList items = ((CartGroup) groups.get(i)).getItems();
			for (Product2 product : (ArrayList<Product2>) items) {
				count = count + product.getProductId();
			}
		}
		if (MainActivity.getInstance() != null) {
			MainActivity.getInstance().setCartBadge(count);
		}
	}
	private void updateCartBadge(int count) {
		if (MainActivity.getInstance() != null) {
			MainActivity.getInstance().setCartBadge(count);
		}
	}
	/**
	 * Stamps each product with the quantity of its matching cart line. It changes the Product3
	 * objects themselves, which the caller's list shares. Only cartItemList is consulted.
	 */
	public ArrayList applyCartQuantities(ArrayList list, ArrayList groups) {
		// 更新每个商品的数量
		
		ArrayList prs = new ArrayList();
		prs.addAll(list);
		for (Product3 p : (ArrayList<Product3>) prs) {
			String skuId = p.getSkuId();
			// Reset first, so a product no longer in the cart shows 0 rather than an old quantity.
			p.setCartQuantity(0);

			for (Product2 p2 : (ArrayList<Product2>) cartItemList) {
				// A null sku never matches, and only lines with version 1 count. For example, sku
				// "A" with lines (A, v2, 4) and (A, v1, 3) gets 3. The break keeps the first
				// matching line.
				if (skuId != null
						&& p2 != null
						&& skuId.equals(p2
								.getSku())&& p2.getVersion() == 1) {
					p.setCartQuantity(p2.getProductId());
					break;
				}

			}
		}

		return prs;
	}
	/**
	 * Updates the local cart line for product's sku, refreshes the badge and the card products,
	 * then re-requests the cart. A count of 0 removes an existing line; a positive count adds to
	 * it.
	 */
	public void addToCart(String pid, int[] start_location, Product3 product, int count) {
		Product2 cartItem = new Product2();
		cartItem.setSku(product.getSkuId());
		cartItem.setQuantity(count);
		cartItem.setVersion(1L);
		int index = -1;
		// Finds the first version-1 line with the same sku. Each line's sku must be non-null, or
		// equals throws.
		for (int i = 0; i < cartItemList.size(); i++) {

			Product2 item = (Product2) cartItemList.get(i);
			if (item.getSku().equals(cartItem.getSku()) && item.getVersion() == 1) {
				index = i;
				break;
			}

		}
		Boolean isDel = false;
		// A count of 0 with no existing line falls into the final else and still creates a line of
		// 1.
		if (index != -1) {
			if (count == 0) {
				ArrayList tempArr = new ArrayList();
				tempArr.add(cartItemList.get(index));
				// The delete request goes out before the local removal. Its failure is only logged
				// in deleteCartItems, so the line is removed locally in every case.
				deleteCartItems(tempArr, null);
				cartItemList.remove(index);
				changeCartQuantity(cartItem.getSku(), cartItem.getVersion());
				//删除标志置为true
				isDel = true;
			} else {
				// The existing quantity grows by count, and the line moves to index 0. For
				// example, quantity 2 plus count 1 becomes 3 at the front.
				cartItem.setProductId(((Product2) cartItemList.get(index))
						.getProductId() + count);
				cartItemList.remove(index);
				cartItemList.add(0, cartItem);
			}
		} else {
			// A new line always starts at 1 and goes to the end, whatever count is.
			cartItem.setProductId(1);
			cartItemList.add(cartItem);
		}
		
		// The badge total is the sum of all line quantities: lines of 3 and 1 show 4.
		int counter = 0;
		for (Product2 product1 : (ArrayList<Product2>) cartItemList) {
			counter = counter + product1.getProductId();
		}
		updateCartBadge(counter);

		// 同时刷新商品
		ArrayList prs2 = new ArrayList();
		// Re-stamps the displayed products from the updated cartItemList, so their cart quantities
		// match the change just made.
		prs2.addAll(applyCartQuantities(products,cartGroups)); 
		products.clear();
		products.addAll(prs2);
		if(products != null){
			firstProduct = null;
			secondProduct = null;
			if(products.size() > 0){
				firstProduct = (Product3) products.get(0);
			}
			if(products.size() > 1){
				secondProduct = (Product3) products.get(1);
			}
		}
		// Safe to clear, because products already holds its own references to the entries.
		prs2.clear();
		//只有不是删除且有商品的时候才刷新购物车
		if(cartItemList != null && cartItemList.size() > 0 && !isDel){
			// Replaces every group with one CartGroup built on cartItemList, in the same list
			// object other holders may share.
			cartGroups.clear();
			CartGroup cg = new CartGroup();
			cg.setItems(cartItemList);
			cartGroups.add(cg);
			loadCart();
		}
	}
	
	public void loadCart() {
		// Requests the cart for cartGroups, with resultHandler receiving the reply.
		CartModule2.getInstance().getCartList(cartGroups, resultHandler, null);
	}

	void syncCart(ArrayList productList) {
		// Starts a CartTask with operation code 1 and the given list.
		new com.zaltavan.mobile.task.CartTask().execute(
				Integer.valueOf(1), productList);
	}

	private void deleteCartItems(ArrayList processinglist,
			final ArrayList allList) {
		// Sends the given lines to the delCartItem endpoint. allList is handed to the callback.
		ApiRequest apiRequest = ApiRequest.create(
				"/Zaltavan/ICartModule/delCartItem",
				processinglist);
		apiRequest.setCallback(new StyleHome12CartCallback(this,allList));

		try {
			// A CommandException is printed and swallowed, so the caller goes on as if the request
			// had been sent.
			CommandCenter.getInstance().execute(apiRequest, false);
		} catch (CommandException e) {
			e.printStackTrace();
		}
	}

	// 购物车数量变化
	private void changeCartQuantity(String skuId, long quantity) {
		// Starts a CartTask with operation code 4, the sku and the value as a Long. Its only
		// caller, addToCart, passes the line's version, 1.
		new com.zaltavan.mobile.task.CartTask().execute(
				Integer.valueOf(4), skuId, Long.valueOf(quantity));
	}
	
}
