/*
 * Renders a home row for one featured product, the first product of a section, with an optional
 * title and promotion banner, prices, savings and promotion flags, up to three spec columns and an
 * add-to-cart button. It keeps a local picture of the cart to drive that button: cartGroups holds
 * the grouped cart and cartItemList a flat sku/quantity/check-state copy of it.
 * applyCartQuantities stamps quantities from cartItemList onto the section's products.
 * animateToCart reloads the groups and calls copyCartItems before addToCart. addToCart edits
 * cartItemList, updates the badge, refreshes currentProduct and then either sends a delete request
 * or reloads the cart through cartHandler.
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
import java.util.Locale;
import java.util.Timer;

public class StyleHome13 extends HomeStyle {
	private ImageLoader imageLoader;
	
	private DisplayImageOptions displayOptions;
	
	private RelativeLayout rootLayout;

	private LinearLayout specLayout;
	private LinearLayout specLayout1;
	private LinearLayout specLayout2;
	private LinearLayout specLayout3;
	private ImageView promotionImage;
	private ImageView productImage;
	ImageView cartButton;
	ImageView statusImage;
	private TextView nameView;
	private TextView specValue1View;
	private TextView specName1View;
	private TextView specValue2View;
	private TextView specName2View;
	private TextView specValue3View;
	private TextView specName3View;
	private TextView specLine1View;
	private TextView specLine2View;
	
	private TextView newFlagView;
	private TextView marketPriceView;
	private TextView salePriceView;
	private TextView amountView;
	private TextView promFlagView;
	TextView saveFlagView;
	private TextView inventoryWarningView;
	private TextView groupFlagView;
	private TextView titleView;
	Product3 currentProduct;
	private LinearLayout layout;
	
	HomeSection2 currentItem;
	private AnimateFirstDisplayListener displayListener;
	

	Context context24;
	/**
	 * After getView this is the same list object as the section's products, so clearing and
	 * refilling it edits the section in place.
	 */
	ArrayList currentProductList=new ArrayList();
	int itemCount=0;
	ArrayList pendingList=new ArrayList();
	/**
	 * The grouped cart. animateToCart replaces it, and addToCart clears it and rebuilds it as a
	 * single group.
	 */
	private ArrayList cartGroups=new ArrayList();
	/**
	 * Flat cart entries holding only sku, quantity and check state, matched by sku in
	 * applyCartQuantities and addToCart.
	 */
	private ArrayList cartItemList=new ArrayList();
	/**
	 * Receives the replies from CartModule2 for promotion checks and cart-list loads.
	 */
	public Handler cartHandler=new StyleHome13Handler(this);
	Animation addCartAnimation;
	/**
	 * Width in pixels of each spec column, computed once in initViews.
	 */
	private double itemWidth;

	public StyleHome13(Context context,LayoutInflater layoutInflater,Handler uiHandler,AnimateFirstDisplayListener displayListener,ImageLoader imageLoader,
			ArrayList cartGroups, ArrayList cartItemList){
		super(context,layoutInflater,uiHandler);
		context24=context;
		// The root view has to be set before initViews, which looks up every child view in it.
		setRootView(getLayoutInflater().inflate(R.layout.style_home_13, null));
	  
		this.imageLoader=imageLoader;
		  this.displayListener=displayListener;
		  displayOptions = new DisplayImageOptions.Builder()
	         .showImageOnLoading(R.drawable.imageload_110)
	         .showImageForEmptyUri(R.drawable.imageload_110) // resource or drawable
	         .showImageOnFail(R.drawable.imageload_110) // resource or drawable
	         .resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true). 
	         bitmapConfig(Bitmap.Config.RGB_565).build();
		//save the cart groups	
		this.cartGroups=cartGroups;
		// Both lists are kept by reference, so the in-place edits made by copyCartItems and
		// addToCart are seen by whoever passed them in.
		this.cartItemList=cartItemList;
		
		  initViews();
	}


	private void initViews(){
		rootLayout=(RelativeLayout) getRootView().findViewById(R.id.root_bg);

		layout=(LinearLayout) getRootView().findViewById(R.id.style_home13_layout);
		titleView=(TextView) getRootView().findViewById(R.id.style_home13_tv);
		specLayout=(LinearLayout) getRootView().findViewById(R.id.prod_spec_li);
		specLayout1=(LinearLayout) getRootView().findViewById(R.id.prod_spec_li1);
		specLayout2=(LinearLayout) getRootView().findViewById(R.id.prod_spec_li2);
		specLayout3=(LinearLayout) getRootView().findViewById(R.id.prod_spec_li3);
		specLine1View=(TextView) getRootView().findViewById(R.id.prod_spec_line1);
		specLine2View=(TextView) getRootView().findViewById(R.id.prod_spec_line2);
		promotionImage=(ImageView) getRootView().findViewById(R.id.style13_promotion_img);
		productImage=(ImageView) getRootView().findViewById(R.id.style13_prod_img);
		cartButton=(ImageView) getRootView().findViewById(R.id.style13_cart_img);
		statusImage=(ImageView) getRootView().findViewById(R.id.style13_prod_status);
		nameView=(TextView) getRootView().findViewById(R.id.style13_prod_name);
		specValue1View=(TextView) getRootView().findViewById(R.id.spec_value1);
		specName1View=(TextView) getRootView().findViewById(R.id.spec_name1);
		specValue2View=(TextView) getRootView().findViewById(R.id.spec_value2);
		specName2View=(TextView) getRootView().findViewById(R.id.spec_name2);
		specValue3View=(TextView) getRootView().findViewById(R.id.spec_value3);
		specName3View=(TextView) getRootView().findViewById(R.id.spec_name3);
		saveFlagView=(TextView) getRootView().findViewById(R.id.prod_save_flag);
		promFlagView=(TextView) getRootView().findViewById(R.id.prod_prom_flag);
		newFlagView=(TextView) getRootView().findViewById(R.id.prod_new_flag);
		amountView=(TextView) getRootView().findViewById(R.id.prod_ammount);
		salePriceView=(TextView) getRootView().findViewById(R.id.prod_sale_price);
		marketPriceView=(TextView) getRootView().findViewById(R.id.prod_market_price);
		inventoryWarningView=(TextView) getRootView().findViewById(R.id.prod_inventory_warning);
		groupFlagView=(TextView) getRootView().findViewById(R.id.prod_group_flag);
		//set the width of product items
		itemWidth=(ZaltaVanApp.getInstance().getScreenWidth()-119*ZaltaVanApp.density)/3 - 4*ZaltaVanApp.density;
		LinearLayout.LayoutParams layoutParams=null;
		//调整img尺寸
		 RelativeLayout.LayoutParams param=(RelativeLayout.LayoutParams) promotionImage.getLayoutParams();
		  param.width=ZaltaVanApp.getInstance().getScreenWidth();
		  // Uses the same 710:280 aspect ratio at full screen width, so a width of 1080 gives a
		  // height of 425.
		  param.height=(int) (280.0/(710.0/ZaltaVanApp.getInstance().getScreenWidth()));
		  promotionImage.setLayoutParams(param);
		  
		  // These casts require each spec column to sit inside a LinearLayout.
		  layoutParams=(LinearLayout.LayoutParams) specLayout1.getLayoutParams();
		  layoutParams.width=(int) itemWidth;
		  specLayout1.setLayoutParams(layoutParams);
		  layoutParams=(LinearLayout.LayoutParams) specLayout2.getLayoutParams();
		  layoutParams.width=(int) itemWidth;
		  specLayout2.setLayoutParams(layoutParams);
		  layoutParams=(LinearLayout.LayoutParams) specLayout3.getLayoutParams();
		  layoutParams.width=(int) itemWidth;
		  specLayout3.setLayoutParams(layoutParams);
		  // Loaded once per row and held in addCartAnimation rather than reloaded on each bind.
		  addCartAnimation=AnimationUtils.loadAnimation(context24, R.anim.anim_home_addcart);
	}
	
	@Override
	public View getView(int position, ArrayList itemList) {
		currentItem=(HomeSection2) itemList.get(position);
		currentProductList=currentItem.getProducts();
		//apply cart quantities to this item
		ArrayList resultList=new ArrayList();
		
		// applyCartQuantities returns a fresh list, and its contents are copied into resultList
		// because currentProductList, the section's own list, is cleared on the next line.
		resultList.addAll(applyCartQuantities(currentProductList, cartGroups));
		
		//copy cart quantities to current product list
		currentProductList.clear();
		currentProductList.addAll(resultList);
		
		currentProduct=null;
		if (currentProductList!=null&&currentProductList.size()>0) {
			// Only the first product is displayed; the others only have their cart counts
			// refreshed.
			currentProduct=(Product3) currentProductList.get(0);
		}
		
		if (currentItem!=null) {
			if (!StringUtils.isEmpty(currentItem.getTitle())) {
				titleView.setText(currentItem.getTitle());
				layout.setVisibility(View.VISIBLE);
			}else{
				layout.setVisibility(View.GONE);
			}
			
			if (!TextUtils.isEmpty(currentItem.getImageUrl())) {
				promotionImage.setVisibility(View.VISIBLE);
				imageLoader.displayImage(ResourceModule.getResourceMinZoom(currentItem.getImageUrl(),300,300), promotionImage,displayOptions,displayListener);
				promotionImage.setOnClickListener(new FullcutPromClickListener(this));
			}else{
				promotionImage.setVisibility(View.GONE);
				// Clearing the listener when there is no banner stops a reused row from keeping
				// the previous section's click target.
				promotionImage.setOnClickListener(null);
			}
		}
      
		if (currentProduct!=null) {
			
			// Listeners are only set when a product exists; otherwise those from an earlier bind
			// stay in place.
			rootLayout.setOnClickListener(new CartSubmitClickListener(this));
			
			
			imageLoader.displayImage(ResourceModule.getResourceMinZoom(currentItem.getProducts().get(0).getImagePath(),300,300), productImage,displayOptions,displayListener);
	
			
			// Shown only when 0 < stock <= the warning count: stock 3 with a warning count of 5
			// shows it, while stock 0 or stock 6 hides it.
			if (currentProduct !=null && currentProduct.getStock() <= currentProduct.getStockWarnCount() && currentProduct.getStock() > 0) {
					inventoryWarningView.setVisibility(View.VISIBLE);
					inventoryWarningView.setText(String.format(getContext().getString(R.string.balance_show), currentProduct.getStock()));
			}else {
					inventoryWarningView.setVisibility(View.GONE);
			}
			if (!StringUtils.isEmpty(currentProduct.getGroupFlag())) {
				groupFlagView.setText(currentProduct.getGroupFlag());
				groupFlagView.setVisibility(View.VISIBLE);
			} else {
				groupFlagView.setVisibility(View.GONE);
			}
			
			if (!StringUtils.isEmpty(currentProduct.getName())) {		
		        // Pads every lowercase x with spaces, so 2x500g becomes 2 x 500g. An empty name
		        // leaves nameView's previous text unchanged.
		        String str =currentProduct.getName().replaceAll("[x]", " $0 ");
		        if (!StringUtils.isEmpty(currentProduct.getNamePrefix())) {
		            SpannableString spannableString = new SpannableString(currentProduct.getNamePrefix()+str);
		            // Only the prefix range, from 0 to the prefix's length, is colored red; the
		            // padded name that follows stays uncolored.
		            spannableString.setSpan(new ForegroundColorSpan(Color.RED), 0, currentProduct.getNamePrefix().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);	            
		            nameView.setText(spannableString);
		        }else {
		            nameView.setText(str);
				}
			}
			
		     //显示省了多少钱
           double savePrice;
           // Savings cover the whole cart quantity when there is one, otherwise one unit, rounded
           // to cents: market 12.50, sale 9.90 and count 3 give 2.60 × 3 × 100 ≈ 780, so 7.80.
           if (currentProduct.getCartCount() > 0)
               savePrice = Math.round((currentProduct.getMarketPrice() - currentProduct.getSalePrice())*currentProduct.getCartCount()*100)/100.00;
           else {
               savePrice = Math.round((currentProduct.getMarketPrice() - currentProduct.getSalePrice())*100)/100.00;
           }
           DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
           // The round trip formats with "." as the decimal separator, which parseDouble reads
           // back whatever the default locale is.
           savePrice = Double.parseDouble(decimalFormat.format(savePrice));
			     
              // All five conditions must hold. promotionType is parsed only after the others pass,
              // and it must then be numeric or Integer.valueOf throws NumberFormatException.
              if (!StringUtils.isEmpty(currentProduct.getSaveFlag())&&"1".equals(currentProduct.getSaveFlag()) && savePrice > 0 &&!StringUtils.isEmpty( currentProduct.getPromotionText()) && Integer.valueOf(currentProduct.getPromotionType())>0) {
          			saveFlagView.setText(String.format(context24.getString(R.string.title_sheng),StringUtils.formatAmount(savePrice)));
          			saveFlagView.setVisibility(View.VISIBLE);
         }else {
           	saveFlagView.setVisibility(View.GONE);
		  }
              
			// Types 1, 2, 3, and 4 or 5 each pick their own background. Any other type keeps the
			// background from an earlier bind but still shows the text.
			if (!StringUtils.isEmpty(currentProduct.getPromotionText())) {
				if ("1".equals(currentProduct.getPromotionType())) {
					promFlagView.setBackgroundResource(R.drawable.prom_flag_seckill);
				}else if ("2".equals(currentProduct.getPromotionType())) {
					promFlagView.setBackgroundResource(R.drawable.prom_flag_reduce);
				}else if("3".equals(currentProduct.getPromotionType())) {
					promFlagView.setBackgroundResource(R.drawable.prom_flag_delivery);
				}else if("4".equals(currentProduct.getPromotionType())||"5".equals(currentProduct.getPromotionType())) {
					promFlagView.setBackgroundResource(R.drawable.prom_flag_fullcut);
				}
				promFlagView.setText(currentProduct.getPromotionText());
				promFlagView.setVisibility(View.VISIBLE);
			} else {
				promFlagView.setVisibility(View.GONE);
			}
			if (1==currentProduct.getNewFlag()) {
				newFlagView.setVisibility(View.VISIBLE);
			}else {
				newFlagView.setVisibility(View.GONE);
			}
			// Sales count and both prices are filled in on every bind, with the market price
			// struck through.
			amountView.setText(String.format(getContext().getResources().getString(R.string.ammount),currentProduct.getSalesAmount()));
			salePriceView.setText(getContext().getResources().getString(R.string.cart_rmb)+StringUtils.formatPrice(currentProduct.getSalePrice()));
			marketPriceView.setText(getContext().getResources().getString(R.string.cart_rmb)+StringUtils.formatPrice(currentProduct.getMarketPrice()));
			marketPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			
			ArrayList<KeyValuePair> specs = currentProduct.getSpecs();
			// All six spec views are hidden first, so a product with fewer specs does not show
			// values left from the previous bind.
			specName1View.setVisibility(View.GONE);
			specValue1View.setVisibility(View.GONE);
			specName2View.setVisibility(View.GONE);
			specValue2View.setVisibility(View.GONE);
			specName3View.setVisibility(View.GONE);
			specValue3View.setVisibility(View.GONE);
			if (null != specs && specs.size() > 0) {
				if (null != specs.get(0)) {
					specName1View.setVisibility(View.VISIBLE);
					specValue1View.setVisibility(View.VISIBLE);
					specName1View.setText(specs.get(0).getKey());
					specValue1View.setText(specs.get(0).getValue());
				}

				// Null entries are skipped. Each divider appears only together with the spec to
				// its right, so two specs show one divider.
				if (specs.size() > 1 && null != specs.get(1)) {
					specName2View.setVisibility(View.VISIBLE);
					specValue2View.setVisibility(View.VISIBLE);
					specLine1View.setVisibility(View.VISIBLE);
					specName2View.setText(specs.get(1).getKey());
					specValue2View.setText(specs.get(1).getValue());
				} else {
					specLine1View.setVisibility(View.GONE);
				}

				if (specs.size() > 2 && null != specs.get(2)) {
					specName3View.setVisibility(View.VISIBLE);
					specValue3View.setVisibility(View.VISIBLE);
					specLine2View.setVisibility(View.VISIBLE);
					specName3View.setText(specs.get(2).getKey());
					specValue3View.setText(specs.get(2).getValue());
				} else {
					specLine2View.setVisibility(View.GONE);
				}
			} else {
				specLine1View.setVisibility(View.GONE);
				specLine2View.setVisibility(View.GONE);
			}
			
			// Must come after the count refresh above, because the button state depends on
			// currentProduct's cart count.
			updateCartButton();
			
			cartButton.setOnClickListener(new CartButtonClickListener(this));
		
		}
		
		return super.getItemView(position,currentItem);
	}
	
	/**
	 * The returned list holds the same Product3 objects, so their counts change in the caller's
	 * list too. Each count is reset to 0, then set from the first checked entry in cartItemList
	 * with the same sku; the cartList argument is not read. For example, entries with check state
	 * 0 and quantity 2, then check state 1 and quantity 3, give 3; a null sku stays at 0.
	 */
	public ArrayList applyCartQuantities(ArrayList productList,ArrayList cartList){
		ArrayList resultList=new ArrayList();
		resultList.addAll(productList);
	  		for (Product3 product3:(ArrayList<Product3>)resultList) {
				String itemSku=product3.getSku();
				product3.setCartCount(0);
				for (Product2 product:(ArrayList<Product2>) cartItemList) {
					if (itemSku!=null&&product!=null&&itemSku.equals(product.getSku())) {
						if (product.getCheckState()==1) {
							product3.setCartCount(product.getQuantity());
							break;
						}
					}
				}
			}
	  		return resultList;
	}

	/**
	 * Needs a non-null currentProduct. The button is always made visible and statusImage always
	 * hidden; only the icon varies. Promotion type 0 shows cart_disabled once the cart count
	 * reaches stock or a positive limit, while every other type ends with cart_logo. For example,
	 * type 0 with stock 5 and count 5 gives cart_disabled; type 2 with the same numbers gives
	 * cart_logo.
	 */
	final void updateCartButton(){
		//check if item can be bought
	  	
		if ("0".equals(currentProduct.getPromotionType())) {
				if (currentProduct.getCartCount()>=currentProduct.getStock()) {
					cartButton.setBackgroundResource(R.drawable.cart_disabled);
					statusImage.setBackgroundResource(R.drawable.cart_disabled);
					cartButton.setVisibility(View.VISIBLE);
					statusImage.setVisibility(View.GONE);
				}else if (currentProduct.getCartCount()>=currentProduct.getLimitCount()&&currentProduct.getLimitCount()>0) {
					cartButton.setBackgroundResource(R.drawable.cart_disabled);
					cartButton.setVisibility(View.VISIBLE);
					statusImage.setVisibility(View.GONE);
				}else {
					cartButton.setVisibility(View.VISIBLE);
					statusImage.setVisibility(View.GONE);
					cartButton.setBackgroundResource(R.drawable.cart_logo);
				}
			}else if(currentProduct.getCartCount()>=currentProduct.getLimitCount()&&currentProduct.getLimitCount()>0){
				cartButton.setVisibility(View.VISIBLE);
				statusImage.setVisibility(View.GONE);
				cartButton.setBackgroundResource(R.drawable.cart_logo);
			}else if("3".equals(currentProduct.getPromotionType())){
				cartButton.setVisibility(View.VISIBLE);
				statusImage.setVisibility(View.GONE);
				cartButton.setBackgroundResource(R.drawable.cart_logo);
			}else {
				if (currentProduct.getCartCount()>=currentProduct.getStock()) {
					cartButton.setBackgroundResource(R.drawable.cart_disabled);
					cartButton.setBackgroundResource(R.drawable.cart_logo);
					cartButton.setVisibility(View.VISIBLE);
					statusImage.setVisibility(View.GONE);
				}else {
					cartButton.setVisibility(View.VISIBLE);
					statusImage.setVisibility(View.GONE);
					cartButton.setBackgroundResource(R.drawable.cart_logo);
				}
		}
	}
	
	
	void animateToCart(View sourceView){
		//update cart items
		cartGroups=ZaltaVanApp.getDataManager().loadCartList(ZaltaVanApp.getInstance().getUid());
		copyCartItems();
		int[] sourceLocation=new int[2];
		sourceView.getLocationInWindow(sourceLocation);
		// The start point is the view's window position moved up by its own height.
		sourceLocation[1]-=sourceView.getHeight();
		// Passes the product's image path as the first argument and adds one unit.
		addToCart(currentProduct.getImagePath(),sourceLocation,currentProduct,1);
	}
	
	
	//check promotion for current product
	void checkPromotion(String productID,String sku,String branchID,int count,int addCount){
		// Results arrive on cartHandler. count and addCount are passed through, and the remaining
		// arguments are fixed.
		CartModule2.getInstance().checkSkuPromotion(cartHandler,productID,sku, branchID, count, null, 0, "",null,addCount);
	}
	
	/**
	 * Repeats getView's savings rule for the current product, so a change to one must be made in
	 * both. It needs a non-null currentProduct.
	 */
	final void updateSaveFlag(){
		double savePrice;
        if (currentProduct.getCartCount() > 0)
            savePrice = Math.round((currentProduct.getMarketPrice() - currentProduct.getSalePrice())*currentProduct.getCartCount()*100)/100.00;
       
        else {
            savePrice = Math.round((currentProduct.getMarketPrice() - currentProduct.getSalePrice())*100)/100.00;
            
        }
        DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        savePrice = Double.parseDouble(decimalFormat.format(savePrice));
	 
          if (!StringUtils.isEmpty(currentProduct.getSaveFlag())&&"1".equals(currentProduct.getSaveFlag()) && savePrice > 0 &&!StringUtils.isEmpty( currentProduct.getPromotionText()) && Integer.valueOf(currentProduct.getPromotionType())>0) {
		
			saveFlagView.setText(String.format(context24.getString(R.string.title_sheng),StringUtils.formatAmount(savePrice)));
			saveFlagView.setVisibility(View.VISIBLE);
			
    }else {
    	saveFlagView.setVisibility(View.GONE);
	  }
	}
	
	
	public void copyCartItems(){
		// A null cartGroups leaves cartItemList as it was. Otherwise the list is emptied and
		// refilled with new Product2 objects copying sku, quantity and check state from every item
		// of every group, so each group must have a non-null item list.
		if (cartGroups!=null) {
			//construct cart product list by gruops
			cartItemList.clear();
			for(CartGroup cartGroup:(ArrayList<CartGroup>)cartGroups){
				ArrayList<Product2>products=cartGroup.getItems();
				for (Product2 product:products) {
					Product2 cartItem=new Product2();
					cartItem.setSku(product.getSku());
					cartItem.setQuantity(product.getQuantity());
					cartItem.setCheckState(product.getCheckState());
					cartItemList.add(cartItem);
				}
			}
		}
	}
	
	//global cart operation
	public void addToCart(String srcProductID,int []sourceLocation,Product3 targetProduct,int addCount){
		//make a duplicate product
		Product2 cartItem=new Product2();
		// The new entry carries the sku, addCount and check state 1; its quantity is set below by
		// whichever case applies.
		cartItem.setSku(targetProduct.getSku());
		cartItem.setAddCount(addCount);
		cartItem.setCheckState(1);
		int pos=-1;
		//find the item in internal cart list
		for (int i = 0; i < cartItemList.size(); i++) {
			Product2 compareProduct=(Product2) cartItemList.get(i);
			// Matches only checked entries, and each entry's sku must be non-null or equals
			// throws.
			if (compareProduct.getSku().equals(cartItem.getSku())&&compareProduct.getCheckState()==1) {
				pos=i;
				break;
			}
		}
		//if find item in cart list
		Boolean deleted=false;
		// A match with addCount 0 is deleted on the server and locally, and the reload below is
		// skipped. A match with a positive count is replaced by the new entry at index 0, with the
		// old quantity plus addCount (2 plus 1 gives 3). No match appends the entry with quantity
		// 1, whatever addCount is.
		if (pos!=-1) {
			if (addCount==0) {
				//delete this cart item
				ArrayList deleteItems =new ArrayList();
				deleteItems.add(cartItemList.get(pos));
				deleteCartItems(deleteItems,null);
				cartItemList.remove(pos);
				deleted=true;
				// Runs CartTask action 4 with the sku and the new entry's check state.
				saveCartItemQuantity(cartItem.getSku(),cartItem.getCheckState());
			}else {
				//if item has already been in cart
				cartItem.setQuantity(((Product2) cartItemList.get(pos)).getQuantity()+addCount);
				cartItemList.remove(pos);
				cartItemList.add(0, cartItem);
		}
		}else {
			cartItem.setQuantity(1);
			cartItemList.add(cartItem);
		}
		
		//update cart badge 
		int badgeCount=0; 
		// The badge total is the sum of all quantities in cartItemList, unchecked entries
		// included.
		for(Product2 product:(ArrayList<Product2>)cartItemList){
			 badgeCount+=product.getQuantity();
		   }
		   updateCartBadge(badgeCount);
		
		ArrayList resultList=new ArrayList();
		
		// Re-stamps the products from the edited cartItemList and re-reads currentProduct, so the
		// row shows the new count.
		resultList.addAll(applyCartQuantities(currentProductList, cartGroups));
		
		//copy cart quantities to current product list
		currentProductList.clear();
		currentProductList.addAll(resultList);
		
		//refresh quantities of current product
		if (currentProductList!=null) {
			currentProduct=null;
			if (currentProductList.size()>0) {
				currentProduct=(Product3) currentProductList.get(0);
			}
		}
		resultList.clear();
		// Replaces the contents of cartGroups, which may be the list passed to the constructor,
		// with a single group built from cartItemList, then asks the server for the cart list.
		if (cartItemList!=null&&cartItemList.size()>0&&!deleted) {
			//construct cart product list by gruops
			cartGroups.clear();
				CartGroup group=new CartGroup();
				group.setItems(cartItemList);
				cartGroups.add(group);
				loadCartList();
		}
	}
	
	

	


	private void deleteCartItems(final ArrayList cartItemList,final ArrayList cartGroups){
		
		// The parameters shadow the fields, so the request carries only the items passed in, and
		// the callback gets the groups argument, which is null from addToCart.
		ApiRequest request = ApiRequest.create("/Zaltavan/ICartModule/delCartItem", cartItemList);
		request.setCallback(new StyleHome13CartCallback(this,cartGroups));
		try {
			CommandCenter.getInstance().execute(request, false);
		} catch (CommandException e) {
			// The exception is printed and not rethrown, so the local removal in addToCart still
			// happens.
			e.printStackTrace();
		}
	}


	private void saveCartItemQuantity(String itemPath,long quantity){
		// Hands action 4 to CartTask with the item path and the value.
		new CartTask().execute(4,itemPath,quantity);
	}
	
	private void updateCartBadge(int value){
		// Updates the badge only when a MainActivity instance exists.
		if (MainActivity.getInstance()!=null) {
			MainActivity.getInstance().setCartBadge(value);
		}
	}
	
	
	public void loadCartList() {
		// The reply goes to cartHandler, with cartGroups passed along.
		CartModule2.getInstance().getCartList(cartGroups, cartHandler,null);
    }
	
	
	// 更新购物车数量
	void updateBadgeCount(ArrayList cartlist) {
		int	count = 0;

		// Totals quantities across all groups; a null list or a group with null items throws.
		for (CartGroup cartGroup : (ArrayList<CartGroup>) cartlist) {
			ArrayList<Product2> prodlist = cartGroup.getItems();
			for (Product2 prod : prodlist) {
				count += prod.getQuantity();
			}
		}
		if (MainActivity.getInstance() != null) {
            MainActivity.getInstance().setCartBadge(count);
        }

	}
	
	void uploadCartItems(ArrayList cartlist) {
		// Hands the list to CartTask as action 1.
		new CartTask().execute(1, cartlist);
		
	}
	

	public void showToastTimed(Toast toast,int duration){
		// duration is in milliseconds, and each timer runs its task on its own background thread.
		// The show task runs at once and then every 3000 ms, so with a duration of 7000 it runs
		// near 0, 3000 and 6000 before the cancel task runs at 7000 and receives showTimer.
		final Timer cancelTimer=new Timer();
		//添加一个计时器,每3秒执行一次以保持Toast一直显示
		Timer showTimer=new Timer();
		showTimer.schedule(new ToastShowTask13(this,toast), 0,3000);
		//添加定时器到时终止Toast显示显示
		cancelTimer.schedule(new ToastCancelTask13(this,toast, showTimer), duration);
	}
}
