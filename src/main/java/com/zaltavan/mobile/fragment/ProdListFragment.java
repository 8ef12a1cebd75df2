/*
 * Displays a paged product list for a store category, a keyword search, a brand, or a result list
 * passed in the arguments. Pages are requested through CategoryModule2 and the replies arrive on
 * the handler. Two lists hold the data: searchResults backs the single-column ListView and
 * displayItems backs the GridView. displayItems is padded with a hidden item and a trailing null
 * footer slot. Cart quantities from the local cart are merged into each item, and tapping a
 * product's cart control updates the local cart, the badge and the server. Sort, category and tag
 * changes reset paging and re-request, and requestPending keeps these from overlapping an
 * in-flight request.
 */
package com.zaltavan.mobile.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.activity.CaptureActivity;
import com.zaltavan.mobile.activity.MainActivity;
import com.zaltavan.mobile.activity.MobileCartActivity;
import com.zaltavan.mobile.activity.ProductDetailActivity;
import com.zaltavan.mobile.activity.ProductListActivity;
import com.zaltavan.mobile.activity.SearchActivity;
import com.zaltavan.mobile.adapter.CartActionCallback;
import com.zaltavan.mobile.adapter.ProductAdapter2;
import com.zaltavan.mobile.adapter.ProductGridAdapter;
import com.zaltavan.mobile.model.Brand;
import com.zaltavan.mobile.model.CartGroup;
import com.zaltavan.mobile.model.ClassifyItem;
import com.zaltavan.mobile.model.ItemGroup;
import com.zaltavan.mobile.model.OrderItem;
import com.zaltavan.mobile.model.Product2;
import com.zaltavan.mobile.model.SimpleItem;
import com.zaltavan.mobile.net.impl.CartModule2;
import com.zaltavan.mobile.net.impl.CategoryModule2;
import com.zaltavan.mobile.net.impl.UserModule2;
import com.zaltavan.mobile.task.CartTask;
import com.zaltavan.mobile.ui.ListUpRefresh;
import com.zaltavan.mobile.ui.LoadingView;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.mobile.ui.animation.AddToCartAnimator;
import com.zaltavan.mobile.util.ActivityCleaner;
import com.zaltavan.mobile.util.DateUtil;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.AnimateFirstDisplayListener;
import com.zaltavan.util.volley.VolleyError;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Implements View.OnClickListener for the header, sort and cart controls, and CartActionCallback
 * so both adapters can report cart taps on a product row back to onCartAction.
 */
public class ProdListFragment extends BaseFragment implements View.OnClickListener, CartActionCallback{
	
	private ListView prodListView;
	
	ProductAdapter2 productAdapter;
	
	ProductGridAdapter gridAdapter;
	
	private View moreDataFooter;
	
	ImageView backToTopView;
	
	private ImageView cartImage;
	private ImageView amountArrowImage;
	private ImageView priceArrowImage;
	
	private RelativeLayout cartWhole;
	
	RelativeLayout resultNoneView;
	
	private RelativeLayout amountLayout;
	private RelativeLayout priceLayout;
	
	private TextView cartNumText;
	private TextView resultNullText;
	private TextView resultNoneContent;
	
	private TextView filterDefaultText;
	private TextView amountText;
	private TextView priceText;
	
	ViewSwitcher productMoreSwitch;
	private Button productMoreButton;
	private TextView leftRightTip;
	
	private LinearLayout tagAllLayout;
	LinearLayout tagLinear;
	HorizontalScrollView tagScroll;
	
	private TextView backText;
	private ImageView homeErweimaView;
	
	LayoutInflater layoutInflater;
	
	//动画层
	private LinearLayout animationLayout;
	
	private ImageView listTypeView;
	
	LoadingView loadingView;
	
	private String filterTag;
	
	String bcId;
	
	int loadState;
	
	int headerHeight;
	
	float downX;
	float downY;
	float lastX;
	float lastY;
	
	private String storeId;
	
	private String sourceActivity = "prodList";
	
	private String scId;
	
	private String scName;
	
	private String searchText;
	
	String brandId;
	
	String brandName;
	
	String bcIdTwo;
	
	private String memberId;
	
	private String memberCode;
	
	HorizontalScrollView classifyScroll;
	HorizontalScrollView tagHorizontalScroll;
	
	LinearLayout wholeLinear;
	LinearLayout classifyLayout;
	LinearLayout selectedTagLayout;
	private LinearLayout filterLayout;
	
	//上拉/下拉刷新框架
	ListUpRefresh listRefresh;
	
	//列表样式
	GridView prodGrid;
	
	/**
	 * Chooses the data source: 0 is a category or brand listing, 1 is a keyword search, and 3 is a
	 * preset list from the arguments that is never paged. loadMoreProducts, the sort handlers and
	 * onProductLoadError all branch on it.
	 */
	int listMode = 0;
	
	/**
	 * The same list instance is handed to ProductAdapter2, so every later update uses clear/addAll
	 * rather than reassignment to keep the adapter bound to it.
	 */
	ArrayList searchResults = new ArrayList();
	
	/**
	 * Backing list of the grid adapter: the products, then a hidden OrderItem when the count is
	 * odd, then a null entry that serves as the footer slot.
	 */
	ArrayList displayItems = new ArrayList();
	
	/**
	 * Set only when the arguments carry a brand id without search text or category ids; while
	 * true, rebuildPromoGroups keeps brandId and brandName instead of clearing or overwriting them
	 * from tags.
	 */
	Boolean brandSearchMode = false;
	
	//产品列表点击事件
	private AdapterView.OnItemClickListener itemClickListener = new ProdListItemClickListener(this);
	
	ImageLoader imageLoader = ImageLoader.getInstance();
	
	private AnimateFirstDisplayListener displayListener = new AnimateFirstDisplayListener();
	
	//自动加载更多数据开关
	Boolean autoLoadEnabled = true;
	
	/**
	 * CartGroup list read from the local data manager for the current uid; after a cart change it
	 * is replaced by a single group that shares the cartItems list.
	 */
	private ArrayList cartList = new ArrayList();
	/**
	 * Flattened Product2 entries of every group in cartList, used for quantity lookups by SKU and
	 * reordered by updateCartItem.
	 */
	private ArrayList cartItems = new ArrayList();
	
	/**
	 * Empty means default order; "0"/"1" are the price sort codes and "5"/"6" the amount sort
	 * codes, toggled by repeated taps in onClick and sent with every request.
	 */
	private String filterSort = "";
	
	//商品规格
	private ArrayList specGroups = new ArrayList();
	
	//商品促销
	private ArrayList promoGroups = new ArrayList();
	
	ArrayList tagKeywords = new ArrayList();
	
	int listScrollIndex = 0;
	
	/**
	 * True once showListState(2) reports the list fully loaded, which stops loadMoreProducts;
	 * showListState(3) and resetListState set it false again.
	 */
	boolean loadingMore = false;
	
	/**
	 * Raised before every product request and checked by loadMoreProducts, the sort taps, category
	 * switching and handleBackPress in mode 0, so a new request is not started on top of a pending
	 * one.
	 */
	boolean requestPending = false;
	
	/**
	 * 0 shows the grid and 1 the list; the list-type button flips it and updateViewMode applies
	 * it.
	 */
	int viewMode = 1;
	
	//标识是否在最顶端
	Boolean atTop = true;
	
	//主界面时是否刷新UI
	Boolean pendingRefresh = true;
	
	/**
	 * Zero-based page number; the request offset is pageIndex * pageSize, so page 2 with the size
	 * of 20 asks for start "40" and count "20". Every new query resets it to 0.
	 */
	int pageIndex = 0;
	
	private int pageSize = 20;
	
	int retryCount = 0;
	
	//搜索条件中的分类标签
	ArrayList selectedTagList = new ArrayList();
	
	/**
	 * SimpleItem filter tags whose keys start with "7#", "8#" or "12#" and whose values hold a
	 * prefix and a label separated by ':'; rebuildPromoGroups turns them into request parameters.
	 */
	ArrayList tagFilterList = new ArrayList();
	
	public Boolean showFooter = true;
	
	/**
	 * Margin in pixels left to the left of a category chip when scrollCategoryIntoView scrolls it
	 * into view, except for the first chip.
	 */
	private int scrollOffsetStep = 150;
	
	/**
	 * Scroll target last scheduled by scrollCategoryIntoView; an equal target is not posted again.
	 */
	int lastScrollLeft = 0;
	
	private Runnable scrollRunnable = new ProdListScrollToOffsetRunnable(this);
	
	ArrayList storeCategories = new ArrayList();
	
	/**
	 * Index shared by storeCategories and the children of classifyLayout, which
	 * refreshCategoryViews builds one per category in the same order.
	 */
	int selectedCategoryIndex = 0;
	
	private int categoryHeight = 0;
	
	/**
	 * Receives the replies of the category, cart and user network calls and is also passed to
	 * ProductAdapter2; onDestroy removes all of its pending messages.
	 */
	protected Handler handler = new ProdListMessageHandler(this);
	
	//供消息处理和监听类调用的访问方法
	static void handleLoadError(ProdListFragment fragment, VolleyError error){
		// These four static bridges each forward to a private instance method, so the separate
		// handler and listener classes that hold this fragment can trigger error display, cart
		// tasks, category scrolling and list states.
		fragment.onProductLoadError(error);
	}
	
	static void runListTask(ProdListFragment fragment, ArrayList items){
		fragment.executeListTask(items);
	}
	
	static void scrollCategory(ProdListFragment fragment, int position){
		fragment.scrollCategoryIntoView(position);
	}
	
	static void applyListState(ProdListFragment fragment, int state){
		fragment.showListState(state);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept for inflating tag buttons and category chips later; initArguments falls back to the
		// activity's inflater if this is still null.
		layoutInflater = inflater;
		return inflater.inflate(R.layout.prod_list_layout, null);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Order matters: initArguments sets listMode and searchText, which initTagViews tests, and
		// initLoadingView must run before initMainViews because mode 3 calls showListState(2)
		// there, which uses loadingView.
		initArguments();
		
		initTagViews();
		
		initLoadingView();
		
		
		initMainViews();
		
	}
	
	/**
	 * 初始化参数
	 */
	public void initArguments(){
		// Covers calls made before onCreateView has stored an inflater.
		if(layoutInflater == null)
			layoutInflater = LayoutInflater.from(getActivity());
		
		Bundle bundle = this.getArguments();
		
		if(bundle != null){
			sourceActivity = bundle.getString("activity");
			scId = bundle.getString("SC_ID");
			scName = bundle.getString("SC_NAME");
			searchText = bundle.getString("search_text");
			brandId = bundle.getString("BRAND_ID");
			bcIdTwo = bundle.getString("BC_ID_TWO");
			bcId = bundle.getString("BC_ID");
			storeId = bundle.getString("STORE_ID");
			searchResults = (ArrayList) bundle.getSerializable("searchList");
		}
		
		//从本地数据库中获取购物车信息
		cartList = ZaltaVanApp.getDataManager().loadCartList(ZaltaVanApp.getInstance().getUid());
		collectCartItems();
		
		if(ZaltaVanApp.getInstance().getUid()!= null){
			memberId = ZaltaVanApp.getInstance().getUid();
			memberCode = ZaltaVanApp.getInstance().getUserName2();
		}
		
		//请求条件设置
		if(StringUtils.isEmpty(scId) && StringUtils.isEmpty(bcIdTwo)){
			if(!StringUtils.isEmpty(searchText)){
				listMode = 1;
				// The bundle is non-null here because searchText can only be non-empty when it was
				// read from the bundle.
				tagFilterList = (ArrayList) bundle.getSerializable("tag_list");
				if(tagFilterList == null)
					tagFilterList = new ArrayList();
				rebuildPromoGroups();
			}else if(!StringUtils.isEmpty(brandId)){
				//品牌商品列表
				listMode = 0;
		    	brandSearchMode = true;
			}
		}else {
			listMode = 0;
		}
		
		// A missing "searchList" argument leaves an empty list so the adapter created later always
		// has a backing list.
		if(searchResults == null)
			searchResults = new ArrayList();
		else{
			if(searchResults.size()>0){
				// fillCartQuantities edits and returns the same list, so its result is copied to a
				// temporary list before searchResults is cleared; otherwise the clear would also
				// empty the copy source.
				ArrayList tempItems = new ArrayList();
				tempItems.addAll(fillCartQuantities(searchResults));
				
				searchResults.clear();
				searchResults.addAll(tempItems);
				
				tempItems.clear();
				
				// A non-empty preset list overrides the mode chosen above, and no request is made
				// for it.
				listMode = 3;
				displayItems.addAll(searchResults);
				
				//生成footer供单双列表切换使用
				if(displayItems.size() % 2 != 0){
					OrderItem fillOrderItem = new OrderItem();
					fillOrderItem.setVisible(false);
					displayItems.add(fillOrderItem);
					displayItems.add(null);
				}else{
					displayItems.add(null);
				}
			}
		}
		
		
		
	}
	
	/**
	 * 初始化UI控件
	 */
	public void initMainViews(){
		// Views are looked up through the activity, which works because the fragment's layout is
		// attached by the time onActivityCreated runs.
		wholeLinear = (LinearLayout) getActivity().findViewById(R.id.whole_linear);
		
		//分类列表水平滚动条
		classifyScroll = (HorizontalScrollView) getActivity().findViewById(R.id.classify_hs);
		classifyLayout = (LinearLayout) getActivity().findViewById(R.id.classify_lin);
		
		//标签水平滚动条
		tagHorizontalScroll = (HorizontalScrollView) getActivity().findViewById(R.id.tag_hs);
		selectedTagLayout = (LinearLayout) getActivity().findViewById(R.id.tag_lin);
		
		//商品排序过滤
		filterLayout = (LinearLayout) getActivity().findViewById(R.id.prod_filter_li);
		
		filterDefaultText = (TextView) getActivity().findViewById(R.id.filter_default);
		filterDefaultText.setOnClickListener(this);
		amountText = (TextView) getActivity().findViewById(R.id.ammout_txt);
		priceText = (TextView) getActivity().findViewById(R.id.price_txt);
		amountLayout = (RelativeLayout) getActivity().findViewById(R.id.amount_re);
		amountLayout.setOnClickListener(this);
		priceLayout = (RelativeLayout) getActivity().findViewById(R.id.price_re);
		priceLayout.setOnClickListener(this);
		amountLayout.setOnClickListener(this);
		amountArrowImage = (ImageView) getActivity().findViewById(R.id.ammout_img);
		priceArrowImage = (ImageView) getActivity().findViewById(R.id.price_img);
		
		//上下拉动刷新框架
		listRefresh = (ListUpRefresh) getActivity().findViewById(R.id.list_fr);
		// Pull-to-refresh stays off until showListState(2) marks the list complete.
		listRefresh.setRefreshEnabled(false);
		listRefresh.setListener(new ProdListRetryCallback(this));
		listRefresh.setListType(0);
		
		//返回顶部
		backToTopView = (ImageView) getActivity().findViewById(R.id.back_to_top);
		backToTopView.setOnClickListener(this);
		
		//列表
		prodListView = (ListView) getActivity().findViewById(R.id.prod_list);
		moreDataFooter = LayoutInflater.from(getActivity()).inflate(R.layout.productlist_moredata, null);
		
		productMoreSwitch = (ViewSwitcher) moreDataFooter.findViewById(R.id.product_more_switch);
		productMoreButton = (Button) moreDataFooter.findViewById(R.id.product_more_button);
		leftRightTip = (TextView) moreDataFooter.findViewById(R.id.left_right_tip);
		// The footer button shares its listener type with the grid footer, so both views trigger
		// the same load-more handling.
		productMoreButton.setOnClickListener(new ProdListClickListener(this));
		
		// The footer is added before setAdapter, which older ListView versions require for footer
		// views to be shown.
		prodListView.addFooterView(moreDataFooter);
		
		prodListView.setOnItemClickListener(itemClickListener);
		
		prodListView.setOnScrollListener(new ProdListLoadMoreScrollListener(this));
		
		prodListView.setOnTouchListener(new ProdListTouchListener(this));
		
		//用适配器把需要呈现的对象和View联系起来
		productAdapter = new ProductAdapter2(getActivity(), searchResults, imageLoader, displayListener, handler);
		productAdapter.setCartListener(this);
		prodListView.setAdapter(productAdapter);
		
		//网格
		prodGrid = (GridView) getActivity().findViewById(R.id.prod_grid);
		prodGrid.setOnItemClickListener(itemClickListener);
		prodGrid.setOnTouchListener(new ProdListTouchListener(this));
		prodGrid.setOnScrollListener(new ProdListScrollListener(this));
		
		// The grid adapter gets its own footer listener because the grid's footer is the null
		// entry in displayItems, not a real footer view.
		gridAdapter = new ProductGridAdapter(getActivity(), displayItems, imageLoader, displayListener);
		gridAdapter.setFooterClickListener(new ProdListClickListener(this));
		gridAdapter.setCartListener(this);
		prodGrid.setAdapter(gridAdapter);
		
		resultNoneView = (RelativeLayout) getActivity().findViewById(R.id.result_none_view);
		resultNoneContent = (TextView) getActivity().findViewById(R.id.result_none_content);
		resultNullText = (TextView) getActivity().findViewById(R.id.result_null_txt);
		
		cartWhole = (RelativeLayout) getActivity().findViewById(R.id.cart_whole);
		cartWhole.setOnClickListener(this);
		cartImage = (ImageView) getActivity().findViewById(R.id.cart_img);
		cartNumText = (TextView) getActivity().findViewById(R.id.cart_num);
		
		
		// Marked pending before the first request so scroll-triggered loading cannot issue a
		// duplicate first page.
		requestPending = true;
		
		// The first request always starts at offset "0"; unlike requestProductListByCategory, it
		// passes scId, bcId and bcIdTwo together.
		if(listMode == 0)
			requestProductListBySc(null, String.valueOf(pageIndex * pageSize), String.valueOf(pageSize), scId, brandId, filterTag, specGroups, promoGroups, tagFilterList, filterSort, storeId, bcId, bcIdTwo);
		else if(listMode == 1)
			requestProductSearchInternal(searchText, String.valueOf(pageIndex * pageSize), String.valueOf(pageSize), scId, brandId, filterTag, specGroups, promoGroups, tagFilterList, filterSort, storeId);
		else if(listMode == 3){
			// A preset list is complete as given, so the list goes straight to the finished state.
			showListState(2);
		}
		
		// Only a category listing asks for same-level store categories; the reply goes to the
		// handler.
		if(!StringUtils.isEmpty(scId) && listMode == 0){
			CategoryModule2.getInstance().sameLevelStoreCate(scId, null, handler);
		}
		
		// Badge is drawn from the cart loaded in initArguments.
		updateCartBadge(cartList);
	}
	
	/**
	 * 初始化搜索标签视图
	 */
	private void initTagViews(){
		tagAllLayout = (LinearLayout) getActivity().findViewById(R.id.tag_all);
		tagScroll = (HorizontalScrollView) getActivity().findViewById(R.id.tag_scroll);
		tagLinear = (LinearLayout) getActivity().findViewById(R.id.tag_linear);
		backText = (TextView) getActivity().findViewById(R.id.back);
		backText.setOnClickListener(this);
		listTypeView = (ImageView) getActivity().findViewById(R.id.product_list_type);
		listTypeView.setOnClickListener(this);
		homeErweimaView = (ImageView) getActivity().findViewById(R.id.home_erweima);
		homeErweimaView.setOnClickListener(this);
		
		// In search mode searchText is non-null and is trimmed first, so the whitespace split
		// yields no empty leading keyword.
		if(listMode == 1){
			searchText = searchText.trim();
			splitSearchText();
			refreshTagViews();
		}
		
		tagAllLayout.setOnClickListener(this);
		tagLinear.setOnClickListener(this);
	}
	
	/**
	 * 初始化加载状态View
	 */
	private void initLoadingView(){
		loadingView = (LoadingView) getActivity().findViewById(R.id.loadingView);
		loadingView.setListener(new ProdListStateCallback(this));
		loadingView.setReloadListener(new ProdListReloadClickListener(this));
	}
	
	/**
	 * 隐藏底部工具条
	 */
	public void hideBottomBar(){
		// containerHeight is screen height minus status bar minus 157 dp; for example 1920 - 75 -
		// 157 * 3 = 1374 px at density 3. The bar is only slid away when the visible list or grid
		// is at least that tall.
		int containerHeight = (int)(ZaltaVanApp.getInstance().getScreenHeight() - ProductListActivity.getStatusBarHeight() - 157 * ZaltaVanApp.density);
		//如果列表未超出屏幕则不作处理
		if((viewMode == 0 && prodGrid.getHeight() >= containerHeight) || (viewMode != 0 && prodListView.getHeight() >= containerHeight)){
			// Moves the container up by 46 dp over 200 ms, and fillAfter keeps it there once the
			// animation ends.
			TranslateAnimation ta = new TranslateAnimation(0,0,0,-46 * ZaltaVanApp.density);
			ta.setDuration(200);
			ta.setFillAfter(true);
			ta.setAnimationListener(new ProdListHideAnimationListener(this));
			wholeLinear.startAnimation(ta);
		}
	}
	
	/**
	 * 显示底部工具条
	 */
	public void showBottomBar(){
		// Slides the container down by 46 dp without fillAfter; the listener handles what happens
		// after the animation.
		TranslateAnimation ta = new TranslateAnimation(0, 0, 0, 46 * ZaltaVanApp.density);
		ta.setDuration(200);
		ta.setAnimationListener(new ProdListShowAnimationListener(this));
		wholeLinear.startAnimation(ta);
	}
	
	/**
	 * ListView定位
	 */
	public void scrollListBy(final int offset){
		// ListView.scrollListBy exists from API 19; older versions go through a runnable posted to
		// the UI thread.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			prodListView.scrollListBy(offset);
		}else{
			scrollListOnUiThread(prodListView, this.getActivity(), offset);
		}
	}
	
	/**
	 * 在主线程滚动ListView
	 * @param lv
	 * @param act
	 * @param offset
	 */
	public void scrollListOnUiThread(final ListView lv, final Activity act, final int offset){
		if(lv!=null){
			// Does nothing when the list is null; otherwise the scroll runs on the UI thread
			// through a runnable that holds the list and offset.
			act.runOnUiThread(new ProdListMotionScrollRunnable(this, lv, offset));
		}
	}
	
	/**
	 * 反射调用方法
	 * @param target
	 * @param methodName
	 * @param args
	 * @param params
	 * @return
	 */
	public Object invokeDeclaredMethod(final Object target, final String methodName, final Object[] args, 
			final Class[] params) {
		// Returns null when the target is null, when no class below Object declares a matching
		// method, or when invocation throws; a void method also yields null, so a null result does
		// not tell these cases apart.
		if (target != null) {
			Method method = null;
			Class clz = target.getClass();
			
			// 从当前类开始向父类查找声明的方法
			while (clz != Object.class) {
				try {
					method = clz.getDeclaredMethod(methodName, params);
				} catch (NoSuchMethodException e) {
					// A missing or denied lookup moves on to the superclass, so a private method
					// declared in a parent class is still found.
					clz = clz.getSuperclass();
					continue;
				} catch (SecurityException e) {
					clz = clz.getSuperclass();
					continue;
				}
				break;
			}
			
			if (method != null) {
				// Needed to call private or protected methods found in the class hierarchy.
				method.setAccessible(true);
				try {
					return method.invoke(target, args);
				} catch (IllegalAccessException ex) {
					ex.printStackTrace();
				} catch (IllegalArgumentException ex) {
					ex.printStackTrace();
				} catch (InvocationTargetException ex) {
					ex.printStackTrace();
				}
			}
		}

		return null;
	}
	
	
	/**********************************************************
	 *网络与数据处理
	 **********************************************************/
	
	/**
	 * 加载更多数据
	 */
	public void loadMoreProducts(){
		// Skipped when the list is complete or a request is in flight; mode 3 never reaches a
		// request because showListState(2) has already set loadingMore.
		if(!loadingMore && !requestPending){
			// Child 1 of the footer switcher is the progress view, and updateFooter(1) puts the
			// grid's footer in the matching state.
			productMoreSwitch.setDisplayedChild(1);
			requestPending = true;
			switch(listMode){
			case 0:
				gridAdapter.updateFooter(1);
				requestProductListByCategory();
				break;
			case 1:
				gridAdapter.updateFooter(1);
				requestProductSearch();
				break;
			}
		}
	}
	
	/**
	 * 左右拉动分类
	 * @param isNext
	 */
	public void selectNextCategory(final Boolean isNext){
		// Wraps around: going forward from the last of 5 categories (index 4) passes 2 and lands
		// on index 0; going back from index 0 passes -2 and lands on index 4.
		if(storeCategories != null && storeCategories.size() > 0){
			if(isNext){
				if(selectedCategoryIndex < storeCategories.size() - 1){
					selectCategoryOffset(1);
				}else if(selectedCategoryIndex == storeCategories.size() - 1){
					selectCategoryOffset(2);
				}
			}else{
				if(selectedCategoryIndex > 0){
					selectCategoryOffset(-1);
				}else if(selectedCategoryIndex == 0){
					selectCategoryOffset(-2);
				}
			}
		}
	}
	
	/**
	 * 选择左右两边的分类
	 * @param offset
	 */
	public void selectCategoryOffset(final int offset){
		// Ignored while a request is pending. It requires classifyLayout to have a child at every
		// index of storeCategories, since the old and new chips are fetched by index.
		if(!requestPending){
			TextView formerCateView = (TextView) classifyLayout.getChildAt(selectedCategoryIndex).findViewById(R.id.sc_name);
			formerCateView.setTextSize(14);
			formerCateView.setBackgroundResource(R.drawable.prod_sc_normal);
			
			// Offsets -2 and 2 are the wrap-around codes from selectNextCategory; any other value
			// is a relative step.
			if(offset == -2){
				traceCategoryView(selectedCategoryIndex, storeCategories.size() - 1);
				selectedCategoryIndex = storeCategories.size() - 1;
			}else if(offset == 2){
				traceCategoryView(selectedCategoryIndex, 0);
				selectedCategoryIndex = 0;
			}else{
				//记录PV/UV 页面浏览
				traceCategoryView(selectedCategoryIndex, selectedCategoryIndex + offset);
				selectedCategoryIndex += offset;
			}
			
			TextView cateSelected = (TextView) classifyLayout.getChildAt(selectedCategoryIndex).findViewById(R.id.sc_name);
			cateSelected.setBackgroundResource(R.drawable.prod_sc_press);
			cateSelected.setTextSize(16);
			
			// Switching category starts a fresh first page with empty lists, and both adapters are
			// told right away so old products disappear.
			pageIndex = 0;
			
			searchResults.clear();
			displayItems.clear();
			
			productAdapter.notifyDataSetChanged();
			gridAdapter.notifyDataSetChanged();
			
			requestPending = true;
			
			// A category with a bcId queries by it and blanks bcIdTwo; otherwise its parentId
			// becomes bcIdTwo and bcId is blanked. If neither is set, the previous ids remain.
			if(!StringUtils.isEmpty(((ClassifyItem) storeCategories.get(selectedCategoryIndex)).getBcId())){
				bcId = ((ClassifyItem) storeCategories.get(selectedCategoryIndex)).getBcId();
				bcIdTwo = "";
			}else if(!StringUtils.isEmpty(((ClassifyItem) storeCategories.get(selectedCategoryIndex)).getParentId())){
				bcIdTwo = ((ClassifyItem) storeCategories.get(selectedCategoryIndex)).getParentId();
				bcId = "";
			}
			
			// Tag filters belong to the previous category, so they are dropped before the group
			// lists are rebuilt.
			tagFilterList.clear();
			selectedTagList.clear();
			
			rebuildPromoGroups();
			
			scrollCategoryIntoView(selectedCategoryIndex);
			refreshSelectedTagViews();
			refreshTagViews();
			resetFilterSort();
			
			//重新请求产品列表
			requestProductListByCategory();
			
			tagHorizontalScroll.scrollTo(0, 0);
			
			// Shows the loading view while the new category's first page is requested.
			loadingView.setState(LoadingView.LOADING);
		}
	
	}
	
	/**
	 * 跟踪分类浏览
	 * @param curr_index
	 * @param target_index
	 */
	public void traceCategoryView(final int curr_index, final int target_index){
		// The traced key is built only when one index is 0. Moving from 0 to 1 gives parentId(0) +
		// "_" + bcId(1), moving from 2 to 0 gives bcId(2) + "_" + parentId(0), and 0 to 0 appends
		// both pairs. Otherwise, or with out-of-range indices, an empty key is still sent.
		StringBuilder sb = new StringBuilder();
		
		if(storeCategories != null && storeCategories.size() > curr_index && storeCategories.size() > target_index){
			//拼接当前分类与目标分类的ID
			if(target_index == 0){
				sb.append(((ClassifyItem) storeCategories.get(curr_index)).getBcId()).append("_")
				.append(((ClassifyItem) storeCategories.get(target_index)).getParentId());
			}
			
			if(curr_index == 0){
				sb.append(((ClassifyItem) storeCategories.get(curr_index)).getParentId()).append("_")
				.append(((ClassifyItem) storeCategories.get(target_index)).getBcId());
			}
		}
		
		UserModule2.getInstance().viewTrace("", "list", "bcid", sb.toString(), "", "bcid", ZaltaVanApp.getInstance().getUid(), DateUtil.formatSecondTime(System.currentTimeMillis()));
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		//购物车
		cartList.clear();
		// The cart is re-read on every resume so quantities reflect cart changes made while this
		// screen was hidden; the clear before it empties the previously held list object.
		cartList = ZaltaVanApp.getDataManager().loadCartList(ZaltaVanApp.getInstance().getUid());
		collectCartItems();
		updateCartBadge(cartList);
		if(searchResults.size()>0){
			// Same copy-then-refill sequence as in initArguments, since fillCartQuantities returns
			// searchResults itself.
			ArrayList tempItems = new ArrayList();
			tempItems.addAll(fillCartQuantities(searchResults));
			
			searchResults.clear();
			searchResults.addAll(tempItems);
			
			displayItems.clear();
			displayItems.addAll(tempItems);
			
			//生成footer供单双列表切换使用
			if(displayItems.size() % 2 == 1){
				OrderItem fillOrderItem = new OrderItem();
				fillOrderItem.setVisible(false);
				displayItems.add(fillOrderItem);
			}
			displayItems.add(null);
			
			//清除选中装态
			for(OrderItem oi : (ArrayList<OrderItem>) searchResults){
				oi.setChecked(false);
			}
			
			// The loop stops before the last entry, the null footer; the null and type checks also
			// skip nothing else, because the hidden filler is an OrderItem.
			for(int i = 0;i < displayItems.size() - 1;i++){
				if(displayItems.get(i) != null && displayItems.get(i) instanceof OrderItem){
					((OrderItem) displayItems.get(i)).setChecked(false);
				}
			}
			
			if(productAdapter != null)
				productAdapter.notifyDataSetChanged();
			if(gridAdapter != null)
				gridAdapter.notifyDataSetChanged();
			
			tempItems.clear();
		}
	}
	
	/**********************************************************
	 *点击事件处理
	 **********************************************************/
	
	@Override
	public void onClick(View v) {
		
		Intent intent;
		System.out.println(v.getTag());
		switch(v.getId()){
		case R.id.back_to_top://返回顶部
			// Scroll position 0 is applied to both views so whichever is shown later starts at the
			// top; the bottom bar is shown again.
			listScrollIndex = 0;
			prodGrid.setSelection(listScrollIndex);
			prodListView.setSelection(listScrollIndex);
			showBottomBar();
			atTop = true;
			break;
		case R.id.filter_default://默认排序
			// Default order only re-requests when another sort is active and nothing is pending.
			if(!requestPending && !StringUtils.isEmpty(filterSort)){
				filterSort = "";
				updateFilterColors();
				
				clearListData();
				
				loadingView.setState(LoadingView.LOADING);
				
				if(listMode == 0){
					requestProductListByCategory();
				}else if(listMode == 1){
					requestProductSearch();	
				}
			}
			break;
		case R.id.amount_re://销量排序
			if(!requestPending){
				// First tap on amount gives "6", and further taps alternate between "6" and "5".
				if("5".equals(filterSort)){
					filterSort = "6";
				}else if("6".equals(filterSort)){
					filterSort = "5";
				}else{
					filterSort = "6";
				}
				updateFilterColors();
				
				clearListData();
				
				loadingView.setState(LoadingView.LOADING);
				
				if(listMode == 0){
					requestProductListByCategory();
				}else if(listMode == 1){
					requestProductSearch();
				}
			}
			break;
		case R.id.price_re://价格排序
			if(!requestPending){
				// First tap on price gives "1", and further taps alternate between "1" and "0".
				if("0".equals(filterSort)){
					filterSort = "1";
				}else if("1".equals(filterSort)){
					filterSort = "0";
				}else{
					filterSort = "1";
				}
				updateFilterColors();
				
				clearListData();
				
				loadingView.setState(LoadingView.LOADING);
				
				if(listMode == 0){
					requestProductListByCategory();
				}else if(listMode == 1){
					requestProductSearch();
				}
			}
			break;
		case R.id.tag_all://全部标签
			// Opens the search screen with the current text and tags; "from" = 0 is added only for
			// category listings, and "source" is always 3.
			intent = new Intent(ProdListFragment.this.getActivity(), SearchActivity.class);
			intent.putExtra("search_text", searchText);
			intent.putExtra("tag_list", tagFilterList);
			if(listMode == 0)
				intent.putExtra("from", 0);
			
			intent.putExtra("source", 3);
			
			startActivity(intent);
			break;
		case R.id.tag_linear://标签区域
			intent = new Intent(ProdListFragment.this.getActivity(), SearchActivity.class);
			intent.putExtra("search_text", searchText);
			intent.putExtra("tag_list", tagFilterList);
			if(listMode == 0)
				intent.putExtra("from", 0);
			
			intent.putExtra("source", 3);
			startActivity(intent);
			break;
		case R.id.back://返回
			
			// Finishes the whole host activity rather than popping this fragment.
			getActivity().finish();
			break;
		case R.id.home_erweima://二维码
			startActivity(new Intent(getActivity(), CaptureActivity.class));
			break;
		case R.id.cart_whole://购物车按钮
			startActivity(new Intent(getActivity(), MobileCartActivity.class));
			break;
		case R.id.product_list_type://列表类型切换
			// Any value other than 0 switches to the grid.
			if(viewMode == 0)
				viewMode = 1;
			else 
				viewMode = 0;
			
			updateViewMode();
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * 重置过滤排序
	 */
	final void resetFilterSort(){
		// Used when switching category so the new category starts in default order.
		filterSort = "";
		updateFilterColors();
	}
	
	/**
	 * 更新过滤箭头颜色和图标
	 */
	private void updateFilterColors(){
		// Highlights the active label and sets arrow icons: "1" and "5" use up_down_arrow1, while
		// "0" and "6" use up_down_arrow2. Any other code leaves the colors as they were.
		if(StringUtils.isEmpty(filterSort)){
			filterDefaultText.setTextColor(getActivity().getResources().getColor(R.color.detial_main_color));
			amountText.setTextColor(getActivity().getResources().getColor(R.color.black));
			priceText.setTextColor(getActivity().getResources().getColor(R.color.black));
			amountArrowImage.setBackgroundResource(R.drawable.up_down_arrow);
			priceArrowImage.setBackgroundResource(R.drawable.up_down_arrow);
		}else if("0".equals(filterSort)){
			filterDefaultText.setTextColor(getActivity().getResources().getColor(R.color.black));
			amountText.setTextColor(getActivity().getResources().getColor(R.color.black));
			priceText.setTextColor(getActivity().getResources().getColor(R.color.detial_main_color));
			amountArrowImage.setBackgroundResource(R.drawable.up_down_arrow);
			priceArrowImage.setBackgroundResource(R.drawable.up_down_arrow2);
		}else if("1".equals(filterSort)){
			filterDefaultText.setTextColor(getActivity().getResources().getColor(R.color.black));
			amountText.setTextColor(getActivity().getResources().getColor(R.color.black));
			priceText.setTextColor(getActivity().getResources().getColor(R.color.detial_main_color));
			amountArrowImage.setBackgroundResource(R.drawable.up_down_arrow);
			priceArrowImage.setBackgroundResource(R.drawable.up_down_arrow1);
		}else if("5".equals(filterSort)){
			filterDefaultText.setTextColor(getActivity().getResources().getColor(R.color.black));
			amountText.setTextColor(getActivity().getResources().getColor(R.color.detial_main_color));
			priceText.setTextColor(getActivity().getResources().getColor(R.color.black));
			amountArrowImage.setBackgroundResource(R.drawable.up_down_arrow1);
			priceArrowImage.setBackgroundResource(R.drawable.up_down_arrow);
		}else if("6".equals(filterSort)){
			filterDefaultText.setTextColor(getActivity().getResources().getColor(R.color.black));
			amountText.setTextColor(getActivity().getResources().getColor(R.color.detial_main_color));
			priceText.setTextColor(getActivity().getResources().getColor(R.color.black));
			amountArrowImage.setBackgroundResource(R.drawable.up_down_arrow2);
			priceArrowImage.setBackgroundResource(R.drawable.up_down_arrow);
		}
	}
	
	/**
	 * 排序之前清除掉原数据
	 */
	private void clearListData(){
		// Unlike resetListState, this leaves loadingMore and the loading view alone; callers set
		// the loading state themselves.
		pageIndex = 0;
		
		searchResults.clear();
		
		displayItems.clear();
		
		productAdapter.notifyDataSetChanged();
		gridAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 获取所有购物车中的商品
	 */
	public void collectCartItems(){
		// When cartList is null, cartItems is left unchanged rather than emptied.
		if(cartList != null){
			cartItems.clear();
			Iterator iterator = cartList.iterator();
			while(iterator.hasNext()){
				CartGroup cg = (CartGroup) iterator.next();
				ArrayList prods = cg.getProducts();
				Iterator prodIterator = prods.iterator();
				while(prodIterator.hasNext()){
					Product2 p = (Product2) prodIterator.next();
					cartItems.add(p);
				}
			}
		}
	}
	
	/**
	 * 根据是否已在购物车中填充OrderItem的对应数量
	 * @param fillItems
	 * @return
	 */
	public ArrayList fillCartQuantities(final ArrayList fillItems){
		//找到当前加入到购物车中的商品并填入数量
		for(OrderItem item : (ArrayList<OrderItem>) fillItems){
			String itemSkuId = item.getSkuId();
			item.setCategory(0);
			for(Product2 prod : (ArrayList<Product2>) cartItems){
				if(itemSkuId != null && prod != null && itemSkuId.equals(prod.getSkuId())){
					if(prod.getGroupType() == 1L){
						//如果商品已在购物车中设置其数量
						item.setCategory(prod.getQuantity());
						break;
					}
				}
			}
		}
		
		return fillItems;
	}
	
	/**
	 * 重建商品促销和特性信息
	 */
	public void rebuildPromoGroups(){
		// Brand fields come only from tags unless brand mode pinned them from the arguments; the
		// spec and promo groups are always rebuilt from scratch.
		if(!brandSearchMode){
			brandId = null;
			brandName = null;
		}
		specGroups.clear();
		promoGroups.clear();
		//剥离出品牌、特性和促销信息
		for(SimpleItem sItem : (ArrayList<SimpleItem>) tagFilterList){
			String key = sItem.getKey();
			String value = sItem.getValue();
			if(!StringUtils.isEmpty(key)
					&& !StringUtils.isEmpty(value)){
				//品牌
				if(key.startsWith("7#")){
					String[] keys = key.split("#");
					String[] values = value.split(":");
					if(keys.length > 1 && values.length > 1 && !brandSearchMode){
						brandId = keys[1];
						brandName = values[1];
					}
				}
				//特性
				else if(key.startsWith("8#")){
					
					// For a key "8#12" and value "Size:L", a group named "Size" holding one item
					// with id "12" and name "Size:L" is built; a value without ':' becomes the
					// group name whole.
					ItemGroup iGroup = new ItemGroup();
					String[] keys = key.split("#");
					String[] values = value.split(":");
					
					if(keys.length > 1){
						iGroup.setName(values[0]);
						ItemGroup iId = new ItemGroup();
						iId.setId(keys[1]);
						iId.setName(value);
						iGroup.getItems().add(iId);
						specGroups.add(iGroup);
					}
					
				}
				//促销
				else if(key.startsWith("12#")){
					
					// Promotion tags ("12#...") are parsed like spec tags but into Brand objects;
					// the local variable named brandId here is a Brand and leaves the brandId
					// field untouched.
					Brand brandGroup = new Brand();
					String[] keys = key.split("#");
					String[] values = value.split(":");
					
					if(keys.length > 1){
						brandGroup.setName(values[0]);
						Brand brandId = new Brand();
						brandId.setId(keys[1]);
						brandId.setName(value);
						brandGroup.getItems().add(brandId);
						promoGroups.add(brandGroup);
					}
				}
			}
		}
	}
	
	/**
	 * 分割搜索文本
	 */
	public void splitSearchText(){
		// Splits on runs of whitespace and appends to tagKeywords without clearing it, so a second
		// call adds the same keywords again.
		String[] split = searchText.split("\\s{1,}");
		for(int i = 0;i < split.length;i++){
			tagKeywords.add(split[i]);
		}
	}
	
	/**
	 * 重绘所有标签
	 */
	public void refreshTagViews(){
		// Keyword buttons come first, then one button per filter tag. The index given to each tag
		// listener is the tag's position in tagFilterList, not its position among the child views.
		tagLinear.removeAllViews();
		addKeywordTags();
		for(int i = 0;i < tagFilterList.size();i++){
			SimpleItem sItem = (SimpleItem) tagFilterList.get(i);
			if(layoutInflater != null){
				Button button = (Button)layoutInflater.inflate(R.layout.tag_button, null);
				// The label is the text after the first ':'; a value without ':' leaves the
				// button's layout text.
				String[] tNames = sItem.getValue().split(":");
				if(tNames.length > 1 && tNames[1] != null){
					button.setText(tNames[1]);
				}
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.gravity = Gravity.CENTER_VERTICAL;
				params.rightMargin = (int)(5 * ZaltaVanApp.density);
				button.setLayoutParams(params);
				button.setOnClickListener(new ProdListTagClickListener(this, i, button));
				tagLinear.addView(button);
				if(i == tagFilterList.size() - 1){
					// A right padding of 100 px follows the last tag; addKeywordTags sets the same
					// padding when there are no filter tags.
					tagLinear.setPadding(0, 0, 100, 0);
				}
			}
		}
		// Scrolling to the end is posted so it runs after the new buttons have been laid out.
		tagScroll.post(new ProdListScrollToEndRunnable(this));
	}
	
	/**
	 * 重绘搜索关键词
	 */
	public void addKeywordTags(){
		for(int i = 0;i < tagKeywords.size();i++){
			if(layoutInflater != null){
				Button button = (Button)layoutInflater.inflate(R.layout.tag_button, null);
				button.setText((CharSequence) tagKeywords.get(i));
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.gravity = Gravity.CENTER_VERTICAL;
				params.rightMargin = (int)(5 * ZaltaVanApp.density);
				button.setLayoutParams(params);
				tagLinear.addView(button);
				// Each keyword button gets its index in tagKeywords.
				button.setOnClickListener(new ProdListRemoveTagClickListener(this, i));
			}
		}
		
		if(tagFilterList == null || tagFilterList.isEmpty()){
			tagLinear.setPadding(0, 0, 100, 0);
		}
	}
	
	/**********************************************************
	 *其它UI处理
	 **********************************************************/
	/**
	 * 更新视图样式
	 */
	void updateViewMode(){
		// Switches which view is visible, restores listScrollIndex in the shown one, and tells the
		// refresh frame the list type: 1 for grid, 0 for list.
		switch(viewMode){
		case 0://网格视图
			listTypeView.setBackgroundResource(R.drawable.switch_list_list_p);
			prodListView.setVisibility(View.GONE);
			prodGrid.setVisibility(View.VISIBLE);
			prodGrid.setSelection(listScrollIndex);
			listRefresh.setListType(1);
			break;
		case 1://列表视图
			listTypeView.setBackgroundResource(R.drawable.switch_list_grid_p);
			prodListView.setVisibility(View.VISIBLE);
			prodGrid.setVisibility(View.GONE);
			prodListView.setSelection(listScrollIndex);
			listRefresh.setListType(0);
			break;
		}
	}
	
	/**
	 * 重置列表
	 */
	public void resetListState(){
		// Also clears loadingMore, so paging works again after a complete list, and shows the
		// loading view for the new first page.
		searchResults.clear();
		displayItems.clear();
		
		pageIndex = 0;
		
		loadingMore = false;
		
		productAdapter.notifyDataSetChanged();
		gridAdapter.notifyDataSetChanged();
		
		loadingView.setState(LoadingView.LOADING);
	}
	
	/**********************************************************
	 *网络与数据处理
	 **********************************************************/
	/**
	 * 执行产品列表请求
	 */
	public void requestProductListByCategory(){
		// bcId takes precedence over bcIdTwo, which takes precedence over scId. scId is sent only
		// when neither bc id is set; for example bcId "9" sends scId null and still passes
		// bcIdTwo.
		requestPending = true;
		
		if(!StringUtils.isEmpty(bcId))
			requestProductListBySc(null, String.valueOf(pageIndex * pageSize), String.valueOf(pageSize), null, brandId, filterTag, specGroups, promoGroups, tagFilterList, filterSort, storeId, bcId, bcIdTwo);
		else if(!StringUtils.isEmpty(bcIdTwo))
			requestProductListBySc(null, String.valueOf(pageIndex * pageSize), String.valueOf(pageSize), null, brandId, filterTag, specGroups, promoGroups, tagFilterList, filterSort, storeId, null, bcIdTwo);
		else
			requestProductListBySc(null, String.valueOf(pageIndex * pageSize), String.valueOf(pageSize), scId, brandId, filterTag, specGroups, promoGroups, tagFilterList, filterSort, storeId, null, null);
		
	}
	
	/**
	 * 通过请求栏目分类
	 */
	private void requestProductListBySc(String in_keyword, String in_startNum, String in_num, String in_scId, String in_brandId, String in_filterTag, 
								 ArrayList in_specGroups, ArrayList in_promoGroups, ArrayList in_tagFilterList, String in_filterSort,String in_storeId,String bcid, String parentId){
		// The keyword argument is always null from its callers here; the reply is delivered to the
		// handler.
		CategoryModule2.getInstance().getProductListBySC(handler, in_keyword, in_startNum, in_num, in_scId, in_brandId, in_filterTag, in_specGroups, in_promoGroups, in_tagFilterList, in_filterSort,in_storeId, bcid,parentId);
		
	}
	
	public void requestProductSearch(){
		// Uses the current searchText and page offset; for example pageIndex 1 sends start "20".
		requestPending = true;
		
		requestProductSearchInternal(searchText, String.valueOf(pageIndex * pageSize), String.valueOf(pageSize), scId, brandId, filterTag, specGroups, promoGroups, tagFilterList, filterSort, storeId);
	}
	
	private void requestProductSearchInternal(String in_keyword, String in_startnum, String in_num, String in_scId, 
			   String in_brandId, String in_filterTag, ArrayList in_specGroups,
			   ArrayList in_promoGroups, ArrayList in_tagFilterList,String in_sort,String in_storeId){
		
		CategoryModule2.getInstance().productSearch(handler, in_keyword, in_startnum, in_num, in_scId, in_brandId, in_filterTag, in_specGroups, in_promoGroups, in_tagFilterList,in_sort,in_storeId);
		
	}
	
	/**
	 * Moves each tag's label into the keywords and rebuilds searchText with a trailing space after
	 * each word, so ["a", "b"] gives "a b ". The tags are then cleared and redrawn.
	 */
	public void convertTagsToKeywords(){
		for(SimpleItem sItem : (ArrayList<SimpleItem>) tagFilterList){
			String[] tNames = sItem.getValue().split(":");
			if(tNames.length > 1){
				tagKeywords.add(tNames[1]);
			}
		}
		
		searchText = "";
		for(String tName : (ArrayList<String>) tagKeywords){
			searchText += tName + " ";
		}
		
		tagFilterList.clear();
		
		refreshTagViews();
	}
	
	/**
	 * 清空已选标签并重绘
	 */
	final void refreshSelectedTagViews(){
		//清空所有选定标签
		selectedTagLayout.removeAllViews();
		
		// Selected tags that are also active filters are removed first; indexOf relies on
		// SimpleItem equality.
		for(SimpleItem item : (ArrayList<SimpleItem>) tagFilterList){
			int index = selectedTagList.indexOf(item);
			if(index != -1)
				selectedTagList.remove(index);
		}
		
		//绘制所有标签
		if(selectedTagList.size() > 0){
			// Each remaining selected tag becomes a button whose listener gets its index in
			// selectedTagList.
			tagHorizontalScroll.setVisibility(View.VISIBLE);
			for(int i = 0;i < selectedTagList.size();i++){
				SimpleItem simpleItem = (SimpleItem) selectedTagList.get(i);
				if(layoutInflater != null){
					Button tagButton = (Button)layoutInflater.inflate(R.layout.product_item_bt, null);
					tagButton.setSelected(false);
					String[] tagTexts = simpleItem.getValue().split(":");
					if(tagTexts != null && tagTexts.length > 1 && tagTexts[1] != null){
						tagButton.setText(tagTexts[1]);
					}
				
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					params.setMargins(0, (int) (5 * ZaltaVanApp.density), (int) (8 * ZaltaVanApp.density), (int) (5 * ZaltaVanApp.density));
					
					tagButton.setLayoutParams(params);
					tagButton.setOnClickListener(new ProdListItemClickListener2(this, i));
					
					selectedTagLayout.addView(tagButton);
				}
			}
		}else{
			tagHorizontalScroll.setVisibility(View.GONE);
		}
		
		// Final visibility depends on atTop: the selected-tag row is hidden whenever the list is
		// scrolled away from the top, even if tags exist.
		showFooter = true;
		if(atTop){
			if(selectedTagList.size() > 0)
				tagHorizontalScroll.setVisibility(View.VISIBLE);
			else
				tagHorizontalScroll.setVisibility(View.GONE);
		}else{
			tagHorizontalScroll.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 使定位到的分类在可见区域
	 * @param position
	 */
	private void scrollCategoryIntoView(final int position){
		// position must be a valid child index. A scroll is scheduled only when the chip's right
		// edge lies past the screen width or its left edge lies left of the current scroll.
		// Example: left 600 at position 3 targets 600 - 150 = 450.
		if(classifyLayout.getChildCount()!=0){
			int locationX = classifyLayout.getChildAt(position).getLeft();
			if(classifyLayout.getChildAt(position).getRight() - classifyScroll.getScrollX() > ZaltaVanApp.getInstance().getScreenWidth()
					|| locationX < classifyScroll.getScrollX()){
				int nextX = position > 0 ? locationX - scrollOffsetStep : locationX;
				if(nextX != lastScrollLeft){
					lastScrollLeft = nextX;
					// Delayed by 200 ms and posted through the handler, so onDestroy's
					// removeCallbacksAndMessages also cancels it.
					handler.postDelayed(scrollRunnable, 200);
				}
			}
		}
	}
	
	/**
	 * 刷新分类视图
	 */
	public void refreshCategoryViews(){
		if(storeCategories != null){
			// Reordering happens before the chips are built so chip indices match the rotated
			// list.
			rotateCategoriesToSelected();
			if(storeCategories.size() > 0){
				classifyScroll.setVisibility(View.VISIBLE);
				classifyLayout.removeAllViews();
				for(int i = 0;i < storeCategories.size();i++){
					ClassifyItem item = (ClassifyItem) storeCategories.get(i);
					if(layoutInflater != null){
						View view = layoutInflater.inflate(R.layout.sc_item, null);
						TextView nameView = (TextView) view.findViewById(R.id.sc_name);
						if(!StringUtils.isEmpty(item.getBcId())){
							// Category ids must be numeric strings, since they are parsed into the
							// view id; the tag marks whether the chip stands for a bcId or a
							// parent id.
							view.setId(Integer.parseInt(item.getBcId()));
							view.setTag("STORE_CATE");
							nameView.setText(item.getBcName());
						}else if(!StringUtils.isEmpty(item.getParentId())){
							view.setId(Integer.parseInt(item.getParentId()));
							view.setTag("P_STORE_CATE");
							nameView.setText(item.getParentName());
						}
						classifyLayout.addView(view);
						if(item.getSelectedFlag()!=null && "1".equals(item.getSelectedFlag().trim())){
							// After rotation a flagged category sits at index 1, so
							// selectedCategoryIndex normally becomes 1 here.
							selectedCategoryIndex = i;
							nameView.setBackgroundResource(R.drawable.prod_sc_press);
						}
						
						view.setOnClickListener(new ProdListCategoryClickListener(this, i, nameView));
					}
				}
				// 40 when chips are shown, 0 when the row is hidden.
				categoryHeight = 40;
			}else{
				classifyScroll.setVisibility(View.GONE);
				categoryHeight = 0;
			}
		}else{
			classifyScroll.setVisibility(View.GONE);
			categoryHeight = 0;
		}
		
		
	}
	
	/**
	 * 把分类的顺序微调，将选中的项目显示在第一个分类之后
	 */
	public void rotateCategoriesToSelected(){
		// Only the first flagged category counts. Example: [P, a, b, S, c] with S at index 3
		// becomes [P, S, c, a, b]. With no flag or the flag at index 0, the list is unchanged, and
		// a flag at index 1 gives the same order.
		ArrayList rotatedCategories = new ArrayList();
		int selectedIndex = 0;
		for(int i = 0;i < storeCategories.size();i++){
			ClassifyItem item = (ClassifyItem) storeCategories.get(i);
			if(item.getSelectedFlag() != null && "1".equals(item.getSelectedFlag().trim())){
				selectedIndex = i;
				break;
			}
		}
		
		//只有当选择的分类不在最左侧时才进行处理将选中的调到第二个显示（第一个显示父类）
		if(selectedIndex != 0){
			//将第一个父分类放置到新的集合中
			rotatedCategories.add(storeCategories.get(0));
			
			//将被选中的项目到最后一项添加到新集合中
			for(int i = selectedIndex;i < storeCategories.size();i++){
				rotatedCategories.add(storeCategories.get(i));
			}
			
			//将第二项到选中之前的项目添加到新集合中
			for(int i = 1;i < selectedIndex;i++){
				rotatedCategories.add(storeCategories.get(i));
			}
			
			//用旋转后的集合替换原列表
			storeCategories.clear();
			storeCategories.addAll(rotatedCategories);
			
			rotatedCategories.clear();
		}
		
	}
	
	/**
	 * 载入失败
	 * @param error
	 */
	void onProductLoadError(VolleyError error){
		// With an error, a list that already has items keeps them and shows the retry footer
		// (state 4, grid footer 2), while an empty list shows the no-network view (state 5); mode
		// 3 is ignored. A null error only hides the loading and empty views.
		if(error != null){
			switch(listMode){
			case 0:
				if(searchResults.size()>0){
					showListState(4);
					gridAdapter.updateFooter(2);
				}else{
					showListState(5);
				}
				break;
			case 1:
				if(searchResults.size() > 0){
					showListState(4);
					gridAdapter.updateFooter(2);
				}else{
					showListState(5);
				}
				break;
			}
		}else{
			loadingView.setState(LoadingView.HIDE);
			resultNoneView.setVisibility(View.GONE);
		}
	}
	
	private void showListState(int state){
		switch(state){
		case 1://搜索无结果
			resultNullText.setVisibility(View.GONE);
			resultNoneView.setVisibility(View.VISIBLE);
			// The no-result message depends on whether any tag, promotion, brand, filter tag or
			// spec filter is active; this state does not change the loading view.
			if(tagFilterList.isEmpty() && promoGroups.isEmpty() && brandId == null && filterTag == null && specGroups.isEmpty()){
				resultNoneContent.setText(getResources().getString(R.string.seach_no_result_content));
			}else{
				resultNoneContent.setText(getResources().getString(R.string.seach_no_result_find));
			}
			break;
		case 2://商品列表已载入完毕
			resultNoneView.setVisibility(View.GONE);
			resultNullText.setVisibility(View.GONE);
			loadingView.setState(LoadingView.HIDE);
			productMoreSwitch.setDisplayedChild(0);
			productMoreButton.setText(getString(R.string.list_no_next));
			// Marks the list complete so loadMoreProducts stops, and pull-to-refresh is enabled
			// only in this state.
			loadingMore = true;
			cartWhole.setVisibility(View.VISIBLE);
			listRefresh.setRefreshEnabled(true);
			gridAdapter.setFooterStatus(5);
			gridAdapter.updateFooter(5);
			leftRightTip.setVisibility(View.GONE);
			// The sort bar is hidden for preset lists, which are never re-requested.
			if(listMode != 3)
				filterLayout.setVisibility(View.VISIBLE);
			else
				filterLayout.setVisibility(View.GONE);
			break;
		case 3://正常列表
			resultNullText.setVisibility(View.GONE);
			resultNoneView.setVisibility(View.GONE);
			loadingView.setState(LoadingView.HIDE);
			cartWhole.setVisibility(View.VISIBLE);
			productMoreSwitch.setDisplayedChild(0);
			productMoreButton.setText(getResources().getString(R.string.product_list_loadmore));
			leftRightTip.setVisibility(View.GONE);
			gridAdapter.setFooterStatus(0);
			gridAdapter.updateFooter(0);
			// More pages remain, so paging is re-enabled and pull-to-refresh is disabled.
			loadingMore = false;
			listRefresh.setRefreshEnabled(false);
			filterLayout.setVisibility(View.VISIBLE);
			break;
		case 4://加载更多失败
			resultNullText.setVisibility(View.GONE);
			resultNoneView.setVisibility(View.GONE);
			loadingView.setState(LoadingView.HIDE);
			productMoreSwitch.setDisplayedChild(0);
			// Keeps the loaded items and turns the footer into a retry prompt; the cart button is
			// hidden.
			productMoreButton.setText(getResources().getString(R.string.product_list_check));
			cartWhole.setVisibility(View.GONE);
			listRefresh.setRefreshEnabled(false);
			filterLayout.setVisibility(View.VISIBLE);
			break;
		case 5://加载失败
			resultNullText.setVisibility(View.GONE);
			resultNoneView.setVisibility(View.GONE);
			// The full-screen no-network state, whose reload listener was set in initLoadingView.
			loadingView.setState(LoadingView.NO_NETWORK);
			cartWhole.setVisibility(View.GONE);
			filterLayout.setVisibility(View.GONE);
			break;
		case 8:
			resultNoneView.setVisibility(View.GONE);
			resultNullText.setVisibility(View.VISIBLE);
			break;
		case 9://数据获取失败
			resultNoneView.setVisibility(View.GONE);
			resultNullText.setVisibility(View.GONE);
			// Any state number not listed falls through without changing the UI.
			loadingView.setState(LoadingView.NO_DATA);
			productMoreSwitch.setDisplayedChild(0);
			productMoreButton.setText("没有获取到数据");
			cartWhole.setVisibility(View.GONE);
			filterLayout.setVisibility(View.GONE);
			break;
		}
	}
	
	
	/**********************************************************
	 *购物车处理
	 **********************************************************/
	private void executeListTask(ArrayList items){
		// CartTask is run with operation code 1 and the given items.
		new CartTask().execute(Integer.valueOf(1), items);
	}
	
	/**
	 * 根据购物车信息更新角标
	 */
	private void updateCartBadge(final ArrayList groups){
		// Sums the quantity of every product in every group, so groups with 2 and 3 units show
		// "5". The list must be non-null.
		int quantity = 0;
		
		Iterator iterator = groups.iterator();
		while(iterator.hasNext()){
			CartGroup group = (CartGroup) iterator.next();
			ArrayList items = group.getProducts();
			Iterator itemIterator = items.iterator();
			while(itemIterator.hasNext()){
				Product2 item = (Product2) itemIterator.next();
				quantity += item.getQuantity();
			}
		}
		//主框架存在时同步更新其角标
		if(MainActivity.getInstance() != null){
			// The main screen's badge is updated too whenever that screen exists.
			MainActivity.getInstance().setCartBadge(quantity);
		}
		
		if(quantity > 0){
			cartNumText.setVisibility(View.VISIBLE);
			cartNumText.setText("" + quantity);
		}else{
			cartNumText.setVisibility(View.GONE);
		}
	}
	
	/**********************************************************
	 *生命周期处理
	 **********************************************************/
	@Override
	public void onDestroy() {
		
		// Clearing the lists also empties both adapters' backing lists. Removing all handler
		// callbacks stops queued replies and the category scroll runnable from reaching the
		// destroyed fragment, and requests tagged with the application instance are cancelled.
		ActivityCleaner.getInstance().removeActivity(getActivity());
		if(imageLoader != null)
			imageLoader.clearMemoryCache();
		
		System.gc();
		
		if(searchResults!=null){
			searchResults.clear();
		}
		if(displayItems != null){
			displayItems.clear();
		}
		if(selectedTagList != null){
			selectedTagList.clear();
		}
		if(cartList != null){
			cartList.clear();
		}
		if(handler != null)
			handler.removeCallbacksAndMessages(null);
		
		ZaltaVanApp.getInstance().getRequestQueue().cancelAll(ZaltaVanApp.getInstance());
		
		super.onDestroy();
	}

	@Override
	public void onCartAction(String imageUrl, int[] deliveryLocation, OrderItem orderItem, int action) {
		
		
		// Action 2 only shows the stock-limit toast and returns before any cart change or tracing.
		if(action == 2){
			ZaltaVanApp.getInstance().showToast("该商品购物车数量大于库存数量");
			return;
		}
		
		if(orderItem != null){
			// Status "3" after trimming opens the product detail instead of changing the cart.
			// Status "0" updates the cart directly. Any other status, including null, goes through
			// the promotion check for a logged-in user with cart count + 1, and falls back to a
			// direct update when logged out.
			if(orderItem.getStatus() != null && "3".equals(orderItem.getStatus().trim())){
				openProductDetail(orderItem);
			}else{
				if("0".equals(orderItem.getStatus())){
					updateCartItem(imageUrl, deliveryLocation, orderItem, action);
				}else if(!ZaltaVanApp.getInstance().isLoggedOut())
					checkSkuPromotionForCart(orderItem.getSkuId(), ZaltaVanApp.getInstance().getUid(), orderItem.getProId(), orderItem.getCartCount() + 1, orderItem, 1, imageUrl, deliveryLocation);
				else
					updateCartItem(imageUrl, deliveryLocation, orderItem, action);
				
				if(orderItem != null){
					// Tracing runs for every cart path except the detail and stock-limit cases.
					traceCartAction(action, orderItem.getSkuId());
				}
			}
		}
	}
	
	/**
	 * 检查商品促销信息
	 */
	public void checkSkuPromotionForCart(String type, String id, String proId, int quantity, OrderItem orderItem, int offset, String imageUrl, final int[] deliveryLocation){
		//加载框
		WaitDialogManager.show(this, false);
		
		// The wait dialog is shown before the call, and the promotion check reply goes to the
		// handler.
		CartModule2.getInstance().checkSkuPromotion(handler, type, id, proId, quantity, orderItem,offset, imageUrl, deliveryLocation,0);
	}
	
	/**
	 * 跟踪购物车操作
	 * @param action
	 */
	public void traceCartAction(int action, String skuId){
		// Action 1 is traced as "add", while -1 and 0 are traced as "reduce"; other actions are
		// not traced.
		switch(action){
		case 1://商品加一操作
			UserModule2.getInstance().viewTrace("", "list", "add", skuId, "", "goods_list", ZaltaVanApp.getInstance().getUid(), DateUtil.formatSecondTime(System.currentTimeMillis()));
			break;
		case -1:
		case 0:
			//记录PV/UV
			UserModule2.getInstance().viewTrace("", "list", "reduce", skuId, "", "goods_list", ZaltaVanApp.getInstance().getUid(), DateUtil.formatSecondTime(System.currentTimeMillis()));
			break;
		}
	}
	
	/**
	 * 打开商品详情
	 * @param orderItem
	 */
	public void openProductDetail(OrderItem orderItem){
		// Passes the SKU and product id with fixed source and module values for the detail screen.
		Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
		intent.putExtra("SKU_ID", orderItem.getSkuId());
		intent.putExtra("PROD_ID", orderItem.getProdId());
		intent.putExtra("source_page", "list");
		intent.putExtra("module", "bcid");
		intent.putExtra("click_pos", "");
		intent.putExtra("target_val", orderItem.getSkuId());
		startActivity(intent);
		
	}
	
	public void updateCartItem(String imageUrl, final int[] deliveryLocation, OrderItem orderItem, int action){
		//记录商品及本次操作
		Product2 targetProduct = new Product2();
		targetProduct.setSkuId(orderItem.getSkuId());
		targetProduct.setAction(action);
		targetProduct.setGroupType(1L);
		
		int index = -1;
		// Looks for the first cart entry with the same SKU and group type 1; every cart entry must
		// have a non-null SKU because equals is called on it.
		for(int i = 0;i < cartItems.size();i++){
			Product2 searchItem = (Product2) cartItems.get(i);
			
			if(searchItem.getSkuId().equals(targetProduct.getSkuId()) && searchItem.getGroupType() == 1L){
				index = i;
				break;
			}
		}
		
		Boolean remove = false;
		
		//如果要操作的目标已在购物车中
		if(index != -1){
			if(action == 0){
				// Action 0 removes the entry: it is deleted remotely, then cleared locally by SKU
				// (task 4) when it has no store id, or synced by store group (task 2) otherwise.
				// The entry is removed from cartItems only after its store id has been read.
				ArrayList dPItems = new ArrayList();
				dPItems.add(cartItems.get(index));
				delCartItems(dPItems, null);
				CartGroup eGroup = new CartGroup();
				eGroup.setStoreId(((Product2)cartItems.get(index)).getStoreId());
				eGroup.setProducts(dPItems);
				ArrayList eGroups = new ArrayList();
				eGroups.add(eGroup);
				if(StringUtils.isEmpty(((Product2)cartItems.get(index)).getStoreId()))
					executeStringLongTask(targetProduct.getSkuId(), targetProduct.getGroupType());
				else
					executeCartSyncTask(eGroups);
				cartItems.remove(index);
				remove = true;
			}
			else{
				//取出旧商品的信息
				targetProduct.setQuantity(((Product2)cartItems.get(index)).getQuantity() + action);	
				// For other actions the quantity is changed by the action and the entry moves to
				// the front, so quantity 2 with action -1 becomes 1 at index 0.
				cartItems.remove(index);
				
				//将操作的商品插入到首位
				cartItems.add(0,targetProduct);
			}
		}else{
			//初始化数量为1
			targetProduct.setQuantity(1);
			// A SKU not yet in the cart starts at quantity 1 and is appended, whatever the action.
			cartItems.add(targetProduct);
		}
		
		//更新全部商品计数
		int itemQuantity = 0;
		// Badge count is recomputed from the updated cartItems instead of re-reading the local
		// cart.
		for(Product2 product : (ArrayList<Product2>)cartItems){
			itemQuantity += product.getQuantity();
		}
			
		cartWhole.setVisibility(View.VISIBLE);
		if(itemQuantity > 0){
			cartNumText.setVisibility(View.VISIBLE);
			cartNumText.setText("" + itemQuantity);
		}else{
			cartNumText.setVisibility(View.GONE);
		}
		
		//取最新的商品显示
		ArrayList newArray = new ArrayList();
		// Refills both lists from the updated quantities, with the usual copy step because
		// fillCartQuantities returns searchResults itself.
		newArray.addAll(fillCartQuantities(searchResults));
		
		searchResults.clear();
		searchResults.addAll(newArray);
		
		displayItems.clear();
		displayItems.addAll(newArray);
		
		//生成footer供单双列表切换使用
		if(displayItems.size() % 2 == 1){
			OrderItem fillOrderItem = new OrderItem();
			fillOrderItem.setVisible(false);
			displayItems.add(fillOrderItem);
		}
		
		//生成footer供单双列表切换使用
		displayItems.add(null);
		
		//更新对应数量
		productAdapter.notifyDataSetChanged();
		gridAdapter.notifyDataSetChanged();
		
		newArray.clear();
		
		//显示图片动画
		if(deliveryLocation != null && imageUrl != null){
			showFlyAnimation(imageUrl, deliveryLocation);
		}
		
		//本地与网络服务器端同步购物车内容
		if(cartItems != null && cartItems.size() > 0 && !remove){
			cartList.clear();
			CartGroup group = new CartGroup();
			group.setProducts(cartItems);
			cartList.add(group);
			refreshCartFromServer();
		}
	}
	
	/**
	 * 请求服务器端最新购物车项目
	 */
	private void refreshCartFromServer(){
		// The reply for the cart list request is delivered to the handler.
		CartModule2.getInstance().getCartList(cartList, handler, null);
	}
	
	/**
	 * 显示图片动画
	 * @param imageUrl
	 * @param deliveryLocation
	 */
	private void showFlyAnimation(String imageUrl, final int[] deliveryLocation){
		// A new overlay is created for every animation.
		animationLayout = null;
		animationLayout = createAnimationOverlay();
		
		int[] cartPositions = new int[2];
		//得到购物车的地址
		cartImage.getLocationInWindow(cartPositions);
		// Aims at half the cart icon's height above its top; for example top 1800 with height 60
		// gives 1770.
		cartPositions[1] -= cartImage.getHeight() / 2;
		
		//飞入购物车动画
		AddToCartAnimator.getInstance().startFlyAnimation(getActivity(), animationLayout, imageUrl, deliveryLocation, cartPositions,
				cartWhole);
	}
	
	/**
	 * 生成动画视图
	 * @return
	 */
	private LinearLayout createAnimationOverlay(){
		// A transparent full-size container is added to the window's decor view so the animation
		// can run above every other view; it is not removed here.
		ViewGroup decor = (ViewGroup) getActivity().getWindow().getDecorView();
		
		LinearLayout container = new LinearLayout(getActivity());
		container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		container.setBackgroundResource(android.R.color.transparent);
		decor.addView(container);
		
		return container;
	}
	
	/**
	 * 从购物车和API服务器端删除指定商品
	 * @param items2Remove
	 * @param items2Update
	 */
	private void delCartItems(ArrayList items2Remove, ArrayList items2Update){
		// Sends the removal of items2Remove to the server, and the reply goes to the handler.
		CartModule2.getInstance().delCartItem(handler, items2Remove);
	}
	
	/**
	 * 执行购物车同步任务
	 */
	private void executeCartSyncTask(ArrayList cartGroups){
		
		// CartTask with operation code 2 receives the store groups to sync.
		new CartTask().execute(Integer.valueOf(2), cartGroups);
	}
	
	/**
	 * 执行本地购物车商品清除任务
	 */
	private void executeStringLongTask(String sku, long type){
		// CartTask with operation code 4 receives the SKU and group type, boxed as Long.
		new CartTask().execute(Integer.valueOf(4), sku, Long.valueOf(type));
	}
	
	/**********************************************************
	 *返回处理
	 **********************************************************/
	public void handleBackPress(){
		// With filter tags present, back removes the last tag, redraws, rebuilds the groups and
		// restarts from page 0 instead of leaving. Category listings skip this while a request is
		// pending, and other modes do not check. Without tags, back finishes the activity.
		if(tagFilterList.size() > 0){
			if(listMode == 0){
				//如果列表没有加载完成则删除标签的操作被阻止
				if(!requestPending){
					tagLinear.removeViewAt(tagLinear.getChildCount() - 1);
					tagFilterList.remove(tagFilterList.size() - 1);
					refreshTagViews();
					rebuildPromoGroups();
					resetListState();
					requestProductListByCategory();
				}
			}else{
				// Outside category mode the footer flag is cleared before the search is
				// re-requested.
				showFooter = false;
				
				tagLinear.removeViewAt(tagLinear.getChildCount() - 1);
				tagFilterList.remove(tagFilterList.size() - 1);
				refreshTagViews();
				rebuildPromoGroups();
				resetListState();
				requestProductSearch();
			}
		}else{
			getActivity().finish();
		}
	}
	
}
