/*
 * Binds one home-screen section to a fixed layout of five product slots and keeps a local,
 * flattened copy of the user's cart to show and change in-cart counts. The constructor loads the
 * stored cart groups for the current user and flattens them into cartItems. getView and
 * applyCartChange use cartItems to stamp each row product with its count through setSortOrder
 * before the slot fields are reassigned. The addCartItem methods reload the stored cart, then call
 * applyCartChange, which adds or removes the item, pushes a new total to the main screen's cart
 * badge and asks CartModule2 to refresh the cart. Results of the cart and promotion calls are
 * delivered to cartHandler.
 */
package com.zaltavan.mobile.style;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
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
import com.zaltavan.mobile.net.impl.CartModule2;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.mobile.task.CartTask;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.AnimateFirstDisplayListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;

/**
 * Each kind of view is held once per slot, numbered 1 to 5 in layout order, and slot N is always
 * driven by the Nth product of the current row.
 */
public class StyleHome5 extends HomeStyle
{
  /**
   * Supplied by the caller in the constructor rather than created here, so image caching is shared
   * with whoever passed it in.
   */
  private ImageLoader imageLoader;

  /**
   * Built once in the constructor and reused for every image this row displays.
   */
  private DisplayImageOptions displayOptions;
  private ImageView productImage1;
  private ImageView productImage2;
  private ImageView productImage3;
  private ImageView productImage4;
  private ImageView productImage5;
  private TextView titleText1;
  private TextView titleText2;
  private TextView titleText3;
  private TextView titleText4;
  private TextView titleText5;
  private TextView promotionText1;
  private TextView promotionText2;
  private TextView promotionText3;
  private TextView promotionText4;
  private TextView promotionText5;
  private TextView priceText1;
  private TextView priceText2;
  private TextView priceText3;
  private TextView priceText4;
  private TextView priceText5;
  /**
   * Package-private so the listener classes can reach them; the background drawable is chosen in
   * bindCartButtonN.
   */
  ImageView addCartButton1;
  ImageView addCartButton2;
  ImageView addCartButton3;
  ImageView addCartButton4;
  ImageView addCartButton5;
  /**
   * Slot products taken from rowProducts by index; getView and applyCartChange reset them to null
   * first, so any slot past the end of the row stays null.
   */
  public Product3 firstProduct;
  public Product3 secondProduct;
  public Product3 thirdProduct;
  public Product3 fourthProduct;
  public Product3 fifthProduct;
  /**
   * Used for the cart_rmb string prefixed to every price and for loading the add-to-cart
   * animation.
   */
  Context context;
  /**
   * The section most recently passed to getView; its product list becomes rowProducts.
   */
  private HomeSection2 currentRow;
  /**
   * After getView this is the same list object as the section's product list, so clearing or
   * refilling it changes the section itself.
   */
  ArrayList rowProducts = new ArrayList();
  ArrayList cartBuffer = new ArrayList();

  /**
   * Cart groups read from the data manager for the current uid; applyCartChange replaces its
   * contents with a single group built from cartItems.
   */
  private ArrayList cartGroups = new ArrayList();
  /**
   * Flat list of Product2 entries built by rebuildCartItems and edited by applyCartChange; the
   * value from getProductId is treated as the in-cart count throughout this class.
   */
  private ArrayList cartItems = new ArrayList();
  /**
   * Receives the results of checkSkuPromotion and getCartList, which are both handed this handler.
   */
  public Handler cartHandler = new CartMessageHandler(this);
  private AnimateFirstDisplayListener displayListener;
  private RelativeLayout productLayout1;
  private RelativeLayout productLayout2;
  private RelativeLayout productLayout3;
  private RelativeLayout productLayout4;
  private RelativeLayout productLayout5;
  /**
   * Status images per slot; every branch of bindCartButtonN hides them.
   */
  ImageView statusImage1;
  ImageView statusImage2;
  ImageView statusImage3;
  ImageView statusImage4;
  ImageView statusImage5;
  /**
   * Loaded from anim_home_addcart at the end of the constructor.
   */
  Animation addCartAnimation;

  /**
   * Static bridges, each named after the method it calls, through which the listener and handler
   * classes reach the private methods. Their signatures must stay in step with those methods.
   */
  static void addCartItem1(StyleHome5 home, View view) {
    home.addCartItem1(view);
  }

  /**
   * Bridge to checkPromotion; all five arguments are forwarded unchanged.
   */
  static void checkPromotion(StyleHome5 home, String skuKey, String str, String cartCount, int tag, int limit) {
    home.checkPromotion(skuKey, str, cartCount, tag, limit);
  }

  static void addCartItem2(StyleHome5 home, View view) {
    home.addCartItem2(view);
  }

  /**
   * Bridge to runCartTask, which starts a CartTask with code 1 for the given groups.
   */
  static void runCartTask(StyleHome5 home, ArrayList groups) {
    home.runCartTask(groups);
  }

  /**
   * Bridge to updateCartBadge, which recomputes the badge from a full list of groups.
   */
  static void updateCartBadge(StyleHome5 home, ArrayList groups) {
    home.updateCartBadge(groups);
  }

  public StyleHome5(Context context, LayoutInflater layoutInflater, Handler handler, AnimateFirstDisplayListener imageListener, ImageLoader imgLoader)
  {
    super(context, layoutInflater, handler);

    // Inflated with no parent, so the root view's layout parameters come from whatever container
    // later adds it.
    setRootView(getLayoutInflater().inflate(R.layout.style_home5, null));
    this.context = context;
    this.imageLoader = imgLoader;
    this.displayListener = imageListener;
    // Every placeholder case uses the same drawable, resetViewBeforeLoading clears the old image
    // before a new load, and RGB_565 stores 2 bytes per pixel instead of 4, so a 300 by 300 image
    // takes 180,000 bytes rather than 360,000.
    this.displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.imageload_110).showImageForEmptyUri(R.drawable.imageload_110).showImageOnFail(R.drawable.imageload_110).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    // findViewById returns null if style_home5 lacks an id, and the later set calls on that view
    // would then throw.
    this.productImage1 = ((ImageView)getRootView().findViewById(R.id.style5_img1));
    this.productImage2 = ((ImageView)getRootView().findViewById(R.id.style5_img2));
    this.productImage3 = ((ImageView)getRootView().findViewById(R.id.style5_img3));
    this.productImage4 = ((ImageView)getRootView().findViewById(R.id.style5_img4));
    this.productImage5 = ((ImageView)getRootView().findViewById(R.id.style5_img5));
    this.titleText1 = ((TextView)getRootView().findViewById(R.id.style5_title1));

    this.titleText2 = ((TextView)getRootView().findViewById(R.id.style5_title2));
    this.titleText3 = ((TextView)getRootView().findViewById(R.id.style5_title3));
    this.titleText4 = ((TextView)getRootView().findViewById(R.id.style5_title4));
    this.titleText5 = ((TextView)getRootView().findViewById(R.id.style5_title5));
    this.promotionText1 = ((TextView)getRootView().findViewById(R.id.style5_promotion_title1));
    this.promotionText2 = ((TextView)getRootView().findViewById(R.id.style5_promotion_title2));
    this.promotionText3 = ((TextView)getRootView().findViewById(R.id.style5_promotion_title3));
    this.promotionText4 = ((TextView)getRootView().findViewById(R.id.style5_promotion_title4));
    this.promotionText5 = ((TextView)getRootView().findViewById(R.id.style5_promotion_title5));
    this.priceText1 = ((TextView)getRootView().findViewById(R.id.style5_price1));
    this.priceText2 = ((TextView)getRootView().findViewById(R.id.style5_price2));
    this.priceText3 = ((TextView)getRootView().findViewById(R.id.style5_price3));
    this.priceText4 = ((TextView)getRootView().findViewById(R.id.style5_price4));
    this.priceText5 = ((TextView)getRootView().findViewById(R.id.style5_price5));
    this.addCartButton1 = ((ImageView)getRootView().findViewById(R.id.style5_add_cart1));
    this.addCartButton2 = ((ImageView)getRootView().findViewById(R.id.style5_add_cart2));
    this.addCartButton3 = ((ImageView)getRootView().findViewById(R.id.style5_add_cart3));
    this.addCartButton4 = ((ImageView)getRootView().findViewById(R.id.style5_add_cart4));
    this.addCartButton5 = ((ImageView)getRootView().findViewById(R.id.style5_add_cart5));
    this.productLayout1 = ((RelativeLayout)getRootView().findViewById(R.id.style5_whole1));
    this.productLayout2 = ((RelativeLayout)getRootView().findViewById(R.id.style5_whole2));
    this.productLayout3 = ((RelativeLayout)getRootView().findViewById(R.id.style5_whole3));
    this.productLayout4 = ((RelativeLayout)getRootView().findViewById(R.id.style5_whole4));
    this.productLayout5 = ((RelativeLayout)getRootView().findViewById(R.id.style5_whole5));
    this.statusImage1 = ((ImageView)getRootView().findViewById(R.id.style5_prod_status1));
    this.statusImage2 = ((ImageView)getRootView().findViewById(R.id.style5_prod_status2));
    this.statusImage3 = ((ImageView)getRootView().findViewById(R.id.style5_prod_status3));
    this.statusImage4 = ((ImageView)getRootView().findViewById(R.id.style5_prod_status4));
    this.statusImage5 = ((ImageView)getRootView().findViewById(R.id.style5_prod_status5));
    // The cart must be loaded and flattened before the first getView, because markCartQuantities
    // reads cartItems to set each product's count.
    this.cartGroups = ZaltaVanApp.getDataManager().loadCartList(ZaltaVanApp.getInstance().getUid());
    rebuildCartItems();
    // Loaded after the cart so a failure to read the cart happens before any animation work.
    this.addCartAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_home_addcart);
  }

  /**
   * Flattens each group's products, in group order, into cartItems as new Product2 objects that
   * carry only sku, productId and version; other fields stay at their defaults. A null cartGroups
   * leaves cartItems unchanged instead of emptying it.
   */
  public void rebuildCartItems()
  {
    if (this.cartGroups != null) {
      // Cleared first because this runs again on every addCartItem call; without it each reload
      // would append a second copy and double every count.
      this.cartItems.clear();
      Iterator localIterator1 = this.cartGroups.iterator();
      while (localIterator1.hasNext()) {
        CartGroup localCartGroup = (CartGroup)localIterator1.next();
        Iterator localIterator2 = localCartGroup.getProducts().iterator();
        while (localIterator2.hasNext()) {
          Product2 localProduct2 = (Product2)localIterator2.next();
          Product2 localProduct3 = new Product2();
          localProduct3.setSku(localProduct2.getSku());
          localProduct3.setProductId(localProduct2.getProductId());
          localProduct3.setVersion(localProduct2.getVersion());
          this.cartItems.add(localProduct3);
        }
      }
    }
  }

  /**
   * Fills up to five slots from the section at position, then hands that section to the base class
   * getItemView, whose result is returned to the list.
   */
  @Override
  public View getView(int position, ArrayList sections)
  {
    this.currentRow = ((HomeSection2)sections.get(position));
    // No copy is taken here; rowProducts and the section now share one list.
    this.rowProducts = this.currentRow.getProductList();
    ArrayList localArrayList = new ArrayList();
    // markCartQuantities returns the very list it is given, so its elements are copied into
    // localArrayList before the clear below; clearing first would empty the list that is about to
    // be read.
    localArrayList.addAll(markCartQuantities(this.rowProducts, this.cartGroups));
    // rowProducts is refilled from the copy in the same order, so slot N still maps to index N
    // minus 1.
    this.rowProducts.clear();
    this.firstProduct = null;
    this.secondProduct = null;
    this.thirdProduct = null;
    this.fourthProduct = null;
    this.fifthProduct = null;
    this.rowProducts.addAll(localArrayList);
    if (this.rowProducts != null) {
      if (this.rowProducts.size() > 0) {
        // Each slot is assigned only when the list is long enough; a row of three products leaves
        // fourthProduct and fifthProduct null.
        this.firstProduct = ((Product3)this.rowProducts.get(0));
      }
      if (this.rowProducts.size() > 1) {
        this.secondProduct = ((Product3)this.rowProducts.get(1));
      }
      if (this.rowProducts.size() > 2) {
        this.thirdProduct = ((Product3)this.rowProducts.get(2));
      }
      if (this.rowProducts.size() > 3) {
        this.fourthProduct = ((Product3)this.rowProducts.get(3));
      }
      if (this.rowProducts.size() > 4) {
        this.fifthProduct = ((Product3)this.rowProducts.get(4));
      }
    }
    // A slot with no product is skipped entirely, so its views keep whatever an earlier bind left
    // in them.
    if (this.firstProduct != null) {
      // The image URL comes from ResourceModule.getResourceMinZoom with 300 by 300 as the size
      // arguments.
      this.imageLoader.displayImage(ResourceModule.getResourceMinZoom(this.firstProduct.getShareUrl(), 300, 300), this.productImage1, this.displayOptions, this.displayListener);

      // Put spaces around every "x" in the name
      String str1 = this.firstProduct.getName().replaceAll("[x]", " $0 ");

      // With a name of 2x500g, the line below gives 2 x 500g, and when the stock string is 5 the
      // title becomes 52 x 500g with only the 5 in red.
      if (!StringUtils.isEmpty(String.valueOf(this.firstProduct.getStock()))) {
        // The stock value is concatenated in front of the spaced name with no separator between
        // them.
        String str2 = this.firstProduct.getStock() + str1;
        SpannableString localSpannableString = new SpannableString(str2);

        // Only the stock prefix is red: a prefix of
        // length 3 colours characters 0 to 2, and the name keeps the default colour.
        localSpannableString.setSpan(new ForegroundColorSpan(Color.RED), 0, String.valueOf(this.firstProduct.getStock()).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // SPAN_EXCLUSIVE_INCLUSIVE means text inserted at the end of the red prefix would also be
        // red.
        this.titleText1.setText(localSpannableString);
      }
      else {
        this.titleText1.setText(str1);
      }
      // The promotion line shows getCategoryId, and the price line shows getExpireTime passed
      // through StringUtils.formatPrice.
      this.promotionText1.setText(this.firstProduct.getCategoryId());
      this.priceText1.setText(this.context.getResources().getString(R.string.cart_rmb) + StringUtils.formatPrice(this.firstProduct.getExpireTime()));

      // Each slot gets its own listener class holding this instance, so the listener reads the
      // slot's product field when tapped rather than when bound.
      this.productLayout1.setOnClickListener(new AdapterAltClickListener(this));

      // The button look must be set before the listener so a tap always sees a bound button.
      bindCartButton1();
      this.addCartButton1.setOnClickListener(new ItemOneCartListener(this));
    }
    // Second slot, filled only when the row has at least two products; same steps as the first
    // slot with slot 2 views and listeners.
    if (this.secondProduct != null) {
      this.imageLoader.displayImage(ResourceModule.getResourceMinZoom(this.secondProduct.getShareUrl(), 300, 300), this.productImage2, this.displayOptions, this.displayListener);

      String str1 = this.secondProduct.getName().replaceAll("[x]", " $0 ");

      if (!StringUtils.isEmpty(String.valueOf(this.secondProduct.getStock()))) {
        String str2 = this.secondProduct.getStock() + str1;
        SpannableString localSpannableString = new SpannableString(str2);

        localSpannableString.setSpan(new ForegroundColorSpan(Color.RED), 0, String.valueOf(this.secondProduct.getStock()).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        this.titleText2.setText(localSpannableString);
      }
      else {
        this.titleText2.setText(str1);
      }
      this.promotionText2.setText(this.secondProduct.getCategoryId());
      this.priceText2.setText(this.context.getResources().getString(R.string.cart_rmb) + StringUtils.formatPrice(this.secondProduct.getExpireTime()));

      this.productLayout2.setOnClickListener(new ItemOneAdapterListener(this));

      bindCartButton2();
      this.addCartButton2.setOnClickListener(new ItemTwoCartListener(this));
    }
    // Third slot; needs at least three products in the row.
    if (this.thirdProduct != null) {
      this.imageLoader.displayImage(ResourceModule.getResourceMinZoom(this.thirdProduct.getShareUrl(), 300, 300), this.productImage3, this.displayOptions, this.displayListener);

      String str1 = this.thirdProduct.getName().replaceAll("[x]", " $0 ");

      if (!StringUtils.isEmpty(String.valueOf(this.thirdProduct.getStock()))) {
        String str2 = this.thirdProduct.getStock() + str1;
        SpannableString localSpannableString = new SpannableString(str2);

        localSpannableString.setSpan(new ForegroundColorSpan(Color.RED), 0, String.valueOf(this.thirdProduct.getStock()).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        this.titleText3.setText(localSpannableString);
      }
      else {
        this.titleText3.setText(str1);
      }
      this.promotionText3.setText(this.thirdProduct.getCategoryId());
      this.priceText3.setText(this.context.getResources().getString(R.string.cart_rmb) + StringUtils.formatPrice(this.thirdProduct.getExpireTime()));

      this.productLayout3.setOnClickListener(new ItemTwoAdapterListener(this));

      bindCartButton3();
      this.addCartButton3.setOnClickListener(new ItemThreeCartListener(this));
    }
    // Fourth slot; needs at least four products in the row.
    if (this.fourthProduct != null) {
      this.imageLoader.displayImage(ResourceModule.getResourceMinZoom(this.fourthProduct.getShareUrl(), 300, 300), this.productImage4, this.displayOptions, this.displayListener);

      String str1 = this.fourthProduct.getName().replaceAll("[x]", " $0 ");

      if (!StringUtils.isEmpty(String.valueOf(this.fourthProduct.getStock()))) {
        String str2 = this.fourthProduct.getStock() + str1;
        SpannableString localSpannableString = new SpannableString(str2);

        localSpannableString.setSpan(new ForegroundColorSpan(Color.RED), 0, String.valueOf(this.fourthProduct.getStock()).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        this.titleText4.setText(localSpannableString);
      }
      else {
        this.titleText4.setText(str1);
      }
      this.promotionText4.setText(this.fourthProduct.getCategoryId());
      this.priceText4.setText(this.context.getResources().getString(R.string.cart_rmb) + StringUtils.formatPrice(this.fourthProduct.getExpireTime()));

      this.productLayout4.setOnClickListener(new ItemThreeAdapterListener(this));

      bindCartButton4();
      this.addCartButton4.setOnClickListener(new StyleHome5CartClickListener(this));
    }
    // Fifth slot; products after the fifth are never shown by this layout.
    if (this.fifthProduct != null) {
      this.imageLoader.displayImage(ResourceModule.getResourceMinZoom(this.fifthProduct.getShareUrl(), 300, 300), this.productImage5, this.displayOptions, this.displayListener);

      String str1 = this.fifthProduct.getName().replaceAll("[x]", " $0 ");

      if (!StringUtils.isEmpty(String.valueOf(this.fifthProduct.getStock()))) {
        String str2 = this.fifthProduct.getStock() + str1;
        SpannableString localSpannableString = new SpannableString(str2);

        localSpannableString.setSpan(new ForegroundColorSpan(Color.RED), 0, String.valueOf(this.fifthProduct.getStock()).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        this.titleText5.setText(localSpannableString);
      }
      else {
        this.titleText5.setText(str1);
      }
      this.promotionText5.setText(this.fifthProduct.getCategoryId());
      this.priceText5.setText(this.context.getResources().getString(R.string.cart_rmb) + StringUtils.formatPrice(this.fifthProduct.getExpireTime()));

      this.productLayout5.setOnClickListener(new AdapterClickListener(this));

      bindCartButton5();
      this.addCartButton5.setOnClickListener(new CartButtonClickListener2(this));
    }
    // Returns whatever the base class builds for this section; the slot views above were already
    // filled on this class's root view.
    return super.getItemView(position, sections.get(position));
  }

  /**
   * Chooses cart_disabled or cart_logo from getQuantity, a string, and the numbers getDiscount,
   * getImages and getStatus. Each branch hides statusImage1 and shows the button. For example,
   * with discount 2, images 5 and status 2, a quantity of 0 gives cart_disabled through the second
   * test, while a quantity of 1 gives cart_logo.
   */
  final void bindCartButton1()
  {
    // A null quantity matches neither 0 nor 3 and falls to the numeric tests further down.
    if ("0".equals(this.firstProduct.getQuantity())) {
      if (this.firstProduct.getDiscount() >= this.firstProduct.getImages()) {
        this.addCartButton1.setBackgroundResource(R.drawable.cart_disabled);
        this.statusImage1.setVisibility(View.GONE);
        this.addCartButton1.setVisibility(View.VISIBLE);
        this.addCartButton1.setBackgroundResource(R.drawable.cart_disabled);
      } else if ((this.firstProduct.getDiscount() >= this.firstProduct.getStatus()) && (this.firstProduct.getStatus() > 0)) {
        this.statusImage1.setVisibility(View.GONE);
        this.addCartButton1.setVisibility(View.VISIBLE);
        this.addCartButton1.setBackgroundResource(R.drawable.cart_disabled);
      } else {
        this.statusImage1.setVisibility(View.GONE);
        this.addCartButton1.setVisibility(View.VISIBLE);
        this.addCartButton1.setBackgroundResource(R.drawable.cart_logo);
      }
    }
    else if ("3".equals(this.firstProduct.getQuantity())) {
      this.statusImage1.setVisibility(View.GONE);
      this.addCartButton1.setVisibility(View.VISIBLE);
      this.addCartButton1.setBackgroundResource(R.drawable.cart_logo);
    } else if (this.firstProduct.getDiscount() >= this.firstProduct.getImages()) {
      this.addCartButton1.setVisibility(View.VISIBLE);
      this.addCartButton1.setBackgroundResource(R.drawable.cart_disabled);
      this.statusImage1.setVisibility(View.GONE);
    } else if ((this.firstProduct.getDiscount() >= this.firstProduct.getStatus()) && (this.firstProduct.getStatus() > 0)) {
      this.addCartButton1.setBackgroundResource(R.drawable.cart_logo);
      this.statusImage1.setVisibility(View.GONE);
      this.addCartButton1.setVisibility(View.VISIBLE);
    } else {
      this.statusImage1.setVisibility(View.GONE);
      this.addCartButton1.setVisibility(View.VISIBLE);
      this.addCartButton1.setBackgroundResource(R.drawable.cart_logo);
    }
  }

  /**
   * Same decisions as bindCartButton1 for the second slot; in the first branch statusImage2 also
   * gets the cart_disabled background while being hidden.
   */
  final void bindCartButton2() {
    if ("0".equals(this.secondProduct.getQuantity())) {
      if (this.secondProduct.getDiscount() >= this.secondProduct.getImages()) {
        this.addCartButton2.setBackgroundResource(R.drawable.cart_disabled);
        this.addCartButton2.setVisibility(View.VISIBLE);
        this.statusImage2.setBackgroundResource(R.drawable.cart_disabled);
        this.statusImage2.setVisibility(View.GONE);
      } else if ((this.secondProduct.getDiscount() >= this.secondProduct.getStatus()) && (this.secondProduct.getStatus() > 0))
      {
        this.addCartButton2.setVisibility(View.VISIBLE);
        this.statusImage2.setVisibility(View.GONE);
        this.addCartButton2.setBackgroundResource(R.drawable.cart_disabled);
      } else {
        this.addCartButton2.setVisibility(View.VISIBLE);
        this.statusImage2.setVisibility(View.GONE);
        this.addCartButton2.setBackgroundResource(R.drawable.cart_logo);
      }

    }
    else if ("3".equals(this.secondProduct.getQuantity())) {
      this.addCartButton2.setVisibility(View.VISIBLE);
      this.statusImage2.setVisibility(View.GONE);
      this.addCartButton2.setBackgroundResource(R.drawable.cart_logo);
    } else if (this.secondProduct.getDiscount() >= this.secondProduct.getImages()) {
      this.addCartButton2.setVisibility(View.VISIBLE);
      this.addCartButton2.setBackgroundResource(R.drawable.cart_disabled);
      this.statusImage2.setVisibility(View.GONE);
    } else if ((this.secondProduct.getDiscount() >= this.secondProduct.getStatus()) && (this.secondProduct.getStatus() > 0)) {
      this.addCartButton2.setVisibility(View.VISIBLE);
      this.statusImage2.setVisibility(View.GONE);
      this.addCartButton2.setBackgroundResource(R.drawable.cart_logo);
    } else {
      this.addCartButton2.setVisibility(View.VISIBLE);
      this.statusImage2.setVisibility(View.GONE);
      this.addCartButton2.setBackgroundResource(R.drawable.cart_logo);
    }
  }

  /**
   * Same decisions as bindCartButton2 applied to the third slot's views.
   */
  final void bindCartButton3() {
    if ("0".equals(this.thirdProduct.getQuantity())) {
      if (this.thirdProduct.getDiscount() >= this.thirdProduct.getImages()) {
        this.addCartButton3.setBackgroundResource(R.drawable.cart_disabled);
        this.addCartButton3.setVisibility(View.VISIBLE);
        this.statusImage3.setBackgroundResource(R.drawable.cart_disabled);
        this.statusImage3.setVisibility(View.GONE);
      } else if ((this.thirdProduct.getDiscount() >= this.thirdProduct.getStatus()) && (this.thirdProduct.getStatus() > 0)) {
        this.addCartButton3.setVisibility(View.VISIBLE);
        this.statusImage3.setVisibility(View.GONE);
        this.addCartButton3.setBackgroundResource(R.drawable.cart_disabled);
      } else {
        this.addCartButton3.setVisibility(View.VISIBLE);
        this.statusImage3.setVisibility(View.GONE);
        this.addCartButton3.setBackgroundResource(R.drawable.cart_logo);
      }

    } else if ("3".equals(this.thirdProduct.getQuantity())) {
      this.addCartButton3.setVisibility(View.VISIBLE);
      this.statusImage3.setVisibility(View.GONE);
      this.addCartButton3.setBackgroundResource(R.drawable.cart_logo);
    } else if (this.thirdProduct.getDiscount() >= this.thirdProduct.getImages()) {
      this.addCartButton3.setVisibility(View.VISIBLE);
      this.addCartButton3.setBackgroundResource(R.drawable.cart_disabled);
      this.statusImage3.setVisibility(View.GONE);
    } else if ((this.thirdProduct.getDiscount() >= this.thirdProduct.getStatus()) && (this.thirdProduct.getStatus() > 0)) {
      this.addCartButton3.setVisibility(View.VISIBLE);
      this.statusImage3.setVisibility(View.GONE);
      this.addCartButton3.setBackgroundResource(R.drawable.cart_logo);
    } else {
      this.addCartButton3.setVisibility(View.VISIBLE);
      this.statusImage3.setVisibility(View.GONE);
      this.addCartButton3.setBackgroundResource(R.drawable.cart_logo);
    }
  }

  /**
   * Same decisions as bindCartButton2 applied to the fourth slot's views.
   */
  final void bindCartButton4() {
    if ("0".equals(this.fourthProduct.getQuantity())) {
      if (this.fourthProduct.getDiscount() >= this.fourthProduct.getImages()) {
        this.addCartButton4.setBackgroundResource(R.drawable.cart_disabled);
        this.addCartButton4.setVisibility(View.VISIBLE);
        this.statusImage4.setBackgroundResource(R.drawable.cart_disabled);
        this.statusImage4.setVisibility(View.GONE);
      } else if ((this.fourthProduct.getDiscount() >= this.fourthProduct.getStatus()) && (this.fourthProduct.getStatus() > 0)) {
        this.addCartButton4.setVisibility(View.VISIBLE);
        this.statusImage4.setVisibility(View.GONE);
        this.addCartButton4.setBackgroundResource(R.drawable.cart_disabled);
      } else {
        this.addCartButton4.setVisibility(View.VISIBLE);
        this.statusImage4.setVisibility(View.GONE);
        this.addCartButton4.setBackgroundResource(R.drawable.cart_logo);
      }
    }
    else if ("3".equals(this.fourthProduct.getQuantity())) {
      this.addCartButton4.setVisibility(View.VISIBLE);
      this.statusImage4.setVisibility(View.GONE);
      this.addCartButton4.setBackgroundResource(R.drawable.cart_logo);
    } else if (this.fourthProduct.getDiscount() >= this.fourthProduct.getImages()) {
      this.addCartButton4.setVisibility(View.VISIBLE);
      this.addCartButton4.setBackgroundResource(R.drawable.cart_disabled);
      this.statusImage4.setVisibility(View.GONE);
    } else if ((this.fourthProduct.getDiscount() >= this.fourthProduct.getStatus()) && (this.fourthProduct.getStatus() > 0)) {
      this.addCartButton4.setVisibility(View.VISIBLE);
      this.statusImage4.setVisibility(View.GONE);
      this.addCartButton4.setBackgroundResource(R.drawable.cart_logo);
    } else {
      this.addCartButton4.setVisibility(View.VISIBLE);
      this.statusImage4.setVisibility(View.GONE);
      this.addCartButton4.setBackgroundResource(R.drawable.cart_logo);
    }
  }

  /**
   * Same decisions as bindCartButton2 applied to the fifth slot's views.
   */
  final void bindCartButton5() {
    if ("0".equals(this.fifthProduct.getQuantity())) {
      if (this.fifthProduct.getDiscount() >= this.fifthProduct.getImages()) {
        this.addCartButton5.setBackgroundResource(R.drawable.cart_disabled);
        this.addCartButton5.setVisibility(View.VISIBLE);
        this.statusImage5.setBackgroundResource(R.drawable.cart_disabled);
        this.statusImage5.setVisibility(View.GONE);
      } else if ((this.fifthProduct.getDiscount() >= this.fifthProduct.getStatus()) && (this.fifthProduct.getStatus() > 0)) {
        this.addCartButton5.setVisibility(View.VISIBLE);
        this.statusImage5.setVisibility(View.GONE);
        this.addCartButton5.setBackgroundResource(R.drawable.cart_disabled);
      } else {
        this.addCartButton5.setVisibility(View.VISIBLE);
        this.statusImage5.setVisibility(View.GONE);
        this.addCartButton5.setBackgroundResource(R.drawable.cart_logo);
      }

    } else if ("3".equals(this.fifthProduct.getQuantity())) {
      this.addCartButton5.setVisibility(View.VISIBLE);
      this.statusImage5.setVisibility(View.GONE);
      this.addCartButton5.setBackgroundResource(R.drawable.cart_logo);
    } else if (this.fifthProduct.getDiscount() >= this.fifthProduct.getImages()) {
      this.addCartButton5.setVisibility(View.VISIBLE);
      this.addCartButton5.setBackgroundResource(R.drawable.cart_disabled);
      this.statusImage5.setVisibility(View.GONE);
    } else if ((this.fifthProduct.getDiscount() >= this.fifthProduct.getStatus()) && (this.fifthProduct.getStatus() > 0)) {
      this.addCartButton5.setVisibility(View.VISIBLE);
      this.statusImage5.setVisibility(View.GONE);
      this.addCartButton5.setBackgroundResource(R.drawable.cart_logo);
    } else {
      this.addCartButton5.setVisibility(View.VISIBLE);
      this.statusImage5.setVisibility(View.GONE);
      this.addCartButton5.setBackgroundResource(R.drawable.cart_logo);
    }
  }

  /**
   * Copies the count of the first cartItems entry whose sku equals firstProduct's subtitle and
   * whose version is 1 into firstProduct's sort order. When nothing matches, the old sort order is
   * kept, unlike markCartQuantities, which resets it to 0.
   */
  public void syncCartCount1()
  {
    Iterator localIterator = this.cartItems.iterator();
    while (localIterator.hasNext()) {
      Product2 localProduct2 = (Product2)localIterator.next();
      // firstProduct's subtitle must be non-null whenever cartItems is non-empty, since equals is
      // called on it.
      if ((this.firstProduct != null) && (localProduct2 != null) && (this.firstProduct.getSubtitle().equals(localProduct2.getSku())) && (localProduct2.getVersion() == 1L)) {
        this.firstProduct.setSortOrder(localProduct2.getProductId());

        break;
      }
    }
  }

  /**
   * Same lookup as syncCartCount1 for secondProduct.
   */
  public void syncCartCount2() {
    Iterator localIterator = this.cartItems.iterator();
    while (localIterator.hasNext()) {
      Product2 localProduct2 = (Product2)localIterator.next();
      if ((this.secondProduct != null) && (localProduct2 != null) && (this.secondProduct.getSubtitle().equals(localProduct2.getSku())) && (localProduct2.getVersion() == 1L)) {
        this.secondProduct.setSortOrder(localProduct2.getProductId());

        break;
      }
    }
  }
  /**
   * Same lookup as syncCartCount1 for thirdProduct.
   */
  public void syncCartCount3() {
    Iterator localIterator = this.cartItems.iterator();
    while (localIterator.hasNext()) {
      Product2 localProduct2 = (Product2)localIterator.next();
      if ((this.thirdProduct != null) && (localProduct2 != null) && (this.thirdProduct.getSubtitle().equals(localProduct2.getSku())) && (localProduct2.getVersion() == 1L)) {
        this.thirdProduct.setSortOrder(localProduct2.getProductId());

        break;
      }
    }
  }
  /**
   * Same lookup as syncCartCount1 for fourthProduct.
   */
  public void syncCartCount4() {
    Iterator localIterator = this.cartItems.iterator();
    while (localIterator.hasNext()) {
      Product2 localProduct2 = (Product2)localIterator.next();
      if ((this.fourthProduct != null) && (localProduct2 != null) && (this.fourthProduct.getSubtitle().equals(localProduct2.getSku())) && (localProduct2.getVersion() == 1L)) {
        this.fourthProduct.setSortOrder(localProduct2.getProductId());

        break;
      }
    }
  }
  /**
   * Same lookup as syncCartCount1 for fifthProduct.
   */
  public void syncCartCount5() {
    Iterator localIterator = this.cartItems.iterator();
    while (localIterator.hasNext()) {
      Product2 localProduct2 = (Product2)localIterator.next();
      if ((this.fifthProduct != null) && (localProduct2 != null) && (this.fifthProduct.getSubtitle().equals(localProduct2.getSku())) && (localProduct2.getVersion() == 1L)) {
        this.fifthProduct.setSortOrder(localProduct2.getProductId());

        break;
      }
    }
  }

  /**
   * Forwards the sku, count and limit to CartModule2 with this row's cartHandler, so the reply is
   * handled by the row that asked; the remaining arguments are fixed here.
   */
  void checkPromotion(String skuKey, String str, String cartCount, int tag, int limit) {
    CartModule2.getInstance().checkSkuPromotion(this.cartHandler, skuKey, str, cartCount, tag, null, 0, "", null, limit);
  }

  /**
   * Handles the first slot's cart button: reloads the stored cart, then applies a count of 1 for
   * firstProduct.
   */
  void addCartItem1(View paramView) {
    // Reloading first means the sku search in applyCartChange runs against the stored cart, not
    // whatever an earlier change left in memory.
    this.cartGroups = ZaltaVanApp.getDataManager().loadCartList(ZaltaVanApp.getInstance().getUid());
    rebuildCartItems();
    int[] arrayOfInt = new int[2];
    paramView.getLocationInWindow(arrayOfInt);
    // Moves the window y coordinate up by the view's height; a button at y 800 and 60 pixels tall
    // yields 740.
    arrayOfInt[1] -= paramView.getHeight();
    applyCartChange(this.firstProduct.getShareUrl(), arrayOfInt, this.firstProduct, 1);
  }

  /**
   * Second slot version of addCartItem1, applied to secondProduct.
   */
  void addCartItem2(View paramView) {
    this.cartGroups = ZaltaVanApp.getDataManager().loadCartList(ZaltaVanApp.getInstance().getUid());
    rebuildCartItems();
    int[] arrayOfInt = new int[2];
    paramView.getLocationInWindow(arrayOfInt);
    arrayOfInt[1] -= paramView.getHeight();
    applyCartChange(this.secondProduct.getShareUrl(), arrayOfInt, this.secondProduct, 1);
  }

  /**
   * Third slot version of addCartItem1, applied to thirdProduct.
   */
  final void addCartItem3(View paramView) {
    this.cartGroups = ZaltaVanApp.getDataManager().loadCartList(ZaltaVanApp.getInstance().getUid());
    rebuildCartItems();
    int[] arrayOfInt = new int[2];
    paramView.getLocationInWindow(arrayOfInt);
    arrayOfInt[1] -= paramView.getHeight();
    applyCartChange(this.thirdProduct.getShareUrl(), arrayOfInt, this.thirdProduct, 1);
  }

  /**
   * Fourth slot version of addCartItem1, applied to fourthProduct.
   */
  final void addCartItem4(View paramView) {
    this.cartGroups = ZaltaVanApp.getDataManager().loadCartList(ZaltaVanApp.getInstance().getUid());
    rebuildCartItems();
    int[] arrayOfInt = new int[2];
    paramView.getLocationInWindow(arrayOfInt);
    arrayOfInt[1] -= paramView.getHeight();
    applyCartChange(this.fourthProduct.getShareUrl(), arrayOfInt, this.fourthProduct, 1);
  }

  /**
   * Fifth slot version of addCartItem1, applied to fifthProduct.
   */
  final void addCartItem5(View paramView) {
    this.cartGroups = ZaltaVanApp.getDataManager().loadCartList(ZaltaVanApp.getInstance().getUid());
    rebuildCartItems();
    int[] arrayOfInt = new int[2];
    paramView.getLocationInWindow(arrayOfInt);
    arrayOfInt[1] -= paramView.getHeight();
    applyCartChange(this.fifthProduct.getShareUrl(), arrayOfInt, this.fifthProduct, 1);
  }

  // Shows the toast again every 3 seconds and cancels it after cnt milliseconds
  public void showTimedToast(Toast toast, int cnt) {
    final Timer tExit = new Timer();
    // Both timers run their tasks on their own background threads, not the main thread; with cnt
    // 7000 the show task runs at about 0, 3000 and 6000 ms before the cancel task fires.
    tExit.schedule(new ToastShowTask5(this, toast), 0L, 3000L);
    Timer tDown = new Timer();
    // The repeating timer is handed to the one-shot task so both are reachable when the toast is
    // cancelled.
    tDown.schedule(new ToastCancelTask4(this, toast, tExit), cnt);
  }

  /**
   * Sums every product's count across all groups; an empty list of groups gives a badge of 0.
   */
  private void updateCartBadge(ArrayList cartGroups) {
    int i = 0;
    for (Iterator localIterator1 = cartGroups.iterator(); localIterator1.hasNext(); ) {
      CartGroup localCartGroup = (CartGroup)localIterator1.next();
      for (Iterator localIterator2 = localCartGroup.getProducts().iterator(); localIterator2.hasNext(); ) {
        Product2 localProduct2 = (Product2)localIterator2.next();
        i += localProduct2.getProductId();
      }
    }
    // The badge is only pushed when MainActivity has a live instance; otherwise the total is
    // dropped.
    if (MainActivity.getInstance() != null)
      MainActivity.getInstance().setCartBadge(i);
  }

  /**
   * Same null guard as updateCartBadge, for a total that has already been computed.
   */
  private void setCartBadge(int cnt)
  {
    if (MainActivity.getInstance() != null)
      MainActivity.getInstance().setCartBadge(cnt);
  }

  /**
   * Sets each product's sort order to its count in cartItems, using the subtitle as the sku and
   * matching only entries with version 1. The list is edited in place and returned as the same
   * object; cartGroups is passed in, but the matching reads this.cartItems.
   */
  public ArrayList markCartQuantities(ArrayList productList, ArrayList cartGroups)
  {
    String sku = null;

    for (Iterator localIterator1 = productList.iterator(); localIterator1.hasNext(); ) {
      Product3 product = (Product3)localIterator1.next();
      sku = product.getSubtitle();
      // Reset to 0 first so a product that has left the cart loses its old count.
      product.setSortOrder(0);
      for (Iterator localIterator2 = this.cartItems.iterator(); localIterator2.hasNext(); ) {
        Product2 cartItem = (Product2)localIterator2.next();
        // Entries with another sku, a null entry or a version other than 1 are skipped; with
        // entries for sku A at version 2 count 5 and at version 1 count 3, product A gets 3.
        if ((sku == null) || (cartItem == null) || (!sku.equals(cartItem.getSku())) || (cartItem.getVersion() != 1L))
          continue;
        product.setSortOrder(cartItem.getProductId());
        // Only the first match counts, so duplicate entries for one sku never add up here.
        break;
      }
    }

    return productList;
  }

  // A count of 0 removes the product from the cart, any other count is added to it
  public void applyCartChange(String paramString, int[] paramArrayOfInt, Product3 paramProduct3, int paramInt) {
    // bool records that the item was deleted, which skips the cart refresh at the end.
    boolean bool = false;
    Product2 localProduct2_1 = new Product2();
    localProduct2_1.setSku(paramProduct3.getSubtitle());
    localProduct2_1.setQuantity(paramInt);
    // Version 1 is the only version the matching loops in this class accept.
    localProduct2_1.setVersion(1L);
    Product2 localProduct2_2 = null;
    int i = -1;
    Iterator localIterator = this.cartItems.iterator();
    // j counts positions so the match can later be removed by index; i stays -1 when no entry
    // matches.
    for (int j = 0; localIterator.hasNext(); j++) {
      localProduct2_2 = (Product2)localIterator.next();
      if ((!localProduct2_2.getSku().equals(localProduct2_1.getSku())) || (localProduct2_2.getVersion() != 1L))
        continue;
      i = j;
      break;
    }

    if (i != -1) {
      if (paramInt == 0) {
        ArrayList localArrayList = new ArrayList();
        localArrayList.add(this.cartItems.get(i));
        // The server delete is sent with the old entry as it stood, before the local removal.
        deleteCartItem(localArrayList, null);
        this.cartItems.remove(i);
        // Starts a CartTask with code 4 for the removed sku and version 1.
        runSkuTask(localProduct2_1.getSku(), localProduct2_1.getVersion());
        bool = true;
      } else {
        // The new count is the old one plus the change; an entry at 2 with a change of 1 becomes 3
        // and moves to the front of cartItems.
        localProduct2_1.setProductId(((Product2)this.cartItems.get(i)).getProductId() + paramInt);
        this.cartItems.remove(i);
        this.cartItems.add(0, localProduct2_1);
      }
    } else {
      // A sku not yet in cartItems always starts at a count of 1 and is appended at the end,
      // whatever paramInt was.
      localProduct2_1.setProductId(1);
      this.cartItems.add(localProduct2_1);
    }

    // The badge total is summed from cartItems; counts of 3 and 2 give 5.
    int m = 0;
    for (Product2 localProduct2_3 : (ArrayList<Product2>)this.cartItems) {
      m += localProduct2_3.getProductId();
    }

    setCartBadge(m);

    // Same copy, clear and refill of rowProducts as in getView, so each slot product gets its
    // updated count.
    ArrayList localArrayList = new ArrayList();
    localArrayList.addAll(markCartQuantities(this.rowProducts, this.cartGroups));
    this.rowProducts.clear();
    this.rowProducts.addAll(localArrayList);
    if (this.rowProducts != null) {
      this.firstProduct = null;
      this.secondProduct = null;
      this.thirdProduct = null;
      this.fourthProduct = null;
      this.fifthProduct = null;
      if (this.rowProducts.size() > 0) {
        this.firstProduct = ((Product3)this.rowProducts.get(0));
      }
      if (this.rowProducts.size() > 1) {
        this.secondProduct = ((Product3)this.rowProducts.get(1));
      }
      if (this.rowProducts.size() > 2) {
        this.thirdProduct = ((Product3)this.rowProducts.get(2));
      }
      if (this.rowProducts.size() > 3) {
        this.fourthProduct = ((Product3)this.rowProducts.get(3));
      }
      if (this.rowProducts.size() > 4) {
        this.fifthProduct = ((Product3)this.rowProducts.get(4));
      }
    }

    // Clearing the copy leaves rowProducts intact, because addAll copied the elements into it.
    localArrayList.clear();

    // After a delete, or once cartItems is empty, cartGroups is left as loaded and no refresh is
    // sent.
    if ((this.cartItems != null) && (this.cartItems.size() > 0) && (!bool)) {
      this.cartGroups.clear();
      CartGroup localCartGroup = new CartGroup();
      // cartItems is handed to the single new group as its product list.
      localCartGroup.setProducts(this.cartItems);
      this.cartGroups.add(localCartGroup);
      refreshCart();
    }
  }

  /**
   * Sends the current cartGroups to CartModule2.getCartList; the reply goes to cartHandler.
   */
  public void refreshCart()
  {
    CartModule2.getInstance().getCartList(this.cartGroups, this.cartHandler, null);
  }

  /**
   * Code 1 is the first element of the CartTask arguments, followed by the groups list.
   */
  private void runCartTask(ArrayList groups) {
    new CartTask().execute(new Object[] { Integer.valueOf(1), groups });
  }

  /**
   * Sends the given groups to the delCartItem command, and savedGroups is handed to the callback
   * built for the reply.
   */
  private void deleteCartItem(ArrayList groups, ArrayList savedGroups) {
    ApiRequest localApiRequest = ApiRequest.create("/Zaltavan/ICartModule/delCartItem", groups);
    localApiRequest.setCallback(new CartFetchCallback(this, savedGroups));
    try {
      // The false argument is passed through to CommandCenter.execute unchanged.
      CommandCenter.getInstance().execute(localApiRequest, false);
    }
    catch (CommandException localCommandException) {
      localCommandException.printStackTrace();
    }
  }

  /**
   * Code 4 is followed by the sku and its version as a Long.
   */
  private void runSkuTask(String sku, long skuVersion) {
    new CartTask().execute(new Object[] { Integer.valueOf(4), sku, Long.valueOf(skuVersion) });
  }
}
