/*
 * Shows a product that can be bought with score, filling the screen from request results and
 * intent extras. onCreate reads the SKU id, image url and score from the launching intent, binds
 * the views, sends the product-detail request and installs the retry listener. refreshAll then
 * binds the product, store, comment, web-detail and recommendation sections from the
 * package-visible model fields, so those must be filled before it runs. One WebView taken from the
 * application object is shared with other screens: it is added to the ThreeView on create and
 * resume and removed on pause and destroy. A fling near the page end asks the page script for more
 * rich text.
 */
package com.zaltavan.mobile.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.baidu.mobstat.StatService;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.adapter.CommentAdapter;
import com.zaltavan.mobile.model.Commodity2;
import com.zaltavan.mobile.model.ProductDetail2;
import com.zaltavan.mobile.model.ProductDetail3;
import com.zaltavan.mobile.model.ProductGroup;
import com.zaltavan.mobile.model.RecommendItem;
import com.zaltavan.mobile.model.ShippingAddress;
import com.zaltavan.mobile.net.NetworkConstants;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.mobile.ui.CallOrderDialog;
import com.zaltavan.mobile.ui.ImageDetailDialog;
import com.zaltavan.mobile.ui.ImageLoadHandlerListener;
import com.zaltavan.mobile.ui.ImageLoadStatusListener;
import com.zaltavan.mobile.ui.LoadingView;
import com.zaltavan.mobile.ui.ScrollListView;
import com.zaltavan.mobile.ui.SpecDialog;
import com.zaltavan.mobile.ui.ThreeView;
import com.zaltavan.mobile.util.AssetFileUtils;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.request.ApiRequest;
import com.zaltavan.request.CommandCenter;
import com.zaltavan.request.error.CommandException;
import com.zaltavan.util.AnimateFirstDisplayListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements OnGestureListener for the GestureDetector built in onCreate; only onFling does
 * anything, and every callback returns false so no gesture is consumed.
 */
public class ExchangeScoreActivity extends BaseActivity implements GestureDetector.OnGestureListener {
	private TextView commentTotalText;
	private TextView positiveCountText;
	private TextView positivePercentText;
	private TextView middleCountText;
	private TextView middlePercentText;
	private TextView negativeCountText;
	private TextView negativePercentText;
	RelativeLayout commentTitleLayout;
	LoadingView loadingView;
	private CommentAdapter commentAdapter;
	private TextView exchangeConfirmButton;
	private ImageView backButton;

	private RelativeLayout specAllLayout;
	private LinearLayout specLayout;
	private LinearLayout specDivider;
	private LinearLayout styleAllLayout;
	private LinearLayout countLimitLayout;
	private TextView countLimitText;
	private ImageView countLimitDivider;
	LinearLayout styleLayout;
	ImageView styleArrow;
	private RelativeLayout styleRowLayout;
	ImageView productPic;
	ImageView productPicBig;
	private DisplayImageOptions productImageOptions;
	private DisplayImageOptions storeLogoOptions;
	DisplayImageOptions bigImageOptions;
	private TextView productTitleText;
	private TextView productSubtitleText;
	private ImageView dividerFirst;
	private ImageView dividerSecond;
	private ImageView dividerThird;
	private TextView enterShopText;
	private LinearLayout line2Layout;
	private TextView scoreText2;
	private TextView carriageText;
	private TextView commentCountText;
	private RelativeLayout storeInfoLayout;
	private ImageView storeLogo;
	private TextView storeNameText;
	private TextView storeOwnerText;
	private LinearLayout storeActionLayout;
	private TextView storeActionTitleText;
	private ScrollListView commentList;
	private TextView noCommentText;
	private String productUrl;
	@SuppressLint("NewApi")
	Handler uiHandler;
 ThreeView threeView;
	ImageView backTopButton;
	GestureDetector gestureDetector;
	 WebView webView;
	 private  String html;
	private  String richText;
    final String  hexDigits;
	ImageDetailDialog progressDialog;
	SpecDialog specDialog;
	Intent intent;
	String skuId;
	Animation animation = null;
	 /**
	  * Model fields start as empty instances rather than null, so the binding methods call their
	  * getters without checks; onDestroy nulls several of them, so binding must not run after
	  * destroy.
	  */
	 Commodity2 preSkuInfo = new Commodity2();
     ArrayList  skuList = new ArrayList<Commodity2>();
     ArrayList     imageList = new ArrayList();
     ShippingAddress commentSummary = new ShippingAddress();
     ProductDetail2 productDetail=new ProductDetail2();
     ProductDetail3  storeInfo= new ProductDetail3();
  private GridLayout recList;
  ArrayList recommendList = new ArrayList();
	ImageLoader imageLoader = ImageLoader.getInstance();
	private AnimateFirstDisplayListener imageDisplayListener = new AnimateFirstDisplayListener();
	private String scoreText;
	
	/**
	 * The handler is created first because both image listeners wrap it; specGroups is created
	 * here because its field is declared further down.
	 */
	public ExchangeScoreActivity() {
		hexDigits = "0123456789ABCDEF";
		uiHandler = new DetailHandler(this);
		messageDispatcher = new ImageLoadStatusListener(uiHandler);
		toastHelper = new ImageLoadHandlerListener(uiHandler);
		specGroups = new ArrayList();
	}

	/**
	 * The SpecDialog is built only once and reused on later refreshes, with the SKU list and
	 * detail objects as they stand on that first call.
	 */
	final void refreshAll() {
		if (specDialog == null)
			specDialog = new SpecDialog(this, skuList, productDetail,
					imageLoader, uiHandler, null, preSkuInfo);
		loadingView.setState(LoadingView.HIDE);
		bindProductInfo();
		bindStoreInfo();
		bindCommentSummary();
		setupDetailWebView();
		bindRecommendList();
	}

	private void bindProductInfo() {
		// The score comes from the "SCORE" intent extra and is shown unchanged.
		if(scoreText!=null){
			scoreText2.setText(""+scoreText);
		}
		
		if (productUrl != null && !"".equals(productUrl)) {
			if (productUrl.startsWith("http")) {
				String zoomStr = "&op=s1_w300_h150";
				String replaceStr = productUrl + zoomStr;
				imageLoader.displayImage(replaceStr, productPic, productImageOptions, toastHelper);
			} else {
				imageLoader.displayImage(ResourceModule.getResourceMinZoom(productUrl,
						150, 150), productPic, productImageOptions, toastHelper);
			}
		}else{ if(!TextUtils.isEmpty(preSkuInfo.getLimitCount())){
	         
			if(preSkuInfo.getLimitCount().startsWith("http")){
				String zoomStr = "&op=s1_w300_h150";
				String replaceStr = preSkuInfo.getLimitCount() + zoomStr;
				imageLoader.displayImage(replaceStr, productPic, productImageOptions, toastHelper);
			}else{
				imageLoader.displayImage(ResourceModule.getResourceMinZoom(preSkuInfo.getLimitCount(),
						150, 150), productPic, productImageOptions, toastHelper);	
			}
			}}


		if (productDetail != null) {
			if (productDetail.getTitle() != null) {
				productTitleText.setText(productDetail.getTitle());
			}
			// Here and below, the literal text "null" is treated the same as an empty value.
			if (StringUtils.isEmpty(productDetail.getUnit())
					|| "null".equals(productDetail.getUnit())) {
				productSubtitleText.setVisibility(View.GONE);
			} else {
				productSubtitleText.setText(productDetail
						.getUnit());
			}
			if (StringUtils.isEmpty(productDetail.getAccountName())
					|| "null".equals(productDetail.getAccountName())
					|| "[]".equals(productDetail.getAccountName())) {
				storeActionLayout.setVisibility(View.GONE);
			} else {
				storeActionTitleText
						.setText(String
								.format(getString(R.string.store_action),
										productDetail
												.getAccountName()));
			}

			// getRegion selects the limit row: "1" or any unknown value hides it, "2" shows
			// limit_count with getGender, "3" shows limit_count_each when getAddress is "0" and
			// buy_else with getAddress otherwise.
			if ("1".equals(productDetail.getRegion())) {
				countLimitLayout.setVisibility(View.GONE);
			} else if ("2".equals(productDetail.getRegion())) {
				countLimitLayout.setVisibility(View.VISIBLE);
				// The visibility of storeActionLayout was decided just above, so this check
				// depends on that step running first; the divider is dropped when the store action
				// row is shown.
				if (storeActionLayout.getVisibility() == View.VISIBLE)
					countLimitDivider.setVisibility(View.GONE);
				countLimitText.setText(String.format(
						getString(R.string.limit_count),
						productDetail.getGender()));
			} else if ("3".equals(productDetail.getRegion())) {
				countLimitLayout.setVisibility(View.VISIBLE);
				if (storeActionLayout.getVisibility() == View.VISIBLE)
					countLimitDivider.setVisibility(View.GONE);
				if ("0".equals(productDetail.getAddress())) {
					countLimitText.setText(String.format(
							getString(R.string.limit_count_each),
							productDetail.getGender()));
				} else {
					countLimitText.setText(String.format(
							getString(R.string.buy_else),
							productDetail.getAddress()));
				}
			} else {
				countLimitLayout.setVisibility(View.GONE);
			}

			if (productDetail.getImage() != null
					&& !"null".equals(productDetail.getImage())
					&& !"".equals(productDetail.getImage())) {
				carriageText.setText(productDetail
						.getImage());
			}
			commentCountText.setText(getString(R.string.comment_count)
					+ productDetail.getCommentCount()
					+ getString(R.string.tiao));
		}
		// Spec groups are collected into specGroups and each becomes one text row; rows are
		// appended to specLayout without removing earlier ones, so each call adds rows.
		if (skuList != null) {
			collectSpecGroups();
		}
		if (specGroups.size() > 0) {
			for (Iterator iterator2 = specGroups.iterator(); iterator2
					.hasNext();) {
				ProductGroup group = (ProductGroup) iterator2
						.next();
				// For a group with id "Color" and items "Red" and "Blue" the row text is "Color:
				// Red Blue ", trailing space included.
				String specName = group
						.getId() + ": ";
				for (Iterator iterator3 = group
						.getItems().iterator(); iterator3
						.hasNext();) {
					String childName = (String) iterator3.next();
					specName = specName + childName + " ";
				}
				TextView specText = new TextView(
						this);
				LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
						-2, -2);
				// Margins are dp times screen density, e.g. 5dp at density 2 gives 10px; the cast
				// truncates fractions.
				textParams.topMargin = (int) (5F * ZaltaVanApp.density);
				textParams.leftMargin = (int) (10F * ZaltaVanApp.density);
				specText.setLayoutParams(textParams);
				specText.setText(specName);
				specText.setTextColor(getResources().getColor(
						R.color.font_color_light_grey));
				specText.setTextSize(16F);
				specLayout.addView(specText);
			}
			// The spec row only gets a click listener when there is at least one group to show.
			specAllLayout.setOnClickListener(new DetailClickListener(this));
		} else {
			specAllLayout.setVisibility(View.GONE);
			specLayout.setVisibility(View.GONE);
		}
		String productBrand = productDetail.getShopName();
		if (productBrand != null && !"".equals(productBrand)
				&& !"null".equals(productBrand)) {
			TextView styleTxt = new TextView(this);
			LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
					-2, -2);
			textParams.topMargin = (int) (5F * ZaltaVanApp.density);
			textParams.leftMargin = (int) (10F * ZaltaVanApp.density);
			styleTxt.setLayoutParams(textParams);
			styleTxt.setText(String.format(
					getString(R.string.product_brand), productBrand));
			styleTxt.setTextColor(getResources().getColor(
					R.color.font_color_light_grey));
			styleTxt.setTextSize(16F);
			styleLayout.addView(styleTxt);
		}
		// getSize holds entries split by "|||", each "name:::value"; "Size:::L|||Fit:::Slim" gives
		// rows "Size: L" and "Fit: Slim", and entries without ":::" are skipped.
		if (StringUtils.isEmpty(productDetail.getSize())
				|| "null".equals(productDetail.getSize())) {
			if (productBrand == null || "".equals(productBrand)
					|| "null".equals(productBrand)) {
				// The style section is hidden only when both size and brand are empty, and its
				// divider goes too only if the spec section is already hidden.
				styleAllLayout.setVisibility(View.GONE);
				if (specAllLayout.getVisibility() == View.GONE)
					specDivider.setVisibility(View.GONE);
			}
		} else {
			String[] saleStyles = productDetail.getSize()
					.split("\\|\\|\\|");
			if (saleStyles != null) {
				for (int i = 0; i < saleStyles.length; i++) {
					String style = saleStyles[i];
					String[] styleInfo = style
							.split(":::");
					if (styleInfo != null && styleInfo.length > 1) {
						String styleStr = styleInfo[0] + ": "
								+ styleInfo[1];
						TextView styleTxt = new TextView(
								this);
						LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
								-2, -2);
						textParams.topMargin = (int) (5F * ZaltaVanApp.density);
						textParams.leftMargin = (int) (10F * ZaltaVanApp.density);
						styleTxt.setLayoutParams(textParams);
						styleTxt.setText(styleStr);
						styleTxt.setTextColor(getResources().getColor(
								R.color.font_color_light_grey));
						styleTxt.setTextSize(16F);
						styleLayout.addView(styleTxt);
					}
				}
			}
		}
	}

	/**
	 * The logo loads only when getBrand has a value; the owner line is always set, with an empty
	 * argument when getCreateTime is missing, so the format string never keeps its placeholder.
	 */
	private void bindStoreInfo() {
		if (!StringUtils.isEmpty(storeInfo.getBrand())
				&& !"null".equals(storeInfo.getBrand()))
			imageLoader.displayImage(
					ResourceModule.getResourceMinZoom(storeInfo.getBrand(), 150, 150),
					storeLogo, storeLogoOptions, imageDisplayListener);
		if (storeInfo.getName() != null
				&& !"null".equals(storeInfo.getName())) {
			storeNameText.setText(storeInfo.getName());
		}
		if (storeInfo.getCreateTime() != null
				&& !"null".equals(storeInfo.getCreateTime())
				&& !"".equals(storeInfo.getCreateTime()))
			storeOwnerText.setText(String.format(
					getString(R.string.product_owner),
					storeInfo.getCreateTime()));
		else
			storeOwnerText.setText(String.format(
					getString(R.string.product_owner), ""));
	}

	/**
	 * The list and the no-comment text switch on whether getRegions is non-empty. Counts come from
	 * getRecipient, getMobile and getProvince and percentages from getDetail, getDistrict and
	 * getCity, in positive, middle, negative order.
	 */
	private void bindCommentSummary() {
		if (productDetail != null)
			commentTotalText.setText(getString(R.string.comment_tiao)
					+ productDetail.getCommentCount()
					+ getString(R.string.kuohao));
		if (commentSummary.getRegions().size() > 0) {
			commentList.setVisibility(View.VISIBLE);
			noCommentText.setVisibility(View.GONE);
			positiveCountText.setText(getString(R.string.comment_positive)
					+ commentSummary.getRecipient()
					+ getString(R.string.tiao));
			positivePercentText.setText(commentSummary.getDetail()
					+ getString(R.string.percentage));
			middleCountText.setText(getString(R.string.comment_middle)
					+ commentSummary.getMobile()
					+ getString(R.string.tiao));
			middlePercentText.setText(commentSummary.getDistrict()
					+ getString(R.string.percentage));
			negativeCountText.setText(getString(R.string.comment_negative)
					+ commentSummary.getProvince()
					+ getString(R.string.tiao));
			negativePercentText.setText(commentSummary.getCity()
					+ getString(R.string.percentage));
			if (commentSummary != null)
				if (commentAdapter == null) {
					// The adapter is built once; later calls only notify it, which works because
					// it keeps the same commentSummary instance.
					commentAdapter = new CommentAdapter(commentSummary);
					commentList.setAdapter(commentAdapter);
				} else {
					commentAdapter.notifyDataSetChanged();
				}
		} else {
			commentList.setVisibility(View.GONE);
			noCommentText.setVisibility(View.VISIBLE);
			// Without comments all six labels get fixed zero strings, so no stale counts from an
			// earlier bind remain.
			positiveCountText.setText(getString(R.string.comment_positive_0));
			positivePercentText.setText(getString(R.string.percentage_0));
			middleCountText.setText(getString(R.string.comment_middle_0));
			middlePercentText.setText(getString(R.string.percentage_0));
			negativeCountText.setText(getString(R.string.comment_negative_0));
			negativePercentText.setText(getString(R.string.percentage_0));
		}
	}

	@SuppressLint("NewApi")
	private void setupDetailWebView() {
		richText = productDetail.getDetail();
		// pattern1 matches self-closing tags like <img src="x" /> whose attributes hold no '>';
		// pattern2 matches a zoom token such as "s1_w300_".
		Pattern pattern1 = Pattern.compile("<img [^>]* />");
		Pattern pattern2 = Pattern.compile("s[0-2]{0,1}_w[0-9]*_");
		Matcher matcher1 = pattern1.matcher(richText);
		// matcher1 keeps scanning the original text even though richText is reassigned, and each
		// replace rewrites every identical tag at once.
		while (matcher1.find()) {
			String gg1 = (matcher1.toMatchResult()).group();
			Matcher matcher2 = pattern2.matcher(gg1);
			String strmatch = null;
			// A token is replaced, e.g. "&op=s1_w300_h150" becomes "&op=s_w450-h150"; without one
			// the prefix is inserted after "&op=", e.g. "&op=x" becomes "&op=s_w450-x".
			if (matcher2.find()) {
				String gg2 = matcher2.group();
				strmatch = gg1.replace(gg2, "s_w450-");
			} else {
				strmatch = gg1.replace("&op=", "&op=" + "s_w450-");
			}
			richText = richText.replace(gg1, strmatch);
		}
		// The template's "context" placeholder takes the rewritten HTML, and "skuid_" and
		// "yiwangurl" take the SKU status and category host; String.replace substitutes every
		// occurrence.
		html = AssetFileUtils.readAsset(this, "context.html");
		html= html.replace("context", richText);
		if (preSkuInfo != null) {
			html= html.replace("skuid_", preSkuInfo.getStatus());
			html= html.replace("yiwangurl", NetworkConstants.CATEGORY_HOST);

		}
		loadRichHtml();

		webView.setOnTouchListener(new WebTouchListener(this));
		webView.setWebViewClient(new DetailWebViewClient(this));
		WebSettings webSettings = webView.getSettings();
		if(webSettings!=null){
		// JavaScript must be on, because onFling calls the page's loadRichTxt function through a
		// javascript: url.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.NORMAL);

		webSettings.setUseWideViewPort(false);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setRenderPriority(
				WebSettings.RenderPriority.HIGH);
		// This uses a strict greater-than, so Honeycomb itself keeps its default layer type, while
		// bindViews uses >= for the dividers.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) 
		{
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		webSettings.setPluginState(
				WebSettings.PluginState.ON);
		webSettings.setLoadWithOverviewMode(true);

        webSettings.setSupportZoom(false);
		}
		webView.setHorizontalScrollBarEnabled(false);
	}

	/**
	 * Adds one inflated cell per recommendation to the two-column grid, or disables ThreeView
	 * scrolling when the list is empty.
	 */
	public void bindRecommendList() {
		if (recommendList.size() > 0) {
			for (int i = 0; i < recommendList.size(); i++) {
				RecommendItem item = (RecommendItem) recommendList.get(i);
				View itemView = LayoutInflater.from(this).inflate(R.layout.rec_list_item, null);
				ImageView itemImage = (ImageView) itemView.findViewById(R.id.rec_list_image);
				TextView salePriceText = (TextView) itemView.findViewById(R.id.rec_s_price);
				TextView marketPriceText = (TextView) itemView.findViewById(R.id.rec_m_price);
				// two columns with a 15dp total horizontal gap
				int itemWidth = (int) ((ZaltaVanApp.getInstance().getScreenWidth() - ZaltaVanApp.density * 15F) / 2F);
				GridLayout.LayoutParams itemParams = new GridLayout.LayoutParams();
				itemParams.width = itemWidth;
				itemParams.height = -2;
				// Even indices start a row with no margin; odd ones get a 5dp left margin.
				if (i % 2 == 0) {
					itemParams.leftMargin = 0;
				} else {
					itemParams.leftMargin = (int) (5F * ZaltaVanApp.density);
				}
				itemParams.bottomMargin = (int) (10F * ZaltaVanApp.density);
				itemView.setLayoutParams(itemParams);
				// The image is a square as wide as its cell.
				int imageSize = (int) ((ZaltaVanApp.getInstance().getScreenWidth() - ZaltaVanApp.density * 15F) / 2F);
				LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(imageSize, imageSize);
				// Gravity value 1 is CENTER_HORIZONTAL.
				imageParams.gravity = 1;
				itemImage.setLayoutParams(imageParams);
				recList.addView(itemView);
				// Each cell's listener holds its own item, so a click does not depend on the loop
				// variable.
				itemView.setOnClickListener(new RecommendItemClickListener(this, item));
				if (item.getImageUrl() != null && !"".equals(item.getImageUrl())
						&& !"null".equals(item.getImageUrl())) {
					if (item.getImageUrl().startsWith("http")) {
						String replaceStr = item.getImageUrl() + "&op=s1_w150_h150";
						if (item.getImageUrl() != null) {
							imageLoader.displayImage(replaceStr, itemImage, productImageOptions, imageDisplayListener);
						}
					} else {
						imageLoader.displayImage(ResourceModule.getResourceMinZoom(item.getImageUrl(),
								150, 150), itemImage, productImageOptions, imageDisplayListener);
					}
				}
				// A price of exactly 0.0 counts as missing and leaves the layout's default text.
				if (item.getPrice() != 0.0) {
					salePriceText.setText(getString(R.string.cart_rmb)
							+ StringUtils.formatPrice(item.getPrice()));
				}
				if (item.getMarketPrice() != 0.0) {
					String priceStr = getString(R.string.cart_rmb)
							+ StringUtils.formatPrice(item.getMarketPrice());
					SpannableString priceSpan = new SpannableString(priceStr);
					// Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE; the strikethrough covers the whole
					// market price string, currency sign included.
					priceSpan.setSpan(new StrikethroughSpan(), 0, priceStr.length(), 33);
					marketPriceText.setText(priceSpan);
				}
			}
		} else {
			threeView.setScrollEnabled(false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exchang_layout);
		gestureDetector = new GestureDetector(this);
	
		   if(imageLoader!= null){
		    	imageLoader.clearMemoryCache();
		     	System.gc();	    	
		    }
		// "window" is the window service name; the WebView's static callback gets the application
		// context's window manager.
		fixWebViewWindowManager((WindowManager) getApplicationContext().getSystemService("window"));
		intent = getIntent();
		skuId = intent.getStringExtra("SKU_ID");
		productUrl = intent.getStringExtra("url");
		scoreText = intent.getStringExtra("SCORE");
		bindViews();
		requestProductDetail(skuId, null);
		setupLoadingRetry(null);
	}
	@SuppressLint("NewApi")
	private void bindViews() {
		productPic = (ImageView) findViewById(R.id.product_detail_pic);
		productPicBig = (ImageView) findViewById(R.id.product_detail_pic_big);
		productTitleText = (TextView) findViewById(R.id.product_title);
		productSubtitleText = (TextView) findViewById(R.id.product_title_fu);
		dividerFirst = (ImageView) findViewById(R.id.product_xuxian);
		dividerSecond = (ImageView) findViewById(R.id.product_xuxian1);
		dividerThird = (ImageView) findViewById(R.id.product_xuxian2);
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			dividerFirst.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			dividerSecond.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			dividerThird.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		enterShopText = (TextView) findViewById(R.id.product_enter_shop);
		line2Layout = (LinearLayout) findViewById(R.id.line2_c);
		scoreText2 = (TextView) findViewById(R.id.score);
		carriageText = (TextView) findViewById(R.id.product_carrige);
		commentCountText = (TextView) findViewById(R.id.product_comment_count);
		storeInfoLayout = (RelativeLayout) findViewById(R.id.product_store_info);
		storeLogo = (ImageView) findViewById(R.id.details_store_logo);
		storeNameText = (TextView) findViewById(R.id.product_store_name);
		storeOwnerText = (TextView) findViewById(R.id.detail_store_owner);
		// enterShopText is looked up a second time here with the same id, which yields the same
		// view.
		enterShopText = (TextView) findViewById(R.id.product_enter_shop);
		commentList = (ScrollListView) findViewById(R.id.comment_list);
		commentTotalText = (TextView) findViewById(R.id.comment_totle);
		noCommentText = (TextView) findViewById(R.id.comment_no);
		positiveCountText = (TextView) findViewById(R.id.positive_count);
		positivePercentText = (TextView) findViewById(R.id.positive_percent);
		middleCountText = (TextView) findViewById(R.id.zhongping_count);
		middlePercentText = (TextView) findViewById(R.id.zhongping_percent);
		negativeCountText = (TextView) findViewById(R.id.negative_count);
		negativePercentText = (TextView) findViewById(R.id.negative_percent);
		commentTitleLayout = (RelativeLayout) findViewById(R.id.comment_title);
		loadingView = (LoadingView) findViewById(R.id.loadingView);
		exchangeConfirmButton = (TextView) findViewById(R.id.exchange_confrirm);
		backButton = (ImageView) findViewById(R.id.product_back);
		specAllLayout = (RelativeLayout) findViewById(R.id.product_detail_spec_all);
		specLayout = (LinearLayout) findViewById(R.id.product_detail_spec);
		specDivider = (LinearLayout) findViewById(R.id.product_detail_spec_divider);
		countLimitLayout = (LinearLayout) findViewById(R.id.product_count_limit);
		countLimitText = (TextView) findViewById(R.id.product_count_limit_show);
		countLimitDivider = (ImageView) findViewById(R.id.product_count_limit_divider);
		styleAllLayout = (LinearLayout) findViewById(R.id.product_style_all);
		styleLayout = (LinearLayout) findViewById(R.id.product_style);
		styleArrow = (ImageView) findViewById(R.id.product_style_arrow);
		styleRowLayout = (RelativeLayout) findViewById(R.id.product_style_r);
		storeActionTitleText = (TextView) findViewById(R.id.store_action_title);
		storeActionLayout = (LinearLayout) findViewById(R.id.store_action);
		threeView = (ThreeView) findViewById(R.id.double_view);
		recList = (GridLayout) findViewById(R.id.rec_list);
		webView =ZaltaVanApp.getInstance().getWebView();
		threeView.addView(webView, 1);
		backTopButton = (ImageView) findViewById(R.id.back_top);
		threeView.setPageListener(new ThreeViewListener(this));
		backTopButton.setOnClickListener(new BackTopClickListener(this));
		enterShopText.setOnClickListener(new DetailClickListener(this));
		line2Layout.setOnClickListener(new DetailClickListener(this));
		storeInfoLayout.setOnClickListener(new DetailClickListener(this));
		exchangeConfirmButton.setOnClickListener(new DetailClickListener(this));
		commentList.setOnItemClickListener(new CommentItemClickListener(this));
		commentTitleLayout.setOnClickListener(new DetailClickListener(this));
		productPic.setOnClickListener(new DetailClickListener(this));
		productPicBig.setOnClickListener(new DetailClickListener(this));
		productImageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.imageload_480_9)
		.showImageOnFail(R.drawable.imageload_480_9)
		.cacheInMemory(true)       		
		.cacheOnDisk(true)      
		.displayer(new SimpleBitmapDisplayer()).build();
		
		storeLogoOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.store_logo)
				.showImageOnFail(R.drawable.store_logo)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.displayer(new SimpleBitmapDisplayer()).build();
		
		bigImageOptions = new DisplayImageOptions.Builder()
		.showImageOnFail(R.drawable.imageload_480_9)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.displayer(new SimpleBitmapDisplayer()).build();
		if (productUrl != null && !"".equals(productUrl)) {
	
			if (productUrl.startsWith("http")) {
				String zoomStr = "&op=s1_w150_h150";
				String replaceStr = productUrl + zoomStr;
				imageLoader.displayImage(replaceStr, productPic, productImageOptions, imageDisplayListener);
			} else {
				imageLoader.displayImage(ResourceModule.getResourceMinZoom(productUrl,
						150, 150), productPic, productImageOptions, imageDisplayListener);
			}
		}
		backButton.setOnClickListener(new DetailClickListener(this));
		styleRowLayout.setOnClickListener(new DetailClickListener(this));
	}

	/**
	 * Sends the detail request through CommandCenter with the callback holding this activity; an
	 * exception thrown by execute is only printed, so the loading view keeps its state.
	 */
	public void requestProductDetail(String skuId, String storeId) {
		ApiRequest req = ApiRequest.create("/Zaltavan/ICategoryModule/productDetail", skuId, storeId, null, null);
		req.setCallback(new ProductDetailCallback(this));
		try {
			CommandCenter.getInstance().execute(req);
		} catch (CommandException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A non-null error shows the no-network state, which the retry listener from setupLoadingRetry
	 * can act on; null hides the loading view.
	 */
	void updateLoadingState(CommandException error) {
		if (error != null) {
			loadingView.setState(LoadingView.NO_NETWORK);
		} else {
			loadingView
					.setState(LoadingView.HIDE);
		}
	}

	private void setupLoadingRetry(String s) {
		loadingView.setReloadListener(new LoadingRetryListener(this));
	}

	/**
	 * Passes the SKU, comment counts and the current models to the comment screen; productDetail
	 * must be non-null, so this must not be called after onDestroy.
	 */
	public void openCommentActivity() {
		Intent intent = new Intent(this, CommentActivity.class);
		intent.putExtra("SKU_ID", skuId);
		intent.putExtra("totle", productDetail.getCommentCount());
		intent.putExtra("positive", commentSummary.getRecipient());
		intent.putExtra("mid", commentSummary.getMobile());
		intent.putExtra("negative", commentSummary.getProvince());
		intent.putExtra("productDetailsSkuList", skuList);
		intent.putExtra("productDetailsImageList", imageList);
		intent.putExtra("productDetailsVo", productDetail);
		intent.putExtra("preSkuInfo", preSkuInfo);
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.attachWebView();
			} else {
				if (threeView.indexOfChild(webView) == -1) {
					threeView.addView(webView, 1);
				}
			}
		} else {
			if (threeView.indexOfChild(webView) == -1) {
				threeView.addView(webView, 1);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Merges each SKU's getBrand string, entries split by "|||" and each "name:::value", into
	 * groups keyed by name with distinct values. SKUs "Color:::Red|||Size:::M" and
	 * "Color:::Blue|||Size:::M" give Color [Red, Blue] and Size [M].
	 */
	private void collectSpecGroups() {
		if (skuList.size() > 0) {
			for (int i = 0; i < skuList.size(); i++) {
				if (((Commodity2) skuList
						.get(i)).getBrand() != null
						&& !"".equals(((Commodity2) skuList
								.get(i)).getBrand())
						&& !"null".equals(((Commodity2) skuList
								.get(i)).getBrand())) {
					String specStr = ((Commodity2) skuList
							.get(i)).getBrand();
					String[] specs = specStr
							.split("\\|\\|\\|");
					for (int j = 0; j < specs.length; j++) {
						String[] specInfo = specs[j]
								.split(":::");
						if (specInfo.length > 1) {
							ProductGroup group = new ProductGroup();
							group
									.setId(specInfo[0]);
							// Finding a group relies on ProductGroup.equals matching on id, since
							// each lookup uses a new instance.
							if (specGroups.indexOf(group) == -1) {
								specGroups.add(group);
								group.getItems().add(
										specInfo[1]);
							} else {
								ProductGroup groupExsit = (ProductGroup) specGroups
										.get(specGroups.indexOf(group));
								if (groupExsit.getItems().indexOf(specInfo[1]) == -1)
									groupExsit.getItems().add(
											specInfo[1]);
							}
						}
					}
				}
			}
		}
	}
	/**
	 * Walks WebView's mWebViewCore, then mBrowserFrame, to the static sConfigCallback and sets its
	 * mWindowManager. Any failure, such as a field missing on the running platform, is caught and
	 * the callback is left unchanged.
	 */
	public void fixWebViewWindowManager(WindowManager windowMgr) {
		try {
			Field mWebViewCoreField = WebView.class.getDeclaredField("mWebViewCore");
			final Class<?> mWebViewCoreClass = mWebViewCoreField.getType();
			final Field mBrowserFrameField = mWebViewCoreClass.getDeclaredField("mBrowserFrame");
			final Class<?> mBrowserFrame = mBrowserFrameField.getType();
			final Field sConfigCallbackField = mBrowserFrame.getDeclaredField("sConfigCallback");
			sConfigCallbackField.setAccessible(true);
			// swap the window manager held by the WebView's static config callback
			Object sConfigCalbackap = sConfigCallbackField.get(null);
			if (sConfigCalbackap != null) {
				final Field mWindowManagerField = sConfigCallbackField.getType().getDeclaredField("mWindowManager");
				mWindowManagerField.setAccessible(true);
				mWindowManagerField.set(sConfigCalbackap, windowMgr);
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onDestroy() {

		if (imageLoader != null) {
			imageLoader.clearMemoryCache();
		}
		if (progressDialog != null) {
            
		}
		if (threeView.indexOfChild(webView) != -1) {
			threeView.removeView(webView);
		}
		if (webView != null) {
			webView.clearCache(false);
		}
		System.gc();
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
			fixWebViewWindowManager(null);
		}
		// Lists are cleared in place, so any object still holding them sees them empty.
		if(skuList!=null){
			skuList.clear();
		}
		if(imageList!=null){
			imageList.clear();
		}
		if(preSkuInfo!=null){
			preSkuInfo=null;
		}
		if(productDetail!=null){
			productDetail=null;
		}
		if(storeInfo!=null){
			storeInfo=null;
		}
		if(commentAdapter!=null){
			commentAdapter=null;
		}
		super.onDestroy();
	

	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.detachWebView();
			}
		}
		if (threeView.indexOfChild(webView) != -1) {
			threeView.removeView(webView);
		}
	}


	/**
	 * Wraps uiHandler; built in the constructor because it depends on the handler.
	 */
	ImageLoadStatusListener messageDispatcher;
	/**
	 * Listener for the product image loads in bindProductInfo; the other image loads use
	 * imageDisplayListener.
	 */
	private ImageLoadHandlerListener toastHelper;
	CallOrderDialog popupHelper;
	ArrayList specGroups;

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}
	@Override
	public void onShowPress(MotionEvent e) {
		
	}
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}
	@Override
	public void onLongPress(MotionEvent e) {
		
	}
	/**
	 * Remaining page below the view is content height times scale minus the visible bottom, e.g.
	 * 3000 x 1.5 - (1200 + 2400) = 900; under 1000px the page is told to load more rich text.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if (webView != null) {
			int height = ((int) (webView.getContentHeight() * webView
					.getScale()) - (webView.getHeight() + webView
					.getScrollY()));
			if (height < 1000) {
				webView.loadUrl("javascript:" + "loadRichTxt()");
			}
		}
		return false;
	}
	/**
	 * Does nothing while html is still null; if loading with a base url throws, the raw HTML is
	 * loaded without one, and relative urls in it then have no base.
	 */
	public void loadRichHtml(){
		 if (webView != null) {
            if (html != null) {
             	try{
             		webView.loadDataWithBaseURL("http://img3.imagehost.example", html, "text/html", "charset=UTF-8", null);
             	}catch(Exception e){
             		webView.loadData(html,"text/html; charset=UTF-8","");
             		e.printStackTrace();
             	}
            }
        }
	}

	/**
	 * Opens the regular product detail screen for the given SKU.
	 */
	public void openProductDetail(String skuId) {
		Intent intent = new Intent(this, ProductDetailActivity.class);
		intent.putExtra("SKU_ID", skuId);
		startActivity(intent);
	}

	/**
	 * Sends the exchange request with a callback holding this activity; as with the detail
	 * request, an exception from execute is only printed.
	 */
	public void requestScoreExchange(String skuId) {
		ApiRequest req = ApiRequest.create("/Zaltavan/ICategoryModule/scoreExchange", skuId);
		req.setCallback(new ScoreExchangeCallback(this));
		try {
			CommandCenter.getInstance().execute(req);
		} catch (CommandException e) {
			e.printStackTrace();
		}

	}

}
