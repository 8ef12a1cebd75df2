/*
 * Shows a paged list of orders fetched with status "5" in a pull-to-refresh expandable list.
 * onActivityCreated builds the footer, binds the views and listeners, attaches the retry listener
 * and sends the first request. Replies go to OrdersRecieveHandler, which holds this fragment. A
 * pull refresh calls onUpdate, which clears the rows, resets pageIndex and hasMore, and requests
 * again from page 0. Listeners in the same package reach the fragment through its package-private
 * fields and the static confirmOrder.
 */
package com.zaltavan.mobile.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.activity.OrdersAllActivity;
import com.zaltavan.mobile.adapter.OrdersExpandableAdapter;
import com.zaltavan.mobile.net.impl.UserModule2;
import com.zaltavan.mobile.ui.LoadingView;
import com.zaltavan.util.refresh.PullToRefreshExpListView;
import com.zaltavan.util.refresh.UpdateHandle;

import java.util.ArrayList;

public class OrdersRecieveFragment extends BaseFragment implements UpdateHandle {

	LoadingView loadingView;
	PullToRefreshExpListView orderList;
	ExpandableListView expandableList;
	View footerView;
	ViewSwitcher moreSwitch;
	LinearLayout noDataLayout;
	RelativeLayout ordersLayout;

	private RelativeLayout searchLayout;

	OrdersExpandableAdapter orderAdapter;
	/**
	 * Holds the loaded orders; onUpdate clears this list before reloading.
	 */
	ArrayList orders = new ArrayList();

	int pageSize = 10;
	boolean loadingMore = false;
	
	
	int loadedCount = 0;

	ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * The handler is created with the fragment, so it binds to the Looper of the constructing
	 * thread. Both order pages and order confirmations report to it.
	 */
	Handler handler = new OrdersRecieveHandler(this);

	
	Boolean isLoading = false;	//是否正在加载数据
    Boolean hasMore = false;
    /**
     * This value, not pageSize, is sent as the page size in every request.
     */
    private  int batchSize=10;
    /**
     * The page number passed to getUserOrderByStatus; onUpdate resets it to 0.
     */
    int pageIndex=0;

	// Lets other classes of this package confirm an order through this fragment
	static void confirmOrder(OrdersRecieveFragment fragment, String orderId) {
		fragment.confirmOrder4(orderId);
	}
	
	 @Override
	    public void setUserVisibleHint(boolean isVisibleToUser) {
	        super.setUserVisibleHint(isVisibleToUser);
	    }

	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	    }

	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	        return  inflater.inflate(R.layout.recieve_orders, null);
	    }

	    //界面内容初始化入口
	    @Override
	    public void onActivityCreated(Bundle savedInstanceState) {
	        super.onActivityCreated(savedInstanceState);
	        // initMoreView must run before bindViews, because bindViews adds footerView to the
	        // list. loadOrders runs last so that the views and listeners are bound before a reply
	        // can arrive.
	        initMoreView();
	        bindViews();
	        initLoadingView();
	        loadOrders();
	    }
	

	private void bindViews() {
    
		loadingView = (LoadingView) getView().findViewById(R.id.rec_loadingView);
    	// Unlike loadingView, these views are looked up from the activity rather than from
    	// getView().
    	noDataLayout = (LinearLayout) getActivity().findViewById(R.id.no_order_recieve_data);
    	ordersLayout = (RelativeLayout) getActivity().findViewById(R.id.recieve_orders_list_layout);
        searchLayout = (RelativeLayout) getActivity().findViewById(R.id.recieve_search_quguangguang_layout);

		orderList = (PullToRefreshExpListView) getActivity().findViewById(R.id.recieve_order_list);

		expandableList = orderList.getList();
		expandableList.setBackgroundColor(Color.parseColor("#f8f8f8"));
		// Passing null removes the default expand or collapse indicator on groups.
		expandableList.setGroupIndicator(null);
		expandableList.addFooterView(footerView);

		orderList.setCurrentActivityName("OrdersRecieveFragment");
		// Registers this fragment so that a pull gesture calls onUpdate.
		orderList.setmUpdateHandle(this);
		expandableList.setOnChildClickListener(new OrdersRecieveChildClickListener(this));
		expandableList.setOnGroupClickListener(new OrdersRecieveGroupClickListener(this));
		expandableList.setOnScrollListener(new OrdersRecieveScrollListener(this));
		
		searchLayout.setOnClickListener(new OrdersRecieveBackClickListener(this));

	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request codes 28, 29 and 33 all reopen OrdersAllActivity with CurrentItem "3" and finish
		// the current activity. resultCode and data are not read, and super is still called
		// afterwards.
		if (requestCode == 28 || requestCode == 29 || requestCode == 33) {
			Intent intent = new Intent(getActivity(),
					OrdersAllActivity.class);
			intent.putExtra("CurrentItem", "3");
			startActivity(intent);
			this.getActivity().finish();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Counts every group plus all of its children. For example, two groups with 3 and 1 children
	 * give 2 + 3 + 1 = 6. The footer is not counted.
	 */
	public int getTotalItemCount() {
		int total = orderAdapter.getGroupCount();
		int groupCount = orderAdapter.getGroupCount();
		for (int i = 0; i < groupCount; i++) {
			total += orderAdapter.getChildrenCount(i);
		}

		return total;
	}

	
	@Override
	public void onUpdate(){
		// Rows are cleared and the adapter is notified before the new request, so old orders leave
		// the screen at once. The -300 top padding pushes the footer up out of view.
		orders.clear();
		footerView.setPadding(0, -300, 0, 0);
		orderAdapter.notifyDataSetChanged();
		pageIndex = 0;
		hasMore = false;
		loadOrders();
	}


	final void loadOrders(){
		// isLoading is set before the call. The request sends status "5" with the current
		// pageIndex and batchSize, and its reply goes to handler.
		isLoading = true;
		UserModule2.getInstance().getUserOrderByStatus(handler, "5", pageIndex, batchSize);
	}
	
	public void initLoadingView(){
		// A reload from the loading view goes through OrdersRecieveRetryClickListener.
		loadingView.setReloadListener(new OrdersRecieveRetryClickListener(this));
	}

	private void initMoreView() {
		// The footer is inflated with a null parent, so the layout params of the XML root are not
		// applied. Its moreSwitch gets the click listener that requests more orders.
		footerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.productlist_moredata, null);
		
		moreSwitch = (ViewSwitcher) footerView.findViewById(R.id.product_more_switch);
		moreSwitch.setOnClickListener(new OrdersRecieveRefreshClickListener(this));
	}

	

	void confirmOrder4(String orderId) {
		// Sends the confirm request for orderId; the reply reaches the same handler that receives
		// order pages.
		UserModule2.getInstance().confirmOrder(handler, orderId);
	}
	
	

}
