/*
 * Shows the product list returned for a scanned code passed in the "result" intent extra, loaded
 * page by page through a handler and re-sorted by amount or price on demand. The products list is
 * shared by reference with the adapter: it starts with three placeholder entries, gains a blank
 * entry after each page, and is always changed in place. Cart state is kept twice, as cartGroups
 * and as the flattened cartItems, where each Product2's productId serves as its quantity.
 * attachCartCounts copies those quantities into each row's category, so the cart icon badge and
 * rows stay in step. A side menu opened from the history icon leads to other screens.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.baidu.mobstat.StatService;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.adapter.CartActionCallback;
import com.zaltavan.mobile.adapter.OnProductActionListener;
import com.zaltavan.mobile.adapter.ScanReslutAdapter;
import com.zaltavan.mobile.model.CartGroup;
import com.zaltavan.mobile.model.OrderItem;
import com.zaltavan.mobile.model.Product2;
import com.zaltavan.mobile.model.ReceiverInfo;
import com.zaltavan.mobile.net.impl.CartModule2;
import com.zaltavan.mobile.net.impl.CategoryModule2;
import com.zaltavan.mobile.task.CartTask;
import com.zaltavan.mobile.ui.LoadingView;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.mobile.ui.animation.AddToCartAnimator;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.request.ApiRequest;
import com.zaltavan.request.CommandCenter;
import com.zaltavan.request.error.CommandException;
import com.zaltavan.util.AnimateFirstDisplayListener;
import com.zaltavan.util.actionbar.ActionBarView;
import com.zaltavan.util.actionbar.TextViewAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class ScanResultActivity extends BaseActivity implements OnClickListener, CartActionCallback,
		OnProductActionListener {
	//action bar
	private ActionBarView actionBar;
	private TextViewAction leftAction;

	private ImageView priceArrow;
	private TextView defaultSortText;
	private ImageView amountArrow;
	private TextView amountText;
	private TextView priceText;
	private RelativeLayout recycleLayout;
	private RecyclerView recyclerView;
	private LinearLayoutManager layoutManager;
	private RelativeLayout emptyView;
	private String scanResult;

	/**
	 * Handler given to every network module call; responses come back to this activity through it.
	 */
	LinearLayout filterLayout;
	ImageView backToTopButton;

	private ImageView cartIcon;
	private TextView cartCountText;
	LoadingView loadingView;

	ScanReslutAdapter adapter;
	private ImageView historyIcon;
	private RelativeLayout priceLayout;
	private RelativeLayout amountLayout;

	private LinearLayout rightMenuLayout;
	private LinearLayout searchType1Layout;
	private LinearLayout searchType2Layout;
	private LinearLayout searchType3Layout;
	private LinearLayout searchType4Layout;
	private LinearLayout searchType5Layout;
	private LinearLayout searchType6Layout;
	private LinearLayout searchType7Layout;
	private LinearLayout shareAppLayout;

	/**
	 * Product rows backing the adapter; the adapter holds this same object, so it is cleared and
	 * refilled rather than reassigned.
	 */
	protected Handler handler = new ScanResultHandler(this);

	/**
	 * Total reported under "COUNT" by the last load; compared against the row count to choose the
	 * adapter's more-state.
	 */
	ArrayList<OrderItem> products = new ArrayList<OrderItem>();
	private int totalCount = 0;
	private int pageSize = 20;
	/**
	 * Number of pages loaded so far; the next request starts at pageIndex * pageSize, so the third
	 * page (index 2) asks from offset 40.
	 */
	private int pageIndex = 0;
	/**
	 * Set while a scan-result request is in flight; the sort handlers ignore taps until
	 * onProductsLoaded or initReceiver clears it.
	 */
	Boolean loading = false;
	Boolean hasMore = false;
	/**
	 * Sort code sent with each request: empty for default, "0"/"1" for price, "5"/"6" for amount;
	 * updateSortColors styles the header from it.
	 */
	private String sortType = "";
	ImageLoader imageLoader = ImageLoader.getInstance();
	private AnimateFirstDisplayListener animateListener = new AnimateFirstDisplayListener();
	/**
	 * Flat list of Product2 built from cartGroups; a Product2's productId is used as its quantity
	 * in the cart.
	 */
	private ArrayList cartGroups = new ArrayList();
	private ArrayList cartItems = new ArrayList();
	private boolean menuCollapsed = true;
	ReceiverInfo shareInfo;
	private LinearLayout overlayLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views and the adapter must exist before the first load, since its results are applied to
		// loadingView, emptyView and the adapter.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.barcode_result_layout);
		scanResult = getIntent().getStringExtra("result");
		initActionBar();
		initViews();
		loadScanResults();
		loadCommonData();
	}

	/**
	 * Applies a loaded page; a null map shows the empty view and leaves the list as it was.
	 */
	public void onProductsLoaded(HashMap map) {
		loading = false;
		loadingView.setState(LoadingView.HIDE);

		// A last entry whose id is empty is dropped before new rows are added, so the blank entry
		// appended below does not pile up between pages.
		if (map != null) {
			if (products.size() > 1
					&& StringUtils.isEmpty(products.get(products.size() - 1).getId())) {
				products.remove(products.size() - 1);
			}
			if (map.containsKey("PRODUCT_LIST")) {
				products.addAll((ArrayList) map.get("PRODUCT_LIST"));
				// The page counter moves only when a product list arrived, so a map without one
				// makes the next request repeat the same offset.
				pageIndex++;
			}
			products.add(new OrderItem());
			if (map.containsKey("COUNT")) {
				totalCount = (Integer) map.get("COUNT");
			}
			// The first three entries are placeholders, so three or fewer entries means no real
			// rows to show.
			if (products.size() <= 3) {
				emptyView.setVisibility(View.VISIBLE);
			} else {
				emptyView.setVisibility(View.GONE);
				// Rows beyond the three placeholders are compared with COUNT: with 24 entries and
				// COUNT 50, 21 < 50 sets hasMore false and more-state 1; otherwise hasMore is true
				// and the state is 3.
				if ((products.size() - 3) < totalCount) {
					hasMore = false;
					adapter.setMoreState(1);
				} else {
					hasMore = true;
					adapter.setMoreState(3);
				}
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Resets the loading flags; with real rows already shown it keeps them and sets the adapter's
	 * more-state 4, otherwise it puts the loading view into its no-network state.
	 */
	public void initReceiver() {
		loading = false;
		hasMore = false;
		if (products.size() > 3) {
			loadingView.setState(LoadingView.HIDE);
			if (adapter != null) {
				adapter.setMoreState(4);
				adapter.notifyDataSetChanged();
			}
		} else {
			loadingView.setState(LoadingView.NO_NETWORK);
		}
		emptyView.setVisibility(View.GONE);
	}

	public void loadScanResults() {
		loading = true;
		// Requests one page of pageSize rows for the scanned code, offset by the pages already
		// loaded and using the current sort code.
		CategoryModule2.getInstance().getScanResult(handler, scanResult, pageIndex * pageSize, pageSize, sortType);
	}

	public void initViews() {
		loadingView = (LoadingView) findViewById(R.id.loadingView);
		// The retry listener and the scroll listener both hold this activity, so they can start
		// further loads.
		loadingView.setReloadListener(new ScanResultRetryClickListener(ScanResultActivity.this));

		backToTopButton = (ImageView) findViewById(R.id.back_to_top);
		backToTopButton.setOnClickListener(this);

		filterLayout = (LinearLayout) findViewById(R.id.prod_filter_li);
		defaultSortText = (TextView) findViewById(R.id.filter_default);
		defaultSortText.setOnClickListener(this);
		amountText = (TextView) findViewById(R.id.ammout_txt);
		priceText = (TextView) findViewById(R.id.price_txt);
		amountLayout = (RelativeLayout) findViewById(R.id.amount_re);
		amountLayout.setOnClickListener(this);
		priceLayout = (RelativeLayout) findViewById(R.id.price_re);

		priceLayout.setOnClickListener(this);
		amountLayout.setOnClickListener(this);
		amountArrow = (ImageView) findViewById(R.id.ammout_img);
		priceArrow = (ImageView) findViewById(R.id.price_img);

		cartIcon = (ImageView) findViewById(R.id.list_cart);
		cartIcon.setOnClickListener(this);
		cartCountText = (TextView) findViewById(R.id.list_cart_num);

		recycleLayout = (RelativeLayout) findViewById(R.id.recycle_re);
		recyclerView = (RecyclerView) findViewById(R.id.barcode_recycle);
		recyclerView.setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);

		// Seeds the three placeholder entries that the row counts in onProductsLoaded and
		// initReceiver subtract; resetProductList seeds the same three.
		if (products.size() == 0) {
			products.add(new OrderItem());
			products.add(new OrderItem());
			products.add(new OrderItem());
		}

		adapter = new ScanReslutAdapter(this, imageLoader, animateListener, products, scanResult, handler);
		adapter.setCartActionCallback(this);
		adapter.setProductActionListener(this);

		recyclerView.addOnScrollListener(new ScanResultScrollListener(ScanResultActivity.this));
		recyclerView.setAdapter(adapter);

		historyIcon = (ImageView) findViewById(R.id.list_history);
		historyIcon.setOnClickListener(this);

		searchType1Layout = (LinearLayout) findViewById(R.id.search_type_1);

		searchType2Layout = (LinearLayout) findViewById(R.id.search_type_2);

		searchType3Layout = (LinearLayout) findViewById(R.id.search_type_3);

		searchType4Layout = (LinearLayout) findViewById(R.id.search_type_4);

		searchType5Layout = (LinearLayout) findViewById(R.id.search_type_5);

		searchType6Layout = (LinearLayout) findViewById(R.id.search_type_6);

		searchType7Layout = (LinearLayout) findViewById(R.id.search_type_7);

		shareAppLayout = (LinearLayout) findViewById(R.id.share_app_layout);

		rightMenuLayout = (LinearLayout) findViewById(R.id.pro_list_right_menu);

		searchType1Layout.setOnClickListener(this);
		searchType2Layout.setOnClickListener(this);
		searchType3Layout.setOnClickListener(this);
		searchType4Layout.setOnClickListener(this);
		searchType5Layout.setOnClickListener(this);
		searchType6Layout.setOnClickListener(this);
		searchType7Layout.setOnClickListener(this);
		shareAppLayout.setOnClickListener(this);

		emptyView = (RelativeLayout) findViewById(R.id.prod_scan_empty);

	}

	public void initActionBar() {
		actionBar = (ActionBarView) findViewById(R.id.actionbar);
		actionBar.setBackgroundColor(getResources().getColor(R.color.title_bg_color));

		TextViewAction textViewAction = new TextViewAction(this);
		textViewAction.setActionTextColor(getResources().getColor(R.color.title_text_color));
		textViewAction.setActionText(getString(R.string.bart_code_result));
		textViewAction.setActionTextSize(18.0f);
		actionBar.addActionForMiddle(textViewAction);

		leftAction = new TextViewAction(this);
		leftAction.setDrawableLeft(R.drawable.back);
		// A color value of 0 is fully transparent, so only the back drawable is visible.
		leftAction.setActionTextColor(0);
		leftAction.setMargin(0, 0, 0, 0);
		actionBar.addActionForLeft(leftAction);
		leftAction.setPerformAction(new ScanResultBackAction(this));
	}

	@Override
	public void onCartAction(String key, int[] location, OrderItem item, int type) {

		if (type == 2) {
			ZaltaVanApp.getInstance().showToast("该商品购物车数量大于库存数量");
			return;
		}

		if (item != null) {
			if ((item.getRefundReason() != null) && "3".equals(item.getRefundReason().trim())) {
				openProductDetail(item);
			} else {
				if ("0".equals(item.getRefundReason())) {
					addToCart(key, location, item, type);
				} else {
					if (!ZaltaVanApp.getInstance().isLoggedOut()) {
						// The quantity sent is the row's category plus one, that is, the quantity
						// attachCartCounts found in the cart plus this new unit; the type argument
						// is fixed at 1.
						checkPromotionAndAddToCart(item.getId(), ZaltaVanApp.getInstance().getUid(),
								item.getPayMethod(), item.getCategory() + 1, item, 1, key, location);
					} else {
						addToCart(key, location, item, type);
					}
				}
			}
		}
	}

	/**
	 * Shows a blocking wait dialog and sends the promotion check; the result arrives through the
	 * handler with the item, key and location it needs to finish the add.
	 */
	public void checkPromotionAndAddToCart(String sku, String uid, String payType,
			int quantity, OrderItem item, int type, String key, int[] location) {
		WaitDialogManager.show(this, false);
		CartModule2.getInstance().checkSkuPromotion(handler, sku, uid, payType, quantity, item, type, key, location, 0);

	}

	public void openProductDetail(OrderItem item) {
		Intent intent = new Intent(ScanResultActivity.this, ProductDetailActivity.class);
		intent.putExtra("SKU_ID", item.getId());
		intent.putExtra("PROD_ID", item.getCode());
		intent.putExtra("source_page", "list");
		intent.putExtra("module", "bcid");
		intent.putExtra("click_pos", "");
		intent.putExtra("target_val", item.getId());
		startActivity(intent);
	}

	/**
	 * Updates the local cart for one SKU, matching only entries with version 1. A type of 0
	 * removes an existing entry; any other type adds type to its quantity and moves it to the
	 * front; an unknown SKU is appended with quantity 1, whatever the type.
	 */
	public void addToCart(String key, int[] location, OrderItem item, int type) {

		Product2 p = new Product2();
		p.setSku(item.getId());
		p.setQuantity(type);
		p.setVersion(1);

		int index = -1;
		for (int i = 0; i < cartItems.size(); i++) {
			Product2 cartProduct = (Product2) cartItems.get(i);
			if (cartProduct.getSku().equals(p.getSku()) && cartProduct.getVersion() == 1) {
				index = i;
				break;
			}
		}
		Boolean flag = false;
		if (index != -1) {
			if (type == 0) {
				final ArrayList list = new ArrayList();
				list.add(cartItems.get(index));
				// The delete request and the CartGroup below still read cartItems at index, so the
				// entry must stay in the list until after them.
				deleteCartItems(list, null);
				CartGroup cg = new CartGroup();
				cg.setBrand(((Product2) cartItems.get(index)).getBrand());
				cg.setItems(list);
				ArrayList g = new ArrayList();
				g.add(cg);
				// A group whose item has no brand is sent as a single SKU update instead of a
				// group upload.
				if (StringUtils.isEmpty(((Product2) cartItems.get(index)).getBrand())) {
					updateSkuAsync(p.getSku(), p.getVersion());
				} else {
					uploadCartItems(g);
				}
				cartItems.remove(index);
				// Marks a removal so the cart list is not fetched again at the end.
				flag = true;
			} else {
				// New quantity is the old one plus type: an entry at 2 with type 1 becomes 3.
				p.setProductId(((Product2) cartItems.get(index)).getProductId() + type);
				cartItems.remove(index);
				cartItems.add(0, p);
			}
		} else {
			p.setProductId(1);
			cartItems.add(p);
		}
		int count = 0;
		// The badge sums every entry's quantity, so two SKUs at 3 and 1 show 4; a total of 0 hides
		// it.
		for (Product2 products : (ArrayList<Product2>) cartItems) {
			count = count + products.getProductId();
		}
		if (count > 0) {
			cartCountText.setVisibility(View.VISIBLE);
			cartCountText.setText("" + count);
		} else {
			cartCountText.setVisibility(View.GONE);
		}
		ArrayList newList = new ArrayList();
		// attachCartCounts returns the same products object, so its rows are copied out first;
		// clearing products without the copy would also empty the list being re-added.
		newList.addAll(attachCartCounts(products));
		products.clear();
		products.addAll(newList);
		adapter.notifyDataSetChanged();
		newList.clear();
		if ((location != null) && (key != null)) {
			showAddToCartAnimation(key, location);
		}
		// After an add or quantity change, cartGroups is rebuilt as one group holding all
		// cartItems and passed to the cart list request.
		if (cartItems != null && cartItems.size() > 0 && !flag) {
			cartGroups.clear();
			CartGroup cartGroup = new CartGroup();
			cartGroup.setItems(cartItems);
			cartGroups.add(cartGroup);
			fetchCartList();
		}
	}

	@Override
	public void onProductAction(OrderItem item) {
		Intent intent = new Intent(ScanResultActivity.this, ProductDetailActivity.class);
		intent.putExtra("PROD_ID", item.getCode());
		intent.putExtra("SKU_ID", item.getId());
		intent.putExtra("url", item.getSerial());
		startActivity(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
		cartGroups.clear();
		// Reloads the stored cart for the current user on every resume, since other screens may
		// have changed it, then rebuilds cartItems and the badge from it.
		cartGroups = ZaltaVanApp.getDataManager().loadCartList(ZaltaVanApp.getInstance().getUid());
		rebuildCartItems();
		updateCartBadge(cartGroups);
		ArrayList newList = new ArrayList();
		newList.addAll(attachCartCounts(products));
		products.clear();
		products.addAll(newList);
		// Rows come back unchecked each time the screen returns.
		for (OrderItem o : products) {
			o.setChecked(false);
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		newList.clear();
	}

	/**
	 * Flattens every group's items into cartItems in group order; a null cartGroups leaves
	 * cartItems as it was.
	 */
	public void rebuildCartItems() {
		if (cartGroups != null) {
			cartItems.clear();
			for (Iterator groupIterator = cartGroups.iterator(); groupIterator.hasNext();) {
				CartGroup cartGroup = (CartGroup) groupIterator.next();
				for (Iterator productIterator = cartGroup.getItems().iterator(); productIterator.hasNext();) {
					Product2 p = (Product2) productIterator.next();
					cartItems.add(p);
				}
			}
		}
	}

	/**
	 * Sums quantities over all groups and pushes the total to the main screen's badge, when that
	 * screen exists, as well as to this screen's badge.
	 */
	private void updateCartBadge(ArrayList groups) {
		int count = 0;
		for (Iterator it = groups.iterator(); it.hasNext();) {
			CartGroup cartGroup = (CartGroup) it.next();
			for (Iterator productIt = cartGroup.getItems().iterator(); productIt.hasNext();) {
				Product2 p = (Product2) productIt.next();
				count = count + p.getProductId();
			}
		}
		if (MainActivity.getInstance() != null) {
			MainActivity.getInstance().setCartBadge(count);
		}
		if (count > 0) {
			cartCountText.setVisibility(View.VISIBLE);
			cartCountText.setText("" + count);
		} else {
			cartCountText.setVisibility(View.GONE);
		}
	}

	/**
	 * Sends the items to the delete endpoint with a callback that receives the brands list; an
	 * exception from execute is only printed, and the local cart has already changed by then.
	 */
	private void deleteCartItems(ArrayList products, ArrayList brands) {
		ApiRequest request = ApiRequest.create("/Zaltavan/ICartModule/delCartItem", products);
		request.setCallback(new ScanResultCallback(this, brands));
		try {
			CommandCenter.getInstance().execute(request, false);
		} catch (CommandException e) {
			e.printStackTrace();
		}
	}

	private void uploadCartItems(ArrayList groups) {
		new CartTask().execute(Integer.valueOf(2), groups);
	}

	private void updateSkuAsync(String productId, long version) {
		new CartTask().execute(Integer.valueOf(4), productId, Long.valueOf(version));
	}

	private void fetchCartList() {
		CartModule2.getInstance().getCartList(cartGroups, handler, null);
	}

	/**
	 * The fly animation ends half the cart icon's height above the icon's top-left corner in
	 * window coordinates.
	 */
	private void showAddToCartAnimation(String key, int[] location) {
		// Each call adds a new full-screen transparent layer to the window's decor view; the field
		// keeps only the latest one.
		overlayLayout = null;
		overlayLayout = createAnimationLayer();
		int[] end_location = new int[2];
		cartIcon.getLocationInWindow(end_location);
		end_location[1] -= cartIcon.getHeight() / 2;
		AddToCartAnimator.getInstance().startFlyAnimation(this, overlayLayout, key, location, end_location, cartIcon);
	}

	private LinearLayout createAnimationLayer() {
		ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
		LinearLayout animLayout = new LinearLayout(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		animLayout.setLayoutParams(lp);
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;
	}

	/**
	 * Resets each row's category to 0, then sets it to the quantity of the first cart entry with
	 * the same SKU and version 1; the list is changed in place and also returned.
	 */
	public ArrayList attachCartCounts(ArrayList list) {
		for (OrderItem item : (ArrayList<OrderItem>) list) {
			String sku = item.getId();
			item.setCategory(0);
			for (Product2 cartProduct : (ArrayList<Product2>) cartItems) {
				if (sku != null && cartProduct != null && (sku.equals(cartProduct.getSku())) && cartProduct.getVersion() == 1) {
					item.setCategory(cartProduct.getProductId());
					break;
				}
			}
		}
		return list;
	}

	final void queryProductInfo(ArrayList products) {
		new CartTask().execute(Integer.valueOf(1), products);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.list_cart: {
				Intent intent = new Intent(this, MobileCartActivity.class);
				startActivity(intent);
				break;
			}
			case R.id.search_type_1: {
				// Sends a message with what 0 and obj 0 to the main screen's handler, then returns
				// to that screen with the stack above it cleared and closes this one;
				// search_type_3 does the same with obj 4.
				Message msgFarHome = new Message();
				msgFarHome.obj = 0;
				msgFarHome.what = 0;
				MainActivity.getInstance().mainHandler.sendMessage(msgFarHome);
				Intent intent = new Intent(this, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
				break;
			}
			case R.id.search_type_2: {
				startActivity(new Intent(ScanResultActivity.this, SearchActivity.class));
				historyIcon.setBackgroundResource(R.drawable.pro_list_menu1);
				rightMenuLayout.setVisibility(View.GONE);
				menuCollapsed = true;
				break;
			}
			case R.id.search_type_3: {
				Message msgFarHome = new Message();
				msgFarHome.obj = 4;
				msgFarHome.what = 0;
				MainActivity.getInstance().mainHandler.sendMessage(msgFarHome);
				Intent intent = new Intent(this, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
				break;
			}
			case R.id.search_type_4: {
				// Favourites, history and orders open only for logged-in users; the menu collapses
				// either way.
				if (checkLoggedIn()) {
					Intent intent = new Intent(ScanResultActivity.this, ProductFavActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
					startActivity(intent);
				}
				historyIcon.setBackgroundResource(R.drawable.pro_list_menu1);
				rightMenuLayout.setVisibility(View.GONE);
				menuCollapsed = true;
				break;
			}
			case R.id.search_type_5: {
				if (checkLoggedIn()) {
					Intent intent = new Intent(ScanResultActivity.this, ProductHistotyActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
					startActivity(intent);
				}
				historyIcon.setBackgroundResource(R.drawable.pro_list_menu1);
				rightMenuLayout.setVisibility(View.GONE);
				menuCollapsed = true;
				break;
			}
			case R.id.search_type_6: {
				Intent intent = new Intent(ScanResultActivity.this, JFShoppingActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				startActivity(intent);
				historyIcon.setBackgroundResource(R.drawable.pro_list_menu1);
				rightMenuLayout.setVisibility(View.GONE);
				menuCollapsed = true;
				break;
			}
			case R.id.search_type_7: {
				if (checkLoggedIn()) {
					Intent intent = new Intent(ScanResultActivity.this, OrdersAllActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
					startActivity(intent);
				}
				historyIcon.setBackgroundResource(R.drawable.pro_list_menu1);
				rightMenuLayout.setVisibility(View.GONE);
				menuCollapsed = true;
				break;
			}
			case R.id.share_app_layout: {

				Intent intent = new Intent(ScanResultActivity.this, ShareActivity.class);
				// Share text comes from shareInfo when present, with its name, zip code, phone and
				// address fields used as title, thumbnail, url and description; otherwise fixed
				// defaults are used.
				if (shareInfo != null) {
					intent.putExtra("title", shareInfo.getName());
					intent.putExtra("thumbnailImage", shareInfo.getZipCode());
					intent.putExtra("url", shareInfo.getPhone());
					intent.putExtra("description", shareInfo.getAddress());
				} else {
					intent.putExtra("title", "【好物商城】已有110万吉林人都在用的APP，帮您省钱省时间!");
					intent.putExtra("thumbnailImage",
							"http://img.shop.example/rw/img/s1_w140_h140/g1_M00_66_F7_ChQXC1kZIVqIYIkcAAAblvzMDIsAAAOxwIVqoQAABuu366.png");
					intent.putExtra("url", "http://m.shop.example");
					intent.putExtra("description", "我在好物商城发现很多不错的商品，快来下载好物商城客户端，一起体验吧！");
				}
				startActivity(intent);
				overridePendingTransition(R.anim.share_dlg_in_anim, R.anim.share_dlg_exit_anim);
				historyIcon.setBackgroundResource(R.drawable.pro_list_menu1);
				rightMenuLayout.setVisibility(View.GONE);
				menuCollapsed = true;
				break;
			}
			// Toggles the right-hand menu, swapping the icon drawable and the menuCollapsed flag
			// together.
			case R.id.list_history: {
				if (menuCollapsed) {
					historyIcon.setBackgroundResource(R.drawable.pro_list_menu2);
					rightMenuLayout.setVisibility(View.VISIBLE);
					menuCollapsed = false;
				} else {
					menuCollapsed = true;
					rightMenuLayout.setVisibility(View.GONE);
					historyIcon.setBackgroundResource(R.drawable.pro_list_menu1);
				}
				break;
			}
			case R.id.back_to_top: {
				recyclerView.scrollToPosition(0);
				break;
			}

			case R.id.filter_default: {
				sortByDefault();
				break;
			}
			case R.id.amount_re: {
				toggleAmountSort();
				break;
			}
			case R.id.price_re: {
				togglePriceSort();
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Opens the login screen and returns false when the user is logged out.
	 */
	public Boolean checkLoggedIn() {
		if (ZaltaVanApp.getInstance().isLoggedOut()) {
			startActivity(new Intent(this, MobileLoginActivity.class));
			return false;
		}
		return true;
	}

	private void loadCommonData() {
		CategoryModule2.getInstance().getCommonData(handler);
	}

	/**
	 * Highlights the active sort header and sets its arrow drawable; a sort code not listed here
	 * leaves the styling unchanged.
	 */
	private void updateSortColors() {
		if (StringUtils.isEmpty(sortType)) {
			defaultSortText.setTextColor(getResources().getColor(R.color.detial_main_color));
			amountText.setTextColor(getResources().getColor(R.color.black));
			priceText.setTextColor(getResources().getColor(R.color.black));
			amountArrow.setBackgroundResource(R.drawable.up_down_arrow);
			priceArrow.setBackgroundResource(R.drawable.up_down_arrow);
		} else if ("0".equals(sortType)) {
			defaultSortText.setTextColor(getResources().getColor(R.color.black));
			amountText.setTextColor(getResources().getColor(R.color.black));
			priceText.setTextColor(getResources().getColor(R.color.detial_main_color));
			amountArrow.setBackgroundResource(R.drawable.up_down_arrow);
			priceArrow.setBackgroundResource(R.drawable.up_down_arrow2);
		} else if ("1".equals(sortType)) {
			defaultSortText.setTextColor(getResources().getColor(R.color.black));
			amountText.setTextColor(getResources().getColor(R.color.black));
			priceText.setTextColor(getResources().getColor(R.color.detial_main_color));
			amountArrow.setBackgroundResource(R.drawable.up_down_arrow);
			priceArrow.setBackgroundResource(R.drawable.up_down_arrow1);
		} else if ("5".equals(sortType)) {
			defaultSortText.setTextColor(getResources().getColor(R.color.black));
			amountText.setTextColor(getResources().getColor(R.color.detial_main_color));
			priceText.setTextColor(getResources().getColor(R.color.black));
			amountArrow.setBackgroundResource(R.drawable.up_down_arrow1);
			priceArrow.setBackgroundResource(R.drawable.up_down_arrow);
		} else if ("6".equals(sortType)) {
			defaultSortText.setTextColor(getResources().getColor(R.color.black));
			amountText.setTextColor(getResources().getColor(R.color.detial_main_color));
			priceText.setTextColor(getResources().getColor(R.color.black));
			amountArrow.setBackgroundResource(R.drawable.up_down_arrow2);
			priceArrow.setBackgroundResource(R.drawable.up_down_arrow);
		}
	}

	/**
	 * Returns to page 0 with only the three placeholder entries, so the next load fills the list
	 * from its start.
	 */
	private void resetProductList() {
		pageIndex = 0;
		products.clear();
		products.add(new OrderItem());
		products.add(new OrderItem());
		products.add(new OrderItem());
		adapter.notifyDataSetChanged();
	}

	/**
	 * Does nothing while a load runs or when the default sort is already active; otherwise it
	 * clears the list and reloads from page 0.
	 */
	final void sortByDefault() {
		if (!loading && !StringUtils.isEmpty(sortType)) {
			sortType = "";
			updateSortColors();
			if (adapter != null) {
				adapter.setSortType(sortType);
				adapter.notifyDataSetChanged();
			}
			resetProductList();
			loadingView.setState(LoadingView.LOADING);
			loadScanResults();
		}
	}

	/**
	 * The first tap sorts by amount with "6", and each later tap switches between "6" and "5";
	 * like every sort change it restarts paging from page 0.
	 */
	final void toggleAmountSort() {
		if (!loading) {
			if ("5".equals(sortType)) {
				sortType = "6";
			} else if ("6".equals(sortType)) {
				sortType = "5";
			} else {
				sortType = "6";
			}
			updateSortColors();
			if (adapter != null) {
				adapter.setSortType(sortType);
				adapter.notifyDataSetChanged();
			}
			resetProductList();
			loadingView.setState(LoadingView.LOADING);
			loadScanResults();
		}
	}

	/**
	 * The first tap sorts by price with "1", and each later tap switches between "1" and "0", then
	 * reloads from page 0.
	 */
	final void togglePriceSort() {
		if (!loading) {
			if ("0".equals(sortType)) {
				sortType = "1";
			} else if ("1".equals(sortType)) {
				sortType = "0";
			} else {
				sortType = "1";
			}
			updateSortColors();
			if (adapter != null) {
				adapter.setSortType(sortType);
				adapter.notifyDataSetChanged();
			}
			resetProductList();
			loadingView.setState(LoadingView.LOADING);
			loadScanResults();
		}
	}
}
