/*
 * Shows one product's detail page and a product list below it, and keeps a local mirror of the
 * cart in step with what the user does on the page. onCreate reads the SKU id, product id and
 * tracking extras from the launching Intent. It then asks the module singletons for the detail,
 * sign status, addresses and common data; each answer comes back through uiHandler. Once the
 * detail is stored, onProductDetailLoaded binds prices, the promotion, point exchange, spec,
 * coupon and attribute views. cartItems, a flat copy of the persisted cartGroups, drives the
 * quantity stepper, the badges and the per-item counts in the list; every change goes through
 * handleCartChange, which edits that mirror before it persists or syncs it. useScoreFlag switches
 * the page between normal purchase (SKU type 1) and point exchange (SKU type 2), which changes the
 * cart limit, the count shown and most labels.
 */
package com.zaltavan.mobile.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.Ntalker;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.baidu.mobstat.StatService;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.adapter.CartActionCallback;
import com.zaltavan.mobile.adapter.ProdRecommenPagerAdapter;
import com.zaltavan.mobile.adapter.ProductAdapter2;
import com.zaltavan.mobile.model.Brand;
import com.zaltavan.mobile.model.CartGroup;
import com.zaltavan.mobile.model.ClassifyItem;
import com.zaltavan.mobile.model.Comment;
import com.zaltavan.mobile.model.Commodity2;
import com.zaltavan.mobile.model.ContactInfo;
import com.zaltavan.mobile.model.Coupon2;
import com.zaltavan.mobile.model.Coupon3;
import com.zaltavan.mobile.model.ItemGroup;
import com.zaltavan.mobile.model.OrderItem;
import com.zaltavan.mobile.model.Product2;
import com.zaltavan.mobile.model.ProductDetail2;
import com.zaltavan.mobile.model.ProductDetail3;
import com.zaltavan.mobile.model.ProductGroup;
import com.zaltavan.mobile.model.ReceiverInfo;
import com.zaltavan.mobile.model.ShippingAddress;
import com.zaltavan.mobile.model.SimpleItem;
import com.zaltavan.mobile.net.impl.CartModule2;
import com.zaltavan.mobile.net.impl.CategoryModule2;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.mobile.net.impl.UserModule2;
import com.zaltavan.mobile.task.CartTask;
import com.zaltavan.mobile.ui.AddressSelectDialog;
import com.zaltavan.mobile.ui.CirclePageIndicatorLoo;
import com.zaltavan.mobile.ui.CouponDialog;
import com.zaltavan.mobile.ui.CouponSelectListener;
import com.zaltavan.mobile.ui.DoubleView;
import com.zaltavan.mobile.ui.FooterView;
import com.zaltavan.mobile.ui.ImageDetailDialog;
import com.zaltavan.mobile.ui.ImageLoadHandlerListener;
import com.zaltavan.mobile.ui.ImageLoadStatusListener;
import com.zaltavan.mobile.ui.InkTextView;
import com.zaltavan.mobile.ui.ListUpRefresh;
import com.zaltavan.mobile.ui.LoadingView;
import com.zaltavan.mobile.ui.NoScrollViewPager;
import com.zaltavan.mobile.ui.PromotionDialog;
import com.zaltavan.mobile.ui.RecyclerImageView;
import com.zaltavan.mobile.ui.ResultListener;
import com.zaltavan.mobile.ui.ServiceHLinear;
import com.zaltavan.mobile.ui.SpecDialog;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.mobile.ui.animation.AddToCartAnimator;
import com.zaltavan.mobile.util.ActivityCleaner;
import com.zaltavan.mobile.util.DateUtil;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.request.ApiRequest;
import com.zaltavan.request.CommandCenter;
import com.zaltavan.request.error.CommandException;
import com.zaltavan.util.AnimateFirstDisplayListener;
import com.zaltavan.util.refresh.UpdateHandle;
import com.zaltavan.util.volley.VolleyError;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailActivity extends BaseActivity implements OnClickListener, CartActionCallback, ResultListener,
		CouponSelectListener, UpdateHandle {

	/**
	 * Item waiting for the confirm-order screen; request 41 in onActivityResult wraps it as a
	 * single-item group and opens order confirmation.
	 */
	Product2 buyItem;
	private TextView xinpinTag;
	private ScrollView detailScroll;
	LinearLayout testLayout;
	float scaleFactor;
	boolean hasSkuFlag;
	private TextView subTitle;
	private TextView salePrice;
	private TextView marketPrice;
	private TextView carriageText;
	private TextView saleAmountText;
	private TextView commentCountText;
	TextView upTextView;
	private LinearLayout specAllLayout;
	private LinearLayout specLayout;
	private ImageView listCartView;
	private TextView cartNumText;
	private ImageView cartDeduceView;
	ImageView cartAddView;
	private TextView cartNumTextView;
	InkTextView buyButton;
	ImageView backImageView;
	private ListView productListView;
	ListUpRefresh listRefresh;
	ProductAdapter2 productAdapter;
	FooterView footerView;
	private Button moreButton;
	private TextView addressCityText;
	private RelativeLayout listAllLayout;
	private TextView productStatusText;
	FrameLayout detailListCartView;
	private String promId;
	private String filterValue;
	private String sortType;
	String regionId;
	private ImageView bottomUpImageView;
	private RelativeLayout contactAddLayout;
	private RelativeLayout storeAddLayout;
	private RelativeLayout collectAddLayout;
	ImageView collectAddImage;
	private RelativeLayout contactLayout;
	private RelativeLayout storeLayout;
	private RelativeLayout collectLayout;
	ImageView collectImage;
	RecyclerImageView bigPicView;
	RecyclerImageView picView;
	ImageView shareImageView;
	ImageView selectPopView;
	ImageView upImageView;
	private TextView titleText;
	Product2 currentProduct;
	private TextView promSaveText;
	private LinearLayout yingyangLayout;
	private LinearLayout promRightLayout;
	private TextView yingyangText;
	private TextView jifenTipText;
	/**
	 * Product and SKU ids from the PROD_ID and SKU_ID extras; they key the detail request, the ETA
	 * request and the coupon and address dialogs.
	 */
	String prodId;
	String skuId;
	/**
	 * Image URL from the "url" extra; it is shown as a small thumbnail at once and takes priority
	 * over the SKU image when the detail is bound.
	 */
	private String imageUrl;
	private TextView specModifyText;
	/**
	 * Launch origin from the "wel_from" extra; when it equals "WelcomeActivity", onDestroy opens
	 * MainActivity so the user does not leave the app.
	 */
	private String fromPage;
	private TextView attr1KeyText;
	private TextView attr1ValueText;
	private TextView attr2KeyText;
	private TextView attr2ValueText;
	private TextView attr3KeyText;
	private TextView attr3ValueText;
	private RelativeLayout attrFirstLayout;
	private RelativeLayout attrSecondLayout;
	private RelativeLayout attrThirdLayout;
	private TextView daChaoJiaText;
	TextView specTextView;
	private ImageView cartImageView2;
	private TextView cartNumText2;
	DoubleView doubleView;
	LoadingView listLoadingView;
	private LinearLayout buyWholeLayout;
	private LinearLayout addCartWholeLayout;
	private TextView sendTimeText;
	RelativeLayout topLayout;
	ImageView backToTopView;
	private TextView killTitleText;
	private TextView killHourText;
	private TextView killHourDivider;
	private TextView killMinutesText;
	private TextView killMinutesDivider;
	private TextView killSecText;
	private TextView killMsecDivider;
	private TextView killMsecText;
	private TextView prodDataText;
	private LinearLayout brandLayout;
	private TextView brandNameText;
	private RelativeLayout promLayout;
	private TextView promPriceText;
	private TextView promMarketPriceText;
	private TextView promNameText;
	private HorizontalScrollView speciesScroll;
	private LinearLayout speciesLayout;
	private String lastFilterId;
	float startX;
	float startY;
	float lastX;
	float lastY;
	/** Pull-up on the detail scroll: where the drag started and whether it armed loading more. */
	float pullStartY;
	boolean pullUpTriggered;
	/**
	 * Delivery area picked by the user or restored from the app's pending page; its area id feeds
	 * the ETA request.
	 */
	Coupon2 selectedAddress;
	private RelativeLayout addSelectLayout;
	AddressSelectDialog addressDialog;
	private PopupWindow popupMenu;
	private RelativeLayout pointLayout;
	private ImageView usePointImage;
	private TextView usePriceText;
	private TextView scoreTipText;
	private TextView usePointText;
	private TextView scoreRuleText;
	private RelativeLayout groupLayout;
	private ImageView brandImageView;
	private LinearLayout promotionWholeLayout;
	private LinearLayout promotionLinear;
	private ServiceHLinear serviceView;
	private RelativeLayout specReLayout;
	private LinearLayout animationLayout;
	private FrameLayout cartListFrame;
	private TextView pointXiangouTipText;
	private PromotionDialog promotionDialog;
	private String areaId;
	private String cityName;
	int scrollOffset;
	HorizontalScrollView classifyScroll;
	LinearLayout classifyLayout;
	LoadingView loadingView;
	private RelativeLayout storeCouponLayout;
	private TextView storeCoupon1Text;
	private TextView storeCoupon2Text;
	private TextView storeCoupon3Text;
	private CouponDialog storeCouponDialog;
	/**
	 * Coupon picked in the coupon dialog, kept until the share screen returns (request 19) so that
	 * it can be activated after a successful share.
	 */
	private Coupon3 shareCoupon;
	private TextView groupPrice;
	private TextView cankaoPrice;
	private TextView groupLimit;
	private TextView groupSave;
	private TextView groupTag;
	private TextView groupDes;
	private RelativeLayout brandRecommendLayout;
	private NoScrollViewPager recommendPager;
	private CirclePageIndicatorLoo recommendIndicator;
	private ProdRecommenPagerAdapter recommendAdapter;
	private TextView recommendMoreText;
	LinearLayout tagAllLayout;
	LinearLayout tagLinear;
	HorizontalScrollView tagScroll;
	/**
	 * Share payload for the popup's share entry; when null, the share screen gets fixed default
	 * texts and links.
	 */
	ReceiverInfo shareInfo;
	private TextView statusTipText;
	private ImageView amountArrowImage;
	private ImageView priceArrowImage;
	private TextView filterDefaultText;
	private TextView amountText;
	private TextView priceText;
	private RelativeLayout amountLayout;
	private RelativeLayout priceLayout;
	/**
	 * Parsed detail of the product shown; null until the detail response arrives and again after
	 * onDestroy, so most binders check it first.
	 */
	ProductDetail2 productDetail;
	/**
	 * Spec picker, created on first use and dismissed and dropped on every detail bind so that it
	 * never shows an old detail.
	 */
	SpecDialog specDialog;
	/**
	 * Dialog whose web view is detached in onPause and reattached in onResume while it is showing.
	 */
	ImageDetailDialog progressDialog;
	private DisplayImageOptions productImageOptions;
	private DisplayImageOptions storeLogoOptions;
	DisplayImageOptions defaultImageOptions;
	/**
	 * Only its label is read here, as the bracketed prefix of the nutrition line.
	 */
	ProductDetail3 tagBuilder = new ProductDetail3();
	/**
	 * Positive, neutral and negative comment counts, passed to the comment screen together with
	 * the total from the detail.
	 */
	ShippingAddress commentStats = new ShippingAddress();
	/**
	 * Commodity2 entry per SKU of the product; more than one entry makes the spec section show and
	 * makes add-to-cart open the spec picker.
	 */
	ArrayList skuList = new ArrayList<>();
	ArrayList imageList = new ArrayList<>();
	/**
	 * Entry of skuList whose SKU id equals the detail's SKU id; it starts as an empty object so
	 * that image and SKU reads before the load do not meet null.
	 */
	Commodity2 preSkuInfo = new Commodity2();
	ImageLoader imageLoader = ImageLoader.getInstance();
	private AnimateFirstDisplayListener displayListener = new AnimateFirstDisplayListener();
	/**
	 * Persisted cart loaded from the data manager for the current user; after each add or
	 * decrement it is rebuilt as one group holding all of cartItems.
	 */
	ArrayList<CartGroup> cartGroups = new ArrayList<>();
	ArrayList orderList = new ArrayList<>();
	CartGroup cartBuyItems = new CartGroup();
	ArrayList recommendList = new ArrayList<>();
	ArrayList recommendBuyList = new ArrayList<>();
	CartGroup cartBuyGroup = new CartGroup();
	ArrayList confirmList = new ArrayList<>();
	Animation slideAnimation = null;
	ArrayList serviceList = new ArrayList<>();
	ArrayList promotionList = new ArrayList<>();
	/**
	 * Prices passed to the chat: goodsPrice is used unless it is empty or "0", and then
	 * goodsMarketPrice is used.
	 */
	String goodsPrice = "";
	String goodsMarketPrice = "";
	/**
	 * Last main image URL shown in picView; the chat sends it as the goods image.
	 */
	private String mainImageUrl = null;
	/**
	 * Quantity appended to the spec summary; when empty, the summary shows 1.
	 */
	String buyCount = "";
	/**
	 * Receives the answers of every module request started here (detail, cart, follow, ETA, sign
	 * status) and the delayed countdown and scroll tasks.
	 */
	@SuppressLint("NewApi")
	Handler uiHandler = new ProductDetailHandler(this);
	/**
	 * Cleared when the detail loads and on each decrement; while it is set outside point mode, the
	 * add button sends the addition through the promotion check.
	 */
	Boolean loadingFlag = false;
	/**
	 * Whether the SKU is followed; the collect buttons send unfollow when true and follow when
	 * false.
	 */
	Boolean favFlag = false;
	/**
	 * Set before each follow-status or follow request so that a second tap or reload does not send
	 * another while it is set.
	 */
	Boolean collectFlag = false;
	ArrayList selectedSkuList = new ArrayList<>();
	private String filterSortKey = null;
	Boolean hasNoStock = false;
	/**
	 * SKU type sent to the canbuy request for promotion type 3.
	 */
	private String defaultSkuType = "4";
	Boolean pointFlag = false;
	/**
	 * Data list of productAdapter; it is refilled in place, never replaced, so the adapter keeps
	 * seeing the same list.
	 */
	ArrayList productItems = new ArrayList<>();
	/**
	 * Species choices shown as buttons; any entry equal to an active tag is removed before the
	 * buttons are built.
	 */
	ArrayList specItems = new ArrayList<>();
	ImageLoadStatusListener couponImageListener = new ImageLoadStatusListener(uiHandler);
	private ImageLoadHandlerListener recommendImageListener = new ImageLoadHandlerListener(uiHandler);
	int pageIndex = 0;
	/**
	 * Number of list pages already loaded; the next request starts at offset pageCount * 20.
	 */
	int pageCount = 0;
	private ArrayList brandIds = new ArrayList<>();
	private ArrayList attrIds = new ArrayList<>();
	/**
	 * Active filter tags; codes starting "7#", "8#" and "12#" are turned into request filters by
	 * parseTagFilters.
	 */
	ArrayList tagList = new ArrayList<>();
	Boolean hasMoreFlag = false;
	/**
	 * Display mode: 2 is set when returning to the top of the detail and makes the fly animation
	 * aim at the list cart; mode 1 makes back pop the last filter tag.
	 */
	int listMode = 2;
	private int pendingSort = 0;
	ArrayList classifyList = new ArrayList<>();
	private String sourcePage = "";
	private String moduleName = "";
	private String clickPos = "";
	private String targetVal = "";
	Boolean countdownEnded = false;
	ArrayList<ProductGroup> specGroupList = new ArrayList<>();
	/**
	 * True for point exchange (cart SKU type 2) and false for normal purchase (type 1); set from
	 * the "skuType" extra, where a missing extra or 1 means normal.
	 */
	Boolean useScoreFlag = false;
	/**
	 * When true, each detail bind recreates the spec picker and shows it again.
	 */
	Boolean specShown = false;
	private int pendingCount = 0;
	Boolean detailLoaded = false;
	private Boolean pointEnabled = false;
	int selectedClassifyIndex = 0;
	String classifyTitle = "";
	String selectedClassifyId = "";
	/** Store category, store id and name from the detail; they key the brand recommendations. */
	String tabId;
	String skuCode;
	String productName;
	/**
	 * Set when a list page is requested; the sort headers ignore taps while it is true.
	 */
	boolean listLoading = false;
	/**
	 * Height in dp of the classify tab bar, 36 when tabs exist and 0 otherwise; it is subtracted
	 * when list heights are sized.
	 */
	private int classifyHeight = 0;
	/**
	 * Flat cart mirror of Product2 entries holding only the SKU id, count and SKU type; one SKU
	 * can appear once per type.
	 */
	private ArrayList cartItems = new ArrayList<>();
	private int speciesHeight = 0;
	/**
	 * Pixels taken off a tab's left edge when scrolling to it, so the selected tab does not sit
	 * flush against the screen edge.
	 */
	private int scrollStep = 150;
	/**
	 * Target scroll X for the classify bar, read by scrollRunnable; an equal target is not posted
	 * again.
	 */
	int classifyScrollX = 0;
	private Runnable scrollRunnable = new ScrollToPositionTask(this);
	/**
	 * Cached result of getCartCount, refreshed by refreshCartState and used by the limit and
	 * group-price checks.
	 */
	int cartCount = 0;
	/**
	 * Largest quantity the stepper allows; -1 until updateCartLimit runs, and isOverLimit treats
	 * -1 as no limit.
	 */
	private long cartLimit = -1L;
	ArrayList addressList = new ArrayList<>();
	/**
	 * Point balance from the sign-status answer, -1 until it arrives; point purchases need it to
	 * reach the detail's point score.
	 */
	private long userBalance = -1L;
	private String signedFlag = "1";
	/**
	 * Recommended items for the pager; the current SKU is removed and typed items are moved first
	 * before display.
	 */
	ArrayList recommendSkus = new ArrayList<>();
	/**
	 * Coupons for the product; the coupon row shows at most the first three titles.
	 */
	ArrayList couponList = new ArrayList<>();

	/**
	 * Hands the group list to CartTask with command code 1: the stored cart becomes the list.
	 */
	void updateCartGroups(ArrayList modifyList) {
		new CartTask().execute(Integer.valueOf(1), modifyList);
	}

	/**
	 * Command code 4 removes the single stored entry with this SKU id and type; it is used for
	 * items that have no store id.
	 */
	private void removeCartItem(String skuId, long skuType) {
		new CartTask().execute(Integer.valueOf(4), skuId, Long.valueOf(skuType));
	}

	/**
	 * Runs once the detail and SKU list have been stored. It matches preSkuInfo, binds all views,
	 * chooses the bottom bar, hides the page loader and, for a logged-in user, sends the
	 * follow-status and browsing-history requests once.
	 */
	final void onProductDetailLoaded() {
		loadingFlag = false;
		if (skuList != null && productDetail != null) {
			// Linear search by SKU id; when no entry matches, preSkuInfo keeps its previous value.
			for (Iterator iterator = skuList.iterator(); iterator.hasNext();) {
				Commodity2 commodity = (Commodity2) iterator.next();
				if (commodity != null && !StringUtils.isEmpty(commodity.getSkuId())
						&& commodity.getSkuId().equals(productDetail.getSkuId())) {
					preSkuInfo = commodity;
					break;
				}
			}
		}
		bindProductInfo();
		bindCoupons();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Promotion type "3" shows the buy bar and asks canbuy whether a quantity of 1 can be
		// bought; any other type shows the add-to-cart bar. Both bars are 47 dp tall.
		if (productDetail != null && !"3".equals(productDetail.getPromotionType())) {
			addCartWholeLayout.setVisibility(View.VISIBLE);
			buyWholeLayout.setVisibility(View.GONE);
			params.height = (int) (ZaltaVanApp.density * 47.0F);
			bottomUpImageView.setLayoutParams(params);
		} else {
			addCartWholeLayout.setVisibility(View.GONE);
			buyWholeLayout.setVisibility(View.VISIBLE);
			pointFlag = true;
			params.height = (int) (ZaltaVanApp.density * 47.0F);
			bottomUpImageView.setLayoutParams(params);
			try {
				if (false) {
					throw (CommandException) null;
				}
				CategoryModule2.getInstance().canbuy(productDetail.getSkuId(), "1",
						productDetail.getPromotionId(), defaultSkuType,
						ZaltaVanApp.getInstance().getUid(), uiHandler, null);
			} catch (CommandException e) {
				e.printStackTrace();
			}
		}
		loadingView.setState(LoadingView.HIDE);
		// collectFlag makes these two requests go out only once, even when the detail is loaded
		// again.
		if (!StringUtils.isEmpty(ZaltaVanApp.getInstance().getUid()) && productDetail != null
				&& !StringUtils.isEmpty(productDetail.getSkuId()) && !collectFlag) {
			collectFlag = true;
			CategoryModule2.getInstance().checkProduct(ZaltaVanApp.getInstance().getUid(), "1",
					productDetail.getSkuId(), null, uiHandler);
			CategoryModule2.getInstance().historyView(ZaltaVanApp.getInstance().getUid(),
					productDetail.getSkuId(), uiHandler);
		}
	}

	/**
	 * The order matters: views must exist before initData writes the thumbnail and badges, and the
	 * Intent ids read by initData are needed by loadProductDetail.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_new_all_layout);
		ActivityCleaner.getInstance().addActivity(this);
		// With more than ten tracked activities, the cleaner is asked to close activities so that
		// repeated detail-to-detail navigation does not pile up screens.
		if (ActivityCleaner.getInstance().getActivityCount() > 10) {
			ActivityCleaner.getInstance().closeActivities(1);
		}
		initViews();
		initRecommendViews();
		initData();
		initLoading();
		initAddress();
		loadProductDetail(skuId, prodId);
		// A view trace is sent only when the launcher supplied "source_page", as recommended items
		// do through openRecommendDetail.
		if (!StringUtils.isEmpty(sourcePage)) {
			UserModule2.getInstance().viewTrace("8", sourcePage,
					"detail", targetVal, clickPos, moduleName,
					ZaltaVanApp.getInstance().getUid(),
					DateUtil.formatSecondTime(System.currentTimeMillis()));
		}
		if (!ZaltaVanApp.getInstance().isLoggedOut()) {
			requestSignStatus();
		}
		requestCommonData();
	}

	/**
	 * Looks up every view, wires its listeners and sizes the list areas against the screen.
	 * initSpeciesViews and initPopupMenu are called from here because later code expects their
	 * views and popup to exist.
	 */
	public void initViews() {
		upTextView = (TextView) findViewById(R.id.prod_up_txt);
		upImageView = (ImageView) findViewById(R.id.prod_up_img);
		promRightLayout = (LinearLayout) findViewById(R.id.prom_right_li);
		cartListFrame = (FrameLayout) findViewById(R.id.list_cart_all);
		addCartWholeLayout = (LinearLayout) findViewById(R.id.detail_addcart_whole);
		buyWholeLayout = (LinearLayout) findViewById(R.id.detial_buy_whole);
		testLayout = (LinearLayout) findViewById(R.id.test_l);
		detailScroll = (ScrollView) findViewById(R.id.detail_scroll);
		detailScroll.setOnTouchListener(new ProductDetailScrollTouchListener(
				this));
		doubleView = (DoubleView) findViewById(R.id.double_view);
		doubleView.setListener(new ProductDetailExpandListener(this));
		listRefresh = (ListUpRefresh) findViewById(R.id.list_fr);
		// The pull-to-refresh of the list starts disabled; buildClassifyTabs turns it on only when
		// a later tab exists and more data is available.
		listRefresh.setRefreshEnabled(Boolean.valueOf(false));
		listRefresh.setListener(new ProductDetailDismissListener(this));
		listRefresh.setListType(0);
		productListView = (ListView) findViewById(R.id.prod_list);
		footerView = new FooterView(this);
		moreButton = (Button) footerView
				.findViewById(R.id.product_more_button);
		moreButton.setOnClickListener(new ProductDetailRefreshClickListener(
				this));
		// The footer is added before setAdapter, which older platform versions require for footers
		// to show.
		productListView.addFooterView(footerView);
		productListView.setSelector(R.color.transparent);
		listAllLayout = (RelativeLayout) findViewById(R.id.list_all);
		LinearLayout.LayoutParams listCartParams = (LinearLayout.LayoutParams) listAllLayout
				.getLayoutParams();
		// The list page fills the screen below the status bar.
		listCartParams.height = ZaltaVanApp.getInstance().getScreenHeight()
				- ProductListActivity.getStatusBarHeight();
		listAllLayout.setLayoutParams(listCartParams);
		RelativeLayout.LayoutParams listParams = (RelativeLayout.LayoutParams) listRefresh
				.getLayoutParams();
		// At this point classifyHeight is 0, so only 40 dp is taken off; for example a 1920 px
		// screen, a 60 px status bar and density 3 give 1920 - 60 - 120 = 1740 px.
		listParams.height = (int) (ZaltaVanApp.getInstance().getScreenHeight()
				- ProductListActivity.getStatusBarHeight() - (classifyHeight + 40)
				* ZaltaVanApp.density);
		listRefresh.setLayoutParams(listParams);
		LinearLayout.LayoutParams listParams2 = (LinearLayout.LayoutParams) productListView
				.getLayoutParams();
		// The product list first takes 150 dp off the same height; updateListHeight resizes it
		// later from the tab and species bar heights.
		listParams2.height = (int) (ZaltaVanApp.getInstance().getScreenHeight()
				- ProductListActivity.getStatusBarHeight() - 150.0F
				* ZaltaVanApp.density);
		productListView.setLayoutParams(listParams2);
		productAdapter = new ProductAdapter2(this, productItems, imageLoader,
				displayListener, null);
		productAdapter.setCartListener(this);
		productListView.setAdapter(productAdapter);
		productListView
				.setOnTouchListener(new ProductDetailTouchPositionListener(this));
		productListView
				.setOnItemClickListener(new ProductDetailRecommendClickListener(
						this));
		productListView
				.setOnScrollListener(new ProductDetailScrollListener(this));
		bigPicView = (RecyclerImageView) findViewById(R.id.product_detail_pic_big);
		bigPicView
				.setOnClickListener(new ProductDetailActionClickListener(this));
		picView = (RecyclerImageView) findViewById(R.id.product_detail_pic);
		picView.setOnClickListener(new ProductDetailActionClickListener(this));
		shareImageView = (ImageView) findViewById(R.id.product_detail_share);
		shareImageView
				.setOnClickListener(new ProductDetailActionClickListener(this));
		selectPopView = (ImageView) findViewById(R.id.select_pop);
		selectPopView.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.product_title);
		subTitle = (TextView) findViewById(R.id.prod_sub_title);
		subTitle.setOnClickListener(this);
		salePrice = (TextView) findViewById(R.id.prod_sale_price);
		marketPrice = (TextView) findViewById(R.id.prod_market_price);
		carriageText = (TextView) findViewById(R.id.product_carrige);
		saleAmountText = (TextView) findViewById(R.id.product_sale_amount);
		commentCountText = (TextView) findViewById(R.id.product_comment_count);
		commentCountText.setOnClickListener(new ProductDetailActionClickListener(this));
		specAllLayout = (LinearLayout) findViewById(R.id.product_detail_spec_all);
		specLayout = (LinearLayout) findViewById(R.id.product_detail_spec);
		specLayout.setOnClickListener(this);
		listCartView = (ImageView) findViewById(R.id.list_cart);
		listCartView
				.setOnClickListener(new ProductDetailActionClickListener(this));
		cartNumText = (TextView) findViewById(R.id.list_cart_num);
		cartDeduceView = (ImageView) findViewById(R.id.cart_deduce);
		cartDeduceView.setOnClickListener(this);
		cartAddView = (ImageView) findViewById(R.id.cart_add);
		cartAddView.setOnClickListener(this);
		cartNumTextView = (TextView) findViewById(R.id.cart_num);
		buyButton = (InkTextView) findViewById(R.id.product_details_buy);
		buyButton
				.setOnClickListener(new ProductDetailActionClickListener(this));
		backImageView = (ImageView) findViewById(R.id.product_back);
		backImageView.setOnClickListener(new ProductDetailActionClickListener(
				this));
		addressCityText = (TextView) findViewById(R.id.detail_address_city);
		bottomUpImageView = (ImageView) findViewById(R.id.product_bottom_up);
		detailListCartView = (FrameLayout) findViewById(R.id.detail_list_cart);
		detailListCartView.setOnClickListener(this);
		cartImageView2 = (ImageView) findViewById(R.id.list_cart_);
		cartNumText2 = (TextView) findViewById(R.id.list_cart_num_);
		listLoadingView = (LoadingView) findViewById(R.id.list_loading);
		listLoadingView.setListener(new ProductDetailToggleListener(this));
		listLoadingView
				.setReloadListener(new ProductDetailRetryClickListener(this));
		sendTimeText = (TextView) findViewById(R.id.detail_send_time);
		productStatusText = (TextView) findViewById(R.id.detail_product_status);
		topLayout = (RelativeLayout) findViewById(R.id.detail_top);
		backToTopView = (ImageView) findViewById(R.id.back_to_top);
		backToTopView.setOnClickListener(this);
		specReLayout = (RelativeLayout) findViewById(R.id.product_detail_spec_re);
		specReLayout.setOnClickListener(this);
		killTitleText = (TextView) findViewById(R.id.kill_title);
		killHourText = (TextView) findViewById(R.id.kill_hour);
		killHourDivider = (TextView) findViewById(R.id.kill_hour_divider);
		killMinutesText = (TextView) findViewById(R.id.kill_minites);
		killMinutesDivider = (TextView) findViewById(R.id.kill_minites_divider);
		killSecText = (TextView) findViewById(R.id.kill_sec);
		killMsecDivider = (TextView) findViewById(R.id.kill_msec_divider);
		killMsecText = (TextView) findViewById(R.id.kill_msec);
		xinpinTag = (TextView) findViewById(R.id.product_xinpin);
		contactAddLayout = (RelativeLayout) findViewById(R.id.contact_re_add);
		contactAddLayout.setOnClickListener(this);
		storeAddLayout = (RelativeLayout) findViewById(R.id.store_re_add);
		storeAddLayout.setOnClickListener(this);
		collectAddLayout = (RelativeLayout) findViewById(R.id.collect_re_add);
		collectAddLayout.setOnClickListener(this);
		collectAddImage = (ImageView) findViewById(R.id.collect_img_add);
		contactLayout = (RelativeLayout) findViewById(R.id.contact_re);
		contactLayout.setOnClickListener(this);
		storeLayout = (RelativeLayout) findViewById(R.id.store_re);
		storeLayout.setOnClickListener(this);
		collectLayout = (RelativeLayout) findViewById(R.id.collect_re);
		collectLayout.setOnClickListener(this);
		collectImage = (ImageView) findViewById(R.id.collect_img);
		specModifyText = (TextView) findViewById(R.id.detail_spec_modify);
		addSelectLayout = (RelativeLayout) findViewById(R.id.add_select);
		addSelectLayout.setOnClickListener(this);
		prodDataText = (TextView) findViewById(R.id.prod_data);
		brandLayout = (LinearLayout) findViewById(R.id.detail_brand_lin);
		brandLayout.setOnClickListener(this);
		brandNameText = (TextView) findViewById(R.id.brand_search_name);
		promLayout = (RelativeLayout) findViewById(R.id.prod_prom_re);
		promPriceText = (TextView) findViewById(R.id.prom_price);
		promMarketPriceText = (TextView) findViewById(R.id.prom_market_price);
		promNameText = (TextView) findViewById(R.id.prom_name);
		promSaveText = (TextView) findViewById(R.id.prom_save);
		yingyangLayout = (LinearLayout) findViewById(R.id.yingyang_lin);
		yingyangText = (TextView) findViewById(R.id.yingyang_txt);
		promotionWholeLayout = (LinearLayout) findViewById(R.id.detail_promotion_whole);
		promotionLinear = (LinearLayout) findViewById(R.id.detail_promotion_Linear);
		promotionWholeLayout.setOnClickListener(this);
		brandImageView = (ImageView) findViewById(R.id.brand_img);
		daChaoJiaText = (TextView) findViewById(R.id.dachaojia);
		pointLayout = (RelativeLayout) findViewById(R.id.prod_point_layout);
		pointLayout.setOnClickListener(this);
		usePointImage = (ImageView) findViewById(R.id.use_point_selector);
		usePointText = (TextView) findViewById(R.id.use_point);
		usePriceText = (TextView) findViewById(R.id.use_price);
		scoreTipText = (TextView) findViewById(R.id.prod_score_tip);
		scoreRuleText = (TextView) findViewById(R.id.prod_score_rule);
		pointXiangouTipText = (TextView) findViewById(R.id.point_xiangou_tip);
		jifenTipText = (TextView) findViewById(R.id.xiajia_jifen_tishi);
		groupLayout = (RelativeLayout) findViewById(R.id.prod_group_re);
		groupPrice = (TextView) findViewById(R.id.group_price);
		groupTag = (TextView) findViewById(R.id.group_tag);
		groupDes = (TextView) findViewById(R.id.group_des2);
		cankaoPrice = (TextView) findViewById(R.id.cankao_price);
		groupLimit = (TextView) findViewById(R.id.group_limit);
		groupSave = (TextView) findViewById(R.id.group_save);
		initSpeciesViews();
		tagAllLayout = (LinearLayout) findViewById(R.id.tag_all);
		tagAllLayout.setOnClickListener(this);
		tagScroll = (HorizontalScrollView) findViewById(R.id.tag_scroll);
		tagLinear = (LinearLayout) findViewById(R.id.tag_linear);
		statusTipText = (TextView) findViewById(R.id.product_status_tip);
		initPopupMenu();
		filterDefaultText = (TextView) findViewById(R.id.filter_default);
		filterDefaultText.setOnClickListener(this);
		amountLayout = (RelativeLayout) findViewById(R.id.amount_re);
		amountLayout.setOnClickListener(this);
		amountArrowImage = (ImageView) findViewById(R.id.ammout_img);
		amountText = (TextView) findViewById(R.id.ammout_txt);
		priceLayout = (RelativeLayout) findViewById(R.id.price_re);
		priceLayout.setOnClickListener(this);
		priceText = (TextView) findViewById(R.id.price_txt);
		priceArrowImage = (ImageView) findViewById(R.id.price_img);
		attr1KeyText = (TextView) findViewById(R.id.prod_attr1_key);
		attr1ValueText = (TextView) findViewById(R.id.prod_attr1_value);
		attr2KeyText = (TextView) findViewById(R.id.prod_attr2_key);
		attr2ValueText = (TextView) findViewById(R.id.prod_attr2_value);
		attr3KeyText = (TextView) findViewById(R.id.prod_attr3_key);
		attr3ValueText = (TextView) findViewById(R.id.prod_attr3_value);
		attrFirstLayout = (RelativeLayout) findViewById(R.id.prod_attr_first);
		attrSecondLayout = (RelativeLayout) findViewById(R.id.prod_attr_second);
		attrThirdLayout = (RelativeLayout) findViewById(R.id.prod_attr_third);
		storeCouponLayout = (RelativeLayout) findViewById(R.id.store_coupon_re);
		storeCouponLayout.setOnClickListener(this);
		storeCoupon1Text = (TextView) findViewById(R.id.store_coupon_1);
		storeCoupon2Text = (TextView) findViewById(R.id.store_coupon_2);
		storeCoupon3Text = (TextView) findViewById(R.id.store_coupon_3);
	}

	/**
	 * Requests the next page of 20 for the selected classify with the current filters and sort.
	 * Nothing is requested when no classify is selected. For example, pageCount 2 sends offset
	 * "40" and size "20".
	 */
	public void loadProductPage() {
		if (!StringUtils.isEmpty(selectedClassifyId)) {
			listLoading = true;
			fetchProductList(null, String.valueOf(pageCount * 20),
					String.valueOf(20), null, promId, filterValue,
					brandIds, attrIds, tagList, sortType,
					regionId, selectedClassifyId, null);
		}
	}

	/**
	 * Loads the stored cart and mirrors it, reads the launch extras and builds the three image
	 * option sets. It also shows a 150 x 150 thumbnail at once so the page has an image before the
	 * detail arrives.
	 */
	public void initData() {
		cartGroups = ZaltaVanApp.getDataManager().loadCartList(
				ZaltaVanApp.getInstance().getUid());
		refreshCartList();
		updateCartBadge();
		if (getIntent() != null) {
			fromPage = getIntent().getStringExtra("wel_from");
			prodId = getIntent().getStringExtra("PROD_ID");
			skuId = getIntent().getStringExtra("SKU_ID");
			imageUrl = getIntent().getStringExtra("url");
			sourcePage = getIntent().getStringExtra("source_page");
			moduleName = getIntent().getStringExtra("module");
			clickPos = getIntent().getStringExtra("click_pos");
			targetVal = getIntent().getStringExtra("target_val");
			// The default of 1 means a missing extra opens the page in normal purchase mode.
			if (getIntent().getLongExtra("skuType", 1L) == 1L) {
				useScoreFlag = false;
			} else {
				useScoreFlag = true;
			}
		}
		productImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.imageload_480_9)
				.showImageOnFail(R.drawable.imageload_480_9).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
		storeLogoOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.store_logo)
				.showImageOnFail(R.drawable.store_logo)
				.cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
				.build();
		defaultImageOptions = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.imageload_480_9).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
		// HTTP URLs get a 150 x 150 resize parameter appended; other values are treated as
		// resource keys and resized through ResourceModule.
		if (imageUrl != null && !"".equals(imageUrl)) {
			if (imageUrl.startsWith("http")) {
				String url = imageUrl + "&op=s1_w150_h150";
				imageLoader.displayImage(url, picView, productImageOptions,
						displayListener);
			} else {
				imageLoader.displayImage(ResourceModule.getResourceMinZoom(imageUrl, 150, 150),
						picView, productImageOptions, displayListener);
			}
		}
	}

	private void initLoading() {
		loadingView = (LoadingView) findViewById(R.id.loadingView);
		loadingView
				.setReloadListener(new ProductDetailRetryListener(this));
	}

	/**
	 * Fills the detail page from productDetail, preSkuInfo, skuList and the cart mirror. It
	 * rebuilds the promotion list entries, the spec summary, the price block for the active
	 * pricing mode, the point block and the attribute rows. It also recomputes the cart limit and
	 * the stepper.
	 */
	private void bindProductInfo() {
		// The Intent's image URL takes priority over the SKU image; HTTP URLs get a wider 300 x
		// 150 parameter, and the URL finally used is kept in mainImageUrl for the chat.
		if (imageUrl != null && !"".equals(imageUrl)) {
			if (imageUrl.startsWith("http")) {
				String url = imageUrl + "&op=s1_w300_h150";
				imageLoader.displayImage(url, picView, productImageOptions, recommendImageListener);
				mainImageUrl = url;
			} else {
				imageLoader.displayImage(ResourceModule.getResourceMinZoom(imageUrl, 150, 150),
						picView, productImageOptions, recommendImageListener);
				mainImageUrl = ResourceModule.getResourceMinZoom(imageUrl, 150, 150);
			}
		} else if (!StringUtils.isEmpty(preSkuInfo.getImageUrl())) {
			if (preSkuInfo.getImageUrl().startsWith("http")) {
				String url = preSkuInfo.getImageUrl() + "&op=s1_w300_h150";
				imageLoader.displayImage(url, picView, productImageOptions, recommendImageListener);
				mainImageUrl = url;
			} else {
				imageLoader.displayImage(ResourceModule.getResourceMinZoom(preSkuInfo.getImageUrl(), 150,
						150), picView, productImageOptions, recommendImageListener);
				mainImageUrl = ResourceModule.getResourceMinZoom(preSkuInfo.getImageUrl(), 150, 150);
			}
		}
		if (productDetail != null) {
			// A point flag of "1" with no point stock left (for example stock 50 and sold 50 gives
			// 0) is cleared to "0" and point mode is turned off; any other flag also turns point
			// mode off.
			if (!StringUtils.isEmpty(productDetail.getPointFlag())
					&& "1".equals(productDetail.getPointFlag().trim())) {
				if (productDetail.getPointStock()
						- productDetail.getPointSold() <= 0) {
					productDetail.setPointFlag("0");
					useScoreFlag = false;
				}
			} else {
				useScoreFlag = false;
			}
			// Sale statuses 1, 2, 4 and 5 force stock to 0 on both the detail and the SKU, so the
			// limit and status logic below treat the product as unavailable.
			if ("2".equals(productDetail.getSaleStatus())
					|| "4".equals(productDetail.getSaleStatus())
					|| "1".equals(productDetail.getSaleStatus())
					|| "5".equals(productDetail.getSaleStatus())) {
				if (preSkuInfo != null) {
					preSkuInfo.setStock(0);
				}
				productDetail.setStock(0L);
			}
			// With the point flag still "1", the tip is always shown. An available product with
			// stock gets one tip; otherwise another tip is shown and point mode is forced on,
			// leaving exchange as the way to get it.
			if ("1".equals(productDetail.getPointFlag())) {
				statusTipText.setVisibility(View.VISIBLE);
				if (!"2".equals(productDetail.getSaleStatus())
						&& !"4".equals(productDetail.getSaleStatus())
						&& !"1".equals(productDetail.getSaleStatus())
						&& !"5".equals(productDetail.getSaleStatus())
						&& !"6".equals(productDetail.getSaleStatus())
						&& productDetail.getStock() > 0L) {
					statusTipText.setVisibility(View.VISIBLE);
					statusTipText.setText(getString(R.string.detail_tishi_));
					statusTipText
							.setBackgroundColor(getResources().getColor(
									R.color.detail_score));
					productStatusText.setText(getString(R.string.detail_xianhuo));
					addSelectLayout.setVisibility(View.VISIBLE);
				} else {
					statusTipText
							.setText(getString(R.string.detail_tishi_xiajia));
					statusTipText
							.setBackgroundColor(getResources().getColor(
									R.color.detail_score));
					productStatusText.setText(getString(R.string.detail_xianhuo));
					addSelectLayout.setVisibility(View.VISIBLE);
					useScoreFlag = true;
				}
			} else if (!"2".equals(productDetail.getSaleStatus())
					&& !"4".equals(productDetail.getSaleStatus())
					&& !"1".equals(productDetail.getSaleStatus())
					&& !"5".equals(productDetail.getSaleStatus())) {
				if (productDetail.getStock() <= 0L) {
					statusTipText.setVisibility(View.VISIBLE);
					if (!StringUtils.isEmpty(productDetail.getPromotionType())
							&& !"0".equals(productDetail.getPromotionType())) {
						statusTipText.setText(getString(R.string.detail_sale_out));
					} else {
						statusTipText
								.setText(getString(R.string.i_stock_add));
						productStatusText.setText(getString(R.string.detail_add));
					}
					statusTipText
							.setBackgroundColor(getResources().getColor(
									R.color.detail_out));
					addSelectLayout.setVisibility(View.GONE);
				} else {
					statusTipText.setVisibility(View.GONE);
					productStatusText.setText(getString(R.string.detail_xianhuo));
					addSelectLayout.setVisibility(View.VISIBLE);
				}
			} else {
				statusTipText.setVisibility(View.VISIBLE);
				statusTipText
						.setText("\u6b64\u5546\u54c1\u5df2\u4e0b\u67b6");
				statusTipText
						.setBackgroundColor(getResources().getColor(
								R.color.detail_out));
				productStatusText.setText(getString(R.string.xiajia));
				addSelectLayout.setVisibility(View.GONE);
			}
			bindProductName();
			bindSubtitle();
			if (!StringUtils.isEmpty(productDetail.getCarriage())) {
				// The carriage text is split on a fixed separator; with two or more parts, the
				// first two are shown joined without it, and any later parts are dropped.
				String[] carrges = productDetail.getCarriage().split("\uff1a");
				if (carrges.length > 1) {
					carriageText.setText(carrges[0] + carrges[1]);
				} else {
					carriageText.setText(productDetail.getCarriage());
				}
			}
			// The comment count is formatted into the tappable count that opens the comment
			// screen.
			commentCountText.setText(String.format(
					getString(R.string.comment), productDetail.getCommentCount()));
			// An empty sale amount is shown as "0".
			if (!StringUtils.isEmpty(productDetail.getSaleAmount())) {
				saleAmountText.setText(String.format(
						getString(R.string.ammount), productDetail.getSaleAmount()));
			} else {
				saleAmountText.setText(String.format(
						getString(R.string.ammount), "0"));
			}
		}
		// The spec section shows when there is more than one SKU or for promotion type 3.
		if ((skuList != null && skuList.size() > 1)
				|| (productDetail != null && "3".equals(productDetail.getPromotionType()))) {
			specAllLayout.setVisibility(View.VISIBLE);
			specGroupList.clear();
			if (preSkuInfo != null && !StringUtils.isEmpty(preSkuInfo.getSpecText())) {
				// Spec text holds groups split by "|||", each written as "name:::value". For
				// example "Color:::Red|||Size:::L" gives groups Color [Red] and Size [L]; repeated
				// values within a group are kept once.
				String[] valuesAll = preSkuInfo.getSpecText().split("\\|\\|\\|");
				for (int i = 0; i < valuesAll.length; i++) {
					String[] props = valuesAll[i].split(":::");
					if (props.length > 1) {
						ProductGroup group = new ProductGroup();
						group.setName(props[0]);
						// Finding an existing group depends on ProductGroup equality; a new group
						// is added first and then gets its first value.
						if (specGroupList.indexOf(group) == -1) {
							specGroupList.add(group);
							group.getItems().add(props[1]);
						} else {
							ProductGroup tags = specGroupList
									.get(specGroupList.indexOf(group));
							if (tags.getItems().indexOf(props[1]) == -1) {
								tags.getItems().add(props[1]);
							}
						}
					}
				}
			}
			if (specGroupList.size() > 0) {
				specLayout.removeAllViews();
				// The summary lists every value followed by a comma and ends with the quantity and
				// a fixed suffix, for example "Red,L," then "2" and the suffix; an empty buyCount
				// counts as 1.
				StringBuilder strBuilder = new StringBuilder();
				for (Iterator iterator = specGroupList.iterator(); iterator
						.hasNext();) {
					ProductGroup productGroup = (ProductGroup) iterator.next();
					for (String value : productGroup.getItems()) {
						strBuilder.append(value).append(",");
					}
				}
				if (!StringUtils.isEmpty(buyCount)) {
					strBuilder.append(buyCount).append("\u4ef6");
				} else {
					strBuilder.append("1").append("\u4ef6");
				}
				// The same TextView is reused on every bind; specLayout is emptied before it is
				// added again in this branch.
				if (specTextView == null) {
					specTextView = new TextView(this);
					specTextView.setTextColor(getResources().getColor(
							R.color.cart_prod_name));
					specTextView.setTextSize(14.0F);
				}
				specTextView.setText(strBuilder.toString());
				specLayout.addView(specTextView);
			} else {
				if (specTextView == null) {
					specTextView = new TextView(this);
					specTextView.setTextColor(getResources().getColor(
							R.color.cart_prod_name));
					specTextView.setTextSize(14.0F);
				}
				if (!StringUtils.isEmpty(buyCount)) {
					specTextView.setText(buyCount + "\u4ef6");
				} else {
					specTextView.setText("1\u4ef6");
				}
				specLayout.addView(specTextView);
			}
			if (productDetail != null) {
				// Stock above zero but at or under the low-stock threshold shows the remaining
				// count instead of the modify hint.
				if (productDetail.getStock() <= productDetail.getLowStockThreshold()
						&& productDetail.getStock() > 0L) {
					specModifyText.setText(getString(
							R.string.product_spec_stock_low_,
							Long.valueOf(productDetail.getStock())));
				} else {
					specModifyText.setText(getString(R.string.product_spec_modify));
				}
			}
		} else {
			specAllLayout.setVisibility(View.GONE);
		}
		if (productDetail != null) {
			// Dropped so that the next tap builds the dialog from the promotion list as it stands
			// after this bind.
			promotionDialog = null;
			// A group-buy entry goes to the front of the promotion list for promotion type "0"
			// with the group flag set; it uses the group tag or a default label.
			if ("0".equals(productDetail.getPromotionType()) && productDetail.getGroupFlag() == 1) {
				ContactInfo promotion = new ContactInfo();
				if (!StringUtils.isEmpty(productDetail.getGroupTag())) {
					promotion.setType(productDetail.getGroupTag());
				} else {
					promotion.setType(getString(R.string.prod_group));
				}
				promotion.setContent(productDetail.getGroupContent());
				promotion.setDetail(productDetail.getGroupContent());
				promotionList.add(0, promotion);
			}
			// Sale types 2 and 3 always add a limit entry built from the limit text; other sale
			// types add one only when the order limit is above 0.
			if (!"2".equals(productDetail.getSaleType())
					&& !"3".equals(productDetail.getSaleType())) {
				if (productDetail.getOrderLimit() > 0) {
					ContactInfo limited = new ContactInfo();
					limited.setType(getString(R.string.detail_limit_text));
					limited.setContent(String.format(
							getString(R.string.detail_limit),
							Integer.valueOf(productDetail.getOrderLimit())));
					limited.setDetail(String.format(
							getString(R.string.detail_limit),
							Integer.valueOf(productDetail.getOrderLimit())));
					promotionList.add(limited);
				}
			} else {
				ContactInfo limited = new ContactInfo();
				limited.setType(getString(R.string.detail_limit_text));
				limited.setContent(String.format(
						getString(R.string.detail_limit),
						productDetail.getLimitText()));
				limited.setDetail(String.format(
						getString(R.string.detail_limit),
						productDetail.getLimitText()));
				promotionList.add(limited);
			}
			// The limit must be computed before refreshCartState, which greys out the add button
			// and rebuilds the promotion rows from it.
			updateCartLimit();
			refreshCartState();
		}
		// The service strip is hidden when the detail has no services.
		serviceView = (ServiceHLinear) findViewById(R.id.serviceHLinear);
		if (serviceList != null && serviceList.size() > 0) {
			serviceView.setServices(serviceList);
		} else {
			serviceView.setVisibility(View.GONE);
		}
		shareImageView.setVisibility(View.VISIBLE);
		if (productDetail != null) {
			StringBuilder productDataStrBuilder = new StringBuilder();
			// Production date row: start date, then "-" and the end date when it differs after
			// trimming, then shelf life in days. The row is built only when a start date exists.
			if (!StringUtils.isEmpty(productDetail.getProduceDateStart())) {
				productDataStrBuilder.append("\u751f\u4ea7\u65e5\u671f\uff1a");
				productDataStrBuilder.append(DateUtil.toChineseDate(
						productDetail.getProduceDateStart()));
				if (!StringUtils.isEmpty(productDetail.getProduceDateEnd())
						&& !productDetail.getProduceDateStart().trim()
								.equals(productDetail.getProduceDateEnd().trim())) {
					productDataStrBuilder.append("-");
					productDataStrBuilder.append(DateUtil.toChineseDate(
							productDetail.getProduceDateEnd()));
				}
				productDataStrBuilder.append("  ");
				if (!StringUtils.isEmpty(productDetail.getShelfLife())) {
					productDataStrBuilder.append("\u4fdd\u8d28\u671f\uff1a");
					productDataStrBuilder.append(productDetail.getShelfLife());
					productDataStrBuilder.append("\u5929");
				}
			}
			// The row is hidden when no date text was built.
			if (productDataStrBuilder != null
					&& productDataStrBuilder.length() > 0) {
				prodDataText.setText(productDataStrBuilder.toString());
			} else {
				prodDataText.setVisibility(View.GONE);
			}
			if (productDetail != null
					&& !StringUtils.isEmpty(productDetail.getBrandName())) {
				brandLayout.setVisibility(View.VISIBLE);
				String brandName = productDetail.getBrandName();
				// Only the part before the first "/" of the brand name is shown.
				if (!StringUtils.isEmpty(brandName) && brandName.contains("/")) {
					String[] brands = brandName.split("/");
					if (brands != null && brands.length > 0) {
						brandName = brands[0];
					}
				}
				// With a logo, the image and the plain name are shown. Without one, a fixed prefix
				// is prepended and its first three characters, the prefix and its space, are
				// greyed.
				if (!StringUtils.isEmpty(productDetail.getBrandLogo())) {
					imageLoader.displayImage(ResourceModule.getResourceMinZoom(
							productDetail.getBrandLogo(), 100, 100),
							brandImageView, storeLogoOptions, couponImageListener);
					brandNameText.setText(brandName);
					brandImageView.setVisibility(View.VISIBLE);
				} else {
					String strBrandName = "\u54c1\u724c " + brandName;
					SpannableString ss = new SpannableString(strBrandName);
					ss.setSpan(
							new ForegroundColorSpan(getResources().getColor(
									R.color.font_color_light_grey)), 0, 3,
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					brandNameText.setText(ss);
					brandImageView.setVisibility(View.GONE);
				}
			} else {
				brandLayout.setVisibility(View.GONE);
			}
			// The price block depends on the pricing: a promotion type other than "0" shows the
			// promotion block, else the group flag shows the group block, else the regular price
			// with a struck-through market price.
			if (!StringUtils.isEmpty(productDetail.getPromotionType())
					&& !"0".equals(productDetail.getPromotionType())) {
				promLayout.setVisibility(View.VISIBLE);
				groupLayout.setVisibility(View.GONE);
				salePrice.setVisibility(View.GONE);
				marketPrice.setVisibility(View.GONE);
				promPriceText.setText(StringUtils.formatPrice(Double.parseDouble(productDetail
						.getPromPrice())));
				if (!StringUtils.isEmpty(productDetail.getPromName())) {
					promNameText.setMinWidth(ZaltaVanApp.getInstance()
							.getScreenWidth() / 7);
					promNameText.setText(productDetail.getPromName());
					// Promotion names of seven or more characters shrink both texts to 10 sp;
					// shorter names use 14 sp.
					if (productDetail.getPromName().length() >= 7) {
						promNameText.setTextSize(10.0F);
						promSaveText.setTextSize(10.0F);
					} else {
						promNameText.setTextSize(14.0F);
						promSaveText.setTextSize(14.0F);
					}
					promNameText.setVisibility(View.VISIBLE);
				} else {
					promNameText.setVisibility(View.GONE);
				}
				if (!StringUtils.isEmpty(productDetail.getPromPrice())
						&& !StringUtils.isEmpty(productDetail.getPrice())) {
					// saved = price - promotion price; for example 59.90 - 49.90 = 10.0 shows the
					// saving with the price struck through as reference. A saving of zero or less
					// hides it and strikes through the market price instead.
					double saved = Double.parseDouble(productDetail.getPrice())
							- Double.parseDouble(productDetail.getPromPrice());
					String strSaved;
					if (saved > 0.0) {
						promSaveText.setVisibility(View.VISIBLE);
						promSaveText.setText("\u7701"
								+ StringUtils.formatMoney(saved) + "\u5143");
						daChaoJiaText
								.setText(getString(R.string.cart_price_zaltavan));
						strSaved = String.format(
								getString(R.string.pro_cankaojia),
								StringUtils.formatPrice(Double
										.parseDouble(productDetail.getPrice())));
					} else {
						strSaved = String.format(
								getString(R.string.pro_cankaojia),
								StringUtils.formatPrice(Double
										.parseDouble(productDetail.getMarketPrice())));
						daChaoJiaText
								.setText(getString(R.string.dachaojia));
						promSaveText.setVisibility(View.GONE);
					}
					SpannableString productOldPrice = new SpannableString(strSaved);
					productOldPrice.setSpan(new StrikethroughSpan(), 0, strSaved.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					promMarketPriceText.setText(productOldPrice);
				}
				// Draws the remaining time once and queues message 43 on uiHandler 100 ms later.
				if (!StringUtils.isEmpty(productDetail.getPromEndTime())) {
					startCountdown(productDetail.getPromEndTime());
					uiHandler.sendEmptyMessageDelayed(43, 100L);
				}
				// Centres the name and saving column: topMargin = (block height - name height -
				// saving height) / 2 from the last measured sizes. For example (120 - 40 - 30) / 2
				// = 25; before the first layout pass all sizes are 0.
				int notiHeight;
				if (promNameText.getVisibility() == View.VISIBLE) {
					notiHeight = promNameText.getMeasuredHeight() + 0;
				} else {
					notiHeight = 0;
				}
				int totalHeight = promSaveText.getVisibility() == View.VISIBLE ? notiHeight
						+ promSaveText.getMeasuredHeight() : notiHeight;
				RelativeLayout.LayoutParams promParams = (RelativeLayout.LayoutParams) promRightLayout
						.getLayoutParams();
				promParams.topMargin = (int) ((promLayout.getMeasuredHeight() - totalHeight) / 2.0F);
				promRightLayout.setLayoutParams(promParams);
			} else if (productDetail.getGroupFlag() == 1) {
				promLayout.setVisibility(View.GONE);
				groupLayout.setVisibility(View.VISIBLE);
				salePrice.setVisibility(View.GONE);
				marketPrice.setVisibility(View.GONE);
				groupPrice.setText(StringUtils.formatPrice(productDetail.getGroupPrice()));
				groupTag.setText(getString(R.string.group_tag,
						productDetail.getGroupTag()));
				groupDes.setText(productDetail.getGroupDesc());
				cankaoPrice.setText(getString(R.string.zaltavan_price_txt)
						+ StringUtils.formatPrice(Double
								.valueOf(productDetail.getPrice()).doubleValue()));
				groupLimit.setText(getString(R.string.group_count,
						productDetail.getGroupTag(),
						Integer.valueOf(productDetail.getGroupMinCount()),
						productDetail.getGroupUnit()));
				// Once the cart reaches the group minimum, the saving is (original - group price)
				// * cartCount; below it, the saving shown is for the minimum count. For example
				// original 12, group 10 and minimum 3 give 10 at a count of 5 and 6 otherwise.
				if (cartCount >= productDetail.getGroupMinCount()
						&& productDetail.getGroupOriginalPrice() > productDetail
								.getGroupPrice()) {
					groupSave.setVisibility(View.VISIBLE);
					groupSave.setText(String
							.format(getString(R.string.tuan_yisheng),
									StringUtils.formatMoney(productDetail.getGroupOriginalPrice()
											* cartCount
											- productDetail.getGroupPrice()
											* cartCount)));
				} else if (productDetail.getGroupOriginalPrice() > productDetail
						.getGroupPrice()) {
					groupSave.setVisibility(View.VISIBLE);
					groupSave.setText(String
							.format(getString(R.string.tuan_shaosheng),
									StringUtils.formatMoney(productDetail.getGroupOriginalPrice()
											* productDetail.getGroupMinCount()
											- productDetail.getGroupPrice()
											* productDetail.getGroupMinCount())));
				} else {
					groupSave.setVisibility(View.GONE);
				}
			} else {
				promLayout.setVisibility(View.GONE);
				groupLayout.setVisibility(View.GONE);
				salePrice.setVisibility(View.VISIBLE);
				marketPrice.setVisibility(View.VISIBLE);
				// The regular price uses 14 sp for its first two characters and 20 sp for the
				// rest; the market price is struck through from index 4, after the prefix that the
				// format string puts in.
				String strSale = String.format(
						getString(R.string.price_zaltavan), StringUtils
								.formatPrice(Double.parseDouble(productDetail
										.getPrice())));
				SpannableStringBuilder style = new SpannableStringBuilder(
						strSale);
				style.setSpan(new AbsoluteSizeSpan(14, true), 0, 2,
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				style.setSpan(
						new AbsoluteSizeSpan(20, true), 2,
						strSale.length(),
						Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				salePrice.setText(style);
				String strMarket = String.format(getString(R.string.price_market),
						StringUtils.formatPrice(Double.parseDouble(productDetail
								.getMarketPrice())));
				SpannableString productOldPrice2 = new SpannableString(
						strMarket);
				productOldPrice2.setSpan(new StrikethroughSpan(), 4,
						strMarket.length(),
						Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				marketPrice.setText(productOldPrice2);
			}
			if (!StringUtils.isEmpty(productDetail.getNutrition())) {
				yingyangLayout.setVisibility(View.VISIBLE);
				// The nutrition line reads "[label]  text"; the colour span covers the label plus
				// its two brackets and two spaces, for example 0 to 6 for the label "AB".
				String yingyang = "[" + tagBuilder.getLabel()
						+ "]  " + productDetail.getNutrition();
				SpannableString ss = new SpannableString(yingyang);
				ss.setSpan(
						new ForegroundColorSpan(getResources().getColor(
								R.color.detial_main_color)), 0, tagBuilder
								.getLabel()
								.length() + 4,
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				yingyangText.setText(ss);
			} else {
				yingyangLayout.setVisibility(View.GONE);
			}
			// The point block shows only when the point flag is "1" and point stock exceeds points
			// sold; the price and score parts are each hidden when NaN.
			if (!StringUtils.isEmpty(productDetail.getPointFlag())
					&& "1".equals(productDetail.getPointFlag().trim())
					&& productDetail.getPointStock() > productDetail.getPointSold()) {
				pointLayout.setVisibility(View.VISIBLE);
				if (!Double.isNaN(productDetail.getPointPrice())) {
					usePriceText.setVisibility(View.VISIBLE);
					usePriceText.setText(getString(R.string.cart_rmb)
							+ StringUtils.formatPrice(productDetail.getPointPrice())
							+ "+");
				} else {
					usePriceText.setVisibility(View.GONE);
				}
				if (!Double.isNaN(productDetail.getPointScore())) {
					usePointText.setVisibility(View.VISIBLE);
					usePointText.setText((int) productDetail.getPointScore()
							+ getString(R.string.score_txt));
				} else {
					usePointText.setVisibility(View.GONE);
				}
				if (!StringUtils.isEmpty(productDetail.getPointRule())) {
					scoreRuleText.setVisibility(View.VISIBLE);
					scoreRuleText.setText(productDetail.getPointRule());
				} else {
					scoreRuleText.setVisibility(View.GONE);
				}
				// In point mode the selected state and the per-order exchange limit are shown, and
				// the limit and stepper are recomputed for the type-2 cart entry.
				if (useScoreFlag) {
					Drawable drawable = getResources().getDrawable(
							R.drawable.point_tanhao);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					scoreTipText.setCompoundDrawables(drawable, null, null,
							null);
					scoreTipText.setText(getString(R.string.jifen_exchange));
					usePointImage
							.setBackgroundResource(R.drawable.use_point_select);
					if (productDetail.getPointOrderLimit() > 0) {
						pointXiangouTipText.setVisibility(View.VISIBLE);
						pointXiangouTipText.setText("[\u6bcf\u5355\u9650\u5151\u6362"
								+ productDetail.getPointOrderLimit() + "\u4ef6]");
					} else {
						pointXiangouTipText.setVisibility(View.GONE);
					}
					updateCartLimit();
					refreshCartState();
				} else {
					Drawable drawable = getResources().getDrawable(
							R.drawable.point_shouzhi);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					scoreTipText.setCompoundDrawables(drawable, null, null,
							null);
					scoreTipText.setText(getString(R.string.jifen_click));
					usePointImage
							.setBackgroundResource(R.drawable.use_point_normal);
					pointXiangouTipText.setVisibility(View.GONE);
				}
			} else {
				pointLayout.setVisibility(View.GONE);
			}
			// The mode is stored on the detail and on the matching SKU entry so that the spec
			// picker prices with it.
			productDetail.setUseScore(useScoreFlag);
			if (specDialog != null) {
				specDialog.dismiss();
				specDialog = null;
			}
			// indexOf relies on Commodity2 equality to find the current SKU in the list.
			int position = skuList.indexOf(preSkuInfo);
			if (position != -1) {
				((Commodity2) skuList.get(position)).setUseScore(useScoreFlag);
			}
			// When the picker was open, a new one is built from the fresh detail and shown again
			// with the current mode.
			if (specShown) {
				if (specDialog == null) {
					specDialog = new SpecDialog(this, skuList,
							productDetail, imageLoader, uiHandler,
							null, preSkuInfo);
					specDialog.setLowStockThreshold(productDetail.getLowStockThreshold());
				}
				specDialog.applyPricing(useScoreFlag, productDetail);
				specDialog.showDialog(0, 0);
			}
			if ("1".equals(productDetail.getPointFlag()) && useScoreFlag) {
				productStatusText.setText(getString(R.string.detail_xianhuo));
			}
		}
		// All three attribute rows are hidden first. With one attribute, rows two and three become
		// INVISIBLE so they keep their space; with two, only row three does.
		attrFirstLayout.setVisibility(View.GONE);
		attrSecondLayout.setVisibility(View.GONE);
		attrThirdLayout.setVisibility(View.GONE);
		if (productDetail != null && productDetail.getAttributes() != null
				&& !productDetail.getAttributes().isEmpty()) {
			if (productDetail.getAttributes().size() >= 1) {
				attrFirstLayout.setVisibility(View.VISIBLE);
				attr1KeyText.setText(productDetail.getAttributes()
						.get(0).getKey());
				attr1ValueText.setText(productDetail.getAttributes()
						.get(0).getValue());
			}
			if (productDetail.getAttributes().size() >= 2) {
				attrSecondLayout.setVisibility(View.VISIBLE);
				attr2KeyText.setText(productDetail.getAttributes()
						.get(1).getKey());
				attr2ValueText.setText(productDetail.getAttributes()
						.get(1).getValue());
			} else {
				attrSecondLayout.setVisibility(View.INVISIBLE);
				attrThirdLayout.setVisibility(View.INVISIBLE);
			}
			if (productDetail.getAttributes().size() >= 3) {
				attrThirdLayout.setVisibility(View.VISIBLE);
				attr3KeyText.setText(productDetail.getAttributes()
						.get(2).getKey());
				attr3ValueText.setText(productDetail.getAttributes()
						.get(2).getValue());
			} else {
				attrThirdLayout.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Asks for the delivery estimate for the current area and city; the answer arrives on
	 * uiHandler.
	 */
	public void requestEta() {
		CategoryModule2.getInstance().estimateTimeOfArrival(
				regionId, prodId, areaId, cityName, uiHandler);
	}

	/**
	 * Shows the stock status text (message 22) in the status line.
	 */
	void showStockText(String stockStatus) {
		productStatusText.setText(stockStatus);
	}

	/**
	 * Prefixes a fixed run of spaces to the text; an empty time shows a fixed prompt to pick an
	 * address instead.
	 */
	public void setDeliveryTime(String sendTime) {
		StringBuilder timeStrBuilder = new StringBuilder();
		timeStrBuilder
				.append("                                  ");
		if (!StringUtils.isEmpty(sendTime)) {
			timeStrBuilder.append(sendTime);
		} else {
			timeStrBuilder.append("\u8bf7\u9009\u62e9\u6536\u8d27\u5730\u5740\u67e5\u770b\u9001\u8fbe\u65f6\u95f4");
		}
		sendTimeText.setText(timeStrBuilder.toString());
	}

	/**
	 * "Now" is shifted by the app's time offset before the remaining time is split. Parts 1 to 4
	 * fill the hour, minute, second and fraction texts; part 0 is not shown. countdownEnded is set
	 * once now is past the end and is not cleared here.
	 */
	public void startCountdown(String targetDateStr) {
		Date startDate = new Date();
		startDate.setTime(startDate.getTime() + ZaltaVanApp.getInstance().timeOffset);
		Date endDate = new Date();
		endDate.setTime(DateUtil.parseSecondTimeToMillis(targetDateStr));
		String[] timeParts = DateUtil.splitElapsedParts(endDate.getTime() - startDate.getTime());
		killHourText.setText(timeParts[1]);
		killMinutesText.setText(timeParts[2]);
		killSecText.setText(timeParts[3]);
		killMsecText.setText(timeParts[4]);
		if (startDate.after(endDate)) {
			countdownEnded = true;
		}
	}

	/**
	 * Handles stepper taps from list items. Type 2 reports that the cart exceeds the stock. A
	 * product type "3" opens that product. Type "0", or any type while logged out, changes the
	 * cart at once; otherwise the promotion check runs with the next count. Types 0 and -1 are
	 * traced as "reduce", others as "add".
	 */
	@Override
	public void onCartAction(String skuId, int[] fromPosition,
			OrderItem data, int type) {
		if (type == 2) {
			showShortToast("\u8be5\u5546\u54c1\u8d2d\u7269\u8f66\u6570\u91cf\u5927\u4e8e\u5e93\u5b58\u6570\u91cf");
		} else if (data != null) {
			if (data.getProductType() != null
					&& "3".equals(data.getProductType().trim())) {
				openProductDetail(data);
			} else {
				if ("0".equals(data.getProductType())) {
					handleCartChange(skuId, fromPosition, data, type, 1);
				} else if (!ZaltaVanApp.getInstance().isLoggedOut()) {
					checkSkuPromotion(data.getSkuId(), ZaltaVanApp.getInstance()
							.getUid(), data.getPromotionId(), data.getCartCount() + 1,
							data, 1, skuId, fromPosition, 1);
				} else {
					handleCartChange(skuId, fromPosition, data, type, 1);
				}
				if (type != 0 && type != -1) {
					traceViewEvent("detail", "add", data.getSkuId(), "",
							"recommend");
				} else {
					traceViewEvent("detail", "reduce", data.getSkuId(), "",
							"recommend");
				}
			}
		}
	}

	/**
	 * Applies a change of type to the cart mirror: 0 removes the item, any other value is added to
	 * its count. skuType 0 marks the page's own product, which honours point mode; other callers
	 * always use SKU type 1. Afterwards it updates the badges and the stepper, refreshes list
	 * counts, runs the fly animation and syncs the cart.
	 */
	public void handleCartChange(String skuId, int[] fromPosition,
			OrderItem data, int type, int skuType) {
		// A point purchase needs a login (request 40) and enough balance; for example a balance of
		// 300 against a score of 500 shows the shortage toast and changes nothing.
		if (skuType == 0 && useScoreFlag) {
			if (ZaltaVanApp.getInstance().isLoggedOut()) {
				startActivityForResult(new Intent(this, MobileLoginActivity.class), 40);
				return;
			}
			if (productDetail != null && userBalance < productDetail.getPointScore()) {
				showShortToast(String.format(
						getString(R.string.jifen_buzzu),
						Long.valueOf(userBalance),
						Long.valueOf((long) productDetail.getPointScore())));
				return;
			}
		}
		Product2 product = new Product2();
		product.setSkuId(data.getSkuId());
		product.setChangeCount(type);
		if (skuType == 0) {
			if (useScoreFlag) {
				product.setSkuType(2L);
			} else {
				product.setSkuType(1L);
			}
		} else {
			product.setSkuType(1L);
		}
		// Looks for an entry with the same SKU id and type; cartIndex ends at -1 when none
		// matches.
		int cartIndex = 0;
		while (true) {
			if (cartIndex >= cartItems.size()) {
				cartIndex = -1;
				break;
			}
			Product2 cartProduct = (Product2) cartItems.get(cartIndex);
			if (cartProduct.getSkuId().equals(product.getSkuId())
					&& product.getSkuType() == cartProduct.getSkuType()) {
				break;
			}
			cartIndex++;
		}
		Boolean removed = false;
		if (cartIndex != -1) {
			// Removal sends delCartItem to the server and also updates the stored cart: by SKU and
			// type for items without a store id, or as a one-item group otherwise.
			if (type == 0) {
				ArrayList cartItemList = new ArrayList<>();
				cartItemList.add(cartItems.get(cartIndex));
				deleteCartItems(cartItemList, null);
				CartGroup cartGroup = new CartGroup();
				cartGroup.setStoreId(((Product2) cartItems.get(cartIndex))
						.getStoreId());
				cartGroup.setItems(cartItemList);
				ArrayList modifyList = new ArrayList<>();
				modifyList.add(cartGroup);
				if (StringUtils.isEmpty(((Product2) cartItems
						.get(cartIndex)).getStoreId())) {
					removeCartItem(product.getSkuId(),
							product.getSkuType());
				} else {
					removeCartGroups(modifyList);
				}
				cartItems.remove(cartIndex);
				removed = true;
			} else {
				// Adds the delta to the existing count, for example 3 + (-1) = 2, and moves the
				// entry to the front.
				product.setCount(((Product2) cartItems.get(cartIndex)).getCount() + type);
				cartItems.remove(cartIndex);
				cartItems.add(0, product);
			}
		} else {
			// A new entry starts at the delta itself, so a first add gives a count of 1.
			product.setCount(type);
			cartItems.add(product);
		}
		int cartSum = 0;
		for (Product2 cartProduct : (ArrayList<Product2>) cartItems) {
			cartSum = cartProduct.getCount() + cartSum;
		}
		if (cartSum > 0) {
			cartNumText.setVisibility(View.VISIBLE);
			cartNumText2.setVisibility(View.VISIBLE);
			cartNumText.setText("" + cartSum);
			cartNumText2.setText("" + cartSum);
		} else {
			cartNumText.setVisibility(View.GONE);
			cartNumText2.setVisibility(View.GONE);
		}
		refreshCartState();
		// The merge goes through a temporary list because productItems is both the source and the
		// target, and the adapter holds that same instance.
		ArrayList tempList = new ArrayList<>();
		tempList.addAll(mergeCartQuantities(productItems, cartGroups));
		productItems.clear();
		productItems.addAll(tempList);
		productAdapter.notifyDataSetChanged();
		tempList.clear();
		// The animation needs the first argument and a two-value start point; the main stepper
		// passes the SKU image URL in the skuId slot.
		if (fromPosition != null && skuId != null && fromPosition.length >= 2) {
			showFlyAnimation(skuId, fromPosition);
		}
		// After an add or decrement, the whole mirror becomes the single stored group and is sent
		// to the server; after a removal this step is skipped.
		if (cartItems != null && cartItems.size() > 0 && !removed) {
			cartGroups.clear();
			CartGroup cartGroup = new CartGroup();
			cartGroup.setItems(cartItems);
			cartGroups.add(cartGroup);
			syncCart();
		}
	}

	/**
	 * Flies an image from fromPosition to the cart icon for the current mode. Mode 2 aims at the
	 * list cart frame, raised by half its height; other modes aim at the detail cart, raised by
	 * half the cart icon's height.
	 */
	private void showFlyAnimation(String skuId, int[] fromPosition) {
		animationLayout = null;
		animationLayout = createOverlayLayout();
		int[] toPosition = new int[2];
		if (listMode == 2) {
			cartListFrame.getLocationInWindow(toPosition);
			toPosition[1] -= cartListFrame.getHeight() / 2;
		} else {
			detailListCartView.getLocationInWindow(toPosition);
			toPosition[1] -= listCartView.getHeight() / 2;
		}
		AddToCartAnimator.getInstance().startFlyAnimation(this, animationLayout, skuId,
				fromPosition, toPosition, detailListCartView);
	}

	/**
	 * Adds a full-window transparent layer to the decor view so that the animated image can cross
	 * every layout; it is not removed here.
	 */
	private LinearLayout createOverlayLayout() {
		ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
		LinearLayout horiListLayout = new LinearLayout(this);
		horiListLayout.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		horiListLayout.setBackgroundResource(android.R.color.transparent);
		decorView.addView(horiListLayout);
		return horiListLayout;
	}

	/**
	 * Opens another detail page for a list item, passing its SKU and product ids.
	 */
	public void openProductDetail(OrderItem data) {
		Intent intent = new Intent(this, ProductDetailActivity.class);
		intent.putExtra("SKU_ID", data.getSkuId());
		intent.putExtra("PROD_ID", data.getProductId());
		startActivity(intent);
	}

	/**
	 * Dispatches taps for the page, the popup menu and the list headers.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Tells MainActivity's handler to switch (what 0, obj 0) and brings it to the front with
		// CLEAR_TOP; the store buttons send obj 1 the same way.
		case R.id.search_type_1: {
			if (MainActivity.getInstance() != null) {
				Message msg = new Message();
				msg.what = 0;
				msg.obj = 0;
				MainActivity.getInstance().mainHandler.sendMessage(msg);
			}
			Intent intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		}
		case R.id.search_type_2:
			if (popupMenu != null) {
				popupMenu.dismiss();
			}
			startActivity(new Intent(this, SearchActivity.class));
			break;
		case R.id.search_type_3:
			if (popupMenu != null) {
				popupMenu.dismiss();
			}
			// checkLogin opens the login screen with request 40 when there is no uid; returning
			// from favourites (request 300) checks the follow state again.
			if (checkLogin()) {
				startActivityForResult(new Intent(this, ProductFavActivity.class), 300);
			}
			break;
		case R.id.search_type_4:
			if (popupMenu != null) {
				popupMenu.dismiss();
			}
			if (checkLogin()) {
				startActivity(new Intent(this, ProductHistotyActivity.class));
			}
			break;
		case R.id.search_type_5:
			if (popupMenu != null) {
				popupMenu.dismiss();
			}
			if (checkLogin()) {
				startActivity(new Intent(this, OrdersAllActivity.class));
			}
			break;
		case R.id.search_type_6: {
			if (popupMenu != null) {
				popupMenu.dismiss();
			}
			Intent intent = new Intent(this, JFShoppingActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			startActivity(intent);
			break;
		}
		// Returns to the top of the detail and restores detail mode: mode 2, the list cart and tag
		// bar hidden, and the detail icons and pull-up hint shown.
		case R.id.back_to_top:
			doubleView.scrollToTop();
			backToTopView.setVisibility(View.GONE);
			detailListCartView.setVisibility(View.GONE);
			tagAllLayout.setVisibility(View.GONE);
			listMode = 2;
			topLayout.setBackgroundColor(0xf8f8f8);
			backImageView.setBackgroundResource(R.drawable.tu_fanhui);
			shareImageView
					.setBackgroundResource(R.drawable.product_detail_share_selector);
			selectPopView.setBackgroundResource(R.drawable.pop_img);
			upImageView.setBackgroundResource(R.drawable.up);
			upTextView.setText(getString(R.string.shangla));
			break;
		case R.id.filter_default:
			// Clearing the sort reloads only when a sort is active and no page is loading.
			if (!listLoading && !StringUtils.isEmpty(sortType)) {
				sortType = "";
				updateFilterColors();
				resetProductList();
				loadProductPage();
			}
			break;
		case R.id.amount_re:
			if (!listLoading) {
				// The sales sort toggles between "5" and "6" and starts at "6"; the price sort
				// below toggles between "0" and "1" and starts at "1". Both reset to page 0 before
				// reloading.
				if ("5".equals(sortType)) {
					sortType = "6";
				} else if ("6".equals(sortType)) {
					sortType = "5";
				} else {
					sortType = "6";
				}
				updateFilterColors();
				resetProductList();
				listLoadingView.setState(LoadingView.LOADING);
				loadProductPage();
			}
			break;
		case R.id.price_re:
			if (!listLoading) {
				if ("0".equals(sortType)) {
					sortType = "1";
				} else if ("1".equals(sortType)) {
					sortType = "0";
				} else {
					sortType = "1";
				}
				updateFilterColors();
				resetProductList();
				listLoadingView.setState(LoadingView.LOADING);
				loadProductPage();
			}
			break;
		case R.id.tag_all:
			startActivity(new Intent(this, SearchActivity.class));
			break;
		case R.id.select_pop:
			if (popupMenu != null) {
				popupMenu.showAsDropDown(selectPopView, 0, 0);
			}
			break;
		case R.id.detail_list_cart:
			StatService.onEvent(this, "1001",
					"\u5546\u54c1\u8be6\u60c5\u8d2d\u7269\u8f66", 1);
			startActivityForResult(new Intent(this, MobileCartActivity.class), 3);
			break;
		case R.id.prod_sub_title:
			// A promotion URL opens the web page; otherwise a promotion id opens the promotion
			// screen; without promotion text nothing happens.
			if (productDetail != null && !StringUtils.isEmpty(productDetail.getPromText())) {
				if (!StringUtils.isEmpty(productDetail.getPromUrl())) {
					Intent intent = new Intent(this, HomeWebActivity.class);
					intent.putExtra("http", productDetail.getPromUrl());
					startActivity(intent);
					break;
				}
				if (!StringUtils.isEmpty(productDetail.getPromId())) {
					Intent intent = new Intent(this, FullcutPromActivity.class);
					intent.putExtra("prom_id", productDetail.getPromId());
					intent.putExtra("img_url", productDetail.getPromImage());
					intent.putExtra("title", productDetail.getPromTitle());
					intent.putExtra("sku_id", productDetail.getSkuId());
					startActivity(intent);
				}
			}
			break;
		case R.id.add_select:
			showAddressDialog();
			break;
		case R.id.prod_point_layout:
			// Flips between point and normal purchase, mirrors the mode onto the current SKU entry
			// and redraws the labels and limits.
			if (useScoreFlag) {
				useScoreFlag = false;
			} else {
				useScoreFlag = true;
			}
			if (skuList != null && preSkuInfo != null) {
				int position = skuList.indexOf(preSkuInfo);
				if (position != -1) {
					((Commodity2) skuList.get(position)).setUseScore(useScoreFlag);
				}
			}
			refreshPointMode(useScoreFlag);
			break;
		case R.id.store_coupon_re: {
			// Logged-out users go to the login with token secret "false" and request 50, which
			// reloads the detail on return; bindCoupons then reads that value and shows a one-time
			// notice.
			if (!TextUtils.isEmpty(ZaltaVanApp.getInstance().getUid())) {
				if (storeCouponDialog == null) {
					storeCouponDialog = new CouponDialog(this,
							couponList, skuId, prodId);
					storeCouponDialog.setListener(this);
				}
				storeCouponDialog.show();
				break;
			}
			Intent intent = new Intent(this, MobileLoginActivity.class);
			ZaltaVanApp.getInstance().setTokenSecret("false");
			startActivityForResult(intent, 50);
			break;
		}
		case R.id.detail_brand_lin:
		case R.id.brand_re:
		case R.id.prod_rec_more:
			openBrandList();
			break;
		case R.id.detail_promotion_whole:
			// Built once from promotionList; bindProductInfo clears it so that the next tap uses
			// the updated list.
			if (promotionDialog == null) {
				promotionDialog = new PromotionDialog(this,
						promotionList);
			}
			promotionDialog.show();
			break;
		case R.id.product_detail_spec_re:
		case R.id.product_detail_spec:
			// Opens the picker in add-to-cart mode: not buy-now, bottom bar 1 and source type 0,
			// priced for the current mode.
			if (specDialog == null) {
				specDialog = new SpecDialog(this, skuList, productDetail,
						imageLoader, uiHandler, null, preSkuInfo);
				specDialog.setLowStockThreshold(productDetail.getLowStockThreshold());
			}
			if (specDialog != null) {
				specDialog.setBuyNow(Boolean.valueOf(false));
				specDialog.switchBottomBar(1);
				specDialog.setSourceType(0);
				specDialog.applyPricing(useScoreFlag, productDetail);
				specDialog.showDialog(0, 0);
			}
			break;
		// Decrements the page's own SKU in the current mode. indexOf relies on Product2 equality;
		// a count that would reach 0 becomes a removal (type 0). A SKU not in the cart keeps -1,
		// which adds a new entry with a count of -1 through handleCartChange.
		case R.id.cart_deduce: {
			StatService.onEvent(this, "1001",
					getString(R.string.product_spec_add), 1);
			OrderItem data = new OrderItem();
			data.setSkuId(preSkuInfo.getSkuId());
			Product2 product = new Product2();
			product.setSkuId(preSkuInfo.getSkuId());
			if (useScoreFlag) {
				product.setSkuType(2L);
			} else {
				product.setSkuType(1L);
			}
			int type = -1;
			int index = cartItems.indexOf(product);
			if (index != -1) {
				if (((Product2) cartItems.get(index)).getCount() - 1 > 0) {
					type = -1;
				} else {
					type = 0;
				}
			}
			handleCartChange(null, null, data, type, 0);
			if (type == 0 || type == -1) {
				loadingFlag = false;
				cartAddView.setBackgroundResource(R.drawable.cart_add);
			}
			UserModule2.getInstance().viewTrace("", "detail", "reduce",
					data.getSkuId(), "", "dh", ZaltaVanApp.getInstance()
							.getUid(), DateUtil.formatSecondTime(System.currentTimeMillis()));
			break;
		}
		case R.id.cart_add: {
			StatService.onEvent(this, "1001",
					getString(R.string.product_spec_add), 1);
			// At or over the limit, only an explanation is shown: stock toasts for promotions
			// outside point mode (or the promotion check when stock remains and the user is logged
			// in), the order-limit toast for regular items, and the per-order exchange toast in
			// point mode.
			if (cartCount >= cartLimit) {
				if (!useScoreFlag) {
					if (!"0".equals(productDetail.getPromotionType())) {
						if (productDetail != null
								&& productDetail.getStock() == 0L) {
							showShortToast(getString(R.string.limit_by_stock));
							break;
						}
						if (productDetail != null
								&& getCartCount() >= productDetail.getStock()) {
							showShortToast(getString(R.string.limit_by_stock));
							break;
						}
						OrderItem data = new OrderItem();
						data.setSkuId(productDetail.getSkuId());
						int[] fromLocation = new int[2];
						view.getLocationInWindow(fromLocation);
						fromLocation[1] -= view.getHeight();
						if (!ZaltaVanApp.getInstance().isLoggedOut()) {
							checkSkuPromotion(data.getSkuId(), ZaltaVanApp
									.getInstance().getUid(), productDetail
									.getPromotionId(), getCartCount() + 1, data, 1,
									preSkuInfo.getImageUrl(), fromLocation, 0);
							break;
						}
						showShortToast(getString(R.string.limit_by_max));
						break;
					}
					if (productDetail.getOrderLimit() > 0
							&& productDetail.getOrderLimit() <= productDetail.getStock()) {
						showShortToast(getString(R.string.limit_by_orders,
								Integer.valueOf(productDetail.getOrderLimit())));
					}
					break;
				}
				if (productDetail.getPointOrderLimit() > 0
						&& productDetail.getPointOrderLimit() <= productDetail.getPointStock()
								- productDetail.pointInCart) {
					showShortToast(getString(
							R.string.limit_by_orders,
							Integer.valueOf(productDetail.getPointOrderLimit())));
				}
				break;
			}
			// Below the limit, while loadingFlag is set outside point mode, a logged-in user's add
			// goes through the promotion check; a logged-out user gets the max-limit toast.
			if (!useScoreFlag && loadingFlag) {
				if (!ZaltaVanApp.getInstance().isLoggedOut()) {
					OrderItem data = new OrderItem();
					data.setSkuId(productDetail.getSkuId());
					int[] fromLocation = new int[2];
					view.getLocationInWindow(fromLocation);
					fromLocation[1] -= view.getHeight();
					checkSkuPromotion(productDetail.getSkuId(), ZaltaVanApp
							.getInstance().getUid(), productDetail.getPromotionId(),
							getCartCount() + 1, data, 1, preSkuInfo.getImageUrl(),
							fromLocation, 0);
					break;
				}
				showShortToast(getString(R.string.limit_by_max));
				break;
			}
			// A product with several SKUs opens the spec picker instead of adding directly.
			if (skuList != null && skuList.size() > 1) {
				if (specDialog == null) {
					specDialog = new SpecDialog(this, skuList,
							productDetail, imageLoader, uiHandler,
							null, preSkuInfo);
					specDialog.setLowStockThreshold(productDetail.getLowStockThreshold());
				}
				if (specDialog != null) {
					specDialog.setBuyNow(Boolean.valueOf(false));
					specDialog.setSourceType(0);
					specDialog.switchBottomBar(1);
					specDialog.applyPricing(useScoreFlag, productDetail);
					specDialog.showDialog(0, 0);
				}
				break;
			}
			OrderItem data = new OrderItem();
			data.setSkuId(productDetail.getSkuId());
			int[] fromLocation = new int[2];
			view.getLocationInWindow(fromLocation);
			fromLocation[1] -= view.getHeight();
			// A logged-in user with a promotion id goes through the promotion check with the next
			// count; anyone else adds one at once.
			if (!ZaltaVanApp.getInstance().isLoggedOut()) {
				if (productDetail != null
						&& !"0".equals(productDetail.getPromotionType())
						&& !StringUtils.isEmpty(productDetail.getPromotionId())) {
					checkSkuPromotion(data.getSkuId(), ZaltaVanApp
							.getInstance().getUid(), productDetail.getPromotionId(),
							getCartCount() + 1, data, 1, preSkuInfo.getImageUrl(),
							fromLocation, 0);
				} else {
					handleCartChange(preSkuInfo.getImageUrl(), fromLocation, data, 1, 0);
				}
			} else {
				handleCartChange(preSkuInfo.getImageUrl(), fromLocation, data, 1, 0);
			}
			UserModule2.getInstance().viewTrace("", "detail", "add", data.getSkuId(), "", "dh",
					ZaltaVanApp.getInstance().getUid(), DateUtil.formatSecondTime(System.currentTimeMillis()));
			break;
		}
		case R.id.contact_re_add:
		case R.id.contact_re:
			// Chat needs a login and a store id on the detail.
			if (StringUtils.isEmpty(ZaltaVanApp.getInstance().getUid())) {
				startActivity(new Intent(this, MobileLoginActivity.class));
				break;
			}
			if (productDetail != null && !StringUtils.isEmpty(productDetail.getStoreId())) {
				startChat();
			}
			break;
		case R.id.store_re_add:
		case R.id.store_re: {
			if (MainActivity.getInstance() != null) {
				Message msg = new Message();
				msg.what = 0;
				msg.obj = 1;
				MainActivity.getInstance().mainHandler.sendMessage(msg);
			}
			Intent intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		}
		case R.id.collect_re_add:
		case R.id.collect_re:
			// collectFlag blocks a second request until the answer arrives; favFlag chooses
			// unfollow or follow.
			if (!collectFlag && checkLogin()) {
				collectFlag = true;
				if (favFlag) {
					CategoryModule2.getInstance().unfollowProduct(ZaltaVanApp
									.getInstance().getUid(), "1",
									preSkuInfo.getSkuId(), null, uiHandler);
					break;
				}
				CategoryModule2.getInstance().followProduct(ZaltaVanApp
								.getInstance().getUid(), "1",
								preSkuInfo.getSkuId(), null, uiHandler);
			}
			break;
		case R.id.search_type_app: {
			if (popupMenu != null) {
				popupMenu.dismiss();
			}
			Intent intent = new Intent(this, ShareActivity.class);
			// Without a share payload, fixed default texts and links are shared.
			if (shareInfo != null) {
				intent.putExtra("title", shareInfo.getTitle());
				intent.putExtra("thumbnailImage", shareInfo.getImageUrl());
				intent.putExtra("url", shareInfo.getUrl());
				intent.putExtra("description", shareInfo.getDescription());
			} else {
				intent.putExtra("title", "\u3010\u661f\u8fb0\u5546\u5e97\u3011\u5df2\u6709110\u4e07\u5409\u6797\u4eba\u90fd\u5728\u7528\u7684APP\uff0c\u5e2e\u60a8\u7701\u94b1\u7701\u65f6\u95f4!");
				intent.putExtra("thumbnailImage", "http://img.shop.example/rw/img/s1_w140_h140/share_logo.png");
				intent.putExtra("url", "http://m.shop.example");
				intent.putExtra("description", "\u6211\u5728\u661f\u8fb0\u5546\u5e97\u53d1\u73b0\u5f88\u591a\u4e0d\u9519\u7684\u5546\u54c1\uff0c\u5feb\u6765\u4e0b\u8f7d\u661f\u8fb0\u5546\u5e97\u5ba2\u6237\u7aef\uff0c\u4e00\u8d77\u4f53\u9a8c\u5427\uff01");
			}
			startActivity(intent);
			overridePendingTransition(R.anim.share_dlg_in_anim,
					R.anim.share_dlg_exit_anim);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Redraws the point controls and the stock status after the mode changes, and then recomputes
	 * the title, limit and stepper. In normal mode, sale statuses 1, 2 and 4 show off-shelf; zero
	 * stock shows sold-out for promotions and restock otherwise.
	 */
	public void refreshPointMode(Boolean selected) {
		if (useScoreFlag) {
			Drawable drawable = getResources().getDrawable(
					R.drawable.point_tanhao);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			scoreTipText.setCompoundDrawables(drawable, null, null, null);
			scoreTipText.setText(getString(R.string.jifen_exchange));
			usePointImage.setBackgroundResource(R.drawable.use_point_select);
			if (productDetail.getPointOrderLimit() > 0) {
				pointXiangouTipText.setVisibility(View.VISIBLE);
				pointXiangouTipText.setText("[\u6bcf\u5355\u9650\u5151\u6362"
						+ productDetail.getPointOrderLimit() + "\u4ef6]");
			} else {
				pointXiangouTipText.setVisibility(View.GONE);
			}
			productStatusText.setText(getString(R.string.detail_xianhuo));
			addSelectLayout.setVisibility(View.VISIBLE);
		} else {
			Drawable drawable = getResources().getDrawable(
					R.drawable.point_shouzhi);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			scoreTipText.setCompoundDrawables(drawable, null, null, null);
			scoreTipText.setText(getString(R.string.jifen_click));
			usePointImage.setBackgroundResource(R.drawable.use_point_normal);
			pointXiangouTipText.setVisibility(View.GONE);
			if (productDetail != null) {
				if (!"2".equals(productDetail.getSaleStatus())
						&& !"4".equals(productDetail.getSaleStatus())
						&& !"1".equals(productDetail.getSaleStatus())) {
					if (productDetail.getStock() <= 0L) {
						if (!StringUtils.isEmpty(productDetail.getPromotionType())
								&& !"0".equals(productDetail.getPromotionType())) {
							productStatusText
									.setText(getString(R.string.detail_sale_out));
						} else {
							productStatusText.setText(getString(R.string.detail_add));
						}
						addSelectLayout.setVisibility(View.GONE);
					} else {
						productStatusText.setText(getString(R.string.detail_xianhuo));
						addSelectLayout.setVisibility(View.VISIBLE);
					}
				} else {
					productStatusText.setText("\u4e0b\u67b6");
					addSelectLayout.setVisibility(View.GONE);
				}
			} else {
				productStatusText.setText("");
			}
		}
		bindProductName();
		updateCartLimit();
		refreshCartState();
	}

	/**
	 * Opens the comment screen with the counts, the SKU list, images, the detail and the current
	 * SKU as extras.
	 */
	public void openComment() {
		Intent intent = new Intent(this, CommentActivity.class);
		intent.putExtra("SKU_ID", skuId);
		intent.putExtra("totle", productDetail.getCommentCount());
		intent.putExtra("positive", commentStats.getPositive());
		intent.putExtra("mid", commentStats.getNeutral());
		intent.putExtra("negative", commentStats.getNegative());
		intent.putExtra("productDetailsSkuList", skuList);
		intent.putExtra("productDetailsImageList", imageList);
		intent.putExtra("productDetailsVo", productDetail);
		intent.putExtra("preSkuInfo", preSkuInfo);
		startActivity(intent);
	}

	/**
	 * Treats only an empty uid as logged out; in that case it opens the login with request 40 and
	 * returns false.
	 */
	public Boolean checkLogin() {
		Boolean loggedIn;
		if ("".equals(ZaltaVanApp.getInstance().getUid())) {
			startActivityForResult(new Intent(this, MobileLoginActivity.class), 40);
			loggedIn = false;
		} else {
			loggedIn = true;
		}
		return loggedIn;
	}

	/**
	 * An error switches the page loader to its no-network state, whose reload listener retries; a
	 * null error just hides it.
	 */
	void onProductError(VolleyError error) {
		if (error != null) {
			loadingView.setState(LoadingView.NO_NETWORK);
		} else {
			loadingView.setState(LoadingView.HIDE);
		}
	}

	/**
	 * With items already listed, they are kept and the footer shows status 2; with none, the list
	 * loader shows no-network. A null error changes nothing.
	 */
	void onListError(VolleyError error) {
		if (error != null) {
			if (productItems.size() > 0) {
				listLoadingView.setState(LoadingView.HIDE);
				footerView.setStatus(2);
				if (productAdapter != null) {
					productAdapter.notifyDataSetChanged();
				}
			} else {
				listLoadingView.setState(LoadingView.NO_NETWORK);
			}
		}
	}

	public void loadProductDetail(String skuId, String productId) {
		CategoryModule2.getInstance().productDetail(skuId, productId, uiHandler);
	}

	/**
	 * Sends the whole stored cart to the server; the answer arrives on uiHandler.
	 */
	final void syncCart() {
		CartModule2.getInstance().getCartList(
				cartGroups, uiHandler, null);
	}

	/**
	 * Hands the group list to CartTask with command code 2: the stored cart drops its items.
	 */
	private void removeCartGroups(ArrayList modifyList) {
		new CartTask().execute(Integer.valueOf(2), modifyList);
	}

	/**
	 * Sums the counts of every mirrored entry, of both types, into the MainActivity badge and both
	 * page badges; a sum of 0 hides the page badges.
	 */
	private void updateCartBadge() {
		int cartSum = 0;
		for (Product2 cartProduct : (ArrayList<Product2>) cartItems) {
			cartSum = cartProduct.getCount() + cartSum;
		}
		if (MainActivity.getInstance() != null) {
			MainActivity.getInstance().setCartBadge(cartSum);
		}
		if (cartSum > 0) {
			cartNumText.setVisibility(View.VISIBLE);
			cartNumText2.setVisibility(View.VISIBLE);
			cartNumText.setText(String.valueOf(cartSum));
			cartNumText2.setText(String.valueOf(cartSum));
		} else {
			cartNumText.setVisibility(View.GONE);
			cartNumText2.setVisibility(View.GONE);
		}
	}

	/**
	 * Passes the filters to the scene and classify list request.
	 */
	private void fetchProductList(String sceneId, String page, String pageSize,
			String channelId, String prodScope,
			String userGroup, ArrayList brandIds, ArrayList attrIds,
			ArrayList tagList, String orderBy, String areaId,
			String classifyId, String clickPos) {
		CategoryModule2.getInstance().getProductListBySC(uiHandler,
				sceneId, page, pageSize, channelId, prodScope,
				userGroup, brandIds, attrIds, tagList, orderBy, areaId,
				classifyId, null);
	}

	/**
	 * Releases page state: untracks the activity, clears the image memory cache and the data
	 * lists, and drops pending handler messages so late answers do not reach cleared fields. It
	 * cancels queued requests tagged with the app instance and reopens MainActivity when the page
	 * was launched from the welcome screen.
	 */
	@Override
	public void onDestroy() {
		ActivityCleaner.getInstance().removeActivity(this);
		if (imageLoader != null) {
			imageLoader.clearMemoryCache();
		}
		if (progressDialog != null) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.detachWebView();
			}
			progressDialog = null;
		}
		System.gc();
		if (skuList != null) {
			skuList.clear();
		}
		if (imageList != null) {
			imageList.clear();
		}
		if (preSkuInfo != null) {
			preSkuInfo = null;
		}
		if (productDetail != null) {
			productDetail = null;
		}
		if (tagBuilder != null) {
			tagBuilder = null;
		}
		if (cartGroups != null) {
			cartGroups.clear();
		}
		if (orderList != null) {
			orderList.clear();
		}
		if (recommendBuyList != null) {
			recommendBuyList.clear();
		}
		if (recommendList != null) {
			recommendList.clear();
		}
		if (confirmList != null) {
			confirmList.clear();
		}
		cartBuyItems = null;
		cartBuyGroup = null;
		if (uiHandler != null) {
			uiHandler.removeCallbacksAndMessages(null);
		}
		ZaltaVanApp.getInstance().getRequestQueue().cancelAll(ZaltaVanApp.getInstance());
		if (!StringUtils.isEmpty(fromPage) && "WelcomeActivity".equals(fromPage)) {
			Intent i = new Intent(this, MainActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			startActivity(i);
		}
		super.onDestroy();
	}

	/**
	 * The tracking extras make the new detail page send its own view trace as a recommendation
	 * click.
	 */
	public void openRecommendDetail(String skuCode) {
		Intent intent = new Intent(this, ProductDetailActivity.class);
		intent.putExtra("SKU_ID", skuCode);
		intent.putExtra("source_page", "detail");
		intent.putExtra("module", "recommend");
		intent.putExtra("click_pos", "");
		intent.putExtra("target_val", skuCode);
		startActivity(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.detachWebView();
		}
	}

	/**
	 * Request codes: 40 login, 50 login from the coupon row, 41 confirm a pending item, 300
	 * favourites, 19 share.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 40 && resultCode == RESULT_OK
				&& !ZaltaVanApp.getInstance().isLoggedOut()) {
			// After a login, the coupon extra shows the pending notice; the follow state and the
			// sign status are then fetched for the new user.
			if (data.getBooleanExtra("coupon", false)) {
				showPendingNotice();
			}
			if (preSkuInfo != null
					&& !StringUtils.isEmpty(preSkuInfo.getSkuId())) {
				collectFlag = true;
				CategoryModule2.getInstance().checkProduct(ZaltaVanApp.getInstance()
						.getUid(), "1", preSkuInfo.getSkuId(), null,
						uiHandler);
			}
			requestSignStatus();
		}
		if (requestCode == 50 && resultCode == RESULT_OK) {
			loadProductDetail(skuId, prodId);
		}
		if (requestCode == 41 && resultCode == RESULT_OK && buyItem != null) {
			// A coupon id counts only when it is not null, empty, "null" or "0".
			if (buyItem.getCouponId() != null
					&& !"".equals(buyItem.getCouponId())
					&& !"null".equals(buyItem.getCouponId())
					&& !"0".equals(buyItem.getCouponId())) {
				Comment coupon = new Comment();
				coupon.setCouponId(buyItem.getCouponId());
				buyItem.setCoupon(coupon);
			}
			// The item is wrapped as a one-item group in a one-group list, the form the confirm
			// screen takes.
			confirmList.clear();
			confirmList.add(buyItem);
			cartBuyGroup.setItems(confirmList);
			recommendBuyList.clear();
			recommendBuyList.add(cartBuyGroup);
			if (checkLogin()) {
				Intent intent = new Intent(this, MobileConfirmOrdersActivity.class);
				intent.putExtra("buy_list", recommendBuyList);
				intent.putExtra("from", true);
				startActivity(intent);
			}
		}
		if (requestCode == 300 && preSkuInfo != null
				&& !StringUtils.isEmpty(preSkuInfo.getSkuId())
				&& !collectFlag) {
			collectFlag = true;
			CategoryModule2.getInstance().checkProduct(ZaltaVanApp.getInstance()
					.getUid(), "1", preSkuInfo.getSkuId(), null, uiHandler);
		}
		if (requestCode == 19) {
			// A successful share, reported through the app flag, activates the kept coupon and
			// reopens the coupon dialog; the flag is cleared so that it counts once.
			if (ZaltaVanApp.getInstance().shareSuccess) {
				ZaltaVanApp.getInstance().shareSuccess = false;
				StatService.onEvent(this, "1005",
						"\u5206\u4eab\u6210\u529f", 1);
				if (storeCouponDialog != null) {
					storeCouponDialog.requestActivate(shareCoupon);
					storeCouponDialog.show();
				}
			} else {
				StatService.onEvent(this, "1005",
						"\u5206\u4eab\u5931\u8d25", 1);
			}
		}
	}

	/**
	 * Reloads the stored cart on every return so that changes made on other screens show in the
	 * badges, the stepper and the list counts.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		cartGroups = ZaltaVanApp.getDataManager()
				.loadCartList(ZaltaVanApp.getInstance().getUid());
		refreshCartList();
		updateCartBadge();
		if (productItems.size() > 0) {
			ArrayList tempList = new ArrayList<>();
			tempList.addAll(mergeCartQuantities(productItems, cartGroups));
			productItems.clear();
			productItems.addAll(tempList);
			productAdapter.notifyDataSetChanged();
			tempList.clear();
		}
		refreshCartState();
		StatService.onResume(this);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.attachWebView();
		}
	}

	public void initClassifyViews() {
		classifyScroll = (HorizontalScrollView) findViewById(R.id.classify_hs);
		classifyLayout = (LinearLayout) findViewById(R.id.classify_lin);
	}

	/**
	 * Builds one tab per classify after rotating the selected one to the front. Each tab view's id
	 * is the classify id parsed as an integer, so ids must be numeric.
	 */
	public void buildClassifyTabs() {
		if (classifyList != null) {
			sortClassifyList();
			if (classifyList.size() > 0) {
				classifyLayout.removeAllViews();
				classifyScroll.setVisibility(View.VISIBLE);
				for (int i = 0; i < classifyList.size(); i++) {
					ClassifyItem classifyItem = (ClassifyItem) classifyList
							.get(i);
					View scItemView = LayoutInflater.from(this).inflate(
							R.layout.sc_item, null);
					scItemView.setId(Integer.parseInt(classifyItem.getId()));
					TextView scItemNameText = (TextView) scItemView
							.findViewById(R.id.sc_name);
					scItemNameText.setText(classifyItem.getName());
					classifyLayout.addView(scItemView);
					scItemView.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							(int) (36.0F * ZaltaVanApp.density)));
					// The tab marked "1" becomes the selected classify and gets the pressed look
					// and larger text.
					if (classifyItem.getSelected() != null
							&& "1".equals(classifyItem.getSelected().trim())) {
						selectedClassifyId = classifyItem.getId();
						selectedClassifyIndex = i;
						scItemNameText
								.setBackgroundResource(R.drawable.prod_sc_press);
						scItemNameText.setTextSize(16.0F);
					}
					scItemView.setOnClickListener(new CategoryTabClickListener(
							this, i, scItemNameText));
				}
				// With tabs present, 36 dp for the bar is taken off the list height.
				classifyHeight = 36;
				RelativeLayout.LayoutParams listParams = (RelativeLayout.LayoutParams) listRefresh
						.getLayoutParams();
				listParams.height = (int) (ZaltaVanApp.getInstance()
						.getScreenHeight()
						- ProductListActivity.getStatusBarHeight() - (classifyHeight + 40)
						* ZaltaVanApp.density);
				listRefresh.setLayoutParams(listParams);
			} else {
				classifyScroll.setVisibility(View.GONE);
				classifyHeight = 0;
			}
			// Pull-up loading is on only when a later tab exists and more data is available; on
			// the last tab it stays off.
			if (selectedClassifyIndex < classifyList.size() - 1 && !hasMoreFlag) {
				listRefresh.setRefreshEnabled(Boolean.valueOf(false));
			} else if (selectedClassifyIndex < classifyList.size() - 1) {
				listRefresh.setRefreshEnabled(Boolean.valueOf(true));
			} else {
				listRefresh.setRefreshEnabled(Boolean.valueOf(false));
			}
			productAdapter.notifyDataSetChanged();
		} else {
			classifyHeight = 0;
		}
		updateListHeight();
	}

	/**
	 * Marks the classify flagged "1" or matching selectedClassifyId as selected, with the last
	 * match winning, and rotates the list so it comes first in cyclic order. For example [A, B, C,
	 * D] with C selected becomes [C, D, A, B].
	 */
	public void sortClassifyList() {
		int i = 0;
		ArrayList sortedList = new ArrayList<>();
		int selectedIndex = 0;
		for (int index = 0; index < classifyList.size(); index++) {
			ClassifyItem classifyItem = (ClassifyItem) classifyList
					.get(index);
			if (classifyItem.getSelected() != null && "1".equals(classifyItem.getSelected().trim())
					|| classifyItem.getId() != null && classifyItem.getId().equals(selectedClassifyId)) {
				classifyItem.setSelected("1");
				selectedIndex = index;
			} else {
				classifyItem.setSelected("0");
			}
		}
		if (selectedIndex != 0) {
			for (int index = selectedIndex; index < classifyList.size(); index++) {
				sortedList.add(classifyList.get(index));
			}
			for (; i < selectedIndex; i++) {
				sortedList.add(classifyList.get(i));
			}
			classifyList.clear();
			classifyList.addAll(sortedList);
			sortedList.clear();
		}
	}

	/**
	 * Returns a new list of the same item objects with each cartCount reset to 0 and then set from
	 * the first cartItems entry with the same SKU, whatever its type; counts come from cartItems.
	 */
	public ArrayList mergeCartQuantities(ArrayList source,
			ArrayList cartSource) {
		ArrayList result = new ArrayList<>();
		result.addAll(source);
		for (OrderItem product : (ArrayList<OrderItem>) result) {
			String sku = product.getSkuId();
			product.setCartCount(0);
			for (Product2 cartProduct : (ArrayList<Product2>) cartItems) {
				if (sku != null && cartProduct != null
						&& sku.equals(cartProduct.getSkuId())) {
					product.setCartCount(cartProduct.getCount());
					break;
				}
			}
		}
		return result;
	}

	public void initSpeciesViews() {
		speciesScroll = (HorizontalScrollView) findViewById(R.id.species_hs);
		speciesLayout = (LinearLayout) findViewById(R.id.species_lin);
	}

	/**
	 * Builds the species buttons after removing choices that are already active tags (using
	 * SimpleItem equality). The label is the part after the first ":" of the value; an empty set
	 * hides the bar and sets its height to 0.
	 */
	final void buildSpeciesButtons() {
		speciesLayout.removeAllViews();
		for (SimpleItem tag : (ArrayList<SimpleItem>) tagList) {
			int index = specItems.indexOf(tag);
			if (index != -1) {
				specItems.remove(index);
			}
		}
		if (specItems.size() > 0) {
			speciesHeight = 36;
			speciesScroll.setVisibility(View.VISIBLE);
			for (int i = 0; i < specItems.size(); i++) {
				SimpleItem specItem = (SimpleItem) specItems
						.get(i);
				Button ib = (Button) LayoutInflater.from(this).inflate(
						R.layout.product_item_bt, null);
				ib.setSelected(false);
				String[] iconStr = specItem.getValue().split(":");
				if (iconStr.length > 1) {
					ib.setText(iconStr[1]);
				}
				LinearLayout.LayoutParams buttonPar = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						(int) (28.0F * ZaltaVanApp.density));
				buttonPar.setMargins(0, (int) (ZaltaVanApp.density * 4.0F), (int) (8.0F * ZaltaVanApp.density),
						(int) (ZaltaVanApp.density * 4.0F));
				ib.setLayoutParams(buttonPar);
				ib.setOnClickListener(new ProductDetailReselectClickListener(this, i));
				speciesLayout.addView(ib);
			}
		}
		if (specItems.size() < 1) {
			speciesScroll.setVisibility(View.GONE);
			speciesHeight = 0;
		}
		updateListHeight();
	}

	/**
	 * Rebuilds one button per tag, labelled with the part after the first ":". The last button
	 * gets 100 px of right padding, and a posted task scrolls the bar once layout is done.
	 */
	public void buildTagButtons() {
		tagLinear.removeAllViews();
		for (int i = 0; i < tagList.size(); i++) {
			SimpleItem tag = (SimpleItem) tagList.get(i);
			Button ib = (Button) LayoutInflater.from(this).inflate(
					R.layout.tag_button, null);
			String[] iconStr = tag.getValue().split(":");
			if (iconStr.length > 1) {
				ib.setText(iconStr[1]);
			}
			LinearLayout.LayoutParams buttonPar = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			buttonPar.gravity = Gravity.CENTER_VERTICAL;
			buttonPar.rightMargin = (int) (5.0F * ZaltaVanApp.density);
			ib.setLayoutParams(buttonPar);
			ib.setOnClickListener(new ProductDetailRemoveItemClickListener(this,
					i, ib));
			tagLinear.addView(ib);
			if (i == tagList.size() - 1) {
				tagLinear.setPadding(0, 0, 100, 0);
			}
		}
		tagScroll.post(new ScrollToBottomTask(this));
	}

	/**
	 * Empties the list and resets paging so the next load starts at offset 0.
	 */
	public void resetProductList() {
		productItems.clear();
		pageCount = 0;
		productAdapter.notifyDataSetChanged();
		hasMoreFlag = false;
	}

	/**
	 * Turns the tags into request filters. "7#id" sets promId; "8#id" adds an ItemGroup named by
	 * the value before ":" with one child holding the id to brandIds; "12#id" adds a Brand built
	 * the same way to attrIds. For example code "8#31" with value "Origin:Japan" gives group
	 * "Origin" with child id 31.
	 */
	public void parseTagFilters() {
		promId = null;
		lastFilterId = null;
		brandIds.clear();
		attrIds.clear();
		for (SimpleItem tag : (ArrayList<SimpleItem>) tagList) {
			String sc = tag.getCode();
			String value = tag.getValue();
			if (!StringUtils.isEmpty(sc) && !"null".equals(sc)
					&& !StringUtils.isEmpty(value) && !"null".equals(value)) {
				if (sc.startsWith("7#")) {
					String[] scStrs = sc.split("#");
					String[] valueStrs = value.split(":");
					if (scStrs.length > 1 && valueStrs.length > 1) {
						promId = scStrs[1];
					}
					continue;
				}
				if (sc.startsWith("8#")) {
					ItemGroup productAttr = new ItemGroup();
					String[] scStrs = sc.split("#");
					String[] valueStrs = value.split(":");
					if (scStrs.length > 1) {
						productAttr.setName(valueStrs[0]);
						ItemGroup attrValue = new ItemGroup();
						attrValue.setId(scStrs[1]);
						attrValue.setName(value);
						productAttr.getChildren().add(attrValue);
						brandIds.add(productAttr);
					}
					continue;
				}
				if (sc.startsWith("12#")) {
					Brand brandGroup = new Brand();
					String[] scStrs = sc.split("#");
					String[] valueStrs = value.split(":");
					if (scStrs.length > 1) {
						brandGroup.setName(valueStrs[0]);
						Brand brand = new Brand();
						brand.setId(scStrs[1]);
						brand.setName(value);
						brandGroup.getChildren().add(brand);
						attrIds.add(brandGroup);
					}
				}
			}
		}
	}

	/**
	 * Scrolls only when the tab runs past the right screen edge or starts left of the current
	 * scroll. For example a tab at left 600 with step 150 targets 450; the first tab targets its
	 * own left. The scroll is posted 200 ms later and skipped when the target is unchanged.
	 */
	void scrollClassifyTo(int pos) {
		if (classifyLayout.getChildCount() != 0) {
			int left = classifyLayout.getChildAt(pos).getLeft();
			if (classifyLayout.getChildAt(pos).getRight() - classifyScroll.getScrollX() > ZaltaVanApp
					.getInstance().getScreenWidth() || left < classifyScroll.getScrollX()) {
				if (pos > 0) {
					left -= scrollStep;
				}
				if (left != classifyScrollX) {
					classifyScrollX = left;
					uiHandler.postDelayed(scrollRunnable, 200L);
				}
			}
		}
	}

	@Override
	public void onUpdate() {
	}

	/**
	 * Rebuilds cartItems with copies holding only the SKU id, count and type, so edits to the
	 * mirror do not touch the stored groups.
	 */
	public void refreshCartList() {
		if (cartGroups != null) {
			cartItems.clear();
			for (Iterator iterator = cartGroups.iterator(); iterator
					.hasNext();) {
				for (Product2 cartProduct : ((CartGroup) iterator.next())
						.getItems()) {
					Product2 item = new Product2();
					item.setSkuId(cartProduct.getSkuId());
					item.setCount(cartProduct.getCount());
					item.setSkuType(cartProduct.getSkuType());
					cartItems.add(item);
				}
			}
		}
	}

	/**
	 * Recomputes the count for the current SKU and mode, enables or greys the stepper against
	 * cartLimit, updates the group saving text outside point mode, and rebuilds the score and
	 * promotion rows.
	 */
	public void refreshCartState() {
		int count = getCartCount();
		cartCount = count;
		cartNumTextView.setText("" + count);
		if (count <= 0) {
			cartDeduceView
					.setBackgroundResource(R.drawable.cart_deduce_diabled);
			cartDeduceView.setClickable(false);
		} else {
			cartDeduceView.setBackgroundResource(R.drawable.cart_deduce);
			cartDeduceView.setClickable(true);
		}
		if (count >= cartLimit) {
			cartAddView.setBackgroundResource(R.drawable.cart_add_disabled);
		} else {
			cartAddView.setBackgroundResource(R.drawable.cart_add);
		}
		if (productDetail != null) {
			if (!useScoreFlag) {
				if (productDetail.getGroupFlag() == 1
						&& cartCount >= productDetail.getGroupMinCount()) {
					groupSave.setText(String
							.format(getString(R.string.tuan_yisheng),
									StringUtils.formatMoney(productDetail.getGroupOriginalPrice()
											* cartCount - productDetail.getGroupPrice()
											* cartCount)));
				} else if (cartCount < productDetail.getGroupMinCount()) {
					groupSave.setText(String
							.format(getString(R.string.tuan_shaosheng),
									StringUtils.formatMoney(productDetail.getGroupOriginalPrice()
											* productDetail.getGroupMinCount()
											- productDetail.getGroupPrice()
											* productDetail.getGroupMinCount())));
				}
			}
			updateScoreRewards();
			bindPromotions();
		}
	}

	/**
	 * Returns the count of the entry with the detail's SKU and the mode's type (2 in point mode, 1
	 * otherwise); 0 when there is none or no detail.
	 */
	public int getCartCount() {
		int count = 0;
		if (productDetail != null) {
			for (int i = 0; i < cartItems.size(); i++) {
				Product2 cartProduct = (Product2) cartItems.get(i);
				if (cartProduct.getSkuId().equals(productDetail.getSkuId())) {
					if (useScoreFlag) {
						if (cartProduct.getSkuType() == 2L) {
							return cartProduct.getCount();
						}
					} else if (cartProduct.getSkuType() == 1L) {
						return cartProduct.getCount();
					}
				}
			}
		}
		return count;
	}

	/**
	 * Sends the delCartItem request; ResponseCallback gets the optional order item list, and a
	 * failure to queue is only printed.
	 */
	private void deleteCartItems(ArrayList modifyList, ArrayList orderItemList) {
		ApiRequest apiRequest = ApiRequest.create(
				"/Zaltavan/ICartModule/delCartItem", modifyList);
		apiRequest.setCallback(new ResponseCallback(this, orderItemList));
		try {
			CommandCenter.getInstance().execute(apiRequest, false);
		} catch (CommandException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts from stock and narrows it. Sale types 2 and 3 cap it at limitCount; promotion type
	 * "0" or group items cap it at the order limit. For example stock 20 with limitCount 5 and
	 * order limit 3 gives 3. In point mode it is replaced by point stock minus points in the cart
	 * (at least 0) and capped by the exchange limit, for example 10 - 4 = 6 capped to 2.
	 */
	public void updateCartLimit() {
		if (productDetail != null) {
			cartLimit = productDetail.getStock();
		}
		String saleType = productDetail.getSaleType();
		if (!StringUtils.isEmpty(saleType) && ("2".equals(saleType) || "3".equals(saleType))) {
			int limitCount = Integer.valueOf(productDetail.getLimitCount());
			cartLimit = Math.min(cartLimit, limitCount);
		}
		if (("0".equals(productDetail.getPromotionType()) || productDetail.getGroupFlag() == 1)
				&& productDetail.getOrderLimit() > 0) {
			cartLimit = Math.min(cartLimit, productDetail.getOrderLimit());
		}
		if (productDetail != null && !StringUtils.isEmpty(productDetail.getPointFlag())
				&& "1".equals(productDetail.getPointFlag().trim()) && useScoreFlag) {
			if (productDetail.getPointStock() - productDetail.pointInCart > 0) {
				cartLimit = productDetail.getPointStock() - productDetail.pointInCart;
			} else {
				cartLimit = 0L;
			}
			if (productDetail.getPointOrderLimit() > 0) {
				cartLimit = Math.min(cartLimit, productDetail.getPointOrderLimit());
			}
		}
	}

	/**
	 * Checks only the current SKU: over when the cart already reaches cartLimit (skipped when -1),
	 * or when the added count would exceed the remaining stock. For example a count of 2 plus 3
	 * against stock 4 gives 5 > 4. Point mode compares against point stock minus points sold.
	 */
	public Boolean isOverLimit(Product2 data) {
		if (data != null && data.getSkuId() != null && preSkuInfo != null
				&& data.getSkuId().equals(preSkuInfo.getSkuId())) {
			if (cartLimit != -1L && cartCount >= cartLimit) {
				return true;
			}
			if (productDetail != null
					&& "1".equals(productDetail.getPointFlag())
					&& useScoreFlag) {
				if (data.getAddCount() + cartCount > productDetail.getPointStock()
						- productDetail.getPointSold()) {
					return true;
				}
			} else if (data.getAddCount() + cartCount > productDetail.getStock()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Fills the chat parameters with the page, the goods id, name, price and main image, and
	 * starts the chat with an id built from the store id.
	 */
	private void startChat() {
		ChatParamsBody chatBody = new ChatParamsBody();
		chatBody.startPageTitle = "\u5546\u54c1\u8be6\u60c5\u9875";
		chatBody.startPageUrl = "http://item.shop.example/detail/"
				+ productDetail.getSkuId() + ".html";
		chatBody.matchstr = "http://img.cdn.example";
		chatBody.erpParam = "";
		chatBody.itemparams.appgoodsinfo_type = 3;
		chatBody.itemparams.clientgoodsinfo_type = 1;
		chatBody.itemparams.clicktoshow_type = 1;
		JSONObject js = new JSONObject();
		try {
			js.put("src", "8");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		chatBody.itemparams.itemparam = js.toString();
		chatBody.itemparams.goods_id = preSkuInfo.getSkuId();
		chatBody.itemparams.goods_name = productDetail.getName();
		if (!"0".equals(goodsPrice) && !StringUtils.isEmpty(goodsPrice)) {
			chatBody.itemparams.goods_price = goodsPrice;
		} else {
			chatBody.itemparams.goods_price = goodsMarketPrice;
		}
		chatBody.itemparams.goods_image = mainImageUrl;
		chatBody.itemparams.goods_url = "";
		chatBody.itemparams.goods_showurl = "http://fanyi.youdao.com/";
		Ntalker.getInstance().startChat(this, "tw_" + productDetail.getStoreId() + "_9999", null, null, null, chatBody);
	}

	/**
	 * Shows the district behind a fixed prefix and a ":"; an address without a district clears the
	 * text.
	 */
	public void showSelectedAddress(Coupon2 bean) {
		if (bean != null) {
			StringBuilder strBuilder = new StringBuilder();
			if (!StringUtils.isEmpty(bean.getDistrictName())) {
				strBuilder.append("\u81f3");
				strBuilder.append(bean.getDistrictName());
				strBuilder.append(":");
			}
			addressCityText.setText(strBuilder.toString());
		}
	}

	/**
	 * A logged-in user with saved addresses sees that list; otherwise the area picker opens.
	 */
	public void showAddressDialog() {
		if (!ZaltaVanApp.getInstance().isLoggedOut()) {
			if (addressDialog == null) {
				addressDialog = new AddressSelectDialog(this, skuId);
				addressDialog.setListener(this);
			}
			if (addressList != null && !addressList.isEmpty()) {
				addressDialog.showAreaList(addressList);
			} else {
				addressDialog.openDialog();
			}
			addressDialog.show();
		} else {
			if (addressDialog == null) {
				addressDialog = new AddressSelectDialog(this, skuId);
				addressDialog.setListener(this);
			}
			addressDialog.openDialog();
			addressDialog.show();
		}
	}

	/**
	 * Copies the picked saved address into selectedAddress, which is reused, and marks it as the
	 * only selected one in the list. It stores the address in the app for other pages, then
	 * requests the delivery estimate behind a wait dialog and clears the old estimate.
	 */
	@Override
	public void onItemSelected(Coupon2 address) {
		if (selectedAddress == null) {
			selectedAddress = new Coupon2();
		}
		if (address != null) {
			selectedAddress.setId(address.getId());
			selectedAddress.setConsignee(address.getConsignee());
			selectedAddress.setProvinceId(address.getProvinceId());
			selectedAddress.setProvinceName(address.getProvinceName());
			selectedAddress.setCityId(address.getCityId());
			selectedAddress.setCityName(address.getCityName());
			selectedAddress.setDistrictName(address.getDistrictName());
			selectedAddress.setAreaId(address.getAreaId());
			selectedAddress.setStreetName(address.getStreetName());
			selectedAddress.setDetailAddress(address.getDetailAddress());
			for (Coupon2 bean : (ArrayList<Coupon2>) addressList) {
				bean.setSelected(Boolean.valueOf(false));
				if (address.getId() != null
						&& address.getId().equals(bean.getId())) {
					bean.setSelected(Boolean.valueOf(true));
				}
			}
		}
		if (selectedAddress != null) {
			ZaltaVanApp.getInstance().setPendingPage(selectedAddress);
			showSelectedAddress(selectedAddress);
			areaId = selectedAddress.getAreaId();
			WaitDialogManager.show(this, false);
			requestEta();
			sendTimeText.setText("");
		}
	}

	/**
	 * A manually picked area replaces the address: its id, consignee, names and street are
	 * cleared, the area codes are set and no saved address stays selected.
	 */
	@Override
	public void onSubmit(String provinceId, String cityId, String districtName,
			String areaCode) {
		if (selectedAddress == null) {
			selectedAddress = new Coupon2();
		}
		selectedAddress.setId(null);
		selectedAddress.setConsignee(null);
		selectedAddress.setProvinceId(provinceId);
		selectedAddress.setProvinceName(null);
		selectedAddress.setCityId(cityId);
		selectedAddress.setCityName(null);
		selectedAddress.setDistrictName(districtName);
		selectedAddress.setAreaId(areaCode);
		selectedAddress.setStreetName(null);
		selectedAddress.setDetailAddress(null);
		ZaltaVanApp.getInstance().setPendingPage(selectedAddress);
		showSelectedAddress(selectedAddress);
		this.areaId = areaCode;
		WaitDialogManager.show(this, false);
		requestEta();
		sendTimeText.setText("");
		for (Coupon2 bean : (ArrayList<Coupon2>) addressList) {
			bean.setSelected(Boolean.valueOf(false));
		}
	}

	/**
	 * The popup is focusable and gets a background drawable, which older platform versions need to
	 * dismiss it on outside touches; every entry routes to onClick.
	 */
	public void initPopupMenu() {
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.detail_pop_layout, null);
		popupMenu = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupMenu.setBackgroundDrawable(new BitmapDrawable());
		LinearLayout searchType1 = (LinearLayout) contentView
				.findViewById(R.id.search_type_1);
		LinearLayout searchType2 = (LinearLayout) contentView
				.findViewById(R.id.search_type_2);
		LinearLayout searchType3 = (LinearLayout) contentView
				.findViewById(R.id.search_type_3);
		LinearLayout searchType4 = (LinearLayout) contentView
				.findViewById(R.id.search_type_4);
		LinearLayout searchType5 = (LinearLayout) contentView
				.findViewById(R.id.search_type_5);
		LinearLayout searchType6 = (LinearLayout) contentView
				.findViewById(R.id.search_type_6);
		LinearLayout searchTypeApp = (LinearLayout) contentView
				.findViewById(R.id.search_type_app);
		searchType1.setOnClickListener(this);
		searchType2.setOnClickListener(this);
		searchType3.setOnClickListener(this);
		searchType4.setOnClickListener(this);
		searchType5.setOnClickListener(this);
		searchType6.setOnClickListener(this);
		searchTypeApp.setOnClickListener(this);
	}

	public void requestSignStatus() {
		UserModule2.getInstance().getHomeQiandaoStatus(uiHandler);
	}

	/**
	 * An empty IS_SIGNED value becomes "0"; BALANCE is parsed as a long into the point balance.
	 */
	public void applySignStatus(HashMap map) {
		if (map != null && map.containsKey("IS_SIGNED")) {
			signedFlag = (String) map.get("IS_SIGNED");
			if (StringUtils.isEmpty(signedFlag)) {
				signedFlag = "0";
			}
		}
		if (map != null && map.containsKey("BALANCE")) {
			userBalance = Long.valueOf((String) map.get("BALANCE"));
		}
	}

	public void initRecommendViews() {
		brandRecommendLayout = (RelativeLayout) findViewById(R.id.brand_recommend_re);
		recommendPager = (NoScrollViewPager) findViewById(R.id.pro_recmmend_pager);
		recommendIndicator = (CirclePageIndicatorLoo) findViewById(R.id.loop_circle);
		recommendMoreText = (TextView) findViewById(R.id.prod_rec_more);
		recommendMoreText.setOnClickListener(this);
	}

	/**
	 * Sizes the recommendation pager to one row, or two when there are more than three items, and
	 * pages six items at a time. For example a 1080 px screen at density 3 gives a card width of
	 * (1080 - 132) / 3 = 316 and a row height of about 560 px.
	 */
	public void bindRecommend() {
		removeDuplicateRecommend();
		if (recommendSkus.size() > 0) {
			brandRecommendLayout.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams recommendParams = (RelativeLayout.LayoutParams) recommendPager
					.getLayoutParams();
			recommendParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			float width = (ZaltaVanApp.getInstance().getScreenWidth() - 44.0F
					* ZaltaVanApp.density)
					/ 3.0F;
			if (recommendSkus.size() > 3) {
				recommendParams.height = (int) (width * 0.9491525F + ZaltaVanApp.density * 87.0F) * 2;
			} else {
				recommendParams.height = (int) (width * 0.9491525F + ZaltaVanApp.density * 87.0F);
			}
			recommendPager.setLayoutParams(recommendParams);
			int pages;
			// Pages = ceiling(count / 6), so 8 items give 2 pages and 6 give 1; the indicator is
			// hidden for a single page.
			if (recommendSkus.size() % 6 == 0) {
				pages = recommendSkus.size() / 6;
			} else {
				pages = recommendSkus.size() / 6 + 1;
			}
			recommendAdapter = new ProdRecommenPagerAdapter(this,
					recommendParams.height, displayListener, imageLoader,
					productImageOptions, pages, recommendSkus);
			recommendPager.setAdapter(recommendAdapter);
			recommendIndicator.setPageCount(pages);
			recommendIndicator.setViewPager(recommendPager);
			recommendIndicator.setFillColor(Color.RED);
			recommendIndicator.setPageColor(getResources().getColor(
					R.color.font_color_light_grey), true);
			recommendIndicator.setRadius(ZaltaVanApp.getInstance().density * 3.0F);
			if (pages == 1) {
				recommendIndicator.setVisibility(View.GONE);
			} else {
				recommendIndicator.setVisibility(View.VISIBLE);
			}
			recommendAdapter.notifyDataSetChanged();
			// The "more" link shows from 24 items on.
			if (recommendSkus.size() >= 24) {
				recommendMoreText.setVisibility(View.VISIBLE);
			} else {
				recommendMoreText.setVisibility(View.GONE);
			}
		} else {
			brandRecommendLayout.setVisibility(View.GONE);
		}
	}

	public void openBrandList() {
		if (productDetail != null && !StringUtils.isEmpty(productDetail.getBrandId())) {
			Intent intent = new Intent(this, ProductListActivity.class);
			intent.putExtra("BRAND_ID", productDetail.getBrandId());
			startActivity(intent);
		}
	}

	public void updateListHeight() {
		LinearLayout.LayoutParams listParams = (LinearLayout.LayoutParams) productListView
				.getLayoutParams();
		listParams.height = (int) (ZaltaVanApp.getInstance().getScreenHeight()
				- ProductListActivity.getStatusBarHeight() - (classifyHeight + 40
				+ speciesHeight + 36 + 2)
				* ZaltaVanApp.density);
		productListView.setLayoutParams(listParams);
	}

	public void requestCommonData() {
		CategoryModule2.getInstance().getCommonData(uiHandler);
	}

	/**
	 * Drops the current SKU (by OrderItem equality) and moves items with a non-empty type other
	 * than "0" to the front, keeping their order. For example [a(0), b(3), c(0), d(1)] becomes [b,
	 * d, a, c].
	 */
	public void removeDuplicateRecommend() {
		if (recommendSkus != null && !recommendSkus.isEmpty()) {
			if (productDetail != null && !StringUtils.isEmpty(productDetail.getSkuId())) {
				OrderItem current = new OrderItem();
				current.setSkuId(productDetail.getSkuId());
				int index = recommendSkus.indexOf(current);
				if (index != -1) {
					recommendSkus.remove(index);
				}
			}
			ArrayList filtered = new ArrayList<>();
			for (OrderItem item : (ArrayList<OrderItem>) recommendSkus) {
				if (!StringUtils.isEmpty(item.getProductType())
						&& !"0".equals(item.getProductType())) {
					filtered.add(item);
				}
			}
			for (OrderItem item : (ArrayList<OrderItem>) filtered) {
				recommendSkus.remove(item);
			}
			filtered.addAll(recommendSkus);
			recommendSkus.clear();
			recommendSkus.addAll(filtered);
			filtered.clear();
		}
	}

	/**
	 * Draws one row per promotion entry, using its type or else its type name, with the content
	 * ellipsized to one line; rows after the first get a 10 px top margin.
	 */
	public void bindPromotions() {
		promotionLinear.removeAllViews();
		if (promotionList != null && promotionList.size() > 0) {
			promotionWholeLayout.setVisibility(View.VISIBLE);
			for (int i = 0; i < promotionList.size(); i++) {
				ContactInfo contactInfo = (ContactInfo) promotionList.get(i);
				RelativeLayout promItemLayout = (RelativeLayout) LayoutInflater
						.from(this).inflate(R.layout.prom_item, null);
				TextView promTypeText = (TextView) promItemLayout
						.findViewById(R.id.prom_type);
				TextView promItemNameText = (TextView) promItemLayout
						.findViewById(R.id.prom_name);
				if (!StringUtils.isEmpty(contactInfo.getType())) {
					promTypeText.setText(contactInfo.getType());
				} else {
					promTypeText.setText(contactInfo.getTypeName());
				}
				promItemNameText.setText(contactInfo.getContent());
				promItemNameText.setLines(1);
				promItemNameText.setEllipsize(TextUtils.TruncateAt.END);
				if (i != 0) {
					LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					itemParams.setMargins(0, 10, 0, 0);
					promItemLayout.setLayoutParams(itemParams);
				}
				promotionLinear.addView(promItemLayout);
			}
		} else {
			promotionWholeLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * In multi-point mode outside point purchase, a coloured prefix goes before the name. New
	 * products get eight leading spaces, where the tag view sits, so the span starts at 8; for
	 * example prefix "AB" on a new product is coloured from 8 to 10.
	 */
	public void bindProductName() {
		if (productDetail != null) {
			String productName = productDetail.getName();
			if (!StringUtils.isEmpty(productDetail.getTitlePrefix())
					&& productDetail.getMultiPointFlag() == 1
					&& !useScoreFlag) {
				productName = productDetail.getTitlePrefix() + productName;
			}
			int startIndex;
			if ("1".equals(productDetail.getNewFlag())) {
				productName = "        " + productName;
				xinpinTag.setVisibility(View.VISIBLE);
				startIndex = 8;
			} else {
				xinpinTag.setVisibility(View.GONE);
				startIndex = 0;
			}
			if (!StringUtils.isEmpty(productDetail.getTitlePrefix())
					&& productDetail.getMultiPointFlag() == 1
					&& !useScoreFlag) {
				SpannableString ss = new SpannableString(productName);
				ss.setSpan(
						new ForegroundColorSpan(getResources().getColor(
								R.color.detial_main_color)), startIndex,
						productDetail.getTitlePrefix().length() + startIndex,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				titleText.setText(ss);
			} else {
				titleText.setText(productName);
			}
		}
	}

	/**
	 * Joins the subtitle, a fixed separator character and the promotion text. Only the promotion
	 * part is underlined, starting at the subtitle length + 1 (6 for a five-character subtitle),
	 * as the tappable link. The caller must have a non-null detail.
	 */
	public void bindSubtitle() {
		StringBuilder strBuilder = new StringBuilder();
		if (!StringUtils.isEmpty(productDetail.getSubTitle())) {
			strBuilder.append(productDetail.getSubTitle()).append("\u3002");
		}
		if (!StringUtils.isEmpty(productDetail.getPromText())) {
			strBuilder.append(productDetail.getPromText());
		}
		if (strBuilder.length() > 0) {
			if (!StringUtils.isEmpty(productDetail.getSubTitle())
					&& !StringUtils.isEmpty(productDetail.getPromText())) {
				subTitle.setVisibility(View.VISIBLE);
				SpannableString spString = new SpannableString(
						strBuilder.toString());
				spString.setSpan(new UnderlineSpan(), productDetail.getSubTitle()
						.length() + 1,
						strBuilder.toString().length(), 0);
				subTitle.setText(spString);
			} else if (!StringUtils.isEmpty(productDetail.getSubTitle())) {
				subTitle.setVisibility(View.VISIBLE);
				subTitle.setText(productDetail.getSubTitle());
			} else if (!StringUtils.isEmpty(productDetail.getPromText())) {
				subTitle.setVisibility(View.VISIBLE);
				SpannableString spString = new SpannableString(
						strBuilder.toString());
				spString.setSpan(new UnderlineSpan(), 0, strBuilder
						.toString().length(), 0);
				subTitle.setText(spString);
			} else {
				subTitle.setVisibility(View.GONE);
			}
		} else {
			subTitle.setVisibility(View.GONE);
		}
	}

	/**
	 * Keeps one score row as the last promotion entry, found by its type label, in step with the
	 * current price. A score under 1 removes that trailing row.
	 */
	public void updateScoreRewards() {
		if (useScoreFlag) {
			// In point mode the score is the point price cut to an int.
			int score = (int) productDetail.getPointPrice();
			if (score >= 1) {
				if (promotionList != null && !promotionList.isEmpty()) {
					if (getString(R.string.score_txt).equals(
							((ContactInfo) promotionList
									.get(promotionList.size() - 1)).getType())) {
						((ContactInfo) promotionList.get(promotionList
								.size() - 1)).setContent(String.format(
								getString(R.string.score_exchange), Integer.valueOf(score)));
						((ContactInfo) promotionList.get(promotionList
								.size() - 1)).setDetail(String.format(
								getString(R.string.score_return), Integer.valueOf(score)));
					} else {
						ContactInfo scoreInfo = new ContactInfo();
						scoreInfo.setType(getString(R.string.score_txt));
						scoreInfo.setContent(String.format(
								getString(R.string.score_exchange), Integer.valueOf(score)));
						scoreInfo.setDetail(String.format(
								getString(R.string.score_return), Integer.valueOf(score)));
						promotionList.add(scoreInfo);
					}
				} else {
					if (promotionList == null) {
						promotionList = new ArrayList<>();
					}
					ContactInfo scoreInfo = new ContactInfo();
					scoreInfo.setType(getString(R.string.score_txt));
					scoreInfo.setContent(String.format(
							getString(R.string.score_exchange), Integer.valueOf(score)));
					scoreInfo.setDetail(String.format(
							getString(R.string.score_return), Integer.valueOf(score)));
					promotionList.add(scoreInfo);
				}
			} else if (promotionList != null && !promotionList.isEmpty()
					&& getString(R.string.score_txt).equals(
							((ContactInfo) promotionList
									.get(promotionList.size() - 1)).getType())) {
				promotionList.remove(promotionList.size() - 1);
			}
		} else {
			double score;
			// Outside point mode, the base is the promotion price, else the group price once the
			// group minimum is reached, else the regular price.
			if (!StringUtils.isEmpty(productDetail.getPromotionType())
					&& !"0".equals(productDetail.getPromotionType())) {
				score = Double.valueOf(productDetail.getPromPrice());
			} else if (productDetail.getGroupFlag() == 1
					&& cartCount >= productDetail.getGroupMinCount()) {
				score = Double.valueOf(productDetail.getGroupPrice());
			} else {
				score = Double.valueOf(productDetail.getPrice());
			}
			// A multi-point product multiplies the base, for example 25.8 * 2 = 51.6, shown as 51.
			if (productDetail.getMultiPointFlag() == 1
					&& productDetail.getPointMultiple() != 0) {
				score *= (double) productDetail.getPointMultiple();
			}
			if (score >= 1.0) {
				if (promotionList != null && !promotionList.isEmpty()) {
					if (getString(R.string.score_txt).equals(
							((ContactInfo) promotionList
									.get(promotionList.size() - 1)).getType())) {
						if (productDetail.getMultiPointFlag() == 1) {
							if (productDetail.getPointMultiple() != 0) {
								((ContactInfo) promotionList
										.get(promotionList.size() - 1))
										.setContent(String.format(
												getString(R.string.point_bei),
												Integer.valueOf(productDetail.getPointMultiple()),
												Integer.valueOf((int) score)));
								((ContactInfo) promotionList
										.get(promotionList.size() - 1))
										.setDetail(String
												.format(getString(R.string.score_return_decline),
														Integer.valueOf(productDetail.getPointMultiple()),
														Integer.valueOf((int) score),
														Integer.valueOf(productDetail.getPointMultiple()),
														DateUtil.formatSecondTime(productDetail
																.getMultiPointEndTime())));
							} else {
								((ContactInfo) promotionList
										.get(promotionList.size() - 1))
										.setContent(String.format(
												getString(R.string.score_exchange),
												Integer.valueOf((int) score)));
								((ContactInfo) promotionList
										.get(promotionList.size() - 1))
										.setDetail(String.format(
												getString(R.string.score_return),
												Integer.valueOf((int) score)));
							}
						} else {
							((ContactInfo) promotionList
									.get(promotionList.size() - 1))
									.setContent(String.format(
											getString(R.string.score_exchange),
											Integer.valueOf((int) score)));
							((ContactInfo) promotionList
									.get(promotionList.size() - 1))
									.setDetail(String.format(
											getString(R.string.score_return),
											Integer.valueOf((int) score)));
						}
					} else {
						// Without a trailing score row, a new one is appended, using the
						// multiplier texts when a multiplier applies.
						ContactInfo scoreInfo = new ContactInfo();
						scoreInfo.setType(getString(R.string.score_txt));
						if (productDetail.getMultiPointFlag() == 1
								&& productDetail.getPointMultiple() != 0) {
							scoreInfo.setContent(String.format(
									getString(R.string.point_bei),
									Integer.valueOf(productDetail.getPointMultiple()),
									Integer.valueOf((int) score)));
							scoreInfo.setDetail(String.format(
									getString(R.string.score_return_decline),
									Integer.valueOf(productDetail.getPointMultiple()),
									Integer.valueOf((int) score),
									Integer.valueOf(productDetail.getPointMultiple()),
									DateUtil.formatSecondTime(productDetail
											.getMultiPointEndTime())));
							promotionList.add(scoreInfo);
						} else {
							scoreInfo.setContent(String.format(
									getString(R.string.score_exchange),
									Integer.valueOf((int) score)));
							scoreInfo.setDetail(String.format(
									getString(R.string.score_return),
									Integer.valueOf((int) score)));
							promotionList.add(scoreInfo);
						}
					}
				} else {
					if (promotionList == null) {
						promotionList = new ArrayList<>();
					}
					ContactInfo scoreInfo = new ContactInfo();
					scoreInfo.setType(getString(R.string.score_txt));
					scoreInfo.setContent(String.format(
							getString(R.string.score_exchange), Integer.valueOf((int) score)));
					scoreInfo.setDetail(String.format(
							getString(R.string.score_return), Integer.valueOf((int) score)));
					promotionList.add(scoreInfo);
				}
			} else if (promotionList != null && !promotionList.isEmpty()
					&& getString(R.string.score_txt).equals(
							((ContactInfo) promotionList
									.get(promotionList.size() - 1)).getType())) {
				promotionList.remove(promotionList.size() - 1);
			}
		}
	}

	public void traceViewEvent(String module, String action, String skuId,
			String location, String target) {
		UserModule2.getInstance().viewTrace("8", module, action, skuId,
				location, target, ZaltaVanApp.getInstance().getUid(),
				DateUtil.formatSecondTime(System.currentTimeMillis()));
	}

	/**
	 * Shows a wait dialog and sends the promotion check; the answer on uiHandler carries the item,
	 * count, image and start point needed to finish the add.
	 */
	public void checkSkuPromotion(String skuId, String userId, String promotionId,
			int buyCount, OrderItem data, int type, String imageUrl,
			int[] fromPosition, int skuType) {
		WaitDialogManager.show(this, false);
		CartModule2.getInstance().checkSkuPromotion(uiHandler,
				skuId, userId, promotionId, buyCount, data, type, imageUrl,
				fromPosition, skuType);
	}

	/**
	 * In list mode 1, back removes the last filter tag and reloads the list; it leaves the page
	 * only when no tags remain or in other modes.
	 */
	public void onBackPressed() {
		if (listMode == 1) {
			if (tagList != null && tagList.size() > 0) {
				tagLinear.removeViewAt(tagLinear.getChildCount() - 1);
				tagList.remove(tagList.size() - 1);
				buildTagButtons();
				parseTagFilters();
				resetProductList();
				listLoadingView.setState(LoadingView.LOADING);
				loadProductPage();
			} else {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Highlights the active sort header: empty means default, "0" and "1" are the price
	 * directions, and "5" and "6" are the sales directions, each with its own arrow. Other values
	 * leave the colours as they are.
	 */
	private void updateFilterColors() {
		if (StringUtils.isEmpty(sortType)) {
			filterDefaultText.setTextColor(getResources().getColor(
					R.color.detial_main_color));
			amountText.setTextColor(getResources().getColor(
					R.color.black));
			priceText.setTextColor(getResources().getColor(
					R.color.black));
			amountArrowImage
					.setBackgroundResource(R.drawable.up_down_arrow);
			priceArrowImage
					.setBackgroundResource(R.drawable.up_down_arrow);
		} else if ("0".equals(sortType)) {
			filterDefaultText.setTextColor(getResources().getColor(
					R.color.black));
			amountText.setTextColor(getResources().getColor(
					R.color.black));
			priceText.setTextColor(getResources().getColor(
					R.color.detial_main_color));
			amountArrowImage
					.setBackgroundResource(R.drawable.up_down_arrow);
			priceArrowImage
					.setBackgroundResource(R.drawable.up_down_arrow2);
		} else if ("1".equals(sortType)) {
			filterDefaultText.setTextColor(getResources().getColor(
					R.color.black));
			amountText.setTextColor(getResources().getColor(
					R.color.black));
			priceText.setTextColor(getResources().getColor(
					R.color.detial_main_color));
			amountArrowImage
					.setBackgroundResource(R.drawable.up_down_arrow);
			priceArrowImage
					.setBackgroundResource(R.drawable.up_down_arrow1);
		} else if ("5".equals(sortType)) {
			filterDefaultText.setTextColor(getResources().getColor(
					R.color.black));
			amountText.setTextColor(getResources().getColor(
					R.color.detial_main_color));
			priceText.setTextColor(getResources().getColor(
					R.color.black));
			amountArrowImage
					.setBackgroundResource(R.drawable.up_down_arrow1);
			priceArrowImage
					.setBackgroundResource(R.drawable.up_down_arrow);
		} else if ("6".equals(sortType)) {
			filterDefaultText.setTextColor(getResources().getColor(
					R.color.black));
			amountText.setTextColor(getResources().getColor(
					R.color.detial_main_color));
			priceText.setTextColor(getResources().getColor(
					R.color.black));
			amountArrowImage
					.setBackgroundResource(R.drawable.up_down_arrow2);
			priceArrowImage
					.setBackgroundResource(R.drawable.up_down_arrow);
		}
	}

	final void resetFilter() {
		sortType = "";
		updateFilterColors();
	}

	/**
	 * Uses the address stored in the app when there is one, otherwise the default from the city
	 * config; a logged-in user's saved addresses are then fetched.
	 */
	public void initAddress() {
		if (ZaltaVanApp.getInstance().getPendingPage() != null) {
			selectedAddress = ZaltaVanApp.getInstance().getPendingPage();
		}
		if (selectedAddress != null) {
			showSelectedAddress(selectedAddress);
			areaId = selectedAddress.getAreaId();
		} else {
			loadDefaultAddress();
		}
		if (!ZaltaVanApp.getInstance().isLoggedOut()) {
			UserModule2.getInstance().getAddrByUid(uiHandler);
		}
	}

	/**
	 * The city config sets both the area code and a city name (or the province name when the city
	 * is empty). The home config only sets the text and, when it has a city, cityName; areaId is
	 * left unchanged.
	 */
	public void loadDefaultAddress() {
		StringBuilder strBuilder = new StringBuilder();
		if (ZaltaVanApp.getInstance().cityConfig != null
				&& !StringUtils.isEmpty(ZaltaVanApp.getInstance().cityConfig.getProvinceName())) {
			if (!StringUtils.isEmpty(ZaltaVanApp.getInstance().cityConfig.getProvinceName())) {
				if (!StringUtils.isEmpty(ZaltaVanApp.getInstance().cityConfig.getCityName())) {
					areaId = ZaltaVanApp.getInstance().cityConfig.getAreaCode();
					cityName = ZaltaVanApp.getInstance().cityConfig.getCityName();
				} else {
					areaId = ZaltaVanApp.getInstance().cityConfig.getAreaCode();
					cityName = ZaltaVanApp.getInstance().cityConfig.getProvinceName();
				}
				strBuilder.append("\u81f3").append(cityName)
						.append(":");
				addressCityText.setText(strBuilder.toString());
			}
		} else if (ZaltaVanApp.getInstance().homeConfig != null
				&& !StringUtils.isEmpty(ZaltaVanApp.getInstance().homeConfig.getProvinceName())) {
			if (!StringUtils.isEmpty(ZaltaVanApp.getInstance().homeConfig.getCityName())) {
				strBuilder.append("\u81f3").append(ZaltaVanApp.getInstance()
						.homeConfig.getCityName())
						.append(":");
				cityName = ZaltaVanApp.getInstance().homeConfig.getCityName();
			} else if (!StringUtils.isEmpty(ZaltaVanApp.getInstance().homeConfig.getProvinceName())) {
				strBuilder.append("\u81f3").append(ZaltaVanApp.getInstance()
						.homeConfig.getProvinceName())
						.append(":");
			}
			addressCityText.setText(strBuilder.toString());
		}
	}

	public void bindCoupons() {
		if (couponList != null && !couponList.isEmpty()) {
			ArrayList matchedList = new ArrayList<>();
			// For a logged-in user, the coupon row shows only if some coupon has status 6 or 2.
			// Logged out, it shows whenever coupons exist. At most the first three titles are
			// shown.
			if (!"".equals(ZaltaVanApp.getInstance().getUid())) {
				for (Coupon3 coupon : (ArrayList<Coupon3>) couponList) {
					if (coupon.getStatus() == 6) {
						matchedList.add(coupon);
					}
					if (coupon.getStatus() == 2) {
						matchedList.add(coupon);
					}
				}
				// The token secret acts as a one-shot flag: "true" shows the pending notice, and
				// "false", set when login was opened from the coupon row, shows a fixed toast;
				// both are then reset to empty.
				if (!StringUtils.isEmpty(ZaltaVanApp.getInstance().getTokenSecret())
						&& "true".equals(ZaltaVanApp.getInstance().getTokenSecret())) {
					showPendingNotice();
					ZaltaVanApp.getInstance().setTokenSecret("");
				} else if (!StringUtils.isEmpty(ZaltaVanApp.getInstance().getTokenSecret())
						&& "false".equals(ZaltaVanApp.getInstance().getTokenSecret())) {
					ZaltaVanApp.showToast("\u60a8\u5df2\u662f\u8001\u7528\u6237\uff0c\u65b0\u4eba\u793c\u5305\u4ec5\u9650\u65b0\u7528\u6237\u9886\u53d6\u4f7f\u7528\uff0c\u6bcf\u4e2a\u65b0\u7528\u6237\u53ea\u80fd\u9886\u53d61\u6b21");
					ZaltaVanApp.getInstance().setTokenSecret("");
				}
				if (matchedList != null && !matchedList.isEmpty() && matchedList.size() > 0) {
					storeCouponLayout.setVisibility(View.VISIBLE);
				} else {
					storeCouponLayout.setVisibility(View.GONE);
				}
			} else {
				storeCouponLayout.setVisibility(View.VISIBLE);
			}
			storeCoupon1Text.setVisibility(View.GONE);
			storeCoupon2Text.setVisibility(View.GONE);
			storeCoupon3Text.setVisibility(View.GONE);
			if (couponList.size() > 0) {
				storeCoupon1Text.setVisibility(View.VISIBLE);
				storeCoupon1Text.setText(((Coupon3) couponList.get(0)).getTitle());
			}
			if (couponList.size() > 1) {
				storeCoupon2Text.setVisibility(View.VISIBLE);
				storeCoupon2Text.setText(((Coupon3) couponList.get(1)).getTitle());
			}
			if (couponList.size() > 2) {
				storeCoupon3Text.setVisibility(View.VISIBLE);
				storeCoupon3Text.setText(((Coupon3) couponList.get(2)).getTitle());
			}
		} else {
			storeCouponLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Shares the picked coupon's panel, falling back to fixed defaults for missing fields. Request
	 * 19 lets onActivityResult activate the coupon after a successful share, and the coupon dialog
	 * is closed meanwhile.
	 */
	@Override
	public void onCouponSelected(Coupon3 coupon, ReceiverInfo panel) {
		this.shareCoupon = coupon;
		if (this.shareCoupon != null) {
			Intent intent = new Intent(this, ShareActivity.class);
			if (panel != null && !StringUtils.isEmpty(panel.getUrl())) {
				intent.putExtra("url", panel.getUrl());
			} else {
				intent.putExtra("url", "http://m.shop.example");
			}
			if (panel != null && !StringUtils.isEmpty(panel.getImageUrl())) {
				intent.putExtra("thumbnailImage", panel.getImageUrl());
			} else {
				intent.putExtra("thumbnailImage", "http://img.shop.example/rw/img/s1_w140_h140/share_logo.png");
			}
			if (panel != null && !StringUtils.isEmpty(panel.getTitle())) {
				intent.putExtra("title", panel.getTitle());
			} else {
				intent.putExtra("title", "\u3010\u661f\u8fb0\u5546\u5e97\u3011\u5df2\u6709110\u4e07\u5409\u6797\u4eba\u90fd\u5728\u7528\u7684APP\uff0c\u5e2e\u60a8\u7701\u94b1\u7701\u65f6\u95f4!");
			}
			startActivityForResult(intent, 19);
			if (storeCouponDialog != null) {
				storeCouponDialog.dismiss();
			}
		}
	}
}
