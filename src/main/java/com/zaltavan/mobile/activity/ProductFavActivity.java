/*
 * Shows the user's favorite goods in a pull-to-refresh list, lets each row change its quantity in
 * a local cart copy, and keeps the cart badge in step with that copy. onCreate builds the action
 * bar and views, then asks CategoryModule2 for the first page of favorites, with the reply posted
 * to uiHandler. onResume reloads the stored cart groups into favGroups, flattens them into
 * favItems and recounts the badge. Row actions from FavAdapter arrive in onSelected, which either
 * sends a SKU promotion check or goes straight to addToFavorites. addToFavorites edits favItems,
 * writes quantities back onto the listed goods and sends the cart to the server.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.adapter.FavAdapter;
import com.zaltavan.mobile.adapter.SelectListener;
import com.zaltavan.mobile.model.CartGroup;
import com.zaltavan.mobile.model.Goods;
import com.zaltavan.mobile.model.OrderItem;
import com.zaltavan.mobile.model.Product2;
import com.zaltavan.mobile.net.impl.CartModule2;
import com.zaltavan.mobile.net.impl.CategoryModule2;
import com.zaltavan.mobile.task.CartTask;
import com.zaltavan.mobile.ui.FavoriteCancelDialog;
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

public class ProductFavActivity extends BaseActivity implements OnClickListener, SelectListener,
		UpdateHandle {

	/**
	 * Given to FavAdapter and to the CategoryModule2 and CartModule2 calls below as the target for
	 * their replies; deleteCartItems uses a callback instead.
	 */
	protected Handler uiHandler = new ProductFavHandler(this);

	
	Button moreButton;
	Boolean editMode = false;
	ActionBarView actionBar;
	/**
	 * Shared ImageLoader instance, handed to FavAdapter together with imageListener for row
	 * images.
	 */
	ImageLoader cartManager = ImageLoader.getInstance();
	
	private final String pageName = "ProductHistoryActivity";
	LoadingView loadingView;
	private ImageView listCartIcon;
	private FrameLayout listCartAll;
	private LinearLayout animLayer;
	private TextView listCartNum;
	private Button favNoDataButton;
	TextViewAction backAction, editAction, cancelAction;
	 int pageIndex;
	
	/**
	 * Holds the Goods rows shown in the list; FavAdapter gets this same list, so edits here
	 * followed by notifyDataSetChanged update the list in place.
	 */
	ArrayList cartItems = new ArrayList();
	LinearLayout selectLayout;
	private ListView listView;
	PullToRefreshListView pullToRefreshList;
	FavAdapter cartAdapter;

	FavoriteCancelDialog cartView ;
	private View footerView;
	ViewSwitcher moreSwitcher;
	String sortOrder="";
	 /**
	  * Sent as strings by requestFavList; onUpdate sets pageNumber back to 1.
	  */
	 private int pageSize = 10;
	  int pageNumber = 1;
	  Boolean loadingFlag = false, refreshFlag = false, allSelected = false;
	  ImageView selectAllIcon;
	  LinearLayout emptyLayout;
	private AnimateFirstDisplayListener imageListener = new AnimateFirstDisplayListener();
	/**
	 * Cart groups loaded in onResume, or after addToFavorites one group wrapping favItems itself.
	 */
	private ArrayList favGroups= new ArrayList ();
	/**
	 * Every product of every group in favGroups, flattened; fillItemCounts and addToFavorites look
	 * up quantities here.
	 */
	private ArrayList favItems = new ArrayList ();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_fav_layout);
		initActionBar();
		initReceiver();
		initLoading();
		// Sent last, after the views and the adapter are set up.
		requestFavList();
	}




	private void initActionBar() {

		actionBar = (ActionBarView) findViewById(R.id.actionbar);
		actionBar.setBackgroundColor(getResources().getColor(
				R.color.title_bg_color));

		TextViewAction centerTv = new TextViewAction(this);
		centerTv.setActionTextColor(getResources().getColor(
				R.color.title_text_color));
		centerTv.setActionText(getString(R.string.fav_title));
		centerTv.setActionTextSize(18);
		actionBar.addActionForMiddle(centerTv);

		backAction = new TextViewAction(this);
		backAction.setDrawableLeft(R.drawable.back);
		// A colour of 0 is fully transparent ARGB, so only the back drawable shows.
		backAction.setActionTextColor(0);
		backAction.setMargin(0, 0, 0, 0);
		actionBar.addActionForLeft(backAction);

		// Not added to the bar here; onUpdate removes it and puts backAction back when leaving
		// edit mode.
		cancelAction= new TextViewAction(this);
		cancelAction.setActionTextColor(getResources().getColor(
				R.color.title_text_color));
		cancelAction.setActionText(getString(R.string.history_cancel));
		cancelAction.setActionTextSize(14);
		// The 10 is scaled by screen density, e.g. 10 × 2.0 gives a 20 px left margin.
		cancelAction.setMargin((int) (10 * ZaltaVanApp.density), 0, 0, 0);

		editAction = new TextViewAction(this);
		editAction.setActionTextColor(getResources().getColor(
				R.color.title_button_text_color));
		editAction.setActionText(getString(R.string.history_edit));
		editAction.setActionTextSize(14);
		actionBar.addActionForRight(editAction);

		editAction.setPerformAction(new ProductFavEditClickListener(this));
		backAction.setPerformAction(new ProductFavBackClickListener(this));
		cancelAction.setPerformAction(new ProductFavCancelEditClickListener(this));

	}




	public void initReceiver() {

		favNoDataButton = (Button) findViewById(R.id.fav_no_data_button);
		favNoDataButton.setOnClickListener(this);

		emptyLayout=  (LinearLayout) findViewById(R.id.history_empty_li);
		selectLayout=  (LinearLayout) findViewById(R.id.history_select_li);
		selectAllIcon = (ImageView) findViewById(R.id.history_select_all);
		selectLayout.setOnClickListener(this);
		

        pullToRefreshList = (PullToRefreshListView) findViewById(R.id.cart_list_view);
        pullToRefreshList.setCurrentActivityName("ProductHistoryActivity");
    	listView = pullToRefreshList.getList();
    	pullToRefreshList.setmUpdateHandle(this);

		loadingView = (LoadingView) findViewById(R.id.loadingView);
		
		// Inflated with no parent; added as a footer before setAdapter, since older ListView
		// versions reject footers added after an adapter is set.
		footerView  = LayoutInflater.from(this).inflate(R .layout.productlist_moredata, null);
		moreSwitcher = (ViewSwitcher) footerView.findViewById(R.id.product_more_switch);
		moreButton  = (Button) footerView.findViewById(R.id.product_more_button);
		listView.addFooterView(footerView);

		
		
		listCartIcon = (ImageView) findViewById(R.id.list_cart);
		listCartNum = (TextView) findViewById(R.id.list_cart_num);
		listCartAll = (FrameLayout) findViewById(R.id.list_cart_all);
		listCartAll.setOnClickListener( new ProductFavCartClickListener(this));
 
		cartAdapter = new FavAdapter(this, cartItems,cartManager,imageListener, uiHandler);
		cartAdapter.setSelectListener(this);
		listView.setAdapter(cartAdapter);
		listView.setOnScrollListener(new ProductFavScrollListener(this));
		listView.setOnItemClickListener(new ProductFavItemClickListener(this));
		listView.setOnItemLongClickListener(new ProductFavItemLongClickListener(this));
		// cartItems is still empty here, so the edit action starts hidden.
		updateEditVisibility(cartItems);
		
			
	}

	void updateEditVisibility(ArrayList selectedItems){
		if(selectedItems.size() >0 )
			editAction.setVisibility(View.VISIBLE);
		else 
			editAction.setVisibility(View.GONE);

	}

	

	@Override
	protected void onResume() {
		super.onResume();

		// Reloaded on every resume, replacing whatever favGroups held, including the single group
		// built by addToFavorites.
		favGroups = ZaltaVanApp.getDataManager().loadCartList(ZaltaVanApp.getInstance().getUid());
		collectFavItems();
		updateCartBadge(favGroups);

	}
	/**
	 * Groups with 2 and 3 products give favItems 5 entries; when favGroups is null, favItems keeps
	 * its old contents.
	 */
	public void collectFavItems(){
    	 if(favGroups != null){
    		 favItems.clear();
    		 Iterator iterator = favGroups.iterator();
    		 while(iterator.hasNext()){
    			 CartGroup cartGroup = (CartGroup) iterator.next();

    			 ArrayList<Product2> productList = cartGroup.getProducts();
    			 for(Product2 product : productList){
    				 favItems.add(product);
    			 }
    		 }

    	 }

     }
	
	/**
	 * Counts the sum of quantities, not the number of products: quantities 2 and 3 give a badge of
	 * 5. The cart area is always made visible, and only the number is hidden at 0.
	 */
	private void updateCartBadge(ArrayList favGroups){

		Iterator iterator = favGroups.iterator();
		 int totalItems = 0;
		 while(iterator.hasNext()){
			 CartGroup cartGroup = (CartGroup) iterator.next();
			 ArrayList<Product2> productList = cartGroup.getProducts();
			 for(Product2 product : productList){
				 totalItems += product.getQuantity();
			 }
		 }
  
		 if(MainActivity.getInstance() != null)
			 MainActivity.getInstance().setCartBadge(totalItems);
		
		 listCartAll.setVisibility(View.VISIBLE);
		 if (totalItems > 0) {
				listCartNum.setVisibility(View.VISIBLE);
				listCartNum.setText("" + totalItems);
			} else {
				listCartNum.setVisibility(View.GONE);
			}
		
	}

	public void requestFavList(){
		// loadingFlag stays set until the reply reaches uiHandler.
		loadingFlag = true;
		// With the defaults, page "1" and size "10" are sent.
		CategoryModule2.getInstance().favoriteList(ZaltaVanApp.getInstance().getUid(), "1",String.valueOf(pageNumber),String.valueOf(pageSize),"time_desc", uiHandler);
	}


	/**
	 * Pull-to-refresh callback: leaves edit mode, clears select-all, returns to page 1 and empties
	 * the list before requesting again, so old rows are not shown under the wait dialog.
	 */
	@Override
	public void onUpdate() {

		if(editMode == true){
			actionBar.removeLeftActions(cancelAction);
			actionBar.addActionForLeft(backAction);
		}

		editMode = false;
		editAction.setActionText(getString(R.string.history_edit));
		allSelected = false;
		selectLayout.setVisibility(View.GONE);;
		selectAllIcon.setBackgroundResource(R.drawable.check_normal);
		pageNumber = 1;
		refreshFlag=false;
		WaitDialogManager.show(ProductFavActivity.this, false);
		cartItems.clear();
		cartAdapter.notifyDataSetChanged();
		requestFavList();


	}



	
	// Sets each goods' quantity from the matching cart item, or 0 if none matches
	public ArrayList fillItemCounts(ArrayList list){
		// Matches by name, and the first product with item type 0 or 1 wins. Goods "A" against
		// entries A type 2 qty 5 and A type 1 qty 3 gets 3. The list passed in is changed and
		// returned as is.
		Iterator iterator = list.iterator();
		while(iterator.hasNext()){
			Goods goods = (Goods) iterator.next();
			String name = goods.getName();
			goods.setQuantity(0);
			for(Product2 product : ((ArrayList<Product2>) favItems) ){
				if(name != null && product != null && name.equals(product.getName())){
					if(product.getItemType() == 1 || product.getItemType() == 0){
						goods.setQuantity(product.getQuantity());
						break;
					}
				}

			}
		}
		return list;
	}



	/**
	 * A quantity of exactly 2 is handled only as the stock-exceeded case and shows a short toast.
	 * Otherwise, a logged-in user with a SKU gets a promotion check for the current quantity plus
	 * one, e.g. 3 becomes 4. A user who is logged out, or goods without a SKU, go straight to
	 * addToFavorites.
	 */
	@Override
	public void onSelected(String goodsName, int[] start_location, Goods goods,int quantity) {

		if(quantity == 2)
			showShortToast ("该商品购物车数量大于库存数量");
				
		else if(goods != null){
		
			if (ZaltaVanApp.getInstance().isLoggedOut() == false){
				if(!StringUtils.isEmpty(goods.getSku())){
					OrderItem orderItem = new OrderItem();
					orderItem.setName(goods.getName());
					// The goods name is passed as the productId argument.
					checkSkuPromotion4(goods.getName(),ZaltaVanApp.getInstance().getUid(), goods.getSku(), goods.getQuantity()+1, orderItem, 1, goodsName, start_location, 1);
				}
				else
					addToFavorites(goodsName, start_location, goods, quantity);
			}
			else

				addToFavorites(goodsName, start_location, goods, quantity);
		}

	}
	
	/**
	 * The reply to this check is delivered to uiHandler while the wait dialog is shown.
	 */
	public void checkSkuPromotion4(String productId,final  String vipId ,final  String sku,final int quantity,final OrderItem orderItem,
			final int showPriceAndPoints,  String productName, int[] start_location,int type)
	{  
	
		WaitDialogManager.show(ProductFavActivity.this, false);
		CartModule2.getInstance().checkSkuPromotion(uiHandler, productId, vipId, sku,quantity, orderItem, showPriceAndPoints, productName,start_location, type );
	}
	
	/**
	 * Shows the wait dialog and asks the server to unfollow the given SKU. The reply goes to
	 * uiHandler.
	 */
	public void unfollowProduct2(String sku){
		WaitDialogManager.show(ProductFavActivity.this, false);
		CategoryModule2.getInstance().unfollowProduct(ZaltaVanApp.getInstance().getUid(), "1", sku,null, uiHandler);
	}
	/**
	 * Keeps favItems as the local cart. A matching entry with quantity 0 is deleted on the server
	 * and dropped. A matching entry with another quantity is replaced at the front with the summed
	 * quantity. With no match, the item is appended with quantity 1.
	 */
	public void addToFavorites(String productId, int[] start_location, Goods goods,int quantity){

		boolean removeCartItem = false;
		Product2 cartItem = new Product2();
		cartItem.setName(goods.getName());
		cartItem.setAddCount(quantity); //  This is how many items are added to cart
		cartItem.setItemType(1L);

		
		// Index of the first favItems entry with the same name and item type 1, or -1 when there
		// is none.
		int addType = -1;
		for(int x = 0; x < favItems.size(); x++){
			Product2 aitem = (Product2) favItems.get(x);
			if(aitem.getName().equals(cartItem.getName()) && aitem.getItemType() == cartItem.getItemType()){
				addType = x;
				break;
			}
		}

		if(addType != -1){
			if(quantity == 0){ //数量为零时，从购物车中删除该商品
				  removeCartItem = true;
				  ArrayList<Product2> product = new ArrayList ();
				  product.add((Product2)favItems.get(addType));
				  ArrayList<Product2> productDel = product ;
				  ArrayList<Product2>productInsert = null;
				  deleteCartItems(productDel, productInsert);
				  
				  CartGroup cartGroup = new CartGroup();
				  cartGroup.setGroupId(((Product2)favItems.get(addType)).getGroupId());
				  cartGroup.setProducts(product);
				  ArrayList cartGroups = new ArrayList ();
				  cartGroups.add(cartGroup);
				  // Without a group id the removal is sent by name and item type; with one, the
				  // one-product group is sent through the add task instead.
				  if(StringUtils.isEmpty(((Product2)favItems.get(addType)).getGroupId()))
					  submitRemoveTask(cartItem.getName(),cartItem.getItemType());
				  else
					  submitAddTask(cartGroups);
				  
				  // Removed only after the reads above, which all use favItems.get(addType).
				  favItems.remove(addType);
				 }
			else{            
				// An existing quantity of 2 plus a quantity of 1 gives a new entry of 3 at index
				// 0.
				cartItem.setQuantity(((Product2)favItems.get(addType)).getQuantity() +  quantity);
				favItems.remove(addType); 
				favItems.add(0,cartItem); 
			}
		}
		else{
			// A new entry always starts at 1, whatever quantity was passed.
			cartItem.setQuantity(1);
			favItems.add(cartItem); 
		}
		// Same sum as updateCartBadge, but over favItems, and the MainActivity badge is not
		// touched.
		int totalItems = 0;
		for(Product2 item : ((ArrayList<Product2>) favItems) ){
			totalItems += item.getQuantity();
		}

		listCartAll.setVisibility(View.VISIBLE);
		if (totalItems > 0) {
			listCartNum.setVisibility(View.VISIBLE);
			listCartNum.setText("" + totalItems);
		} else {
			listCartNum.setVisibility(View.GONE);
		}
		
		// fillItemCounts returns cartItems itself, so it is copied out first; clearing cartItems
		// without the copy would also empty what gets added back.
		ArrayList tempList = new ArrayList();
		tempList.addAll(fillItemCounts(cartItems));      
		cartItems.clear();
		cartItems.addAll(tempList);
		cartAdapter.notifyDataSetChanged();	
		tempList.clear();
		// The fly animation runs only when the row gave both a start point and a name.
		if(start_location != null && productId != null)
		playFlyAnimation(productId, start_location);
		// After an add or update, favGroups becomes one group backed by favItems itself and is
		// sent with getCartList. The removal path skips this, since it has already sent its own
		// tasks.
		if(favItems != null && favItems.size() > 0 && removeCartItem == false){
		      favGroups.clear();
		      CartGroup cartGroup = new CartGroup();
		      cartGroup.setProducts(favItems);
		      favGroups.add(cartGroup);
		      loadCartList();
		}


	}



	 /**
	  * Posts the products to the delCartItem endpoint, and the callback keeps productInsert, which
	  * the only caller passes as null. A CommandException is printed and otherwise ignored, and
	  * the caller goes on changing local state.
	  */
	 private void deleteCartItems(ArrayList<Product2> productDel, ArrayList<Product2>productInsert){

	        ArrayList sa = productDel;

	        ApiRequest request = ApiRequest.create("/Zaltavan/ICartModule/delCartItem", sa);

	        request.setCallback(new ProductFavResultCallback(this, productInsert));

	        try {
	            CommandCenter.getInstance().execute(request, false);
	        } catch (CommandException e) {
	            e.printStackTrace();
	        }


	    }

	 /**
	  * Sends favGroups to the server; the reply goes to uiHandler.
	  */
	 private void loadCartList(){
			CartModule2.getInstance().getCartList(favGroups, uiHandler, null);
		}
		 

	/**
	 * Aims at the cart icon's window position raised by half its height: an icon at y 1800 and 100
	 * px high gives a target y of 1750. Each call adds a new overlay layer.
	 */
	private void playFlyAnimation(String goodsName, int[] start_location) {
		animLayer = null;
		animLayer = this.createAnimLayer();

		int ease[] = new int[2];
		listCartIcon.getLocationInWindow(ease);
		ease[1] = ease[1] - listCartIcon.getHeight() / 2;
		AddToCartAnimator.getInstance().startFlyAnimation(this,
				animLayer, goodsName, start_location, ease,listCartAll);
	}

	/**
	 * A full-size transparent layer added to the decor view, so the animation draws above all
	 * content.
	 */
	private LinearLayout createAnimLayer() {
		ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
		LinearLayout animLayer = new LinearLayout(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		animLayer.setLayoutParams(lp);
		animLayer.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayer);
		return animLayer;
	}



	
	/**
	 * Runs CartTask with code 1 and the given list.
	 */
	final void submitCartTask(ArrayList selectedItems1){
		CartTask cartTask = new CartTask();
		cartTask.execute(Integer.valueOf(1), selectedItems1);

	}
	
	private void initLoading() {

		// Must run after initReceiver, which is where loadingView is assigned.
		loadingView.setReloadListener( new ProductFavRefreshClickListener(this));
	}


	@Override
	public void onClick(View v) {

		switch (v.getId()) {


		case R.id.history_select_li:
			// Flips select-all and sets every row's flag to match, then redraws the list.
			if (allSelected== true) {

				allSelected = false;
				selectAllIcon.setBackgroundResource(R.drawable.check_normal);
				Iterator<Goods> iterator = cartItems.iterator();
				while (iterator.hasNext()) {
					Goods goods = iterator.next();
					goods.setSelected(false);
				}

			} else {
				allSelected=true;
				selectAllIcon.setBackgroundResource(R.drawable.check_selected);
				Iterator<Goods> iterator = cartItems.iterator();
				while (iterator.hasNext()) {
					Goods goods = iterator.next();
					goods.setSelected(true);
				}
			}

			if(cartAdapter!= null)
				cartAdapter.notifyDataSetChanged();
			break;
			
		case R.id.fav_no_data_button:
			if(MainActivity.getInstance() != null){
				// Tells MainActivity through its handler (what 0, obj 1) before it is brought back
				// to the front.
				Message message = new Message();
				message.what = 0;
				message.obj = 1;

				MainActivity.getInstance().mainHandler.sendMessage(message);
			}
			
			Intent startMain = new Intent(this,MainActivity.class);
			// CLEAR_TOP reuses a running MainActivity and closes the activities stacked above it,
			// and this screen then finishes.
			startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(startMain);
			finish();
			break;
		default:
			break;

		}
	}



	/**
	 * Any unselected row shows the unchecked icon, and an empty list shows the checked one; the
	 * allSelected flag is left unchanged.
	 */
	final void updateSelectAllState(){

		int count = 0;
		ArrayList<Goods> list = cartItems;
		Iterator<Goods> iterator = list.iterator();

		while(iterator.hasNext()){ 
			Goods goods  = iterator.next();
			if(!goods.isSelected()){
				count++;
			}
		} 

		if(count >0){
			selectAllIcon.setBackgroundResource(R.drawable.check_normal);
		}
		else{
			selectAllIcon.setBackgroundResource(R.drawable.check_selected);
		}

	}
  
	/**
	 * Runs CartTask with code 2 and the group list.
	 */
	private void submitAddTask(ArrayList cartItems) {
		CartTask cartTask = new CartTask();
		cartTask.execute(Integer.valueOf(2), cartItems);

	}

	/**
	 * Runs CartTask with code 4. The only caller passes the item type as cstmId.
	 */
	private void submitRemoveTask(String productName, long cstmId) {
		CartTask cartTask = new CartTask();
		cartTask.execute(Integer.valueOf(4), productName, Long.valueOf(cstmId));

	}

}
