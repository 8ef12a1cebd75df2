/*
 * Shows a paged list of coupons fetched through userCouponList with type "3" and ten per page.
 * onActivityCreated finds the views, adds a footer whose progress bar starts hidden, sets the
 * retry listener and requests the first page. Results arrive through the handler, and the
 * package-private fields let it update the list, page index and layouts. Scroll callbacks track
 * the last visible row, and when scrolling stops with the footer in view the same request is sent
 * again for the current pageIndex.
 */
package com.zaltavan.mobile.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.adapter.CouponAdapter;
import com.zaltavan.mobile.net.impl.UserModule2;
import com.zaltavan.mobile.ui.LoadingView;
import com.zaltavan.mobile.ui.WaitDialogManager;

import java.util.ArrayList;

public class CouponAlreadyFragment extends BaseFragment implements OnScrollListener{

	ListView listView;
	CouponAdapter adapter;
	private ArrayList couponList = new ArrayList();
	private int lastVisibleItem = 0;
	private int visibleItemCount;
	int totalCount = 0;
	int pageIndex = 0;
	boolean isLoadingMore = false;
	private Handler handler = new CouponAlreadyHandler(this);
	private ProgressBar progressBar;
	TextView moreText;
	LinearLayout noCouponLayout;
	LinearLayout couponYsyLayout;
	View footerView;
	LoadingView loadingView;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.coupon_already, null);
		return layout;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		setLoadingListener();
		loadCoupons();
	}
	private void initViews() {
		// loadingView and the list come from this fragment's view, while the two layouts are
		// looked up through the whole activity.
		loadingView = (LoadingView) getView().findViewById(R.id.loadingView);
		footerView = getActivity().getLayoutInflater().inflate(
				R.layout.couponlist_moredata, null);
		noCouponLayout = (LinearLayout) getActivity().findViewById(
				R.id.coupon_already_no_layout);
		couponYsyLayout = (LinearLayout) getActivity().findViewById(
				R.id.coupon_ysy);
		progressBar = (ProgressBar) footerView
				.findViewById(R.id.product_more_progressBar);
		moreText = (TextView) footerView.findViewById(R.id.product_more_button);
		progressBar.setVisibility(View.GONE);
		listView = (ListView) getView().findViewById(R.id.already_listview);
		// The footer is added before setAdapter, as older ListView versions require.
		listView.addFooterView(footerView);
		adapter = new CouponAdapter(getActivity(), couponList);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {

		int itemsLastIndex = adapter.getCount() - 1; // 数据集最后一项的索引
		int lastIndex = itemsLastIndex + 1; // 加上底部的loadMoreView项
		// With 10 coupons the items sit at indices 0–9 and the footer at 10, so stopping with row
		// 10 last visible calls loadNextPage.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& lastVisibleItem == lastIndex) {
			// 加载更多功能的代码
			loadNextPage();
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		// For example, first visible 4 and 7 visible rows give lastVisibleItem 10.
		lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
	}

	private void loadNextPage() {
		loadCoupons();
	}

	final void loadCoupons() {
		// The wait dialog is shown only when isLoadingMore is already true; this method never sets
		// it.
		if (isLoadingMore) {
			WaitDialogManager.show(CouponAlreadyFragment.this);
		}
		// pageIndex is read but not advanced here; the reply is delivered to handler.
		UserModule2.getInstance().userCouponList(pageIndex, 10, "3", handler, "",
				1);
	}

	
	public void setLoadingListener(){
		loadingView.setReloadListener(new CouponAlreadyRetryClickListener(this));
		
	}
	

}
