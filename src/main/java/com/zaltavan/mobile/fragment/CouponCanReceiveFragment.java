/*
 * Lists coupons fetched through userCouponList with type "6" and up to 100 per page, and handles
 * sharing. onActivityCreated finds the views, adds a footer with a hidden progress bar and an item
 * click listener, and requests the first page. The same handler receives both list and share-info
 * replies. requestShareInfo asks for share data for one coupon. onActivityResult reads the outcome
 * of request code 0 from the app-wide isLoaded flag. When scrolling stops with the footer last in
 * view, the request is repeated.
 */
package com.zaltavan.mobile.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.adapter.CouponGetAdapter;
import com.zaltavan.mobile.model.Coupon3;
import com.zaltavan.mobile.net.impl.UserModule2;
import com.zaltavan.mobile.ui.LoadingView;
import com.zaltavan.mobile.ui.WaitDialogManager;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class CouponCanReceiveFragment extends BaseFragment implements
		OnScrollListener {

	Handler handler = new CouponCanReceiveHandler(this);
	private ProgressBar progressBar;
	TextView moreText;
	LinearLayout noCouponLayout;
	ListView listView;
	View footerView;
	int pageIndex = 0;
	boolean isLoading = false;
	CouponGetAdapter adapter;
	private int visibleItemCount;// 当前窗口可见项总数
	ArrayList couponList = new ArrayList();
	private int lastVisibleItem = 0;
	int totalCount = 0;
	LoadingView loadingView;
	Coupon3 model;
	// 分享的链接地址
	String shareUrl = "http://m.shop.example";
	// 分享的图片的地址
	String shareImageUrl = "http://img0.shopimg.example/rw/img/s1_w140_h140/g1_M00_66_F7_ChQXC1kZIVqIYIkcAAAblvzMDIsAAAOxwIVqoQAABuu366.png";
	// 分享的文字
	String shareText = "春风十里，不如红包送你，新用户注册送新人大礼包，逛超市用红包更划算！";

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.coupon_can, null);
		return layout;
	}

	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	@SuppressWarnings({ "deprecation" })
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		loadCoupons();
	}

	private void initViews() {
		// loadingView and the list come from this fragment's view; noCouponLayout is looked up
		// through the activity.
		loadingView = (LoadingView) getView().findViewById(R.id.loadingView);
		footerView = getActivity().getLayoutInflater().inflate(
				R.layout.couponlist_moredata, null);
		progressBar = (ProgressBar) footerView
				.findViewById(R.id.product_more_progressBar);
		progressBar.setVisibility(View.GONE);
		moreText = (TextView) footerView.findViewById(R.id.product_more_button);
		noCouponLayout = (LinearLayout) getActivity().findViewById(
				R.id.coupon_can_no_layout);
		listView = (ListView) getView().findViewById(R.id.can_listview);
		// The footer is added before setAdapter, which older Android versions require.
		listView.addFooterView(footerView);
		adapter = new CouponGetAdapter(getActivity(), couponList);
		listView.setAdapter(adapter);
		// Item clicks go to a listener bound to this fragment, which can reach the package-private
		// fields and requestShareInfo.
		listView.setOnItemClickListener(new CouponCanReceiveItemClickListener(this));

		listView.setOnScrollListener(this);
	}

	private void loadCoupons() {
		// The wait dialog appears only if isLoading is already true; nothing in this class sets
		// it.
		if (isLoading) {
			WaitDialogManager.show(CouponCanReceiveFragment.this);
		}
		// Page size 100, against 10 in the already-used list; pageIndex is not advanced here.
		UserModule2.getInstance().userCouponList(pageIndex, 100, "6", handler,
				"", 1);
	}

	/**
	 * 获得微信分享信息
	 * 
	 * @param couponId
	 */
	void requestShareInfo(String couponId) {
		// The reply is delivered to the same handler used for the coupon list.
		UserModule2.getInstance().getWXShareInfo(handler, couponId, "1");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 分享结果
		if (requestCode == 0) {
			if (ZaltaVanApp.getInstance().isLoaded) {
				// Cleared first, so a later result is not counted as a second success.
				ZaltaVanApp.getInstance().isLoaded = false;
				// Sends an empty message with what 0 to this fragment's handler.
				handler.sendEmptyMessage(0);
				StatService.onEvent(getActivity(), "1005", "分享成功", 1);
				Log.e("tag", "dev------分享成功");
			} else {
				// Event "1005" is logged with a failure label, and only this branch dismisses the
				// wait dialog here.
				StatService.onEvent(getActivity(), "1005", "分享失败", 1);
				WaitDialogManager.dismiss(getActivity());
			}
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {

		int itemsLastIndex = adapter.getCount() - 1; // 数据集最后一项的索引
		int lastIndex = itemsLastIndex + 1; // 加上底部的loadMoreView项
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& lastVisibleItem == lastIndex) {
			loadNextPage();
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		// For example, first visible 15 and 6 visible rows give lastVisibleItem 20.
		lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
	}

	private void loadNextPage() {
		loadCoupons();

	}
}
