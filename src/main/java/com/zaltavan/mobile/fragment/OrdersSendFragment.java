/*
 * Shows a paged list of orders fetched with status "3" in a pull-to-refresh expandable list.
 * onActivityCreated creates the footer, binds the views and listeners, sets the reload listener
 * and sends the first request. Replies are handled by OrdersSendHandler, which is built around
 * this fragment. onUpdate, called on a pull gesture, empties the rows, resets pageIndex and
 * hasMore, and loads from page 0 again.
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

public class OrdersSendFragment extends BaseFragment implements UpdateHandle {
	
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
	 * Holds the loaded orders; it is cleared on every pull refresh.
	 */
	ArrayList orders = new ArrayList();

	int pageSize = 10;
	boolean loadingMore = false;
	
	int loadedCount = 0;

	ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * This handler receives every order-page reply, because loadOrders passes it to the request.
	 * It is created along with the fragment.
	 */
	Handler handler = new OrdersSendHandler(this);

	Boolean isLoading = false;	//是否正在加载数据
    Boolean hasMore = false;
    /**
     * This value, not pageSize, is the page size each request sends.
     */
    private int batchSize=10;
    /**
     * The page number sent with each request; it returns to 0 in onUpdate.
     */
    int pageIndex=0;
	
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
	        return  inflater.inflate(R.layout.send_orders, null);
	    }

	    //界面内容初始化入口
	    @Override
	    public void onActivityCreated(Bundle savedInstanceState) {
	        super.onActivityCreated(savedInstanceState);
	        // The footer must exist before bindViews attaches it to the list. The first request is
	        // sent only after the views and listeners are in place.
	        initMoreView();
	        bindViews();
	        initLoadingView();
	        loadOrders();
	    }
	

	private void bindViews() {
    
    	loadingView = (LoadingView) getView().findViewById(R.id.send_loadingView);
    	
    	// These views are found through the activity, not through getView() as loadingView is.
    	noDataLayout = (LinearLayout) getActivity().findViewById(R.id.no_order_send_data);
    	ordersLayout = (RelativeLayout) getActivity().findViewById(R.id.send_orders_list_layout);
        
        searchLayout = (RelativeLayout) getActivity().findViewById(R.id.send_search_quguangguang_layout);

		orderList = (PullToRefreshExpListView) getActivity().findViewById(R.id.send_order_list);

		expandableList = orderList.getList();
		
		expandableList.setBackgroundColor(Color.parseColor("#f8f8f8"));
		// A null group indicator hides the default expand arrow.
		expandableList.setGroupIndicator(null);
		expandableList.addFooterView(footerView);

		orderList.setCurrentActivityName("OrdersSendFragment");
		// With this fragment as the update handle, a pull gesture calls onUpdate.
		orderList.setmUpdateHandle(this);
		expandableList.setOnChildClickListener(new OrdersSendChildClickListener(this));
		expandableList.setOnGroupClickListener(new OrdersSendGroupClickListener(this));
		expandableList.setOnScrollListener(new OrdersSendScrollListener(this));
		
		searchLayout.setOnClickListener(new OrdersSendBackClickListener(this));
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only request code 33 reopens OrdersAllActivity, with CurrentItem "2", and finishes the
		// current activity. super.onActivityResult is called for every code.
		if (requestCode == 33) {
			Intent intent = new Intent(getActivity(),
					OrdersAllActivity.class);
			intent.putExtra("CurrentItem", "2");
			startActivity(intent);
			this.getActivity().finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Sums groups and their children. For example, three groups with 2, 0 and 4 children give 3 +
	 * 6 = 9. The footer is excluded.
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
		// Clears the rows and notifies the adapter before requesting again. The -300 top padding
		// moves the footer out of sight.
		orders.clear();
		footerView.setPadding(0, -300, 0, 0);
		orderAdapter.notifyDataSetChanged();
		pageIndex = 0;
		hasMore = false;
		loadOrders();
	}
		
		final void loadOrders(){
			// isLoading is set before the request, which asks for status "3" at pageIndex with
			// batchSize rows and reports to handler.
			isLoading = true;
			UserModule2.getInstance().getUserOrderByStatus(handler, "3", pageIndex, batchSize);
		}
	
	public void initLoadingView(){
		// Reloading from the loading view is handled by OrdersSendReloadClickListener.
		loadingView.setReloadListener(new OrdersSendReloadClickListener(this));
	}

	private void initMoreView() {
		// With a null parent, the footer's root layout params are not applied. moreSwitch gets the
		// click listener that asks for more orders.
		footerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.productlist_moredata, null);

		moreSwitch = (ViewSwitcher) footerView.findViewById(R.id.product_more_switch);
		moreSwitch.setOnClickListener(new OrdersSendRefreshClickListener(this));
	}

	

}
