/*
 * Binds one home-page section to a promotional product card: the section title, an optional banner
 * image, and the first product's image, name, badges, prices, up to three spec pairs and a cart
 * button. getView stores the section and its first product in fields, which the click listeners,
 * updateCartButton and updateSaveFlag then read. Buy counts come from recommendList, a flat copy
 * of the cart that rebuildCartList fills from cartGroups. Adding to the cart reloads the cart,
 * updates recommendList and the badge, re-marks the products, and then asks CartModule2 to refresh
 * through cartHandler.
 */
package com.zaltavan.mobile.style;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.zaltavan.mobile.model.KeyValuePair;
import com.zaltavan.mobile.model.Product2;
import com.zaltavan.mobile.model.Product3;
import com.zaltavan.mobile.net.impl.CartModule2;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.mobile.task.CartTask;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.AnimateFirstDisplayListener;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Timer;

public class StyleHome35 extends HomeStyle {

	//title
	private RelativeLayout rootLayout;//总布局
	private TextView titleText;
	private LinearLayout styleLayout;
	
	//spec
	private LinearLayout specLayout;
	private LinearLayout specLayout1;
	private LinearLayout specLayout2;
	private LinearLayout specLayout3;
	private TextView specLine1;
	private TextView specLine2;
	
	//content
	private ImageView promotionImg;
	
	private ImageView productImg;
	ImageView cartImg;
	ImageView statusImg;
	private TextView productName;
	private TextView specValue1;
	private TextView specName1;
	private TextView specValue2;
	private TextView specName2;
	private TextView specValue3;
	private TextView specName3;
	private TextView saveFlag;
	private TextView promFlag;
	private TextView newFlag;
	private TextView amount;
	private TextView salePrice;
	private TextView marketPrice;
	private TextView inventoryWarning;
	private TextView groupFlag;
	
	private ImageLoader imageLoader;	
	private AnimateFirstDisplayListener displayListener;
	private DisplayImageOptions displayOptions;
	//样式调整属性
	private double itemWidth;
	//数据
	HomeSection2 currentGroup;
	Product3 currentProduct;
	/**
	 * Holds the same list object as the current section's products, so refilling it in getView and
	 * addToCart reorders nothing but replaces the section's own contents in place.
	 */
	ArrayList products = new ArrayList();
	int position2 = 0;
	ArrayList cartList = new ArrayList();
	/**
	 * Starts as the list passed to the constructor, but onAddToCartClick replaces it with a
	 * freshly loaded cart list, and addToCart may clear and refill it.
	 */
	private ArrayList cartGroups = new ArrayList();
	/**
	 * Flattened cart with one Product2 per cart item, holding sku, count and version;
	 * markPromotions reads buy counts from it and addToCart edits it directly.
	 */
	private ArrayList recommendList = new ArrayList();
	
	Context context;
	Animation cartAnimation;

	public StyleHome35(Context context, LayoutInflater layoutInflater, Handler handler,AnimateFirstDisplayListener displayListener,
			ImageLoader imageLoader,ArrayList cartGroups,ArrayList recommendList) {
		super(context, layoutInflater, handler);
		setRootView(getLayoutInflater().inflate(R.layout.style_home_35, null));
		this.context = context;
		this.imageLoader = imageLoader;
		this.displayListener = displayListener;
		// The same placeholder covers loading, empty URL and failure; RGB_565 uses two bytes per
		// pixel instead of four, which lowers image memory.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.imageload_110)
				.showImageForEmptyUri(R.drawable.imageload_110)
				.showImageOnFail(R.drawable.imageload_110)
				.resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		this.cartGroups = cartGroups;
		this.recommendList = recommendList;
		initViews();
	}
	
	private void initViews() {
		//title
		rootLayout = (RelativeLayout) getRootView().findViewById(R.id.root_bg);
		styleLayout = (LinearLayout) getRootView().findViewById(R.id.style_home35_layout);
		titleText = (TextView) getRootView().findViewById(R.id.style_home35_tv);
		//spec
		specLayout = (LinearLayout) getRootView().findViewById(R.id.prod_spec_li);
		specLayout1 = (LinearLayout) getRootView().findViewById(R.id.prod_spec_li1);
		specLayout2 = (LinearLayout) getRootView().findViewById(R.id.prod_spec_li2);
		specLayout3 = (LinearLayout) getRootView().findViewById(R.id.prod_spec_li3);
		specLine1 = (TextView) getRootView().findViewById(R.id.prod_spec_line1);
		specLine2 = (TextView) getRootView().findViewById(R.id.prod_spec_line2);
		//content
		promotionImg = (ImageView) getRootView().findViewById(R.id.style35_promotion_img);
		productImg = (ImageView) getRootView().findViewById(R.id.style35_prod_img);
		cartImg = (ImageView) getRootView().findViewById(R.id.style35_cart_img);
		statusImg = (ImageView) getRootView().findViewById(R.id.style35_prod_status);
		productName = (TextView) getRootView().findViewById(R.id.style35_prod_name);
		specValue1 = (TextView) getRootView().findViewById(R.id.spec_value1);
		specName1 = (TextView) getRootView().findViewById(R.id.spec_name1);
		specValue2 = (TextView) getRootView().findViewById(R.id.spec_value2);
		specName2 = (TextView) getRootView().findViewById(R.id.spec_name2);
		specValue3 = (TextView) getRootView().findViewById(R.id.spec_value3);
		specName3 = (TextView) getRootView().findViewById(R.id.spec_name3);
		saveFlag = (TextView) getRootView().findViewById(R.id.prod_save_flag);
		promFlag = (TextView) getRootView().findViewById(R.id.prod_prom_flag);
		newFlag = (TextView) getRootView().findViewById(R.id.prod_new_flag);
		amount = (TextView) getRootView().findViewById(R.id.prod_ammount);
		salePrice = (TextView) getRootView().findViewById(R.id.prod_sale_price);
		marketPrice = (TextView) getRootView().findViewById(R.id.prod_market_price);
		inventoryWarning = (TextView) getRootView().findViewById(R.id.prod_inventory_warning);
		groupFlag = (TextView) getRootView().findViewById(R.id.prod_group_flag);
		
		//自适应
		itemWidth = ((ZaltaVanApp.getInstance().getScreenWidth() - 119.0F * ZaltaVanApp.density) / 3.0F - 4.0F * ZaltaVanApp.density);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) promotionImg.getLayoutParams();
		lp.width = ZaltaVanApp.getInstance().getScreenWidth();
		// Keeps a 710:280 banner ratio at full screen width: 280 / (710 / 1080) is about 425.9, so
		// 425px high on a 1080px screen.
		lp.height = (int)(280.0/(710.0/ZaltaVanApp.getInstance().getScreenWidth()));
		promotionImg.setLayoutParams(lp);
		android.widget.LinearLayout.LayoutParams lp1 = (android.widget.LinearLayout.LayoutParams)specLayout1.getLayoutParams();
		lp1.width = (int) itemWidth;
		specLayout1.setLayoutParams(lp1);
		
		android.widget.LinearLayout.LayoutParams lp2 = (android.widget.LinearLayout.LayoutParams)specLayout2.getLayoutParams();
		lp2.width = (int) itemWidth;
		specLayout2.setLayoutParams(lp2);
		
		android.widget.LinearLayout.LayoutParams lp3 = (android.widget.LinearLayout.LayoutParams)specLayout3.getLayoutParams();
		lp3.width = (int) itemWidth;
		specLayout3.setLayoutParams(lp3);
		cartAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_home_addcart);
	}
	
	@Override
	public View getView(int position, ArrayList datas) {
		currentGroup = (HomeSection2) datas.get(position);
		
		this.products = currentGroup.getProducts();
		
		ArrayList tempProds = new ArrayList();
		// Buy counts are refreshed from the cart before anything is drawn, so the savings text and
		// the button state below use current quantities.
		tempProds.addAll(markPromotions(products, cartGroups));
		products.clear();
		products.addAll(tempProds);
		currentProduct = null;
		// An empty section leaves currentProduct null, which skips all product binding; the card
		// then keeps whatever a previous bind put into its views.
		if(products != null && products.size() > 0){
			currentProduct = (Product3) products.get(0);
		}
		
		if(currentGroup != null){
			if(!StringUtils.isEmpty(currentGroup.getTitle())){
				titleText.setText(currentGroup.getTitle());
				styleLayout.setVisibility(View.VISIBLE);
			} else {
				styleLayout.setVisibility(View.GONE);
			}
			if(!TextUtils.isEmpty(currentGroup.getImageUrl())){
				promotionImg.setVisibility(View.VISIBLE);
				imageLoader.displayImage(ResourceModule.getResourceMinZoom(currentGroup.getImageUrl(),300,300),
						promotionImg, displayOptions, displayListener);
				promotionImg.setOnClickListener(new Home35PromoClickListener(this));
			} else {
				promotionImg.setVisibility(View.GONE);
				promotionImg.setOnClickListener(null);
			}
		}
		
		if(currentProduct != null){
			rootLayout.setOnClickListener(new Home35BuyClickListener(this));
			// Reads index 0 of the section's list, which is the same object as currentProduct
			// because products is that list.
			imageLoader.displayImage(ResourceModule.getResourceMinZoom(currentGroup.getProducts().get(0).getImageUrl(),300,300),
					productImg, displayOptions, displayListener);
			// The low-stock warning shows only while stock is positive and at or below the warning
			// level, e.g. stock 3 with warning 5; a stock of 0 hides it.
			if(currentProduct.getStock() <= currentProduct.getStockWarning() && currentProduct.getStock() > 0){
				inventoryWarning.setVisibility(View.VISIBLE);
				inventoryWarning.setText(String.format(getContext().getString(R.string.balance_show), currentProduct.getStock()));
			} else {
				inventoryWarning.setVisibility(View.GONE);
			}
			if(!StringUtils.isEmpty(currentProduct.getGroupTitle())){
				groupFlag.setText(currentProduct.getGroupTitle());
				groupFlag.setVisibility(View.VISIBLE);
			} else{
				groupFlag.setVisibility(View.GONE);
			}
			
			
			if(!StringUtils.isEmpty(currentProduct.getName())){
				String tempStr = 
						currentProduct.getName().replaceAll("[x]", " $0 ");
				if(!StringUtils.isEmpty(currentProduct.getNamePrefix())){
					String tempStr2 = currentProduct.getNamePrefix()+tempStr;
					SpannableString spannableString = new SpannableString(
							tempStr2);
					// Colours only the prefix characters red; the span ends at the prefix length,
					// so the name after it keeps the default colour.
					spannableString.setSpan(new ForegroundColorSpan(
							0xffff0000), 0, 
							currentProduct.getNamePrefix().length(),
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					productName.setText(spannableString);
				} else {
					productName.setText(tempStr);
				}
			}
			//检查是否显示节省
			double lastMarketPrice = 0.0;
			// The saving is per unit times the cart quantity, rounded to cents: market 12.50, sale
			// 9.90 and buy count 3 give 2.60 * 3 = 7.80; with nothing in the cart a single unit's
			// 2.60 is used.
			if(currentProduct.getBuyCount() > 0){
				lastMarketPrice = Math.round(
						((currentProduct.getMarketPrice()- currentProduct.getSalePrice())*currentProduct.getBuyCount())*100)/100.00;
			} else {
				lastMarketPrice = Math.round(((currentProduct.getMarketPrice()- currentProduct.getSalePrice())*100))/100.00;
			}
			// Locale.US keeps the decimal separator a dot, so Double.parseDouble can read the
			// formatted text back on devices whose locale uses a comma.
			DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));//格式化小数  
			String s = df.format(lastMarketPrice);
			double save =Double.parseDouble(s);
			
			// The checks short-circuit, so Integer.valueOf runs only once the flag, the saving and
			// the title have passed; a non-numeric promotion type at that point throws
			// NumberFormatException.
			if (!StringUtils.isEmpty(currentProduct.getSaveFlag()) && "1".equals(currentProduct.getSaveFlag())
					&& save > 0 && !StringUtils.isEmpty(currentProduct.getPromotionTitle())
					&& Integer.valueOf(currentProduct.getPromotionType()).intValue() > 0) {
				saveFlag.setText(String.format(getContext().getString(R.string.title_sheng), StringUtils.formatSaving(save)));
				saveFlag.setVisibility(View.VISIBLE);
			} else{
				saveFlag.setVisibility(View.GONE);
			}
			//是否显示促销标签
			if(!StringUtils.isEmpty(currentProduct.getPromotionTitle())){ 
				// Types other than 1 to 5 set no background, so the badge keeps the background
				// from the card's previous bind.
				if ("1".equals(currentProduct.getPromotionType()))
					promFlag.setBackgroundResource(R.drawable.prom_flag_seckill);
				else if ("2".equals(currentProduct.getPromotionType()))
					promFlag.setBackgroundResource(R.drawable.prom_flag_reduce);
				else if ("3".equals(currentProduct.getPromotionType()))
					promFlag.setBackgroundResource(R.drawable.prom_flag_delivery);
				else if ("4".equals(currentProduct.getPromotionType()) || "5".equals(currentProduct.getPromotionType()))
					promFlag.setBackgroundResource(R.drawable.prom_flag_fullcut);
				promFlag.setText(currentProduct.getPromotionTitle());
				promFlag.setVisibility(View.VISIBLE);
			} else{
				promFlag.setVisibility(View.GONE);
			}
			
			if (1 == currentProduct.getNewFlag()) //1-新品
				newFlag.setVisibility(View.VISIBLE);
			else
				newFlag.setVisibility(View.GONE);
			
	    	amount.setText(String.format(getContext().getResources().getString(R.string.ammount), currentProduct.getAmount()));
	    	salePrice.setText(getContext().getResources().getString(R.string.cart_rmb) + StringUtils.formatPrice(currentProduct.getSalePrice()));
	    	//售价
	    	marketPrice.setText(getContext().getResources().getString(R.string.cart_rmb) + StringUtils.formatPrice(currentProduct.getMarketPrice()));
	    	//市场价
	    	marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
	    	ArrayList specs = currentProduct.getSpecs(); //规格参数
	    	// All six spec views are hidden first so that a product with fewer specs does not show
	    	// values left from a previous bind.
	    	specName1.setVisibility(View.GONE); 
			specValue1.setVisibility(View.GONE);
			specName2.setVisibility(View.GONE); 
			specValue2.setVisibility(View.GONE);
			specName3.setVisibility(View.GONE); 
			specValue3.setVisibility(View.GONE);
	    	if(specs != null && specs.size() > 0 ){
	    	
	    		if(specs.get(0) != null ){
	    			specName1.setVisibility(View.VISIBLE); 
	    			specValue1.setVisibility(View.VISIBLE);
	    			specName1.setText(((KeyValuePair) specs.get(0)).getKey());
					specValue1.setText(((KeyValuePair) specs.get(0)).getValue());
				}
	    		// Each separator line appears only when the spec after it exists, so two specs
	    		// show one line and a single spec shows none.
	    		if(specs.size() > 1 && specs.get(1) != null){
	    			specName2.setVisibility(View.VISIBLE); 
	    			specValue2.setVisibility(View.VISIBLE);
	    			specLine1.setVisibility(View.VISIBLE);
	    			specName2.setText(((KeyValuePair) specs.get(1)).getKey());
					specValue2.setText(((KeyValuePair) specs.get(1)).getValue());
				} else {
					specLine1.setVisibility(View.GONE);
				}
	    		if(specs.size() > 2 && specs.get(2) != null){
	    			specName3.setVisibility(View.VISIBLE); 
	    			specValue3.setVisibility(View.VISIBLE);
	    			specLine2.setVisibility(View.VISIBLE);
	    			specName3.setText(((KeyValuePair) specs.get(2)).getKey());
					specValue3.setText(((KeyValuePair) specs.get(2)).getValue());
				} else {
					specLine2.setVisibility(View.GONE);
				}
			} else{
				specLine1.setVisibility(View.GONE);
				specLine2.setVisibility(View.GONE);
			}
	    	
	    	//购物车
	    	updateCartButton();
	    	
	    	cartImg.setOnClickListener(new Home35BuyButtonClickListener(this));
		}
		return super.getItemView(position, currentGroup);
	}
	

	/**
	 * 按购物车中的数量标记商品
	 */
	public ArrayList markPromotions(ArrayList products, ArrayList groupList) {
		ArrayList productList = new ArrayList();
		productList.addAll(products);
		
		// addAll copies references only, so setBuyCount changes the same Product3 objects held by
		// the caller's list; each count is reset to 0 and then set from the first cart entry with
		// the same sku and version 1.
		for (Product3 product : (ArrayList<Product3>)productList) {
			String currentSku = product.getSku();
			product.setBuyCount(0);
			for (Product2 cartItem : (ArrayList<Product2>)recommendList) {
				// A null sku or cart entry skips the comparison, so that product keeps a buy count
				// of 0.
				if (currentSku == null || cartItem == null)
					continue;
				if (currentSku.equals(cartItem.getSku())) {
					if (cartItem.getVersion() == 1) {
						product.setBuyCount(cartItem.getCount());
						break;
					}
				} 
			}
		}
		
		return productList;
	}
	

	//更新按钮状态
	final void updateCartButton() {
		if ("0".equals(currentProduct.getPromotionType()))  { 		//普通商品
			// For example, stock 5 with 5 already in the cart gives the grey button; the limit is
			// checked only when it is above 0.
			if (currentProduct.getBuyCount() >= currentProduct.getStock()) {
				cartImg.setBackgroundResource(R.drawable.style35_now_tun_hui);
				statusImg.setBackgroundResource(R.drawable.style35_now_tun_buhuo);
				cartImg.setVisibility(View.VISIBLE);
				statusImg.setVisibility(View.GONE);
				
			} else if 	(currentProduct.getBuyCount() >= currentProduct.getLimitCount() && currentProduct.getLimitCount() > 0) {	//达到限量
				cartImg.setBackgroundResource(R.drawable.style35_now_tun_hui);
				cartImg.setVisibility(View.VISIBLE);
				statusImg.setVisibility(View.GONE);
			} else {
				cartImg.setVisibility(View.VISIBLE);
				statusImg.setVisibility(View.GONE);
				cartImg.setBackgroundResource(R.drawable.style35_now_tun);
			}
		} else if ("3".equals(currentProduct.getPromotionType())) { //赠送
			cartImg.setVisibility(View.VISIBLE);
			statusImg.setVisibility(View.GONE);
			cartImg.setBackgroundResource(R.drawable.style35_now_tun);
		} else {   								//非赠品
			if (currentProduct.getBuyCount() >= currentProduct.getStock()) {
				cartImg.setBackgroundResource(R.drawable.style35_now_tun_shouqing);
				// The later call sets the background that remains, so a sold-out promotional item
				// shows the grey button.
				cartImg.setBackgroundResource(R.drawable.style35_now_tun_hui);
				cartImg.setVisibility(View.VISIBLE);
				statusImg.setVisibility(View.GONE);
				
			} else if 	(currentProduct.getBuyCount() >= currentProduct.getLimitCount() && currentProduct.getLimitCount() > 0) {	//达到限量   				
				cartImg.setVisibility(View.VISIBLE);
				statusImg.setVisibility(View.GONE);
				cartImg.setBackgroundResource(R.drawable.style35_now_tun);
			} else {
				cartImg.setVisibility(View.VISIBLE);
				statusImg.setVisibility(View.GONE);
				cartImg.setBackgroundResource(R.drawable.style35_now_tun);
			}			
		}
	}
	
	/**
	 * 购物车
	 */
	void onAddToCartClick(View view) {
		// Reloads the cart for the current user and rebuilds recommendList before adding, so
		// addToCart searches fresh quantities rather than those from the last bind.
		cartGroups = ZaltaVanApp.getDataManager().loadCartList(ZaltaVanApp.getInstance().getUid());
		rebuildCartList(); //构造购物车
		int[] location = new int[2];
		view.getLocationInWindow(location);
		// Moves the recorded point up by the view's height, giving a window position just above
		// the tapped button.
		location[1] -= view.getHeight();
		addToCart(currentProduct.getImageUrl(), location, currentProduct, 1);
	}
	
	/**
	 * 校验促销信息
	 */
	void checkSkuPromotion(String sku, String skuType, String version, int quantity, int type) {
		// Results come back through cartHandler rather than as a return value.
		CartModule2.getInstance().checkSkuPromotion(cartHandler, sku, skuType,
				version, quantity, null, 0, "", null, type);
	}
	
	/**
	 * Repeats the saving calculation from getView against the current buy count, so it must run
	 * after currentProduct has been re-marked.
	 */
	final void updateSaveFlag() {
		//检查是否显示节省
		double lastMarketPrice = 0.0;
		if(currentProduct.getBuyCount() > 0){
			lastMarketPrice = Math.round((currentProduct.getMarketPrice()- currentProduct.getSalePrice())
					*currentProduct.getBuyCount()*100)/(100.00);
		} else {
			lastMarketPrice = Math.round((currentProduct.getMarketPrice()- currentProduct.getSalePrice())*100)/100.00;
		}
		DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));//格式化小数  
		String s = df.format(lastMarketPrice);
		double save =Double.parseDouble(s);
		
		if (!StringUtils.isEmpty(currentProduct.getSaveFlag()) && "1".equals(currentProduct.getSaveFlag())
				&& save > 0 && !StringUtils.isEmpty(currentProduct.getPromotionTitle())
				&& Integer.valueOf(currentProduct.getPromotionType()).intValue() > 0) {
			saveFlag.setText(String.format(context.getString(R.string.title_sheng), StringUtils.formatSaving(save)));
			saveFlag.setVisibility(View.VISIBLE);
		} else{
			saveFlag.setVisibility(View.GONE);
		}
	}
	
	/////////跟购物车相关
	public Handler cartHandler = new CartUpdateHandler(this);
	
	/**
	 * Leaves recommendList unchanged when cartGroups is null; otherwise it clears the list and
	 * adds one new Product2 for every item in every group, in group order.
	 */
	public void rebuildCartList() {
		if (cartGroups != null) {
			recommendList.clear();
			Iterator iterator = cartGroups.iterator();
			while (iterator.hasNext()) {
				CartGroup group = (CartGroup) iterator.next();
				ArrayList cartProducts = group.getItems();
				Iterator i = cartProducts.iterator();
				while (i.hasNext()) {
					Product2 product = (Product2) i.next();
					Product2 subProduct = new Product2();
					subProduct.setSku(product.getSku());
					// Stores the item's count with setProductId; markPromotions and the badge
					// total read that value back with getCount.
					subProduct.setProductId(product.getCount());
					subProduct.setVersion(product.getVersion());
					recommendList.add(subProduct);
				}
			}
		}
	}
	
	/**
	 * Finds the first recommendList entry with the same sku and version 1. Quantity 0 deletes that
	 * entry locally and remotely. Any other quantity adds to its count and moves it to the front.
	 * When no entry is found, a new one is appended with a count of 1. It then updates the badge,
	 * re-marks products and, except after a delete, pushes the cart to CartModule2.
	 */
	public void addToCart(String imageUrl, int[] imgLocation, Product3 product,
			int quantity) {
		boolean isInCart = false;
		Product2 cartItem = new Product2();
		cartItem.setSku(product.getSku());
		cartItem.setQuantity(quantity);
		cartItem.setVersion(1);
		
		int index = -1;
		int i = 0;
		while (true) {
			if (i >= recommendList.size())
				break;
			Product2 p = (Product2) recommendList.get(i);
			if (p.getSku().equals(cartItem.getSku())
					&& p.getVersion() == 1) {
				index = i;
				break;
			}
			i++;
		}

		if (index != -1) {
			if (quantity == 0) {
				ArrayList deleteSkus = new ArrayList();
				deleteSkus.add(recommendList.get(index));
				deleteCartItems(deleteSkus, null);
				recommendList.remove(index);
				updateCartRemote(cartItem.getSku(), cartItem.getVersion());
				isInCart = true;
			} else {
				// With 2 already in the cart and quantity 1, the replacement entry holds 3 and
				// goes to index 0.
				cartItem.setProductId(((Product2) recommendList.get(index)).getCount()
						+ quantity);
				recommendList.remove(index);
				recommendList.add(0, cartItem);
			}	
		} else {
			cartItem.setProductId(1);
			recommendList.add(cartItem);
		}
			
		//总数
		int count = 0;
		Iterator iterator = recommendList.iterator();
		while (iterator.hasNext()) {
			Product2 cartProduct = (Product2) iterator.next();
			count += cartProduct.getCount();
		}
		updateCartBadge(count);

		ArrayList tempProds2 = new ArrayList();
		tempProds2.addAll(markPromotions(products, cartGroups));
		products.clear();
		products.addAll(tempProds2);
		if(products != null){
			currentProduct = null;
			if (products.size() > 0) {
				currentProduct = (Product3) products.get(0);
			}
		}
		tempProds2.clear();
		
		// Replaces the contents of cartGroups with one group holding recommendList itself, so that
		// group shares the list object rather than a copy.
		if(recommendList != null && recommendList.size() > 0 && !isInCart){
			cartGroups.clear();
			CartGroup cartGroup2 = new CartGroup();
			cartGroup2.setItems(recommendList);
			cartGroups.add(cartGroup2);
			refreshCartList();
		}
	}
	
	public void refreshCartList() {
		// Sends the whole cartGroups list; the response arrives at cartHandler.
		CartModule2.getInstance().getCartList(cartGroups, cartHandler, null);
	}

	/**
	 * Count the products' quantity of the cart list.
	 */
	void countCartItems(ArrayList cartList) {
		int count = 0;
		Iterator iterator = cartList.iterator();
		while (iterator.hasNext()) {
			CartGroup group = (CartGroup) iterator.next();
			ArrayList products = group.getItems();
			Iterator i = products.iterator();
			while (i.hasNext()) {
				Product2 product = (Product2) i.next();
				count += product.getCount();
			}
		}
		if (MainActivity.getInstance() != null) {
			MainActivity.getInstance().setCartBadge(count);
		}
	}

	void uploadCartItems(ArrayList products) {
		CartTask task = new CartTask();
		// The integer is the first task argument and the product list the second.
		task.execute(Integer.valueOf(1), products);
	}

	private void deleteCartItems(ArrayList products, ArrayList checkedProducts) {
		ApiRequest request = ApiRequest.create(
				"/Zaltavan/ICartModule/delCartItem", products);
		request.setCallback(new Home35ResultCallback(this, checkedProducts));

		try {
			// A CommandException is only printed, so when the request fails addToCart still
			// removes the entry locally.
			CommandCenter.getInstance().execute(request, false);
		} catch (CommandException e) {
			e.printStackTrace();
		}
	}

	private void updateCartRemote(String productId, long version) {
		CartTask task = new CartTask();
		// Passes operation code 4 together with the sku and the version, boxed for the task.
		task.execute(Integer.valueOf(4),
				productId, Long.valueOf(version));
	}

	private void updateCartBadge(int count) {
		if (MainActivity.getInstance() != null) {
			MainActivity.getInstance().setCartBadge(count);
		}
	}

	/**
	 * Uses two background Timer threads: the first shows the toast at once and then every 3000 ms,
	 * and the second runs after duration ms with a task that receives both the toast and the first
	 * timer.
	 */
	public void showRepeatingToast(final Toast toast, final int duration) {
		Timer timer = new Timer();
		timer.schedule(new Home35ToastShowTask(this, toast), 0, 3000);
		Timer closeTimer = new Timer();
		closeTimer.schedule(new Home35ToastCancelTask(this, toast, timer),
				duration);
	}
	
}
