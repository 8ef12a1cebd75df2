/*
 * Binds one home-page section, a title plus up to three product cards, from a HomeSection2 onto a
 * single inflated layout, and runs the add-to-cart flow from those cards. getView copies each
 * product's cart count from the flat cartItems list into the product, then fills each card's
 * image, name, prices, saving, promotion or group label and cart button. A cart tap loads the
 * stored cart for the current uid into cartGroups and flattens it with copyCartItems. It then
 * calls addToCart, which edits cartItems, updates the main badge, reapplies counts and hands the
 * rebuilt cart to CartModule2 with this view's own handler. The firstProduct, secondProduct and
 * thirdProduct fields are shared by getView, the update helpers and the add paths, so those
 * helpers only work while their product is non-null.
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
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.activity.MainActivity;
import com.zaltavan.mobile.model.CartGroup;
import com.zaltavan.mobile.model.HomeSection2;
import com.zaltavan.mobile.model.KeyValue;
import com.zaltavan.mobile.model.Product2;
import com.zaltavan.mobile.model.Product3;
import com.zaltavan.mobile.net.impl.CartModule2;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.mobile.task.CartTask;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.request.ApiRequest;
import com.zaltavan.request.CommandCenter;
import com.zaltavan.request.error.CommandException;
import com.zaltavan.util.AnimateFirstDisplayListener;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Timer;

public class StyleHome14 extends HomeStyle {

    /**
     * Loader supplied by the caller; the three product images and the title image all go through
     * it with displayOptions and displayListener.
     */
    private ImageLoader imageLoader;
    /**
     * Built once in the constructor and reused for every displayImage call in getView.
     */
    private DisplayImageOptions displayOptions;
    private AnimateFirstDisplayListener displayListener;
    /**
     * Context kept from the constructor and used for every string resource lookup in getView and
     * in the saving updaters.
     */
    Context context25;
    private TextView titleText;
    private ImageView titleImage;
    private LinearLayout sectionLayout;
    /**
     * 按钮
     */
    private LinearLayout firstItemLayout;
    private LinearLayout secondItemLayout;
    private LinearLayout thirdItemLayout;

    /* 首页1,2,3的产品图片 */
    private ImageView firstImage;
    private ImageView secondImage;
    private ImageView thirdImage;
    /* 首页1,2,3的产品标题 */
    private TextView firstTitle;
    private TextView secondTitle;
    private TextView thirdTitle;
    /**
     * 产品规格
     */
    private LinearLayout firstSpec;
    private LinearLayout secondSpec;
    private LinearLayout thirdSpec;
    /* 首页1,2,3的产品节省金额 */
    private TextView firstPromSheng;
    private TextView secondPromSheng;
    private TextView thirdPromSheng;
    /**
     * 促销标签
     */
    private TextView firstStatus;
    private TextView secondStatus;
    private TextView thirdStatus;
    /**
     * 促销信息
     */
    private TextView firstPromName;
    private TextView secondPromName;
    private TextView thirdPromName;
    /**
     * 新品标签
     */
    private ImageView firstNewBadge;
    private ImageView secondNewBadge;
    private ImageView thirdNewBadge;
    /* 首页1,2,3的产品价格 */
    private TextView firstPrice;
    private TextView secondPrice;
    private TextView thirdPrice;
    /* 首页1,2,3的产品原价 */
    private TextView firstMarketPrice;
    private TextView secondMarketPrice;
    private TextView thirdMarketPrice;
    /* 首页1,2,3的产品销量 */
    private TextView firstSaledAmount;
    private TextView secondSaledAmount;
    private TextView thirdSaledAmount;
    /**
     * 加入购物车
     */
    ImageView firstAddCartButton;
    ImageView secondAddCartButton;
    ImageView thirdAddCartButton;

    private TextView firstBalance;

    private TextView secondBalance;

    private TextView thirdBalance;

    /**
     * 状态图标
     */
    ImageView firstStatusImage;

    ImageView secondStatusImage;

    ImageView thirdStatusImage;
    /**
     * 团购图标
     */
    private TextView firstTuanTitle;

    private TextView secondTuanTitle;

    private TextView thirdTuanTitle;
    /**
     * 关键字
     */
    private TextView firstKeyValue;
    private TextView secondKeyValue;
    private TextView thirdKeyValue;
    /**
     * Products of the section bound last, cast to Product3 wherever they are read. getView and
     * addToCart clear and refill it in place, and its first three entries become firstProduct,
     * secondProduct and thirdProduct.
     */
    ArrayList productList = new ArrayList();
    int unusedCount = 0;
    /**
     * The products on the three cards; each is null when the section has fewer entries. The
     * cart-button updaters, saving updaters and add paths read them without a null check.
     */
    public Product3 firstProduct;
    public Product3 secondProduct;
    public Product3 thirdProduct;
    /**
     * Section from the last getView call; its title and product list are read there.
     */
    private HomeSection2 currentHomeItem;

    Animation addCartAnimation;
    /**
     * The empty list made here is replaced in the constructor by the caller's list.
     */
    ArrayList pendingItems = new ArrayList();
    /**
     * Cart as CartGroup entries. Each add tap replaces it with the cart loaded from the data
     * manager, and addToCart then reduces it to one group wrapping cartItems before loadCartList
     * passes it to CartModule2.
     */
    private ArrayList cartGroups = new ArrayList();
    /**
     * Flat Product2 list that applyCartQuantities matches products against. The constructor stores
     * the caller's list object itself, so clearing or editing it here also changes the list the
     * caller holds.
     */
    private ArrayList cartItems = new ArrayList();
    /**
     * Created per instance with a reference back to this view. checkSkuPromotion5 and loadCartList
     * pass this handler, so their results come back here rather than to the handler given to the
     * superclass.
     */
    public Handler handler = new StyleHome14Handler(this);

    /**
     * The root view is inflated before any lookup, because every findViewById below searches that
     * root. The caller's pendingItems and cartItems lists are stored by reference.
     */
    public StyleHome14(Context context, LayoutInflater layoutInflater, Handler handler,
            AnimateFirstDisplayListener displayListener, ImageLoader imageLoader, ArrayList pendingItems, ArrayList cartItems) {
        super(context, layoutInflater, handler);
        setRootView(getLayoutInflater().inflate(R.layout.style_home14, null));
        context25 = context;
        this.imageLoader = imageLoader;
        this.displayListener = displayListener;
        // Loading, empty URI and failure all show the same placeholder drawable.
        // resetViewBeforeLoading clears the old picture before a new load starts. Images are
        // cached in memory and on disk and decoded as RGB_565, two bytes per pixel with no alpha
        // channel.
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.imageload_110)
                .showImageForEmptyUri(R.drawable.imageload_110).showImageOnFail(R.drawable.imageload_110)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // 标题
        titleText = (TextView) getRootView().findViewById(R.id.style_home14_tv);
        titleImage = (ImageView) getRootView().findViewById(R.id.style_home14_item_title_img);
        sectionLayout = (LinearLayout) getRootView().findViewById(R.id.style_home14_layout);
        firstItemLayout = (LinearLayout) getRootView().findViewById(R.id.style_home14_item_whole);
        secondItemLayout = (LinearLayout) getRootView().findViewById(R.id.style_home14_item_whole1);
        thirdItemLayout = (LinearLayout) getRootView().findViewById(R.id.style_home14_item_whole2);

        // The three cards share base ids, with the second and third using the same id plus the
        // suffix 1 or 2. A missing id makes findViewById return null and the later calls on that
        // field throw.
        firstImage = (ImageView) getRootView().findViewById(R.id.style_home14_item_grid_img_id);
        secondImage = (ImageView) getRootView().findViewById(R.id.style_home14_item_grid_img_id1);
        thirdImage = (ImageView) getRootView().findViewById(R.id.style_home14_item_grid_img_id2);
        firstTitle = (TextView) getRootView().findViewById(R.id.style_home14_item_grid_item_title);
        secondTitle = (TextView) getRootView().findViewById(R.id.style_home14_item_grid_item_title1);
        thirdTitle = (TextView) getRootView().findViewById(R.id.style_home14_item_grid_item_title2);
        firstSpec = (LinearLayout) getRootView().findViewById(R.id.style_home14_item_grid_spec);
        secondSpec = (LinearLayout) getRootView().findViewById(R.id.style_home14_item_grid_spec1);
        thirdSpec = (LinearLayout) getRootView().findViewById(R.id.style_home14_item_grid_spec2);

        firstPromSheng = (TextView) getRootView().findViewById(R.id.style14_prod_prom_sheng);
        secondPromSheng = (TextView) getRootView().findViewById(R.id.style14_prod_prom_sheng1);
        thirdPromSheng = (TextView) getRootView().findViewById(R.id.style14_prod_prom_sheng2);
        firstStatus = (TextView) getRootView().findViewById(R.id.style_home14_desc_status);
        secondStatus = (TextView) getRootView().findViewById(R.id.style_home14_desc_status1);

        thirdStatus = (TextView) getRootView().findViewById(R.id.style_home14_desc_status2);

        firstPromName = (TextView) getRootView().findViewById(R.id.style14_prod_prom_name);
        secondPromName = (TextView) getRootView().findViewById(R.id.style14_prod_prom_name1);
        thirdPromName = (TextView) getRootView().findViewById(R.id.style14_prod_prom_name2);

        // The new-product badges are looked up under ids with a style_home36 prefix; those ids
        // must still exist in R.layout.style_home14.
        firstNewBadge = (ImageView) getRootView().findViewById(R.id.style_home36_xinpin_bg);
        secondNewBadge = (ImageView) getRootView().findViewById(R.id.style_home36_xinpin_bg1);
        thirdNewBadge = (ImageView) getRootView().findViewById(R.id.style_home36_xinpin_bg2);

        firstPrice = (TextView) getRootView().findViewById(R.id.style_home14_item_grid_price);
        secondPrice = (TextView) getRootView().findViewById(R.id.style_home14_item_grid_price1);
        thirdPrice = (TextView) getRootView().findViewById(R.id.style_home14_item_grid_price2);

        firstMarketPrice = (TextView) getRootView().findViewById(R.id.style_home14_item_grid_market_price);
        secondMarketPrice = (TextView) getRootView().findViewById(R.id.style_home14_item_grid_market_price1);
        thirdMarketPrice = (TextView) getRootView().findViewById(R.id.style_home14_item_grid_market_price2);

        firstSaledAmount = (TextView) getRootView().findViewById(R.id.style_home14_item_grid_saled_amount);
        secondSaledAmount = (TextView) getRootView().findViewById(R.id.style_home14_item_grid_saled_amount1);
        thirdSaledAmount = (TextView) getRootView().findViewById(R.id.style_home14_item_grid_saled_amount2);

        firstAddCartButton = (ImageView) getRootView().findViewById(R.id.style_home14_item_add_cart);
        // Only the first cart button gets a tag: the position inherited from HomeStyle, read once
        // here, so the tag does not follow the positions later passed to getView.
        firstAddCartButton.setTag(Integer.valueOf(this.position));
        secondAddCartButton = (ImageView) getRootView().findViewById(R.id.style_home14_item_add_cart1);
        thirdAddCartButton = (ImageView) getRootView().findViewById(R.id.style_home14_item_add_cart2);

        firstBalance = (TextView) getRootView().findViewById(R.id.style_home14_balance_show);
        secondBalance = (TextView) getRootView().findViewById(R.id.style_home14_balance_show1);
        thirdBalance = (TextView) getRootView().findViewById(R.id.style_home14_balance_show2);
        /**
         * 产品状态
         */
        firstStatusImage = (ImageView) getRootView().findViewById(R.id.product_status_img);
        secondStatusImage = (ImageView) getRootView().findViewById(R.id.product_status_img1);
        thirdStatusImage = (ImageView) getRootView().findViewById(R.id.product_status_img2);
        /**
         * 团购图标
         */
        firstTuanTitle = (TextView) getRootView().findViewById(R.id.grid_item_title_tuan);
        secondTuanTitle = (TextView) getRootView().findViewById(R.id.grid_item_title_tuan1);
        thirdTuanTitle = (TextView) getRootView().findViewById(R.id.grid_item_title_tuan2);
        /**
         * 关键字
         */
        firstKeyValue = (TextView) getRootView().findViewById(R.id.key_value);
        secondKeyValue = (TextView) getRootView().findViewById(R.id.key_value1);
        thirdKeyValue = (TextView) getRootView().findViewById(R.id.key_value2);

        // Each product image is a square one third of the screen wide. The title image has the
        // same width and is 90 dp taller, the dp converted by the app density. Example: a
        // 1080-pixel screen gives size 360; with density 3.0 the title image is 360 wide and 360 +
        // 270 = 630 high.
        float size = ZaltaVanApp.getInstance().getScreenWidth() / 3;
        // The casts require these views to sit in RelativeLayout parents; any other parent returns
        // another LayoutParams type and the cast throws ClassCastException.
        RelativeLayout.LayoutParams titleImgLayoutParams = (RelativeLayout.LayoutParams) titleImage.getLayoutParams();
        titleImgLayoutParams.width = (int) size;
        titleImgLayoutParams.height = (int) size + (int) (90.0F * ZaltaVanApp.density);
        titleImage.setLayoutParams(titleImgLayoutParams);

        RelativeLayout.LayoutParams imgLayoutParams = (RelativeLayout.LayoutParams) firstImage.getLayoutParams();
        imgLayoutParams.width = (int) size;
        imgLayoutParams.height = (int) size;
        firstImage.setLayoutParams(imgLayoutParams);
        RelativeLayout.LayoutParams imgLayoutParams1 = (RelativeLayout.LayoutParams) secondImage.getLayoutParams();
        imgLayoutParams1.width = (int) size;
        imgLayoutParams1.height = (int) size;
        secondImage.setLayoutParams(imgLayoutParams1);
        RelativeLayout.LayoutParams imgLayoutParams2 = (RelativeLayout.LayoutParams) thirdImage.getLayoutParams();
        imgLayoutParams2.width = (int) size;
        imgLayoutParams2.height = (int) size;
        thirdImage.setLayoutParams(imgLayoutParams2);

        // From here on cartItems is the same list object the caller passed in.
        this.pendingItems = pendingItems;
        this.cartItems = cartItems;
        addCartAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_home_addcart);

    }

    /**
     * Binds list.get(position), which must be a HomeSection2, and always returns the same root
     * view. Anything a branch below does not write, such as a visibility, text or background,
     * keeps the value from the previous binding.
     */
    @Override
    public View getView(int position, ArrayList list) {
        currentHomeItem = (HomeSection2) list.get(position);
        // A blank title hides the whole header layout rather than showing an empty title.
        if (!StringUtils.isEmpty(currentHomeItem.getTitle())) {
            titleText.setText(currentHomeItem.getTitle());
            sectionLayout.setVisibility(View.VISIBLE);
        } else {
            sectionLayout.setVisibility(View.GONE);
        }
        productList = currentHomeItem.getProducts();

        ArrayList tmpArrayList = new ArrayList();

        // applyCartQuantities returns a new list holding the same Product3 objects, so it has to
        // run before productList.clear(); clearing first would leave nothing to copy back. The
        // product fields are nulled so that a section shorter than the previous one leaves no
        // stale product behind.
        tmpArrayList.addAll(applyCartQuantities(productList, cartGroups));
        productList.clear();
        firstProduct = null;
        secondProduct = null;
        thirdProduct = null;
        productList.addAll(tmpArrayList);

        if (productList != null) {
            // Example: a section with two products sets firstProduct and secondProduct.
            // thirdProduct stays null, and its card is made INVISIBLE further down.
            if (productList.size() > 0) {
                firstProduct = (Product3) productList.get(0);
            }
            if (productList.size() > 1) {
                secondProduct = (Product3) productList.get(1);
            }
            if (productList.size() > 2) {
                thirdProduct = (Product3) productList.get(2);
            }
        }

        String name;
        // Requested width and height passed to getResourceMinZoom for every product image in this
        // section.
        int imageSize = 300;
        // When there is no first product nothing in this block runs, so the first card and the
        // title image keep whatever visibility the previous binding left.
        if (firstProduct != null) {
            // 是否为空
            if (TextUtils.isEmpty(firstProduct.getName())) {
                firstItemLayout.setVisibility(View.GONE);
                titleImage.setVisibility(View.VISIBLE);
                imageLoader.displayImage(ResourceModule.getResourceMinZoom(firstProduct.getImageUrl(), imageSize, imageSize), titleImage, displayOptions,
                        displayListener);
                titleImage.setOnClickListener(new PromotionClickListener2(this));

            } else {
                firstItemLayout.setVisibility(View.VISIBLE);
                titleImage.setVisibility(View.GONE);
                imageLoader.displayImage(ResourceModule.getResourceMinZoom(firstProduct.getImageUrl(), imageSize, imageSize), firstImage, displayOptions,
                        displayListener);
            }

            name = firstProduct.getName();
            // Puts a space on each side of every lowercase x, so 500gx2 becomes 500g x 2; an
            // uppercase X is left as it is.
            name = name.replaceAll("[x]", " $0 ");
            // The prefix goes in front of the name and only its characters are red. For a
            // 4-character prefix the span covers indices 0 to 3.
            if (!StringUtils.isEmpty(firstProduct.getTitlePrefix())) {
                name = firstProduct.getTitlePrefix() + name;
                SpannableString spanString = new SpannableString(name);
                ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
                spanString.setSpan(span, 0, firstProduct.getTitlePrefix().length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                firstTitle.setText(spanString);
            } else {
                firstTitle.setText(name);
            }

            // Both prices carry the currency text from R.string.cart_rmb and are formatted by
            // StringUtils.formatPrice.
            firstPrice.setText(context25.getResources().getString(R.string.cart_rmb) + (StringUtils.formatPrice(firstProduct.getPrice())));
            firstMarketPrice.setText(context25.getResources().getString(R.string.cart_rmb)
                    + (StringUtils.formatPrice(firstProduct.getMarketPrice())));
            // setFlags replaces the paint's whole flag set with STRIKE_THRU_TEXT_FLAG instead of
            // adding the flag to the existing ones.
            firstMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // R.string.ammount is used as a format string, with the sold count passed boxed as an
            // Integer.
            firstSaledAmount.setText(String.format(context25.getResources().getString(R.string.ammount), Integer.valueOf(firstProduct.getSaledAmount())));

            // Only the value of the first key-value pair is shown. Otherwise the label is set to
            // an empty string, so the card does not keep the previous product's text.
            if (firstProduct.getKeyValues() != null && firstProduct.getKeyValues().size() > 0
                    && !StringUtils.isEmpty(((KeyValue) firstProduct.getKeyValues().get(0)).getValue())) {
                firstKeyValue.setText(((KeyValue) firstProduct.getKeyValues().get(0)).getValue());
            } else {
                firstKeyValue.setText("");
            }
            // Listeners are created anew on every bind, and each one receives this instance.
            firstItemLayout.setOnClickListener(new ItemClickListener1(this));
            // The button state is derived from cartNum, which applyCartQuantities has just set, so
            // this call has to come after that step.
            updateFirstCartButton();
            firstAddCartButton.setOnClickListener(new CartClickListener1(this));
            // 节省金额
            double gap;
            // The saving is the market price minus the price, multiplied by the cart count once
            // the product is in the cart, and rounded to cents. Example: market price 12.50, price
            // 9.90 and 3 in the cart give 2.60 × 3 = 7.80, which is scaled to about 780, rounded
            // to 780 and divided back to 7.8.
            if (firstProduct.getCartNum() > 0) {
                // 乘积
                gap = Math.round((firstProduct.getMarketPrice() - firstProduct.getPrice()) * firstProduct.getCartNum() * 100.0) / 100.0;
            } else {
                // 差值
                gap = Math.round((firstProduct.getMarketPrice() - firstProduct.getPrice()) * 100.0) / 100.0;
            }
            // US symbols always produce a dot as the decimal separator, so Double.parseDouble can
            // read the text back in locales that write a comma.
            DecimalFormat formatTwoDecimalPlace = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
            gap = Double.parseDouble(formatTwoDecimalPlace.format(gap));
            String prompt = "";
            // The saving label is shown only when the promotion flag reads as 1, the rounded
            // saving is above zero, a promotion name exists, and the promotion type taken as an
            // integer is above zero. Every other case hides it with GONE.
            if (!StringUtils.isEmpty(String.valueOf(firstProduct.getPromotionFlag())) && "1".equals(String.valueOf(firstProduct.getPromotionFlag())) && (gap > 0)
                    && (!StringUtils.isEmpty(firstProduct.getPromotionName()))) {
                int promType = Integer.valueOf(firstProduct.getPromotionType()).intValue();
                if (promType > 0) {
                    prompt = String.format(context25.getString(R.string.title_sheng),
                            StringUtils.formatAmount(gap));
                    firstPromSheng.setText(prompt);
                    firstPromSheng.setVisibility(View.VISIBLE);
                } else {
                    firstPromSheng.setVisibility(View.GONE);
                }
            } else {
                firstPromSheng.setVisibility(View.GONE);
            }
            // 促销活动
            if (!StringUtils.isEmpty(firstProduct.getPromotionName())) {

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
                firstPromName.setText(firstProduct.getPromotionName());
                firstPromName.setVisibility(View.VISIBLE);
                firstTuanTitle.setVisibility(View.GONE);
            } else {

                // Without a promotion, a group title, when there is one, is shown both in its own
                // label and in the promotion-name line. INVISIBLE rather than GONE keeps that
                // line's space in the layout.
                firstStatus.setVisibility(View.GONE);
                firstPromName.setVisibility(View.INVISIBLE);
                if (!StringUtils.isEmpty(firstProduct.getGroupTitle())) {
                    firstTuanTitle.setText(firstProduct.getGroupTitle());
                    firstTuanTitle.setVisibility(View.VISIBLE);
                    firstPromName.setText(firstProduct.getGroupTitle());
                    firstPromName.setVisibility(View.VISIBLE);
                } else {
                    firstTuanTitle.setVisibility(View.GONE);
                    firstPromName.setVisibility(View.INVISIBLE);
                }
            }
            // 首页新品
            int neww = firstProduct.getNewFlag();
            if (1 == neww && StringUtils.isEmpty(firstProduct.getPromotionName())) {
                firstNewBadge.setVisibility(View.VISIBLE);
            } else {
                firstNewBadge.setVisibility(View.GONE);
            }

        }
        // The second and third cards repeat the first card's steps. They have no title-image case,
        // and a missing product makes the card INVISIBLE, which keeps its slot.
        if (secondProduct != null) {
            secondItemLayout.setVisibility(View.VISIBLE);
            imageLoader.displayImage(ResourceModule.getResourceMinZoom(secondProduct.getImageUrl(), imageSize, imageSize), secondImage,
                    displayOptions, displayListener);
            name = secondProduct.getName();
            name = name.replaceAll("[x]", " $0 ");
            if (!StringUtils.isEmpty(secondProduct.getTitlePrefix())) {
                name = secondProduct.getTitlePrefix() + name;
                SpannableString spanString = new SpannableString(name);
                ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
                spanString.setSpan(span, 0, secondProduct.getTitlePrefix().length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                secondTitle.setText(spanString);
            } else {
                secondTitle.setText(name);
            }

            secondPrice.setText(context25.getResources().getString(R.string.cart_rmb) + (StringUtils.formatPrice(secondProduct.getPrice())));
            secondMarketPrice.setText(context25.getResources().getString(R.string.cart_rmb)
                    + (StringUtils.formatPrice(secondProduct.getMarketPrice())));
            secondMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            secondSaledAmount.setText(String.format(context25.getResources().getString(R.string.ammount), Integer.valueOf(secondProduct.getSaledAmount())));

            if (secondProduct.getKeyValues() != null && secondProduct.getKeyValues().size() > 0
                    && !StringUtils.isEmpty(((KeyValue) secondProduct.getKeyValues().get(0)).getValue())) {
                secondKeyValue.setText(((KeyValue) secondProduct.getKeyValues().get(0)).getValue());
            } else {
                secondKeyValue.setText("");
            }
            secondItemLayout.setOnClickListener(new ItemClickListener2(this));
            updateSecondCartButton();
            secondAddCartButton.setOnClickListener(new CartClickListener2(this));

            double gap;
            if (secondProduct.getCartNum() > 0) {
                // 乘积
                gap = Math.round((secondProduct.getMarketPrice() - secondProduct.getPrice()) * secondProduct.getCartNum() * 100.0) / 100.0;
            } else {
                // 差值
                gap = Math.round((secondProduct.getMarketPrice() - secondProduct.getPrice()) * 100.0) / 100.0;
            }
            DecimalFormat formatTwoDecimalPlace = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
            gap = Double.parseDouble(formatTwoDecimalPlace.format(gap));
            String prompt = "";
            if (!StringUtils.isEmpty(String.valueOf(secondProduct.getPromotionFlag())) && "1".equals(String.valueOf(secondProduct.getPromotionFlag())) && (gap > 0)
                    && (!StringUtils.isEmpty(secondProduct.getPromotionName()))) {
                int promType = Integer.valueOf(secondProduct.getPromotionType()).intValue();
                if (promType > 0) {
                    prompt = String.format(context25.getString(R.string.title_sheng),
                            StringUtils.formatAmount(gap));
                    secondPromSheng.setText(prompt);
                    secondPromSheng.setVisibility(View.VISIBLE);
                } else {
                    secondPromSheng.setVisibility(View.GONE);
                }
            } else {
                secondPromSheng.setVisibility(View.GONE);
            }
            // 促销活动
            if (!StringUtils.isEmpty(secondProduct.getPromotionName())) {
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
                secondPromName.setText(secondProduct.getPromotionName());
                secondPromName.setVisibility(View.VISIBLE);
                secondTuanTitle.setVisibility(View.GONE);
            } else {
                secondStatus.setVisibility(View.GONE);
                secondPromName.setVisibility(View.INVISIBLE);
                // Unlike the first and third cards, the second card also rejects a group title
                // that is the literal text null.
                if (!"null".equals(secondProduct.getGroupTitle()) && !TextUtils.isEmpty(secondProduct.getGroupTitle())) {
                    secondTuanTitle.setText(secondProduct.getGroupTitle());
                    secondTuanTitle.setVisibility(View.VISIBLE);
                    secondPromName.setText(secondProduct.getGroupTitle());
                    secondPromName.setVisibility(View.VISIBLE);
                } else {
                    secondTuanTitle.setVisibility(View.GONE);
                    secondPromName.setVisibility(View.INVISIBLE);
                }
            }
            // 首页新品
            int new2 = secondProduct.getNewFlag();
            if (1 == new2 && StringUtils.isEmpty(secondProduct.getPromotionName())) {
                secondNewBadge.setVisibility(View.VISIBLE);
            } else {
                secondNewBadge.setVisibility(View.GONE);
            }
        } else {
            secondItemLayout.setVisibility(View.INVISIBLE);
        }

        if (thirdProduct != null) {
            thirdItemLayout.setVisibility(View.VISIBLE);
            imageLoader.displayImage(ResourceModule.getResourceMinZoom(thirdProduct.getImageUrl(), imageSize, imageSize), thirdImage,
                    displayOptions, displayListener);
            name = thirdProduct.getName();
            name = name.replaceAll("[x]", " $0 ");
            if (!StringUtils.isEmpty(thirdProduct.getTitlePrefix())) {
                name = thirdProduct.getTitlePrefix() + name;
                SpannableString spanString = new SpannableString(name);
                ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
                spanString.setSpan(span, 0, thirdProduct.getTitlePrefix().length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                thirdTitle.setText(spanString);
            } else {
                thirdTitle.setText(name);
            }

            thirdPrice.setText(context25.getResources().getString(R.string.cart_rmb) + (StringUtils.formatPrice(thirdProduct.getPrice())));
            thirdMarketPrice.setText(context25.getResources().getString(R.string.cart_rmb) + (StringUtils.formatPrice(thirdProduct.getMarketPrice())));
            thirdMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            thirdSaledAmount.setText(String.format(context25.getResources().getString(R.string.ammount), Integer.valueOf(thirdProduct.getSaledAmount())));

            if (thirdProduct.getKeyValues() != null && thirdProduct.getKeyValues().size() > 0
                    && !StringUtils.isEmpty(((KeyValue) thirdProduct.getKeyValues().get(0)).getValue())) {
                thirdKeyValue.setText(((KeyValue) thirdProduct.getKeyValues().get(0)).getValue());
            } else {
                thirdKeyValue.setText("");
            }
            thirdItemLayout.setOnClickListener(new ItemClickListener3(this));
            updateThirdCartButton();
            thirdAddCartButton.setOnClickListener(new CartClickListener3(this));

            double gap;
            if (thirdProduct.getCartNum() > 0) {
                // 乘积
                gap = Math.round((thirdProduct.getMarketPrice() - thirdProduct.getPrice()) * thirdProduct.getCartNum() * 100.0) / 100.0;
            } else {
                // 差值
                gap = Math.round((thirdProduct.getMarketPrice() - thirdProduct.getPrice()) * 100.0) / 100.0;
            }
            DecimalFormat formatTwoDecimalPlace = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
            gap = Double.parseDouble(formatTwoDecimalPlace.format(gap));
            String prompt = "";
            if (!StringUtils.isEmpty(String.valueOf(thirdProduct.getPromotionFlag())) && "1".equals(String.valueOf(thirdProduct.getPromotionFlag())) && (gap > 0)
                    && (!StringUtils.isEmpty(thirdProduct.getPromotionName()))) {
                int promType = Integer.valueOf(thirdProduct.getPromotionType()).intValue();
                if (promType > 0) {
                    prompt = String.format(context25.getString(R.string.title_sheng),
                            StringUtils.formatAmount(gap));
                    thirdPromSheng.setText(prompt);
                    thirdPromSheng.setVisibility(View.VISIBLE);
                } else {
                    thirdPromSheng.setVisibility(View.GONE);
                }
            } else {
                thirdPromSheng.setVisibility(View.GONE);
            }

            // 促销活动
            if (!StringUtils.isEmpty(thirdProduct.getPromotionName())) {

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
                thirdPromName.setText(thirdProduct.getPromotionName());
                thirdPromName.setVisibility(View.VISIBLE);
                thirdTuanTitle.setVisibility(View.GONE);
            } else {
                thirdStatus.setVisibility(View.GONE);
                thirdPromName.setVisibility(View.INVISIBLE);
                if (!StringUtils.isEmpty(thirdProduct.getGroupTitle())) {
                    thirdTuanTitle.setText(thirdProduct.getGroupTitle());
                    thirdTuanTitle.setVisibility(View.VISIBLE);
                    thirdPromName.setText(thirdProduct.getGroupTitle());
                    thirdPromName.setVisibility(View.VISIBLE);
                } else {
                    thirdTuanTitle.setVisibility(View.GONE);
                    thirdPromName.setVisibility(View.INVISIBLE);
                }
            }
            // 首页新品
            int new3 = thirdProduct.getNewFlag();
            if (1 == new3 && StringUtils.isEmpty(thirdProduct.getPromotionName())) {
                thirdNewBadge.setVisibility(View.VISIBLE);
            } else {
                thirdNewBadge.setVisibility(View.GONE);
            }
        } else {
            thirdItemLayout.setVisibility(View.INVISIBLE);
        }

        return getRootView();
    }

    /**
     * Starts two java.util.Timer threads. The first runs ToastShowTask3 at once and then every
     * 3000 ms. The second runs ToastCancelTask14 once after duration milliseconds and is handed
     * the toast and the first timer. Example: a duration of 7000 allows show runs at 0, 3000 and
     * 6000 ms before the cancel task runs.
     */
    public void showToastRepeatedly(Toast toast, int duration) {
        Timer t = new Timer();
        t.schedule(new ToastShowTask3(this, toast), 0, 3000);

        Timer t2 = new Timer();
        t2.schedule(new ToastCancelTask14(this, toast, t), duration);
    }

    /**
     * Reapplies the saving-label rule and rounding from getView to the first card alone, so the
     * label can be refreshed after firstProduct's cart count changes without rebinding the whole
     * section. firstProduct must be non-null.
     */
    final void updateFirstPromSheng() {
        /* 节省金额 */
        double gap;
        if (firstProduct.getCartNum() > 0) {
            // 乘积
            gap = Math.round((firstProduct.getMarketPrice() - firstProduct.getPrice()) * firstProduct.getCartNum() * 100.0) / 100.0;
        } else {
            // 差值
            gap = Math.round((firstProduct.getMarketPrice() - firstProduct.getPrice()) * 100.0) / 100.0;
        }
        DecimalFormat formatTwoDecimalPlace = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        gap = Double.parseDouble(formatTwoDecimalPlace.format(gap));

        String prompt;
        if (!StringUtils.isEmpty(String.valueOf(firstProduct.getPromotionFlag())) && "1".equals(String.valueOf(firstProduct.getPromotionFlag())) && (gap > 0)
                && (!StringUtils.isEmpty(firstProduct.getPromotionName()))) {
            int promType = Integer.valueOf(firstProduct.getPromotionType()).intValue();
            if (promType > 0) {
                prompt = String.format(context25.getString(R.string.title_sheng),
                        StringUtils.formatAmount(gap));
                firstPromSheng.setText(prompt);
                firstPromSheng.setVisibility(View.VISIBLE);
            } else {
                firstPromSheng.setVisibility(View.GONE);
            }
        } else {
            firstPromSheng.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule as updateFirstPromSheng for the second card; secondProduct must be non-null.
     */
    final void updateSecondPromSheng() {
        /* 节省金额 */
        double gap;
        if (secondProduct.getCartNum() > 0) {
            // 乘积
            gap = Math.round((secondProduct.getMarketPrice() - secondProduct.getPrice()) * secondProduct.getCartNum() * 100.0) / 100.0;
        } else {
            // 差值
            gap = Math.round((secondProduct.getMarketPrice() - secondProduct.getPrice()) * 100.0) / 100.0;
        }
        DecimalFormat formatTwoDecimalPlace = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        gap = Double.parseDouble(formatTwoDecimalPlace.format(gap));

        String prompt;
        if (!StringUtils.isEmpty(String.valueOf(secondProduct.getPromotionFlag())) && "1".equals(String.valueOf(secondProduct.getPromotionFlag())) && (gap > 0)
                && (!StringUtils.isEmpty(secondProduct.getPromotionName()))) {
            int promType = Integer.valueOf(secondProduct.getPromotionType()).intValue();
            if (promType > 0) {
                prompt = String.format(context25.getString(R.string.title_sheng),
                        StringUtils.formatAmount(gap));
                secondPromSheng.setText(prompt);
                secondPromSheng.setVisibility(View.VISIBLE);
            } else {
                secondPromSheng.setVisibility(View.GONE);
            }
        } else {
            secondPromSheng.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule as updateFirstPromSheng for the third card; thirdProduct must be non-null.
     */
    final void updateThirdPromSheng() {
        /* 节省金额 */
        double gap;
        if (thirdProduct.getCartNum() > 0) {
            // 乘积
            gap = Math.round((thirdProduct.getMarketPrice() - thirdProduct.getPrice()) * thirdProduct.getCartNum() * 100.0) / 100.0;
        } else {
            // 差值
            gap = Math.round((thirdProduct.getMarketPrice() - thirdProduct.getPrice()) * 100.0) / 100.0;
        }
        DecimalFormat formatTwoDecimalPlace = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        gap = Double.parseDouble(formatTwoDecimalPlace.format(gap));
        String prompt;
        if (!StringUtils.isEmpty(String.valueOf(thirdProduct.getPromotionFlag())) && "1".equals(String.valueOf(thirdProduct.getPromotionFlag())) && (gap > 0)
                && (!StringUtils.isEmpty(thirdProduct.getPromotionName()))) {
            int promType = Integer.valueOf(thirdProduct.getPromotionType()).intValue();
            if (promType > 0) {
                prompt = String.format(context25.getString(R.string.title_sheng),
                        StringUtils.formatAmount(gap));
                thirdPromSheng.setText(prompt);
                thirdPromSheng.setVisibility(View.VISIBLE);
            } else {
                thirdPromSheng.setVisibility(View.GONE);
            }
        } else {
            thirdPromSheng.setVisibility(View.GONE);
        }
    }

    /**
     * Every branch leaves the status image GONE and the button VISIBLE; only the button background
     * differs. For promotion type 0 the button turns cart_disabled once the count reaches stock (5
     * in the cart with stock 5), or reaches a limit above zero; a limit of 0 applies no cap. Type
     * 3 always shows cart_logo. firstProduct must be non-null.
     */
    final void updateFirstCartButton() {
        if ("0".equals(firstProduct.getPromotionType())) {
            if (firstProduct.getCartNum() >= firstProduct.getStock()) {
                firstAddCartButton.setBackgroundResource(R.drawable.cart_disabled);
                firstStatusImage.setBackgroundResource(R.drawable.cart_disabled);
                firstStatusImage.setVisibility(View.GONE);
                firstAddCartButton.setVisibility(View.VISIBLE);
            } else if (firstProduct.getCartNum() >= firstProduct.getLimitNum() && firstProduct.getLimitNum() > 0) {
                firstAddCartButton.setBackgroundResource(R.drawable.cart_disabled);
                firstStatusImage.setVisibility(View.GONE);
                firstAddCartButton.setVisibility(View.VISIBLE);
            } else {
                firstAddCartButton.setBackgroundResource(R.drawable.cart_logo);
                firstStatusImage.setVisibility(View.GONE);
                firstAddCartButton.setVisibility(View.VISIBLE);
            }

        } else {
            if ("3".equals(firstProduct.getPromotionType())) {
                // 快速达
                firstAddCartButton.setBackgroundResource(R.drawable.cart_logo);
                firstStatusImage.setVisibility(View.GONE);
                firstAddCartButton.setVisibility(View.VISIBLE);
            } else {
                // For other promotion types, a full stock only changes the background of the
                // hidden status image, so the button keeps its previous background. A reached
                // limit still shows cart_logo.
                if (firstProduct.getCartNum() >= firstProduct.getStock()) {
                    // 售完
                    firstStatusImage.setBackgroundResource(R.drawable.cart_disabled);
                    firstStatusImage.setVisibility(View.GONE);
                    firstAddCartButton.setVisibility(View.VISIBLE);
                } else {
                    if (firstProduct.getCartNum() >= firstProduct.getLimitNum() && firstProduct.getLimitNum() > 0) {
                        firstAddCartButton.setBackgroundResource(R.drawable.cart_logo);
                        firstStatusImage.setVisibility(View.GONE);
                        firstAddCartButton.setVisibility(View.VISIBLE);
                    } else {
                        firstAddCartButton.setBackgroundResource(R.drawable.cart_logo);
                        firstStatusImage.setVisibility(View.GONE);
                        firstAddCartButton.setVisibility(View.VISIBLE);
                    }
                }
            }

        }

    }

    /**
     * Same rules as updateFirstCartButton for the second card; secondProduct must be non-null.
     */
    final void updateSecondCartButton() {
        if ("0".equals(secondProduct.getPromotionType())) {
            if (secondProduct.getCartNum() >= secondProduct.getStock()) {
                secondAddCartButton.setBackgroundResource(R.drawable.cart_disabled);
                secondStatusImage.setBackgroundResource(R.drawable.cart_disabled);
                secondStatusImage.setVisibility(View.GONE);
                secondAddCartButton.setVisibility(View.VISIBLE);
            } else if (secondProduct.getCartNum() >= secondProduct.getLimitNum() && secondProduct.getLimitNum() > 0) {
                secondAddCartButton.setBackgroundResource(R.drawable.cart_disabled);
                secondStatusImage.setVisibility(View.GONE);
                secondAddCartButton.setVisibility(View.VISIBLE);
            } else {
                secondAddCartButton.setBackgroundResource(R.drawable.cart_logo);
                secondStatusImage.setVisibility(View.GONE);
                secondAddCartButton.setVisibility(View.VISIBLE);
            }

        } else {
            if ("3".equals(secondProduct.getPromotionType())) {
                // 快速达
                secondAddCartButton.setBackgroundResource(R.drawable.cart_logo);
                secondStatusImage.setVisibility(View.GONE);
                secondAddCartButton.setVisibility(View.VISIBLE);
            } else {
                // Unlike the first and third cards, a full stock here also gives the button the
                // cart_disabled background.
                if (secondProduct.getCartNum() >= secondProduct.getStock()) {
                    // 售完
                    secondAddCartButton.setBackgroundResource(R.drawable.cart_disabled);
                    secondStatusImage.setVisibility(View.GONE);
                    secondAddCartButton.setVisibility(View.VISIBLE);
                } else {
                    if (secondProduct.getCartNum() >= secondProduct.getLimitNum() && secondProduct.getLimitNum() > 0) {
                        secondAddCartButton.setBackgroundResource(R.drawable.cart_logo);
                        secondStatusImage.setVisibility(View.GONE);
                        secondAddCartButton.setVisibility(View.VISIBLE);
                    } else {
                        secondAddCartButton.setBackgroundResource(R.drawable.cart_logo);
                        secondStatusImage.setVisibility(View.GONE);
                        secondAddCartButton.setVisibility(View.VISIBLE);
                    }
                }
            }

        }

    }

    /**
     * Same rules as updateFirstCartButton for the third card; thirdProduct must be non-null.
     */
    final void updateThirdCartButton() {
        if ("0".equals(thirdProduct.getPromotionType())) {
            if (thirdProduct.getCartNum() >= thirdProduct.getStock()) {
                // 售完
                thirdAddCartButton.setBackgroundResource(R.drawable.cart_disabled);
                thirdStatusImage.setBackgroundResource(R.drawable.cart_disabled);
                thirdStatusImage.setVisibility(View.GONE);
                thirdAddCartButton.setVisibility(View.VISIBLE);
            } else if (thirdProduct.getCartNum() >= thirdProduct.getLimitNum() && thirdProduct.getLimitNum() > 0) {
                thirdAddCartButton.setBackgroundResource(R.drawable.cart_disabled);
                thirdStatusImage.setVisibility(View.GONE);
                thirdAddCartButton.setVisibility(View.VISIBLE);
            } else {
                thirdAddCartButton.setBackgroundResource(R.drawable.cart_logo);
                thirdStatusImage.setVisibility(View.GONE);
                thirdAddCartButton.setVisibility(View.VISIBLE);
            }

        } else {
            if ("3".equals(thirdProduct.getPromotionType())) {
                // 快速达
                thirdAddCartButton.setBackgroundResource(R.drawable.cart_logo);
                thirdStatusImage.setVisibility(View.GONE);
                thirdAddCartButton.setVisibility(View.VISIBLE);
            } else {
                if (thirdProduct.getCartNum() >= thirdProduct.getStock()) {
                    // 售完
                    thirdStatusImage.setBackgroundResource(R.drawable.cart_disabled);
                    thirdStatusImage.setVisibility(View.GONE);
                    thirdAddCartButton.setVisibility(View.VISIBLE);
                } else {
                    if (thirdProduct.getCartNum() >= thirdProduct.getLimitNum() && thirdProduct.getLimitNum() > 0) {
                        thirdAddCartButton.setBackgroundResource(R.drawable.cart_logo);
                        thirdStatusImage.setVisibility(View.GONE);
                        thirdAddCartButton.setVisibility(View.VISIBLE);
                    } else {
                        thirdAddCartButton.setBackgroundResource(R.drawable.cart_logo);
                        thirdStatusImage.setVisibility(View.GONE);
                        thirdAddCartButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

    }

    /**
     * Forwards to CartModule2.checkSkuPromotion with this instance's handler. The arguments not
     * taken from the caller are fixed as null, 0, an empty string and null.
     */
    void checkSkuPromotion5(String skuId, String promId, String imgId, int num, int areaId) {
        CartModule2.getInstance().checkSkuPromotion(handler, skuId, promId, imgId, num, null, 0, "", null, areaId);
    }

    /**
     * The cart is loaded from the data manager for the current uid and flattened before addToCart,
     * so the increment starts from the stored quantities and not from a list left by an earlier
     * tap. The start point is the button's window position moved up by its own height: a button at
     * y 800 and 60 pixels high gives 740. Each tap adds one unit.
     */
    void addFirstProductToCart(View clickSource) {
        cartGroups = ZaltaVanApp.getDataManager().loadCartList(
                ZaltaVanApp.getInstance().getUid());
        copyCartItems();
        int[] location = new int[2];
        clickSource.getLocationInWindow(location);
        location[1] -= clickSource.getHeight();

        String p1 = firstProduct.getImageUrl();
        addToCart(p1, location, firstProduct, 1);
    }

    /**
     * Same steps as addFirstProductToCart, for secondProduct.
     */
    void addSecondProductToCart(View clickSource) {
        cartGroups = ZaltaVanApp.getDataManager().loadCartList(
                ZaltaVanApp.getInstance().getUid());
        copyCartItems();

        int[] location = new int[2];
        clickSource.getLocationInWindow(location);
        location[1] -= clickSource.getHeight();

        String p1 = secondProduct.getImageUrl();
        addToCart(p1, location, secondProduct, 1);

    }

    /**
     * Same steps as addFirstProductToCart, for thirdProduct.
     */
    final void addThirdProductToCart(View clickSource) {
        cartGroups =
                ZaltaVanApp.getDataManager()
                        .loadCartList(ZaltaVanApp.getInstance().getUid());
        copyCartItems();
        int[] location = new int[2];
        clickSource.getLocationInWindow(location);
        location[1] -= clickSource.getHeight();

        String p1 = thirdProduct.getImageUrl();
        addToCart(p1, location, thirdProduct, 1);
    }

    /**
     * Rebuilds cartItems as a flat, group-by-group copy of cartGroups that carries only SKU
     * id, quantity and SKU type. New Product2 objects are made, so later changes to cartItems
     * entries do not reach the group items. When cartGroups is null, cartItems is left as it was.
     */
    public void copyCartItems() {
        // Clearing first makes repeated calls replace the entries instead of appending duplicates.
        if (this.cartGroups != null) {
            cartItems.clear();
            int j;
            for (Iterator localIterator = this.cartGroups.iterator(); localIterator.hasNext();) {
                CartGroup cartGroup = (CartGroup) localIterator.next();
                j = 0;
                while (j < cartGroup.getItems().size()) {
                    Product2 srcItem = cartGroup.getItems().get(j);
                    Product2 destItem = new Product2();
                    destItem.setSkuId(srcItem.getSkuId());
                    destItem.setQuantity(srcItem.getQuantity());
                    destItem.setSkuType(srcItem.getSkuType());

                    cartItems.add(destItem);
                    j++;
                }
            }
        }
    }

    /**
     * Sums the quantity of every item in every group and sends the total to the MainActivity cart
     * badge. Example: items of 2, 1 and 3 give 6. When MainActivity.getInstance returns null, no
     * badge is set.
     */
    void updateCartBadge(ArrayList cartGroups) {
        Iterator groupIterator = cartGroups.iterator();
        int cartItemsQty = 0;
        Iterator localIterator = null;
        while (groupIterator.hasNext()) {
            CartGroup g = (CartGroup) groupIterator.next();
            localIterator = g.getItems().iterator();
            while (localIterator.hasNext()) {
                Product2 p = (Product2) localIterator.next();
                cartItemsQty += p.getQuantity();
            }
        }
        if (MainActivity.getInstance() != null) {
            MainActivity.getInstance().setCartBadge(cartItemsQty);
        }

    }

    /**
     * Sends a total the caller has already summed to the same badge, with the same null check.
     */
    private void updateCartBadgeCount(int cartItemsQty) {
        if (MainActivity.getInstance() != null) {
            MainActivity.getInstance().setCartBadge(cartItemsQty);
        }

    }

    /**
     * Resets every product's cart count to 0. It then copies in the quantity of the first cart
     * item with the same SKU id and SKU type 1, so items of any other SKU type
     * never count. The Product3 objects are changed in place. The returned list is a new list
     * holding those same objects in the same order, so the caller may clear its own list
     * afterwards without losing them. A product with a null id keeps 0.
     */
    public ArrayList applyCartQuantities(ArrayList productList, ArrayList cartGroups) {
        ArrayList in = new ArrayList();
        in.addAll(productList);
        Iterator productIterator = in.iterator();
        Iterator localIterator;
        String pId = null;
        Product2 p = null;

        while (productIterator.hasNext()) {
            Product3 r = (Product3) productIterator.next();
            pId = r.getSkuId();

            // The count is reset before the search, so a product no longer in cartItems drops back
            // to 0 instead of keeping its old count.
            r.setCartNum(0);

            for (localIterator = cartItems.iterator(); localIterator.hasNext();) {
                p = (Product2) localIterator.next();
                // The break stops at the first match, so any later cartItems entries with the same
                // SKU are not read.
                if ((pId != null) && (p != null) && (pId.equals(p.getSkuId())) && (p.getSkuType() == 1L)) {
                    r.setCartNum(p.getQuantity());

                    break;
                }
            }
        }

        return in;
    }

    /**
     * Keeps the local cart copy in step with a purchase of buyItem, then pushes it to the server.
     * A cart entry is identified by its SKU id together with SKU type 1. Every entry in
     * cartItems needs a non-null SKU id, because the search calls equals on it.
     */
    public void addToCart(String eId, int[] startPoint, Product3 buyItem, int buyNum) {
        // The new entry is built first. When the SKU is already in the cart, this entry replaces
        // the old one rather than the old one being updated.
        Product2 cartItem = new Product2();
        cartItem.setSkuId(buyItem.getSkuId());
        cartItem.setBuyNum(buyNum);
        cartItem.setSkuType(1L);

        // Linear search for an entry with the same SKU id and SKU type 1; existIndex stays -1 when
        // there is none.
        int existIndex = -1;
        int i = 0;
        while (i < cartItems.size()) {
            Product2 cartProductTmp = (Product2) cartItems.get(i);
            if ((cartProductTmp.getSkuId().equals(cartItem.getSkuId())) && (cartProductTmp.getSkuType() == 1L)) {
                existIndex = i;

                break;
            }
            i++;
        }
        Boolean ifEmpty = false;
        if (existIndex != -1) {
            // A buy count of 0 removes the entry: a delete request is sent, the local entry is
            // dropped, and a CartTask refresh is started. ifEmpty then skips the rebuild and
            // loadCartList below. A CommandException from the request is only printed, so the
            // local removal still happens.
            if (buyNum == 0) {
                ArrayList delItems = new ArrayList();
                delItems.add(cartItems.get(existIndex));
                deleteCartItem(delItems, null);
                cartItems.remove(existIndex);
                refreshCartItem(cartItem.getSkuId(), cartItem.getSkuType());
                ifEmpty = true;
            } else {
                // Example: an existing quantity of 2 with buyNum 1 gives 3. The old entry is
                // removed and the new one is inserted at index 0.
                cartItem.setQuantity(((Product2) cartItems.get(existIndex)).getQuantity() + buyNum);
                cartItems.remove(existIndex);
                cartItems.add(0, cartItem);
            }

        } else {
            // A SKU not yet in the cart starts at quantity 1 whatever buyNum is, and is appended
            // at the end.
            cartItem.setQuantity(1);
            cartItems.add(cartItem);
        }

        // The badge gets the sum of the local quantities, so entries of 3 and 1 show 4, without
        // waiting on any reply from CartModule2.
        int totalCount = 0;
        for (Product2 x : (ArrayList<Product2>) cartItems) {
            totalCount += x.getQuantity();
        }
        updateCartBadgeCount(totalCount);
        ArrayList tmpArrayList = new ArrayList();

        // Cart counts are pushed back into the shown products with the same copy, clear and refill
        // order as getView. No view is redrawn here; a card shows the new count only when the
        // update helpers or getView run again.
        tmpArrayList.addAll(applyCartQuantities(productList, cartGroups));
        productList.clear();
        productList.addAll(tmpArrayList);
        if (productList != null) {
            firstProduct = null;
            secondProduct = null;
            thirdProduct = null;
            if (productList.size() > 0) {
                firstProduct = (Product3) productList.get(0);
            }
            if (productList.size() > 1) {
                secondProduct = (Product3) productList.get(1);
            }
            if (productList.size() > 2) {
                thirdProduct = (Product3) productList.get(2);
            }
        }
        // productList already holds its own references, so clearing the temporary list does not
        // affect it.
        tmpArrayList.clear();

        // cartGroups is reduced to a single group holding cartItems and then passed on by
        // loadCartList. This is skipped when cartItems ended up empty or an entry was just
        // deleted.
        if ((cartItems != null) && (cartItems.size() > 0) && (ifEmpty != true)) {
            cartGroups.clear();
            CartGroup tmp = new CartGroup();
            tmp.setItems(cartItems);
            cartGroups.add(tmp);
            loadCartList();
        }

    }

    /**
     * Replies from CartModule2 go to this instance's handler.
     */
    public void loadCartList() {
        CartModule2.getInstance().getCartList(cartGroups, handler, null);
    }

    /**
     * Starts a CartTask with the code 1 and the given list.
     */
    void removeCartItems(ArrayList param) {
        new CartTask().execute(Integer.valueOf(1), param);
    }

    /**
     * Sends cartItems2 through CommandCenter to the delCartItem path. The reply goes to a
     * StyleHome14CartCallback holding this instance and products. A CommandException is printed
     * and swallowed, so the caller carries on as if the request had been sent.
     */
    private void deleteCartItem(ArrayList cartItems2, ArrayList products) {
        ApiRequest request = ApiRequest.create("/Zaltavan/ICartModule/delCartItem", cartItems2);

        request.setCallback(new StyleHome14CartCallback(this, products));
        try {
            CommandCenter.getInstance().execute(request, false);
        } catch (CommandException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a CartTask with the code 4, the SKU id and onePromId boxed as a Long; addToCart fills
     * onePromId with the SKU type.
     */
    private void refreshCartItem(String oneId, long onePromId) {
        new CartTask().execute(Integer.valueOf(4), oneId, Long.valueOf(onePromId));
    }

}
