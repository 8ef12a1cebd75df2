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
import com.zaltavan.request.CommandCenter;
import com.zaltavan.request.ApiRequest;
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

/**
 * Each instance owns one inflated root view and one set of slot views, so every call to getView
 * refills the same views; that is why each branch below sets visibility and text explicitly on
 * both its paths instead of relying on layout defaults.
 */
public class StyleHome36 extends HomeStyle {

	/**
	 * Section last passed to getView; its product list becomes the products field.
	 */
	HomeSection2 section;
	/**
	 * Holds whatever list section.getProducts() returned; getView and addToCart clear and refill
	 * that same list object rather than replacing the reference.
	 */
	ArrayList products = new ArrayList();
	int itemCount = 0;
	/**
	 * Products at indexes 0, 1 and 2 of products, or null when the list is shorter; getView and
	 * addToCart both reset all three to null and then reassign them from the list.
	 */
	public Product3 firstProduct;
	public Product3 secondProduct;
	public Product3 thirdProduct;

	ArrayList spareList = new ArrayList();
	/**
	 * Context kept for string resources and format strings in getView and the refresh methods.
	 */
	Context context31;
	
	private ImageLoader imageLoader ;
	/**
	 * Built once in the constructor and used for the header image and all three product images.
	 */
	private DisplayImageOptions displayOptions;
	private AnimateFirstDisplayListener displayListener;
	
    private TextView titleView;
    private ImageView titleImage ;
    private LinearLayout sectionLayout;
    private LinearLayout firstItemLayout ;
    private LinearLayout secondItemLayout ;
    private LinearLayout thirdItemLayout ;
    
    private ImageView firstImage;
    private ImageView secondImage;
    private ImageView thirdImage;
    private TextView firstTitle;
    private TextView secondTitle;
    private TextView thirdTitle;
    private LinearLayout firstSpecLayout ;
    private LinearLayout secondSpecLayout ;
    private LinearLayout thirdSpecLayout ; 
    private TextView firstPromoSheng;
    private TextView secondPromoSheng;
    private TextView thirdPromoSheng;
    private TextView firstStatus;
    private TextView secondStatus;
    private TextView thirdStatus;
    private TextView firstPromoName;
    private TextView secondPromoName;
    private TextView thirdPromoName;
    private ImageView firstNewBadge;
    private ImageView secondNewBadge;
    private ImageView thirdNewBadge;
    private TextView firstPrice;
    private TextView secondPrice;
    private TextView thirdPrice;
    private TextView firstMarketPrice;
    private TextView secondMarketPrice;
    private TextView thirdMarketPrice;
    private TextView firstSaledAmount;
    private TextView secondSaledAmount;
    private TextView thirdSaledAmount;
    ImageView firstCartButton;
    ImageView secondCartButton;
    ImageView thirdCartButton;
    private TextView firstBalance;
    private TextView secondBalance;
    private TextView thirdBalance;
    ImageView firstStatusImage;
    ImageView secondStatusImage;
    ImageView thirdStatusImage;
    private TextView firstTuanTitle;
    private TextView secondTuanTitle;
    private TextView thirdTuanTitle;
    private TextView firstKeyValue;
    private TextView secondKeyValue;
    private TextView thirdKeyValue;
    Animation addCartAnimation;
    /**
     * Replaced by the caller's list in the constructor; each addXToCart method replaces it again
     * with a fresh load from the data manager.
     */
    private ArrayList cartGroups = new ArrayList();
    /**
     * Flat list of Product2 entries carrying only skuId, quantity and itemType; every cart-count
     * lookup in this class takes the first entry with a matching sku and itemType 1.
     */
    private ArrayList cartItems = new ArrayList();
    
    /**
     * Created during field initialisation, before the constructor body runs, so it already exists
     * when submitCartItem or refreshCart hand it to CartModule2.
     */
    public Handler uiHandler = new Home36Handler(this);

    /**
     * The third argument goes to the superclass constructor; this.position, read below for the
     * first button's tag, is a superclass field. cartGroups and cartItems are stored as
     * references, so rebuildCartItems clearing cartItems also clears the list the caller passed
     * in.
     */
    public StyleHome36(Context context, LayoutInflater layoutInflater,
            Handler position, 
            AnimateFirstDisplayListener listener, 
            ImageLoader loader,
            ArrayList cartGroups,
            ArrayList cartItems) {
        super(context, layoutInflater, position);
        // The root view must be set before any lookup, because every findViewById below goes
        // through getRootView().
        setRootView(getLayoutInflater().inflate(R.layout.style_home36, null));
        this.context31 = context;
        imageLoader = loader;
        displayListener = listener;
        // One placeholder drawable is used while loading, for an empty URL and on failure;
        // resetViewBeforeLoading clears the previous picture when a reused view is refilled, and
        // RGB_565 uses two bytes per pixel instead of the four of ARGB_8888.
        displayOptions = (new DisplayImageOptions.Builder())
        	    .showImageOnLoading(R.drawable.imageload_110)
        	    .showImageForEmptyUri(R.drawable.imageload_110)
        	    .showImageOnFail(R.drawable.imageload_110)
        	    .resetViewBeforeLoading(true)
        	    .cacheInMemory(true)
        	    .cacheOnDisk(true)
        	    .bitmapConfig(Bitmap.Config.RGB_565)
        	    .build();
        titleView = (TextView) getRootView().findViewById(R.id.style_home36_tv);
        titleImage = (ImageView) getRootView().findViewById(R.id.style_home36_item_title_img);
        sectionLayout = (LinearLayout)getRootView().findViewById(R.id.style_home36_layout);
        firstItemLayout = (LinearLayout)getRootView().findViewById(R.id.style_home36_item_whole); 
        secondItemLayout = (LinearLayout)getRootView().findViewById(R.id.style_home36_item_whole1);
        thirdItemLayout =(LinearLayout)getRootView().findViewById(R.id.style_home36_item_whole2);
        firstImage = (ImageView)getRootView().findViewById(R.id.style_home36_item_grid_img_id);
        secondImage = (ImageView)getRootView().findViewById(R.id.style_home36_item_grid_img_id1);
        thirdImage = (ImageView)getRootView().findViewById(R.id.style_home36_item_grid_img_id2);
        firstTitle = (TextView)getRootView().findViewById(R.id.style_home36_item_grid_item_title);
        secondTitle = (TextView)getRootView().findViewById(R.id.style_home36_item_grid_item_title1);
        thirdTitle =     (TextView)getRootView().findViewById(R.id.style_home36_item_grid_item_title2);
        firstSpecLayout = (LinearLayout)getRootView().findViewById(R.id.style_home36_item_grid_spec);
        secondSpecLayout = (LinearLayout)getRootView().findViewById(R.id.style_home36_item_grid_spec1);
        thirdSpecLayout =(LinearLayout)getRootView().findViewById(R.id.style_home36_item_grid_spec2);
        
        firstPromoSheng = (TextView)getRootView().findViewById(R.id.style36_prod_prom_sheng);
        secondPromoSheng = (TextView)getRootView().findViewById(R.id.style36_prod_prom_sheng1);
        thirdPromoSheng = (TextView)getRootView().findViewById(R.id.style36_prod_prom_sheng2);
        firstStatus = (TextView)getRootView().findViewById(R.id.style_home36_desc_status);
        secondStatus = (TextView)getRootView().findViewById(R.id.style_home36_desc_status1);
        thirdStatus = (TextView)getRootView().findViewById(R.id.style_home36_desc_status2);
        firstPromoName = (TextView)getRootView().findViewById(R.id.style36_prod_prom_name);
        secondPromoName = (TextView) getRootView().findViewById(R.id.style36_prod_prom_name1);
        thirdPromoName = (TextView) getRootView().findViewById(R.id.style36_prod_prom_name2);
        firstNewBadge = (ImageView) getRootView().findViewById(R.id.style_home36_xinpin_bg);
        secondNewBadge = (ImageView) getRootView().findViewById(R.id.style_home36_xinpin_bg1);
        thirdNewBadge = (ImageView) getRootView().findViewById(R.id.style_home36_xinpin_bg2);
        
        firstPrice = (TextView)getRootView().findViewById(R.id.style_home36_item_grid_price);
        secondPrice = (TextView)getRootView().findViewById(R.id.style_home36_item_grid_price1);
        thirdPrice = (TextView)getRootView().findViewById(R.id.style_home36_item_grid_price2);
        
        firstMarketPrice = (TextView)getRootView().findViewById(R.id.style_home36_item_grid_market_price);
        secondMarketPrice = (TextView)getRootView().findViewById(R.id.style_home36_item_grid_market_price1);
        thirdMarketPrice = (TextView)getRootView().findViewById(R.id.style_home36_item_grid_market_price2);
        
        firstSaledAmount =  (TextView)getRootView().findViewById(R.id.style_home36_item_grid_saled_amount);
        secondSaledAmount =  (TextView)getRootView().findViewById(R.id.style_home36_item_grid_saled_amount1);
        thirdSaledAmount =  (TextView)getRootView().findViewById(R.id.style_home36_item_grid_saled_amount2);

        firstCartButton = (ImageView)getRootView().findViewById(R.id.style_home36_item_add_cart);
        // Only the first cart button is tagged here; the second and third buttons get no tag.
        firstCartButton.setTag(Integer.valueOf(this.position));
        secondCartButton = (ImageView)getRootView().findViewById(R.id.style_home36_item_add_cart1);
        thirdCartButton = (ImageView)getRootView().findViewById(R.id.style_home36_item_add_cart2);
        
        firstBalance = (TextView)getRootView().findViewById(R.id.style_home36_balance_show);
        secondBalance =(TextView)getRootView().findViewById(R.id.style_home36_balance_show1);
        thirdBalance = (TextView)getRootView().findViewById(R.id.style_home36_balance_show2);
        
        firstStatusImage = (ImageView) getRootView().findViewById(R.id.product_status_img);
        secondStatusImage = (ImageView) getRootView().findViewById(R.id.product_status_img1);
        thirdStatusImage = (ImageView) getRootView().findViewById(R.id.product_status_img2);
        
        firstTuanTitle = (TextView)getRootView().findViewById(R.id.grid_item_title_tuan);
        secondTuanTitle = (TextView)getRootView().findViewById(R.id.grid_item_title_tuan1);
        thirdTuanTitle = (TextView)getRootView().findViewById(R.id.grid_item_title_tuan2);
        
        firstKeyValue = (TextView)getRootView().findViewById(R.id.key_value);
        secondKeyValue = (TextView)getRootView().findViewById(R.id.key_value1);
        thirdKeyValue = (TextView)getRootView().findViewById(R.id.key_value2);
        
        // Side length of each square product image: screen width less 2 density-scaled pixels,
        // divided by 3. For example, width 1080 at density 3 gives (1080 - 6) / 3 = 358 px after
        // the int casts below.
        float f = (ZaltaVanApp.getInstance().getScreenWidth() - 2.0F * ZaltaVanApp.density) / 3.0F;
LinearLayout.LayoutParams params10 = (LinearLayout.LayoutParams) titleImage.getLayoutParams();
		params10.width = ZaltaVanApp.getInstance().getScreenWidth();
		// Keeps a 710:280 width-to-height ratio at full screen width: for a 1080 px screen, 280 /
		// (710 / 1080.0) = 425.9, truncated to 425. The double cast matters, since integer 710 /
		// 1080 would be 0 and the division would throw ArithmeticException.
		params10.height = (int) (280 / (710 / (double)ZaltaVanApp.getInstance().getScreenWidth()));
		titleImage.setLayoutParams(params10);

		// The product images are cast to RelativeLayout params, so their parents in style_home36
		// must be RelativeLayouts or the cast throws ClassCastException.
		RelativeLayout.LayoutParams params11 = (RelativeLayout.LayoutParams) firstImage.getLayoutParams();
		params11.width = (int)f;
		params11.height = (int)f;
		firstImage.setLayoutParams(params11);
		
		RelativeLayout.LayoutParams params12= (RelativeLayout.LayoutParams) secondImage.getLayoutParams();
		params12.width = (int)f;
		params12.height = (int)f;
		secondImage.setLayoutParams(params12);
		
		RelativeLayout.LayoutParams params13= (RelativeLayout.LayoutParams) thirdImage.getLayoutParams();
		params13.width = (int)f;
		params13.height = (int)f;
		thirdImage.setLayoutParams(params13);
		addCartAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_home_addcart);
		this.cartGroups = cartGroups;
		this.cartItems = cartItems;
    }
    
    
    /**
     * Reads section i, refreshes the cartCount of its products from cartItems, then fills each of
     * the three slots in turn. Every slot is set fully on both branches because the views are
     * reused on each call, and the same root view is returned every time.
     */
    @Override
    public View getView(int i, ArrayList sections) {
        
        this.section = ((HomeSection2) sections.get(i));
        // A blank title hides the whole title layout, not just the text.
        if (!StringUtils.isEmpty(this.section.getTitle())) {
        	this.titleView.setText(section.getTitle());
        	this.sectionLayout.setVisibility(View.VISIBLE);
        } else {
        	this.sectionLayout.setVisibility(View.GONE);
        }
       
        // The header image is shown and clickable only when a URL exists; otherwise it is GONE and
        // takes no space.
        if (!StringUtils.isEmpty(this.section.getImageUrl())) {
        	this.titleImage.setVisibility(View.VISIBLE);
        	imageLoader.displayImage(ResourceModule.getResourceMinZoom(this.section.getImageUrl(), 300, 300),
        			titleImage,
                    displayOptions,displayListener);
        	titleImage.setOnClickListener(new Home36PromoClickListener(this));
        } else {
        	titleImage.setVisibility(View.GONE);
       }
        // applyCartQuantities returns a new list with the same product objects and updated
        // cartCount values; the original list is then cleared and refilled from that copy, so it
        // keeps its identity and holds the same products in the same order.
        products = section.getProducts();      
        ArrayList prods = new ArrayList();
        prods.addAll(applyCartQuantities(products,cartGroups));
        products.clear();
        
        // All three slots are reset first so a section with fewer than three products leaves the
        // extra slots null, and the branches below turn those into INVISIBLE layouts.
        firstProduct = null;
        secondProduct = null;
        thirdProduct = null;
        products.addAll(prods);
        if (products != null) {
            if (products.size() > 0) {
                firstProduct = (Product3) products.get(0);
            }
            if (products.size() > 1) {
                secondProduct = (Product3) products.get(1);
            }
            if (products.size() > 2) {
                thirdProduct = (Product3) products.get(2);
            }
        }
        // First slot. In the else branch the layout is INVISIBLE rather than GONE, so it keeps the
        // space it takes in the row.
        if(this.firstProduct != null){
        firstItemLayout.setVisibility(View.VISIBLE);
	    imageLoader.displayImage(ResourceModule.getResourceMinZoom(this.firstProduct.getImageUrl(), 300, 300),
	    		firstImage,
	            displayOptions,displayListener);
	    // Surrounds every lowercase x with spaces, so "2x500g" becomes "2 x 500g"; an uppercase X
	    // is left alone, and a null name throws here.
	    String str =   firstProduct.getName().replaceAll("[x]", " $0 ");
	    if(!StringUtils.isEmpty(firstProduct.getNamePrefix())){
	    	str= firstProduct.getNamePrefix()+str;
	    	 SpannableString spanText = new SpannableString(str);
	    	 // The red span covers exactly the prefix characters. SPAN_EXCLUSIVE_INCLUSIVE means
	    	 // text inserted at the span's end would also be red.
	    	 spanText.setSpan(new ForegroundColorSpan(Color.RED), 0, firstProduct.getNamePrefix().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
	    	 firstTitle.setText(spanText);
	    }else{
	    	firstTitle.setText(str);
	    }
        // Both prices get the cart_rmb string in front and go through StringUtils.formatPrice.
        firstPrice.setText(context31.getResources().getString(R.string.cart_rmb) + StringUtils.formatPrice(
                this.firstProduct.getPrice()));
        firstMarketPrice.setText(context31.getResources().getString(R.string.cart_rmb) + 
                StringUtils.formatPrice(this.firstProduct
                        .getMarketPrice()));
        // setFlags sets the whole flag set of the paint, so after this call strike-through is the
        // only flag it carries.
        firstMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        firstSaledAmount.setText(String.format(context31.getResources().getString(R.string.ammount),
                Integer.valueOf(this.firstProduct.getSoldAmount()))); 
        // Only the first key-value pair is shown. A null list, an empty list or a blank first
        // value all clear the text, so a reused view never keeps the previous product's value.
        if (firstProduct.getKeyValues() != null && firstProduct.getKeyValues().size() > 0 && !StringUtils.isEmpty(((KeyValuePair) firstProduct.getKeyValues().get(0)).getValue())) {           
            firstKeyValue.setText(((KeyValuePair) firstProduct.getKeyValues().get(0)).getValue());
        }else{
        	firstKeyValue.setText("");
        }
        firstItemLayout.setOnClickListener(new Home36BuyClickListener(this));               
        // Runs after firstProduct is assigned, because the button background depends on its
        // cartCount and limits.
        updateFirstCartButton();
        firstCartButton.setOnClickListener(new HomeCartClickA(this));
        
        
        // Saving for the label is the per-unit saving times cartCount when the product is in the
        // cart, else one unit's saving, rounded to cents. Example: market 12.50, price 9.90,
        // cartCount 3 gives 2.5999999999999996 * 3 * 100, about 779.99999; Math.round gives 780,
        // so the saving is 7.80.
        double discount = 0;        
        if (this.firstProduct.getCartCount() > 0) {
            discount = Math.
                    round((this.firstProduct.getMarketPrice() - this.firstProduct.getPrice()) * this.firstProduct.getCartCount() * 100d) / 100d;
        } else {
            discount = Math.round((this.firstProduct.getMarketPrice() - this.firstProduct.getPrice()) * 100d) / 100d;        
        }
		// Formats to two decimals with US symbols so the separator is always '.', then parses the
		// text back; with a comma separator from another locale, Double.parseDouble would throw.
		DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));    
        String dis =df.format(discount);     
        discount = Double.parseDouble(dis);        
        // Promotion path: a non-empty promotion name drives the status badge, the promo name and
        // the optional saving label, and it hides the group-buy title.
        if (!StringUtils.isEmpty(firstProduct.getPromotionName())) {
            
                      // The saving label needs savingFlag "1", a positive rounded discount and a
                      // numeric promotion type above 0. Integer.valueOf runs last, so a
                      // non-numeric type throws NumberFormatException only when the earlier tests
                      // pass.
                      if(!StringUtils.isEmpty(this.firstProduct.getSavingFlag())
                            && "1".equals(this.firstProduct.getSavingFlag()) 
                            && discount > 0
                            && !StringUtils.isEmpty(this.firstProduct.getPromotionName())
                            && Integer.valueOf(this.firstProduct.getPromotionType()).intValue() > 0){
                          
                          firstPromoSheng.setText(String.format(this.context31.getString(R.string.title_sheng), StringUtils.formatSaving(discount)));
                          firstPromoSheng.setVisibility(View.VISIBLE);
                      }else{
                          firstPromoSheng.setVisibility(View.GONE);
                      }
            
            
            // Types 1 to 5 choose a badge background, with 4 and 5 sharing one. Any other type
            // leaves whatever background the view had from an earlier call.
            if ("1".equals(firstProduct.getPromotionType())) {
                firstStatus.setBackgroundResource(R.drawable.prom_flag_seckill);
            } else if ("2".equals(firstProduct.getPromotionType())) {
                firstStatus.setBackgroundResource(R.drawable.prom_flag_reduce);
            } else if ("3".equals(firstProduct.getPromotionType())) {
                firstStatus.setBackgroundResource(R.drawable.prom_flag_delivery);
            } else if ("4".equals(firstProduct.getPromotionType()) || "5".equals(firstProduct.getPromotionType())) {
                firstStatus.setBackgroundResource(R.drawable.prom_flag_fullcut);
            } 
            
            firstStatus.setText(firstProduct.getPromotionName());
            firstStatus.setVisibility(View.VISIBLE);
            firstPromoName.setText(firstProduct.getPromotionName());
            firstPromoName.setVisibility(View.VISIBLE);
            firstTuanTitle.setVisibility(View.GONE);
        } else {
        	// No promotion: the saving label and status disappear, and the promo name becomes
        	// INVISIBLE, keeping its row height unless a group-buy title fills it below.
        	firstPromoSheng.setVisibility(View.GONE);
        	firstStatus.setVisibility(View.GONE);
        	firstPromoName.setVisibility(View.INVISIBLE);
            // A group-buy title, when present, appears both in its own view and in the promo name
            // view.
            if (!StringUtils.isEmpty(firstProduct.getTuanTitle())) {
                firstTuanTitle.setText(firstProduct.getTuanTitle());
                firstTuanTitle.setVisibility(View.VISIBLE);
                firstPromoName.setText(firstProduct.getTuanTitle());
                firstPromoName.setVisibility(View.VISIBLE);
            } else {
            	firstTuanTitle.setVisibility(View.GONE);
            	firstPromoName.setVisibility(View.INVISIBLE);
            }
        }
        // The new badge needs newFlag 1 and an empty promotion name, so a product never shows both
        // the new badge and a promotion name.
        if (1 == firstProduct.getNewFlag() && StringUtils.isEmpty(firstProduct.getPromotionName())) {
        	firstNewBadge.setVisibility(View.VISIBLE);
        } else {
        	firstNewBadge.setVisibility(View.GONE);
        }
        }else{
        	// No product for this slot: it is hidden but keeps its space.
        	firstItemLayout.setVisibility(View.INVISIBLE);
        }
        
        // Second slot: the same steps as the first, with its own item and cart click listeners.
        if(this.secondProduct != null)
        {
        secondItemLayout.setVisibility(View.VISIBLE);
    	imageLoader.displayImage(ResourceModule.getResourceMinZoom(this.secondProduct.getImageUrl(), 300, 300),
    							secondImage,
                                displayOptions,displayListener);
        String str =   secondProduct.getName().replaceAll("[x]", " $0 ");
	    if(!StringUtils.isEmpty(secondProduct.getNamePrefix())){
	    	str= secondProduct.getNamePrefix()+str;
	    	 SpannableString spanText = new SpannableString(str);
	    	 spanText.setSpan(new ForegroundColorSpan(Color.RED), 0, secondProduct.getNamePrefix().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
	    	 secondTitle.setText(spanText);
	    }else{
	    	secondTitle.setText(str);
	    }
    
        secondPrice.setText(context31.getResources().getString(R.string.cart_rmb) + StringUtils.formatPrice(
                this.secondProduct.getPrice()));
        secondMarketPrice.setText(context31.getResources().getString(R.string.cart_rmb) + 
                StringUtils.formatPrice(this.secondProduct
                        .getMarketPrice()));
        secondMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        secondSaledAmount.setText(String.format(context31.getResources().getString(R.string.ammount),
                Integer.valueOf(this.secondProduct.getSoldAmount()))); 
        if (secondProduct.getKeyValues() != null && secondProduct.getKeyValues().size() > 0 && !StringUtils.isEmpty(((KeyValuePair) secondProduct.getKeyValues().get(0)).getValue())) {           
            secondKeyValue.setText(((KeyValuePair) secondProduct.getKeyValues().get(0)).getValue());
        }else{
        	secondKeyValue.setText("");
        }
        secondItemLayout.setOnClickListener(new HomeStyleClickB(this));              
        updateSecondCartButton();
        secondCartButton.setOnClickListener(new HomeCartClickD(this));
           
        double discount1 = 0d;
        if (this.secondProduct.getCartCount() > 0) {
            discount1 = Math.round((this.secondProduct.getMarketPrice() - this.secondProduct.getPrice()) * this.secondProduct.getCartCount() * 100d) / 100d;
        } else {
            discount1 = Math.round((this.secondProduct.getMarketPrice() - this.secondProduct.getPrice()) * 100d) / 100d;    
		}
        
	    DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));    
            String dis =df.format(discount1);     
            discount1 = Double.parseDouble(dis);    
        
        if (!StringUtils.isEmpty(secondProduct.getPromotionName())) {
            
            
            if(!StringUtils.isEmpty(this.secondProduct.getSavingFlag())
                    && "1".equals(this.secondProduct.getSavingFlag()) 
                    && discount1 > 0
                    && !StringUtils.isEmpty(this.secondProduct.getPromotionName())
                    && Integer.valueOf(this.secondProduct.getPromotionType()).intValue() > 0){
                
                secondPromoSheng.setText(String.format(this.context31.getString(R.string.title_sheng), StringUtils.formatSaving(discount1)));
                secondPromoSheng.setVisibility(View.VISIBLE);
            }else{
                secondPromoSheng.setVisibility(View.GONE);
            }
            
            
            if ("1".equals(secondProduct.getPromotionType())) {
                secondStatus.setBackgroundResource(R.drawable.prom_flag_seckill);
            } else if ("2".equals(secondProduct.getPromotionType())) {
                secondStatus.setBackgroundResource(R.drawable.prom_flag_reduce);
            } else if ("3".equals(secondProduct.getPromotionType())) {
                secondStatus.setBackgroundResource(R.drawable.prom_flag_delivery);
            } else if ("4".equals(secondProduct.getPromotionType()) || "5".equals(secondProduct.getPromotionType())) {
                secondStatus.setBackgroundResource(R.drawable.prom_flag_fullcut);
            } 
            
            
            secondStatus.setText(secondProduct.getPromotionName());
            secondStatus.setVisibility(View.VISIBLE);
            secondPromoName.setText(secondProduct.getPromotionName());
            secondPromoName.setVisibility(View.VISIBLE);
            secondTuanTitle.setVisibility(View.GONE);
        } else {
            
        	secondStatus.setVisibility(View.GONE);
        	secondPromoSheng.setVisibility(View.GONE);
        	secondPromoName.setVisibility(View.INVISIBLE);
            // Unlike the first slot, this test also treats the literal string "null" as no title,
            // and it uses TextUtils.isEmpty for the blank check.
            if (!"null".equals(secondProduct.getTuanTitle()) && !TextUtils.isEmpty(secondProduct.getTuanTitle())) {
                secondTuanTitle.setText(secondProduct.getTuanTitle());
                secondTuanTitle.setVisibility(View.VISIBLE);
                secondPromoName.setText(secondProduct.getTuanTitle());
                secondPromoName.setVisibility(View.VISIBLE);
            } else {
            	secondTuanTitle.setVisibility(View.GONE);
            	secondPromoName.setVisibility(View.INVISIBLE);
            }
        }
        if (1 == secondProduct.getNewFlag() && StringUtils.isEmpty(secondProduct.getPromotionName())) {
        	secondNewBadge.setVisibility(View.VISIBLE);
        } else {
        	secondNewBadge.setVisibility(View.GONE);
         }
        }else{
        	  secondItemLayout.setVisibility(View.INVISIBLE);
        }

        
        // Third slot: the same steps as the second, including the literal "null" check on the
        // group-buy title.
        if(this.thirdProduct != null){
        	thirdItemLayout.setVisibility(View.VISIBLE);
    	imageLoader.displayImage(ResourceModule.getResourceMinZoom(this.thirdProduct.getImageUrl(), 300, 300),
    				thirdImage,
                    displayOptions,displayListener);
        String str =   thirdProduct.getName().replaceAll("[x]", " $0 ");
	    if(!StringUtils.isEmpty(thirdProduct.getNamePrefix())){
	    	str= thirdProduct.getNamePrefix()+str;
	    	 SpannableString spanText = new SpannableString(str);
	    	 spanText.setSpan(new ForegroundColorSpan(Color.RED), 0, thirdProduct.getNamePrefix().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
	    	 thirdTitle.setText(spanText);
	    }else{
	    	thirdTitle.setText(str);
	    }
    
    thirdPrice.setText(context31.getResources().getString(R.string.cart_rmb) + StringUtils.formatPrice(
            this.thirdProduct.getPrice()));
    thirdMarketPrice.setText(context31.getResources().getString(R.string.cart_rmb) + 
            StringUtils.formatPrice(this.thirdProduct
                    .getMarketPrice()));
    thirdMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    thirdSaledAmount.setText(String.format(context31.getResources().getString(R.string.ammount),
            Integer.valueOf(this.thirdProduct.getSoldAmount()))); 
    if (thirdProduct.getKeyValues() != null && thirdProduct.getKeyValues().size() > 0 && !StringUtils.isEmpty(((KeyValuePair) thirdProduct.getKeyValues().get(0)).getValue())) {           
    	thirdKeyValue.setText(((KeyValuePair) thirdProduct.getKeyValues().get(0)).getValue());
    }else{
    	thirdKeyValue.setText("");
    }
    thirdItemLayout.setOnClickListener(new HomeStyleClickE(this));              
    updateThirdCartButton();
    thirdCartButton.setOnClickListener(new HomeCartClickF(this));
    
    double discount = 0;        
    if (this.thirdProduct.getCartCount() > 0) {
        discount = Math.
                round((this.thirdProduct.getMarketPrice() - this.thirdProduct.getPrice()) * this.thirdProduct.getCartCount() * 100d) / 100d;
    } else {
        discount = Math.round((this.thirdProduct.getMarketPrice() - this.thirdProduct.getPrice()) * 100d) / 100d;        
    }
	DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));   
    String dis =df.format(discount);     
    discount = Double.parseDouble(dis);           
    
    if (!StringUtils.isEmpty(thirdProduct.getPromotionName())) {
        
      
                  if(!StringUtils.isEmpty(this.thirdProduct.getSavingFlag())
                        && "1".equals(this.thirdProduct.getSavingFlag()) 
                        && discount > 0
                        && !StringUtils.isEmpty(this.thirdProduct.getPromotionName())
                        && Integer.valueOf(this.thirdProduct.getPromotionType()).intValue() > 0){            
            thirdPromoSheng.setText(String.format(this.context31.getString(R.string.title_sheng), StringUtils.formatSaving(discount)));
            thirdPromoSheng.setVisibility(View.VISIBLE);
        }else{
            thirdPromoSheng.setVisibility(View.GONE);
        }
        
        
        if ("1".equals(thirdProduct.getPromotionType())) {
            thirdStatus.setBackgroundResource(R.drawable.prom_flag_seckill);
        } else if ("2".equals(thirdProduct.getPromotionType())) {
            thirdStatus.setBackgroundResource(R.drawable.prom_flag_reduce);
        } else if ("3".equals(thirdProduct.getPromotionType())) {
            thirdStatus.setBackgroundResource(R.drawable.prom_flag_delivery);
        } else if ("4".equals(thirdProduct.getPromotionType()) || "5".equals(thirdProduct.getPromotionType())) {
            thirdStatus.setBackgroundResource(R.drawable.prom_flag_fullcut);
        } 
        
        
        thirdStatus.setText(thirdProduct.getPromotionName());
        thirdStatus.setVisibility(View.VISIBLE);
        thirdPromoName.setText(thirdProduct.getPromotionName());
        thirdPromoName.setVisibility(View.VISIBLE);
        thirdTuanTitle.setVisibility(View.GONE);
    } else {
    	thirdStatus.setVisibility(View.GONE);
    	thirdPromoSheng.setVisibility(View.GONE);
    	thirdPromoName.setVisibility(View.INVISIBLE);
        if (!"null".equals(thirdProduct.getTuanTitle()) && !TextUtils.isEmpty(thirdProduct.getTuanTitle())) {
        	thirdTuanTitle.setText(thirdProduct.getTuanTitle());
        	thirdTuanTitle.setVisibility(View.VISIBLE);
        	thirdPromoName.setText(thirdProduct.getTuanTitle());
        	thirdPromoName.setVisibility(View.VISIBLE);
        } else {
        	thirdTuanTitle.setVisibility(View.GONE);
        	thirdPromoName.setVisibility(View.INVISIBLE);
        }
    }
    
    if (1 == thirdProduct.getNewFlag() && StringUtils.isEmpty(thirdProduct.getPromotionName())) {
    	thirdNewBadge.setVisibility(View.VISIBLE);
    } else {
    	thirdNewBadge.setVisibility(View.GONE);
    }
	}else{
	  	  thirdItemLayout.setVisibility(View.INVISIBLE);
	}
        // The same root view object is returned on every call, already refilled for section i.
        return getRootView();

    }
	
    /**
     * showTimer runs its task now and then every 3000 ms. cancelTimer runs a second task once after
     * duration ms, and that task is given showTimer. Both run on the timers' own threads, not the UI
     * thread.
     */
    public void showRepeatingToast(Toast toast, int duration) {//显示自定义消失时间toast
        // Each call creates two new Timer objects, each running its task on its own thread; the
        // local showTimer is passed to the cancel task and is not stored anywhere else in this
        // class.
        final Timer showTimer = new Timer();
        showTimer.schedule(
            new HomeToastTask(this, toast),
            0,
            3000
        );
        Timer cancelTimer = new Timer();
        cancelTimer.schedule(
            new Home36ToastCancelTask(this, toast, showTimer),
            duration
        );
    }
    
    /**
     * Recomputes only the slot-one saving label from firstProduct's current cartCount, with the
     * same rounding and conditions as getView, so a changed count can be shown without refilling
     * the slot. Unlike getView it has no outer promotion-name check, but the condition itself
     * needs a non-empty name. firstProduct must be non-null.
     */
    final void refreshFirstPromo() {
        double discount = 0;
        if (this.firstProduct.getCartCount() > 0) {
            discount = Math.
                    round((this.firstProduct.getMarketPrice() - this.firstProduct.getPrice()) * this.firstProduct.getCartCount() * 100d) / 100d;
        } else {
            discount = Math.round((this.firstProduct.getMarketPrice() - this.firstProduct.getPrice()) * 100d) / 100d;        
        }
		DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));    
        String dis =df.format(discount);     
        discount = Double.parseDouble(dis);           
        //如果时省，则显示，否则不显示
        if (!StringUtils.isEmpty(firstProduct.getSavingFlag())&& "1".equals(firstProduct.getSavingFlag())
                && discount>0 && !StringUtils.isEmpty(firstProduct.getPromotionName()) 
                && Integer.valueOf(firstProduct.getPromotionType()).intValue()>0) {

            firstPromoSheng.setText(String.format(context31
                .getString(R.string.title_sheng), StringUtils.formatSaving(discount)));
            firstPromoSheng.setVisibility(View.VISIBLE);
        }else{
            firstPromoSheng.setVisibility(View.GONE);
        }
    }
    /**
     * Same computation as refreshFirstPromo, applied to secondProduct and the second saving label;
     * secondProduct must be non-null.
     */
    final void refreshSecondPromo() {
        double discount = 0;
        if (this.secondProduct.getCartCount() > 0) {
            discount = Math.
                    round((this.secondProduct.getMarketPrice() - this.secondProduct.getPrice()) * this.secondProduct.getCartCount() * 100d) / 100d;
        } else {
            discount = Math.round((this.secondProduct.getMarketPrice() - this.secondProduct.getPrice()) * 100d) / 100d;        
        }
		DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));    
        String dis =df.format(discount);     
        discount = Double.parseDouble(dis);      
        
        //如果时省，则显示，否则不显示
        if (!StringUtils.isEmpty(secondProduct.getSavingFlag())&& "1".equals(secondProduct.getSavingFlag())
                && discount>0 && !StringUtils.isEmpty(secondProduct.getPromotionName()) 
                && Integer.valueOf(secondProduct.getPromotionType()).intValue()>0) {

            secondPromoSheng.setText(String.format(context31
                .getString(R.string.title_sheng), StringUtils.formatSaving(discount)));
            secondPromoSheng.setVisibility(View.VISIBLE);
        }else{
            secondPromoSheng.setVisibility(View.GONE);
        }
    }
    /**
     * Same computation as refreshFirstPromo, applied to thirdProduct and the third saving label;
     * thirdProduct must be non-null.
     */
    final void refreshThirdPromo() {
        double discount = 0;
        if (this.thirdProduct.getCartCount() > 0) {
            discount = Math.
                    round((this.thirdProduct.getMarketPrice() - this.thirdProduct.getPrice()) * this.thirdProduct.getCartCount() * 100d) / 100d;
        } else {
            discount = Math.round((this.thirdProduct.getMarketPrice() - this.thirdProduct.getPrice()) * 100d) / 100d;        
        }
		DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));    
        String dis =df.format(discount);     
        discount = Double.parseDouble(dis);      
        
        //如果时省，则显示，否则不显示
        if (!StringUtils.isEmpty(thirdProduct.getSavingFlag())&& "1".equals(thirdProduct.getSavingFlag())
                && discount>0 && !StringUtils.isEmpty(thirdProduct.getPromotionName()) 
                && Integer.valueOf(thirdProduct.getPromotionType()).intValue()>0) {

            thirdPromoSheng.setText(String.format(context31
                .getString(R.string.title_sheng), StringUtils.formatSaving(discount)));
            thirdPromoSheng.setVisibility(View.VISIBLE);
        }else{
            thirdPromoSheng.setVisibility(View.GONE);
        }
    }
    /**
     * Picks the first cart button's background from the promotion type and the counts. On every
     * path the button is VISIBLE and the status image GONE, so only the background changes and the
     * click listener stays in place. Type "0" disables the button when cartCount reaches
     * limitCount or a positive promotionLimit. For example, with limitCount 5, promotionLimit 2
     * and cartCount 2, type "0" shows disabled and type "2" shows the normal icon.
     */
    final void updateFirstCartButton() {
        if ("0".equals(firstProduct.getPromotionType())) {
            //已达限购数量时灰色显示加入购物车按钮
            if(firstProduct.getCartCount()>=firstProduct.getLimitCount()){
                firstCartButton.setBackgroundResource(R.drawable.cart_disabled);
                firstStatusImage.setBackgroundResource(R.drawable.cart_disabled);
                firstStatusImage.setVisibility(View.GONE);
                firstCartButton.setVisibility(View.VISIBLE);
            }else if (firstProduct.getCartCount()>=firstProduct.getPromotionLimit()&&firstProduct.getPromotionLimit()>0) {
                firstCartButton.setBackgroundResource(R.drawable.cart_disabled);
                firstStatusImage.setVisibility(View.GONE);
                firstCartButton.setVisibility(View.VISIBLE);
            
            }else{
                firstCartButton.setBackgroundResource(R.drawable.cart_logo);
                firstStatusImage.setVisibility(View.GONE);
                firstCartButton.setVisibility(View.VISIBLE);

            }
            return;
        }else if("3".equals(firstProduct.getPromotionType())){
            firstCartButton.setBackgroundResource(R.drawable.cart_logo);
            firstStatusImage.setVisibility(View.GONE);
            firstCartButton.setVisibility(View.VISIBLE);
            return;
        }
        //已达限购数量时灰色显示加入购物车按钮
        if(firstProduct.getCartCount()>=firstProduct.getLimitCount()){
            firstCartButton.setBackgroundResource(R.drawable.cart_disabled);
            firstStatusImage.setVisibility(View.GONE);
            firstCartButton.setVisibility(View.VISIBLE);
        }else if (firstProduct.getCartCount()>=firstProduct.getPromotionLimit()&&firstProduct.getPromotionLimit()>0) {
            firstCartButton.setBackgroundResource(R.drawable.cart_logo);
            firstStatusImage.setVisibility(View.GONE);
            firstCartButton.setVisibility(View.VISIBLE);            
        }else{
            firstCartButton.setBackgroundResource(R.drawable.cart_logo);
            firstStatusImage.setVisibility(View.GONE);
            firstCartButton.setVisibility(View.VISIBLE);

        }
    }
    /**
     * Same rules as updateFirstCartButton, applied to secondProduct and the second button;
     * secondProduct must be non-null.
     */
    final void updateSecondCartButton() {
        if ("0".equals(secondProduct.getPromotionType())) {
            //已达限购数量时灰色显示加入购物车按钮
            if(secondProduct.getCartCount()>=secondProduct.getLimitCount()){
                secondCartButton.setBackgroundResource(R.drawable.cart_disabled);
                secondStatusImage.setBackgroundResource(R.drawable.cart_disabled);
                secondStatusImage.setVisibility(View.GONE);
                secondCartButton.setVisibility(View.VISIBLE);
            }else if (secondProduct.getCartCount()>=secondProduct.getPromotionLimit()&&secondProduct.getPromotionLimit()>0) {
                secondCartButton.setBackgroundResource(R.drawable.cart_disabled);
                secondStatusImage.setVisibility(View.GONE);
                secondCartButton.setVisibility(View.VISIBLE);
            
            }else{
                secondCartButton.setBackgroundResource(R.drawable.cart_logo);
                secondStatusImage.setVisibility(View.GONE);
                secondCartButton.setVisibility(View.VISIBLE);

            }
            return;
        }else if("3".equals(secondProduct.getPromotionType())){
            secondCartButton.setBackgroundResource(R.drawable.cart_logo);
            secondStatusImage.setVisibility(View.GONE);
            secondCartButton.setVisibility(View.VISIBLE);
            return;
        }
        //已达限购数量时灰色显示加入购物车按钮
        if(secondProduct.getCartCount()>=secondProduct.getLimitCount()){
            secondCartButton.setBackgroundResource(R.drawable.cart_disabled);
            secondStatusImage.setVisibility(View.GONE);
            secondCartButton.setVisibility(View.VISIBLE);
        }else if (secondProduct.getCartCount()>=secondProduct.getPromotionLimit()&&secondProduct.getPromotionLimit()>0) {
            secondCartButton.setBackgroundResource(R.drawable.cart_logo);
            secondStatusImage.setVisibility(View.GONE);
            secondCartButton.setVisibility(View.VISIBLE);            
        }else{
            secondCartButton.setBackgroundResource(R.drawable.cart_logo);
            secondStatusImage.setVisibility(View.GONE);
            secondCartButton.setVisibility(View.VISIBLE);

        }
    }
    /**
     * Same rules as updateFirstCartButton, applied to thirdProduct and the third button;
     * thirdProduct must be non-null.
     */
    final void updateThirdCartButton() {
        if ("0".equals(thirdProduct.getPromotionType())) {
            //已达限购数量时灰色显示加入购物车按钮
            if(thirdProduct.getCartCount()>=thirdProduct.getLimitCount()){
                thirdCartButton.setBackgroundResource(R.drawable.cart_disabled);
                thirdStatusImage.setBackgroundResource(R.drawable.cart_disabled);
                thirdStatusImage.setVisibility(View.GONE);
                thirdCartButton.setVisibility(View.VISIBLE);
            }else if (thirdProduct.getCartCount()>=thirdProduct.getPromotionLimit()&&thirdProduct.getPromotionLimit()>0) {
            	thirdCartButton.setBackgroundResource(R.drawable.cart_disabled);
                thirdStatusImage.setVisibility(View.GONE);
                thirdCartButton.setVisibility(View.VISIBLE);
            
            }else{
            	thirdCartButton.setBackgroundResource(R.drawable.cart_logo);
                thirdStatusImage.setVisibility(View.GONE);
                thirdCartButton.setVisibility(View.VISIBLE);

            }
            return;
        }else if("3".equals(thirdProduct.getPromotionType())){
        	thirdCartButton.setBackgroundResource(R.drawable.cart_logo);
            thirdStatusImage.setVisibility(View.GONE);
            thirdCartButton.setVisibility(View.VISIBLE);
            return;
        }
        //已达限购数量时灰色显示加入购物车按钮
        if(thirdProduct.getCartCount()>=thirdProduct.getLimitCount()){
        	thirdCartButton.setBackgroundResource(R.drawable.cart_disabled);
            thirdStatusImage.setVisibility(View.GONE);
            thirdCartButton.setVisibility(View.VISIBLE);
        }else if (thirdProduct.getCartCount()>=thirdProduct.getPromotionLimit()&&thirdProduct.getPromotionLimit()>0) {
        	thirdCartButton.setBackgroundResource(R.drawable.cart_logo);
        	thirdStatusImage.setVisibility(View.GONE);
        	thirdCartButton.setVisibility(View.VISIBLE);            
        }else{
        	thirdCartButton.setBackgroundResource(R.drawable.cart_logo);
        	thirdStatusImage.setVisibility(View.GONE);
        	thirdCartButton.setVisibility(View.VISIBLE);

        }
    }
    
    
    /**
     * Copies the quantity of the first cartItems entry with firstProduct's sku and itemType 1 into
     * firstProduct. If nothing matches, cartCount keeps its old value, whereas applyCartQuantities
     * resets it to 0 first. A null firstProduct matches nothing; a null sku on a non-null product
     * throws once a non-null item is reached.
     */
    public void syncFirstCartCount() {
        for(Iterator iterator = this.cartItems.iterator(); iterator.hasNext();) {
        Product2 item = (Product2)iterator.next();
        
        if(this.firstProduct!=null&&item!=null&&this.firstProduct.getSkuId().equals(item.getSkuId())&& item.getItemType() == 1l){
            this.firstProduct.setCartCount(item.getQuantity());
            break;
        }

      }

    }
    /**
     * Same lookup as syncFirstCartCount, writing into secondProduct.
     */
    public void syncSecondCartCount() {
        for(Iterator iterator = this.cartItems.iterator(); iterator.hasNext();) {
        Product2 item = (Product2)iterator.next();
        if(this.secondProduct!=null&&item!=null&&this.secondProduct.getSkuId().equals(item.getSkuId())&& item.getItemType() == 1l){
            this.secondProduct.setCartCount(item.getQuantity());
            break;
        }

      }

    }
    /**
     * Same lookup as syncFirstCartCount, writing into thirdProduct.
     */
    public void syncThirdCartCount() {
        for(Iterator iterator = this.cartItems.iterator(); iterator.hasNext();) {
        Product2 item = (Product2)iterator.next();
        if(this.thirdProduct!=null&&item!=null&&this.thirdProduct.getSkuId().equals(item.getSkuId())&& item.getItemType() == 1l){
            this.thirdProduct.setCartCount(item.getQuantity());            
            break;            
        }

      }

    }
    /**
     * Asks CartModule2 to check the sku's promotion, with uiHandler as the handler; the remaining
     * arguments are always null, 0, an empty string and null.
     */
    void submitCartItem(String skuId, String promotion, String extra, int quantity ,int secKill) {
        CartModule2.getInstance().checkSkuPromotion(uiHandler, skuId,
                promotion, extra,quantity,
                null, 0 , "", null, secKill);
    }
    /**
     * Reloads the cart for the current user and rebuilds the flat cartItems from it, then adds one
     * unit of firstProduct, so the merge in addToCart starts from the stored cart rather than from
     * whatever cartItems held. location[1] is moved up by the view's height: a top of 900 and a
     * height of 60 give 840.
     */
    void addFirstToCart(View  view) {
        this.cartGroups = ZaltaVanApp.getDataManager().loadCartList(ZaltaVanApp.getInstance().getUid());
        rebuildCartItems();
        int[] location =new int[2];
        view.getLocationInWindow(location);
        location[1] = (location[1] - view.getHeight());
        addToCart(this.firstProduct.getImageUrl(), location, this.firstProduct,1);
    }
    /**
     * Same steps as addFirstToCart, for secondProduct.
     */
    void addSecondToCart(View  view) {
        this.cartGroups = ZaltaVanApp.getDataManager().loadCartList(ZaltaVanApp.getInstance().getUid());
        rebuildCartItems();
        int[] location =new int[2];
        view.getLocationInWindow(location);
        location[1] = (location[1] - view.getHeight());
        addToCart(this.secondProduct.getImageUrl(), location, this.secondProduct,1);
    }
    /**
     * Same steps as addFirstToCart, for thirdProduct.
     */
    final void addThirdToCart(View  view) {
        this.cartGroups = ZaltaVanApp.getDataManager().loadCartList(ZaltaVanApp.getInstance().getUid());
        rebuildCartItems();
        int[] location =new int[2];
        view.getLocationInWindow(location);
        location[1] = (location[1] - view.getHeight());
        addToCart(this.thirdProduct.getImageUrl(), location, this.thirdProduct,1);
    }

    /**
     * Flattens every group's items into cartItems in group order, copying only skuId, quantity and
     * itemType into new Product2 objects. A null cartGroups returns before the clear, so cartItems
     * keeps its old entries. The list is cleared in place, so a caller holding it sees the change.
     * A sku found in two groups stays as two entries, and lookups elsewhere use the first.
     */
    public void rebuildCartItems() {
        if(this.cartGroups==null){
            return;
        }
        this.cartItems.clear();
        for (Iterator groupIterator = this.cartGroups.iterator(); groupIterator.hasNext();){
          CartGroup group = (CartGroup)groupIterator.next();
          for (Iterator itemIterator = group.getItems().iterator(); itemIterator.hasNext(); ) {
            Product2 item = (Product2)itemIterator.next();
            Product2 copy = new Product2();
            copy.setSkuId(item.getSkuId());
            copy.setQuantity(item.getQuantity());
            copy.setItemType(item.getItemType());
            this.cartItems.add(copy);
          }

        }
    }
    /**
     * Sums item quantities across all groups; groups holding [2] and [1, 3] give a badge of 6, and
     * an empty list gives 0. The badge is set only while MainActivity.getInstance() returns an
     * instance.
     */
    void updateCartBadge(ArrayList groups) {
        int count = 0;
        for (Iterator groupIterator = groups.iterator(); groupIterator.hasNext();){
          CartGroup group = (CartGroup)groupIterator.next();
          for (Iterator itemIterator = group.getItems().iterator(); itemIterator.hasNext(); ) {
            Product2 item = (Product2)itemIterator.next();
            count += item.getQuantity();
          }
        }        
        if(MainActivity.getInstance() != null)
        	MainActivity.getInstance().setCartBadge(count);
      }
    /**
     * Same null check as updateCartBadge, for a count the caller has already summed.
     */
    private void setCartBadge(int count){
        if(MainActivity.getInstance() != null)
        	MainActivity.getInstance().setCartBadge(count);
      }

    /**
     * Returns a new list holding the same Product3 objects after setting each cartCount: first 0,
     * then the quantity of the first cartItems entry with the same sku and itemType 1. Because the
     * objects are shared, the caller's list shows the new counts as well. A null sku leaves the
     * count at 0. Counts come from the cartItems field, so it must be current before this runs.
     */
    public ArrayList applyCartQuantities(ArrayList products, ArrayList groups) {
        ArrayList prods = new ArrayList();
        prods.addAll(products);
        for (Iterator productIterator = prods.iterator(); productIterator.hasNext();) {
          Product3 product = (Product3)productIterator.next();
          String skuId = product.getSkuId();
          product.setCartCount(0);
          for(Iterator itemIterator = this.cartItems.iterator(); itemIterator.hasNext();) {
            Product2 item = (Product2)itemIterator.next();
            if(skuId!=null&&item!=null&&skuId.equals(item.getSkuId())&& item.getItemType() == 1l){
                product.setCartCount(item.getQuantity());
                break;
            }

          }

        }
            
        return prods;
      }
    
    /**
     * Merges quantity units of product into cartItems, sets the badge to the new total, recomputes
     * cartCount for every product and reassigns the three slots, then sends the cart to
     * CartModule2 unless the entry was deleted.
     */
    public void addToCart(String imageUrl, int[] location, Product3 product, int quantity) {

        Product2 cartItem = new Product2();
        
          cartItem.setSkuId(product.getSkuId());
          cartItem.setAddQuantity(quantity);
          cartItem.setItemType(1L);
        // index becomes the position of the first entry with the same sku and itemType 1, or stays
        // -1; an entry with a null sku throws on equals.
        int index = -1;
        for (int k = 0; k < this.cartItems.size(); k++) {
          Product2 existing = (Product2)this.cartItems.get(k);
          if (existing.getSkuId().equals(cartItem.getSkuId()) && existing.getItemType() == 1l) {
            index = k;
            break;
          }
        }
        Boolean delResult = false;
        if (index != -1) {
          // A quantity of 0 removes an existing entry: a delete request is sent with it, it is
          // dropped locally, a CartTask runs for its sku and type, and delResult skips the cart
          // push at the end.
          if (quantity == 0) {
              ArrayList list = new ArrayList();
              list.add(this.cartItems.get(index));
            deleteCartItems(list,  null);
            //删除购物车条目
            this.cartItems.remove(index);
            executeCartItemTask(cartItem.getSkuId(), cartItem.getItemType());
            delResult = true;
          } else { 
        	  // Otherwise the new total replaces the old entry and moves to the front: 2 already
        	  // in the cart plus 1 gives 3 at index 0.
        	  cartItem.setQuantity(quantity+((Product2)this.cartItems.get(index)).getQuantity());
        	  this.cartItems.remove(index);
              this.cartItems.add(0, cartItem);
          }
        }        
        else{
            // A sku not yet in the cart is appended at the end with quantity 1.
            cartItem.setQuantity(1);
            this.cartItems.add(cartItem);

        }
        //统计购物车总数量并更新角标
        int qq = 0;
        // The badge total is the sum over all entries; quantities 3, 1 and 2 give 6.
        for (Iterator itemIterator = this.cartItems.iterator(); itemIterator.hasNext();) {
            Product2 item = (Product2)itemIterator.next();
            qq += item.getQuantity();
          }
        setCartBadge(qq);
        // Recomputes every product's cartCount from the updated cartItems, refills products in
        // place and reassigns the three slots; no slot view is updated in this method.
        ArrayList prods = new ArrayList();
        prods.addAll(applyCartQuantities(products,cartGroups));
        products.clear();
        products.addAll(prods);
        
        if (products != null) {
            firstProduct = null;
            secondProduct = null;
            thirdProduct = null;
            if (products.size() > 0) {
                firstProduct = (Product3) products.get(0);
            }
            if (products.size() > 1) {
                secondProduct = (Product3) products.get(1);
            }
            if (products.size() > 2) {
                thirdProduct = (Product3) products.get(2);
            }
        }
        prods.clear();
        // After an add, cartGroups is emptied and refilled with one group whose items are set from
        // cartItems, then sent through refreshCart; this needs cartGroups to be non-null. After a
        // delete, or when cartItems is empty, nothing is sent.
        if (this.cartItems != null && this.cartItems.size() > 0 && !delResult) {
            this.cartGroups.clear();
            CartGroup group = new CartGroup();
            group.setItems(this.cartItems);
            this.cartGroups.add(group);
            
            refreshCart();
        }
    }

    /**
     * Uses the same uiHandler as submitCartItem and passes the current cartGroups as built by
     * addToCart.
     */
    public void refreshCart() {
        CartModule2.getInstance().getCartList(this.cartGroups, uiHandler, null);
    }  
    void fetchCartSummary(ArrayList items) {
        new CartTask().execute(new Object[] { Integer.valueOf(1), items });
      }
    /**
     * Submits a delete request for the given items with a Home36ResultCallback holding
     * callbackList. A CommandException is only printed, so addToCart still removes the entry
     * locally when the request could not be submitted.
     */
    private void deleteCartItems(ArrayList items, ArrayList callbackList)
    {
      ApiRequest request = ApiRequest.create("/Zaltavan/ICartModule/delCartItem", items);
      request.setCallback(new Home36ResultCallback(this, callbackList));
      try
      {
        CommandCenter.getInstance().execute(request, false);
        return;
      }
      catch (CommandException e)
      {
        e.printStackTrace();
      }
    }
    private void executeCartItemTask(String skuId, long itemType) {
        new CartTask().execute(Integer.valueOf(4), skuId, Long.valueOf(itemType));
    }
    
}
