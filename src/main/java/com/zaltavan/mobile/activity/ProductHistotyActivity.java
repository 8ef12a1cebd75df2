/*
 * Shows the signed-in user's browsing history as a pull-to-refresh list and lets rows be added to
 * or taken out of the cart. onCreate builds the action bar and views, then loadHistory asks
 * CategoryModule2 for one page, with the reply delivered to the shared handler. onResume reloads
 * the stored cart and flattens its groups into cartItems. addToCart changes cartItems in place,
 * recounts the badge, copies each row's cart count back from cartItems through syncCartQuantities,
 * and then deletes or saves cart data through CartTask or the cart module. historyItems is shared
 * with HistoryAdapter, so it is cleared and refilled in place and never replaced.
 */
package com.zaltavan.mobile.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.adapter.CartAnimationListener;
import com.zaltavan.mobile.adapter.HistoryAdapter;
import com.zaltavan.mobile.model.CartGroup;
import com.zaltavan.mobile.model.CartItem;
import com.zaltavan.mobile.model.OrderItem;
import com.zaltavan.mobile.model.Product2;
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
import com.zaltavan.util.refresh.PullToRefreshListView;
import com.zaltavan.util.refresh.UpdateHandle;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Implements CartAnimationListener so that add and remove taps from adapter rows come back into
 * onCartAction, and UpdateHandle so that a pull-down on the list calls onUpdate.
 */
public class ProductHistotyActivity extends BaseActivity implements View.OnClickListener, CartAnimationListener, UpdateHandle {

	ActionBarView actionBar;
	TextViewAction backAction;
	TextViewAction editAction;
	TextViewAction cancelAction;
	LinearLayout selectAllLayout;
	private ImageView selectAllIcon;

	PullToRefreshListView refreshListView;
	private ListView listView;
	LoadingView loadingView;
	HistoryAdapter adapter;
	private View footerView;
	ViewSwitcher moreSwitcher;
	Button moreButton;
	LinearLayout emptyLayout;

	private Button noDataButton;

	/**
	 * One handler is given to the adapter, the history request, the promotion check and the
	 * cart-list refresh, so all of their async results come back through the same object.
	 */
	protected Handler handler = new ProductHistoryHandler(this);

	/**
	 * onUpdate swaps cancelAction back out for backAction only while this is true.
	 */
	Boolean editMode = false;

	private final String pageName = "ProductHistoryActivity";

	/**
	 * Passed by reference to HistoryAdapter, so every change clears and refills this same list and
	 * then calls notifyDataSetChanged.
	 */
	ArrayList<CartItem> historyItems = new ArrayList<CartItem>();
	ImageLoader imageLoader = ImageLoader.getInstance();
	private AnimateFirstDisplayListener imageListener = new AnimateFirstDisplayListener();

	int totalCount = 0;

	// 购物车的图标与地址
	private FrameLayout cartLayout;

	private ImageView cartIcon;

	private TextView cartCountView;


	/**
	 * Raw list of CartGroup loaded in onResume; addToCart may replace its contents with a single
	 * group wrapping cartItems.
	 */
	private ArrayList cartGroups = new ArrayList();
	/**
	 * Flat list of every Product2 across cartGroups, rebuilt by flattenCartItems and edited
	 * directly by addToCart.
	 */
	private ArrayList cartItems = new ArrayList();

	// 加入购物车的动画层
	private LinearLayout animLayout;

	/**
	 * Page size and 1-based page number sent as strings by loadHistory; onUpdate puts the page
	 * back to 1.
	 */
	private int pageSize = 10;

	int pageIndex = 1;


	Boolean isLoading = false;
	// 是否是加载更多状态
	Boolean isLoadingMore = false;

	private Boolean allSelected = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initReceiver must run before initLoadingView, because it is what finds loadingView.
		// loadHistory comes last so the adapter already exists when results arrive.
		this.setContentView(R.layout.product_history_layout);
		initActionBar();
		initReceiver();
		initLoadingView();
		loadHistory();

	}

	private void initActionBar() {

		/** 标题栏处理 */
		actionBar = (ActionBarView) findViewById(R.id.actionbar);
		actionBar.setBackgroundColor(getResources().getColor(
				R.color.title_bg_color));

		/** 中间标题 */
		TextViewAction centerAction = new TextViewAction(this);
		centerAction.setActionTextColor(getResources().getColor(
				R.color.title_text_color));
		centerAction.setActionText(getString(R.string.history_title));
		centerAction.setActionTextSize(18);
		actionBar.addActionForMiddle(centerAction);

		/** 返回按键 */
		backAction = new TextViewAction(this);
		backAction.setDrawableLeft(R.drawable.back);
		backAction.setActionTextColor(Color.TRANSPARENT);
		backAction.setMargin(0, 0, 0, 0);
		actionBar.addActionForLeft(backAction);

		cancelAction = new TextViewAction(this);
		cancelAction.setActionTextColor(getResources().getColor(
				R.color.title_text_color));
		cancelAction.setActionText(getString(R.string.history_cancel));
		cancelAction.setActionTextSize(14);
		// Scaled by screen density, so a density of 2 gives a 20 px left margin.
		cancelAction.setMargin((int) (10 * ZaltaVanApp.density), 0, 0, 0);

		editAction = new TextViewAction(this);
		editAction
				.setActionTextColor(getResources().getColor(
						R.color.title_button_text_color));
		editAction.setActionText(getString(R.string.history_edit));
		editAction.setActionTextSize(14);
		actionBar.addActionForRight(editAction);
		// cancelAction is not added to the bar here; onUpdate removes it from the left side when
		// leaving edit mode and puts backAction back.
		editAction.setPerformAction(new EditModeAction(this));

		backAction.setPerformAction(new FinishAction(this));
		cancelAction.setPerformAction(new CancelEditAction(this));

	}

	/**
	 * 初始化界面元素
	 */
	public void initReceiver() {
		// 空的数据的按钮
		noDataButton = (Button) findViewById(R.id.history_no_data_button);
		noDataButton.setOnClickListener(this);
		emptyLayout = (LinearLayout) findViewById(R.id.history_empty_li);
		selectAllLayout = (LinearLayout) findViewById(R.id.history_select_li);
		selectAllIcon = (ImageView) findViewById(R.id.history_select_all);

		selectAllLayout.setOnClickListener(this);

		refreshListView = (PullToRefreshListView) findViewById(R.id.cart_list_view);
		refreshListView.setCurrentActivityName(pageName);
		listView = refreshListView.getList();
		// Registering this activity makes a pull-down call onUpdate.
		refreshListView.setmUpdateHandle(this);

		loadingView = (LoadingView) findViewById(R.id.loadingView);

		footerView = LayoutInflater.from(this).inflate(
				R.layout.productlist_moredata, null);
		moreSwitcher = (ViewSwitcher) footerView
				.findViewById(R.id.product_more_switch);
		moreButton = (Button) footerView.findViewById(R.id.product_more_button);
		// The footer is added before setAdapter below; on older Android versions, adding a footer
		// after setting the adapter throws.
		listView.addFooterView(footerView);

		cartIcon = (ImageView) findViewById(R.id.list_cart);
		cartCountView = (TextView) findViewById(R.id.list_cart_num);
		cartLayout = (FrameLayout) findViewById(R.id.list_cart_all);
		cartLayout.setOnClickListener(new OpenCartClickListener(this));

		// The adapter receives the same historyItems list and handler, so changes made here show
		// after notifyDataSetChanged.
		adapter = new HistoryAdapter(this, historyItems, imageLoader,
				imageListener, handler);
		adapter.setAnimationListener(ProductHistotyActivity.this);
		listView.setAdapter(adapter);

		listView.setOnScrollListener(new LoadMoreScrollListener(this));
		listView.setOnItemClickListener(new HistoryItemClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reloaded on every resume so the badge and row counts reflect cart changes made on other
		// screens.
		cartGroups = ZaltaVanApp.getDataManager().loadCartList(
				ZaltaVanApp.getInstance().getUid());
		flattenCartItems();
		updateCartCount(cartGroups);
	}

	/**
	 * Clears cartItems and appends every product of each group in group order. For example, groups
	 * [A:[p1,p2], B:[p3]] give [p1,p2,p3]. A null cartGroups returns early and leaves cartItems as
	 * it was.
	 */
	public void flattenCartItems() {
		if (cartGroups == null) {
			return;
		}
		cartItems.clear();
		Iterator itr = cartGroups.iterator();
		while (itr.hasNext()) {
			CartGroup group = (CartGroup) itr.next();
			ArrayList<Product2> products = group.getItems();
			for (Product2 product : products) {
				cartItems.add(product);
			}
		}
	}

	/**
	 * Sums getProductId() over every product, which is the field addToCart uses to hold per-item
	 * quantity. For example, products holding 2 and 3 show "5". The total goes to MainActivity's
	 * badge when that instance exists, and the local count view is hidden when the total is 0.
	 */
	private void updateCartCount(ArrayList groups){
		int totalCount = 0;
		Iterator itr = groups.iterator();
		while (itr.hasNext()) {
			CartGroup group = (CartGroup) itr.next();
			ArrayList<Product2> products = group.getItems();
			for (Product2 product : products) {
				totalCount += product.getProductId();
			}
		}
		if (MainActivity.getInstance() != null){
			MainActivity.getInstance().setCartBadge(totalCount);
		}
		cartLayout.setVisibility(View.VISIBLE);
		if (totalCount > 0) {
			cartCountView.setVisibility(View.VISIBLE);
			cartCountView.setText("" + totalCount);
		} else {
			cartCountView.setVisibility(View.GONE);
		}

	}

	/* 加载数据 */
	public void loadHistory() {
		// isLoading is set before the request. The page is asked for with "time_desc" ordering,
		// and the reply arrives on handler.
		isLoading = true;
		CategoryModule2.getInstance().historyList(
				ZaltaVanApp.getInstance().getUid(),
				String.valueOf(pageIndex), String.valueOf(pageSize),
				"time_desc", handler);
	}


	@Override
	public void onUpdate() {
		// Leaves edit mode, clears select-all, returns to page 1 and empties the list before
		// reloading. Clearing and notifying first keeps stale rows from staying on screen while
		// the first page loads.
		if (editMode) {
			actionBar.removeLeftActions(cancelAction);
			actionBar.addActionForLeft(backAction);
		}

		editMode = false;
		editAction.setActionText(getString(R.string.history_edit));
		allSelected = false;
		selectAllLayout.setVisibility(View.GONE);
		selectAllIcon.setBackgroundResource(R.drawable.check_normal);

		pageIndex = 1;
		isLoadingMore = false;
		loadingView.setState(LoadingView.LOADING);

		historyItems.clear();
		adapter.notifyDataSetChanged();
		loadHistory();
	}




	/**
	 * addAll copies references only, so the count set on each result also changes the same
	 * CartItem in items. Each count is reset to 0, then set from the first cart product with the
	 * same sku and version 0 or 1. For example, a row for sku X with a cart entry X of version 1
	 * holding 3 gets count 3; a row with no match stays at 0.
	 */
	public ArrayList syncCartQuantities(ArrayList items, ArrayList groups) {
		ArrayList results = new ArrayList();
		results.addAll(items);
		Iterator itr = results.iterator();
		while (itr.hasNext()) {
			CartItem item = (CartItem) itr.next();
			String skuId = item.getItemId();
			item.setCount(0);
			Iterator itr2 = cartItems.iterator();
			while (itr2.hasNext()) {
				Product2 cartItem = (Product2) itr2.next();
				if (skuId != null && cartItem != null
						&& skuId.equals(cartItem.getSku())) {
					if (cartItem.getVersion() == 0
							|| cartItem.getVersion() == 1) {
						item.setCount(cartItem.getProductId());
						break;
					}
				}
			}
		}
		return results;
	}

	@Override
	public void onCartAction(String skuId, int[] addPos, CartItem itemInfo,
			int quantity) {
		// A quantity of 2 only shows a toast and adds nothing.
		if (quantity == 2){
			showShortToast("\u8be5\u5546\u54c1\u8d2d\u7269\u8f66\u6570\u91cf\u5927\u4e8e\u5e93\u5b58\u6570\u91cf");
			return;
		}
		if (itemInfo == null || itemInfo == null) {
			return;
		}
		// A logged-out user goes straight to the local addToCart. A logged-in user whose row has a
		// shipping note goes through the server promotion check, with the row's count plus one as
		// the cart total.
		if (ZaltaVanApp.getInstance().isLoggedOut()) {
			addToCart(skuId, addPos, itemInfo, quantity);
			return;
		}
		if (!StringUtils.isEmpty(itemInfo.getShippingNote())) {
			OrderItem orderItem = new OrderItem();
			orderItem.setId(itemInfo.getItemId());
			checkPromotionThenAdd(itemInfo.getItemId(),
					ZaltaVanApp.getInstance().getUid(),
					itemInfo.getShippingNote(), itemInfo.getCount() + 1,
					orderItem, 1, skuId, addPos, 1);
		} else
			addToCart(skuId, addPos, itemInfo, quantity);
	}

	/**
	 * Shows the wait dialog, then starts the promotion check; the result arrives on handler.
	 */
	public void checkPromotionThenAdd(String promoCode, String uid,
			String skuId, int cartTotal, OrderItem orderItem, int index,
			String itemId, int[] addPos, int quantity) {
		WaitDialogManager.show(this, false);
		CartModule2.getInstance().checkSkuPromotion(handler, promoCode, uid,
				skuId, cartTotal, orderItem, index, itemId, addPos, quantity);
	}


	/**
	 * Looks for a cart entry with the same sku and version 1. If found and quantity is 0, the
	 * entry is deleted on the server and locally. If found otherwise, the entry's total becomes
	 * the old total plus quantity and it moves to the front; for example, 2 plus 1 gives 3 at
	 * index 0. If not found, a new entry with total 1 is appended, whatever the quantity.
	 */
	public void addToCart(String skuId, int[] addPos, CartItem itemInfo,
			int quantity) {
		final Product2 aProduct = new Product2();
		aProduct.setSku(itemInfo.getItemId());
		aProduct.setQuantity(quantity);
		aProduct.setVersion(1);
		int cartIndex = -1;
		Boolean isRemove = false;
		for (int i = 0; i < cartItems.size(); i++) {
			Product2 product = (Product2) cartItems.get(i);
			String sku = product.getSku();
			long version = product.getVersion();
			if (sku.equals(aProduct.getSku())
					&& version == aProduct.getVersion()) {
				cartIndex = i;
				break;
			}
		}
		if (cartIndex != -1) {
			if (quantity == 0) {
				final ArrayList products = new ArrayList();
				products.add(cartItems.get(cartIndex));
				// Passing null groups means the delete callback gets no groups to work with.
				deleteCartItems(products, null);
				CartGroup group = new CartGroup();
				group.setGroupName(((Product2) cartItems.get(cartIndex)).getBrand());
				group.setItems(products);
				ArrayList groups = new ArrayList();
				groups.add(group);
				// An empty brand sends the history-item delete; otherwise the one-group list is
				// handed to saveCartItems.
				if (StringUtils.isEmpty(((Product2) cartItems.get(cartIndex)).getBrand()))
					deleteHistoryItem(aProduct.getSku(), aProduct.getVersion());
				else
					saveCartItems(groups);
				// Removed only after every get(cartIndex) above, since those reads need the entry
				// still in place.
				cartItems.remove(cartIndex);
				isRemove = true;
			}

			else {
				aProduct.setProductId( ((Product2) cartItems.get(cartIndex))
						.getProductId() + quantity);
				cartItems.remove(cartIndex);
				cartItems.add(0, aProduct);
			}
		} else {
			aProduct.setProductId(1);
			cartItems.add(aProduct);
		}
		// 购物车数量变化
		int totalCount = 0;
		Iterator itr = cartItems.iterator();
		while (itr.hasNext()) {
			Product2 product = (Product2) itr.next();
			totalCount += product.getProductId();
		}
		cartLayout.setVisibility(View.VISIBLE);
		if (totalCount > 0) {
			cartCountView.setVisibility(View.VISIBLE);
			cartCountView.setText("" + totalCount);
		} else {
			cartCountView.setVisibility(View.GONE);
		}
		// 刷新列表
		final ArrayList products = new ArrayList();
		// syncCartQuantities returns a separate list, so clearing historyItems next does not lose
		// the rows, and clearing products afterwards does not touch historyItems.
		products.addAll(syncCartQuantities(historyItems, cartGroups));
		historyItems.clear();
		historyItems.addAll(products);
		adapter.notifyDataSetChanged();
		products.clear();
		if (addPos != null && skuId != null)
			playAddAnimation(skuId, addPos);
		// After a removal, or when the cart is empty, cartGroups is left as is. Otherwise it
		// becomes one group whose items are the cartItems list itself, and that is sent to the
		// cart module.
		if (cartItems != null && cartItems.size() > 0 && !isRemove) {
			cartGroups.clear();
			final CartGroup group = new CartGroup();
			group.setItems(cartItems);
			cartGroups.add(group);
			refreshCartList();
		}
	}

	/**
	 * Posts the items to the delCartItem path. A CommandException is only printed, and by then the
	 * caller has already changed cartItems locally.
	 */
	private void deleteCartItems(final ArrayList items, final ArrayList groups) {
		ApiRequest apiRequest = ApiRequest.create(
				"/Zaltavan/ICartModule/delCartItem", items);
		apiRequest.setCallback(new HistoryLoadCallback(this, groups));
		try {
			CommandCenter.getInstance().execute(apiRequest, false);
		} catch (CommandException e) {
			e.printStackTrace();
		}
	}

	private void refreshCartList() {
		CartModule2.getInstance().getCartList(cartGroups, handler, null);
	}

	/**
	 * Aims at the cart icon's window position raised by half its height; for example, an icon at
	 * y=1000 with height 60 gives a target y of 970.
	 */
	private void playAddAnimation(String skuId, int[] addPos) {
		animLayout = null;
		animLayout = createAnimLayout();
		int[] target = new int[2];
		cartIcon.getLocationInWindow(target);
		target[1] -= (cartIcon.getHeight() / 2);
		AddToCartAnimator.getInstance().startFlyAnimation(this, animLayout, skuId,
				addPos, target, cartLayout);
	}

	/**
	 * Each call adds a new full-size transparent layer to the window's decor view to hold the
	 * flying image.
	 */
	private LinearLayout createAnimLayout() {
		ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
		LinearLayout animLayout = new LinearLayout(this);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lp);
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;
	}

	/**
	 * Hands the list to a new CartTask with code 1.
	 */
	void syncCartItems(ArrayList cartItems) {
		CartTask task = new CartTask();
		task.execute(1, cartItems);

	}




	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Closes this screen and posts what=0, obj=1 to MainActivity's main handler.
		case R.id.history_no_data_button: {
			finish();
			// 回到到首页
			Message msg = new Message();
			msg.obj = 1;
			msg.what = 0;
			MainActivity.getInstance().mainHandler.sendMessage(msg);
		}
			break;
			// Toggles every row's editable flag and the select-all icon together, then redraws the
			// list.
			case R.id.history_select_li: {
				if (allSelected){//取消全选
					allSelected = false;
					selectAllIcon.setBackgroundResource(R.drawable.check_normal);
					for (CartItem cartItem:historyItems){
						cartItem.setEditable(false);
					}
				}else{//添加全选
					allSelected = true;
					selectAllIcon.setBackgroundResource(R.drawable.check_selected);
					for (CartItem cartItem:historyItems){
						cartItem.setEditable(true);
					}
				}
				if (adapter != null)adapter.notifyDataSetChanged();
			}
				break;
		default:
			break;
		}

	}

	/**
	 * Counts rows whose editable flag is false; any such row shows the unchecked icon. For
	 * example, 3 rows with 1 not editable show check_normal. An empty list shows the checked icon.
	 */
	final void updateSelectAllIcon() {
		int selected = 0;
		for (CartItem item: historyItems){
			if (item.getEditable() == false){
				selected++;
			}
		}
		if (selected > 0){
			selectAllIcon.setBackgroundResource(R.drawable.check_normal);
		}else{
			selectAllIcon.setBackgroundResource(R.drawable.check_selected);
		}
	}

	private void initLoadingView() {
		loadingView.setReloadListener(new RetryClickListener(this));
	}


	/**
	 * Runs CartTask with code 2 and the given groups.
	 */
	private void saveCartItems(ArrayList cartGroups) {
		CartTask task = new CartTask();
		task.execute(2, cartGroups);
	}

	/**
	 * Runs CartTask with code 4, the sku and the version.
	 */
	private void deleteHistoryItem(String sku, long version) {
		CartTask task = new CartTask();
		task.execute(4, sku, version);

	}
}
