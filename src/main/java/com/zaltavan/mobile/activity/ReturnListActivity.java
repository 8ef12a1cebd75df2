/*
 * Shows the user's orders for returns as a pull-to-refresh expandable list, with one group header
 * per Order2 showing its product name and a status text picked from its spec code. Orders are
 * requested through UserModule2 on every resume and on each pull-to-refresh, and the replies
 * arrive on uiHandler, which is built with this activity. onCreate must run first so the footer,
 * list and listeners exist before loadOrders or onUpdate use them. The listener and handler
 * classes are also built with this activity, and getListTop and bindGroupHeader read the
 * package-visible fields orders, touchY and expandedGroup.
 */
package com.zaltavan.mobile.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.baidu.mobstat.StatService;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.adapter.ReturnGoodsExpandableAdapter;
import com.zaltavan.mobile.model.Order2;
import com.zaltavan.mobile.net.impl.UserModule2;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.util.refresh.PullToRefreshExpListView;
import com.zaltavan.util.refresh.UpdateHandle;

import java.util.ArrayList;

public class ReturnListActivity extends BaseActivity implements UpdateHandle {



	/**
	 * Switcher found inside the footer that initFooter inflates; it holds the footer's load-more
	 * states.
	 */
	ViewSwitcher loadMoreSwitch;
	/**
	 * Y coordinate in list pixels that getListTop probes; together with expandedGroup it decides
	 * which row top is reported.
	 */
	int touchY;
	int offset;
	ReturnGoodsExpandableAdapter adapter;//返货数据适配

	PullToRefreshExpListView refreshList;//返回列表
	
	ExpandableListView expandableList;//列表
	
	private LinearLayout noNetworkLayout;
	LinearLayout noOrderLayout;
	
	RelativeLayout listLayout;//列表布局
	View footerView;
	int pageNumber = 0;
	boolean isLoading = false;
	private RelativeLayout backLayout;
	private RelativeLayout titleLayout;
	private Boolean resumed = false;
	Boolean hasMore = false;
	private TextView reloadText;
	
	//网络信息句柄
	protected Handler uiHandler = new ReturnListHandler(this);
	
	ImageLoader imageLoader = ImageLoader.getInstance();
	
	
	
	Intent launchIntent;
	int expandedGroup;
	RelativeLayout groupLayout = null;
	/**
	 * Raw list of Order2 items: every read casts back to Order2, and header binding checks indexes
	 * against its size.
	 */
	ArrayList orders = new ArrayList();//存取订单
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.return_list_layout);
		initTitleBar();//标题栏处理
		// The footer must be inflated here, before the list is set up, because addFooterView below
		// attaches it to the list.
		initFooter();//加载更多处理
		
		initNetworkViews();//无网络处理
		initNoOrderView();//无订单处理
		groupLayout = (RelativeLayout) findViewById(R.id.return_list_group);
		
		//返回列表
		refreshList = (PullToRefreshExpListView)this.findViewById(R.id.return_order_list);
		listLayout = (RelativeLayout) findViewById(R.id.return_orders_list_layout);
		expandableList = refreshList.getList();
		expandableList.setBackgroundColor(Color.parseColor("#f8f8f8"));
		// Passing null removes the default expand arrow from group rows.
		expandableList.setGroupIndicator(null);
		expandableList.addFooterView(footerView);
		refreshList.setCurrentActivityName("ReturnListActivity");
		// Registers this activity so that a pull-to-refresh gesture calls onUpdate.
		refreshList.setmUpdateHandle(this);
		
		
		// The wait dialog is shown now, and onResume, which follows onCreate, sends the first
		// loadOrders request.
		WaitDialogManager.show(ReturnListActivity.this);
		/* =========设置父列表子选项监听器========= */
		expandableList.setOnChildClickListener(new ReturnListChildClickListener(this));
		
		/* =========设置父列表展开监听器========= */
		expandableList.setOnGroupClickListener(new ReturnListGroupClickListener(this));
		
		expandableList.setOnScrollListener(new ReturnListScrollListener(this));
	}

	/**
	 * Finds the flat list position under (0, touchY). If that row belongs to a group other than
	 * expandedGroup, it returns that row's top edge. Otherwise, or when pointToPosition finds no
	 * row (-1), it returns touchY itself. getChildAt needs an index among the visible children, so
	 * the first visible position is subtracted: flat position 12 with first visible 9 reads child
	 * 3.
	 */
	final int getListTop() {
		int top = touchY;
		int pos = expandableList.pointToPosition(0, touchY);
		if (pos != -1) {
			long childPos = expandableList.getExpandableListPosition(pos);
			int group = ExpandableListView.getPackedPositionGroup(childPos);
			if (group != expandedGroup) {
				top = expandableList.getChildAt(pos - expandableList.getFirstVisiblePosition()).getTop();
			}
		}
		return top;
	}
	/**
	 * Fills a group header view for orders[pos]. Positions at or past the list size are ignored,
	 * so a header bound while the list is empty keeps its old text. The title is only set when the
	 * product name isn't the literal text "null".
	 */
	void bindGroupHeader(RelativeLayout view, int pos) {
		if (pos < orders.size()) {
			final TextView orderTitle = (TextView) view.findViewById(R.id.all_orders_group_title);
			TextView status = (TextView) view.findViewById(R.id.all_orders_group_time);
			if (!"null".equals(((Order2) orders.get(pos)).getProductName())) {
				orderTitle.setText(((Order2) orders.get(pos)).getProductName());
			}
			setOrderStatusText(this, pos, status);
			
		}
	}
	//设置订单状态文字内容
	private void setOrderStatusText(Context context, int groupPosition, TextView status) {
		// Maps the order's spec code to a status string, ignoring case. The codes 2, 3, 5, c, 4, 8
		// and a each pick one resource, while 9 and any other code leave the TextView's current
		// text unchanged.
		if ("2".equalsIgnoreCase(((Order2) orders.get(groupPosition)).getProductSpec())) {
		    status.setText(context.getString(R.string.all_order_pay));
		} else if ("3".equalsIgnoreCase(((Order2) orders.get(groupPosition)).getProductSpec())) { //待发货
			status.setText(context.getString(R.string.all_order_send)); 
		} else if ("5".equalsIgnoreCase(((Order2) orders.get(groupPosition)).getProductSpec())) { //待收货
			status.setText(context.getString(R.string.all_order_recieve));
		} else if ("c".equalsIgnoreCase(((Order2) orders.get(groupPosition)).getProductSpec())) {
			status.setText(context.getString(R.string.all_order_comment));
		} else if ("4".equalsIgnoreCase(((Order2) orders.get(groupPosition)).getProductSpec())) { //完成
			status.setText(context.getString(R.string.all_order_over));
		} else if ("8".equalsIgnoreCase(((Order2) orders.get(groupPosition)).getProductSpec())) { //交易完成
			status.setText(context.getString(R.string.all_order_finish));
		} else if ("9".equalsIgnoreCase(((Order2) orders.get(groupPosition)).getProductSpec())) { //不设置状态文字
		} else if ("a".equalsIgnoreCase(((Order2) orders.get(groupPosition)).getProductSpec())) { //等待
		    status.setText(getString(R.string.all_order_wart));
		}
	}
	
	/**
	 * Inflates the footer with no parent, so it stays detached until onCreate adds it to the list.
	 */
	private void initFooter() {
		footerView = LayoutInflater.from(this).inflate(
				R.layout.productlist_moredata, null);
		loadMoreSwitch = (ViewSwitcher) footerView
				.findViewById(R.id.product_more_switch);
	}
	
	//标题栏处理
	private void initTitleBar() {
		backLayout = (RelativeLayout) findViewById(R.id.return_orders_back);
		titleLayout = (RelativeLayout) findViewById(R.id.return_orders_biaotilan);
		// Alpha 255 makes the title bar background fully opaque.
		titleLayout.getBackground().setAlpha(255);
		backLayout.setOnClickListener(new ReturnListCloseListener(this));
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key ends this screen with finish(), and the event still goes on to
		// super.onKeyDown afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ("pay".equals("")) {
				Intent intent = new Intent(this, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("goto", 2);
				startActivity(intent);
			} else {
				this.finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	//初始化无网络视图
	private void initNetworkViews() {
		noNetworkLayout = (LinearLayout) findViewById(R.id.no_network_connection);
		reloadText = (TextView) findViewById(R.id.reload);
		reloadText.setOnClickListener(new ReturnListHelpClickListener(this));
	}
	//初始化无订单视图
	private void initNoOrderView() {
		noOrderLayout = (LinearLayout) findViewById(R.id.no_order_data);
	}
	
	/**
	 * Pull-to-refresh handler: clears the held orders and notifies the adapter so the list
	 * empties, then requests the orders again and shows the wait dialog.
	 */
	@Override
	public void onUpdate() {
		orders.clear();
		// A top padding of -300 pixels shifts the footer's content up out of view while the list
		// is reloaded.
		footerView.setPadding(0, -300, 0, 0);
		adapter.notifyDataSetChanged();
		loadOrders();
		WaitDialogManager.show(ReturnListActivity.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		StatService.onResume(this);
		// Every resume, including the one right after onCreate, reloads the orders, so coming back
		// from another screen refreshes the list.
		resumed = true;
		loadOrders();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the app-wide mainHandler reference when this activity is destroyed.
		ZaltaVanApp.getInstance().mainHandler = null;
	}
	//加载订单
	private void loadOrders() {
		// Results come back through uiHandler rather than as a return value.
		UserModule2.getInstance().getUserOrderById(uiHandler, 0, 10);//获取订单
	}
	/**
	 * Counts the rows the list would show with every group expanded: one per group plus every
	 * child. With 3 groups holding 2, 0 and 1 children, n starts at 3 and ends at 6.
	 */
	public int initReceiver(){
		int n = adapter.getGroupCount();
		int g = adapter.getGroupCount();
		for (int i = 0; i < g; i++) {
			n += adapter.getChildrenCount(i);
		}
		return n;
	}
}
