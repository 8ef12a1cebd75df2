/*
 * Lists product comments for one SKU, requested with comment type "1" and ten per page.
 * onActivityCreated finds the views, adds a hidden more-data footer, and sets the scroll listener,
 * adapter and reload listener. It then puts the loading view into LOADING before sending the first
 * request. loadComments sends the request through CommandCenter with a callback bound to this
 * fragment, and handleLoadError shows the no-network state. The fields are package-private, so the
 * handler and listeners in this package can update the list and flags.
 */
package com.zaltavan.mobile.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.adapter.CommentListAdapter;
import com.zaltavan.mobile.ui.LoadingView;
import com.zaltavan.request.ApiRequest;
import com.zaltavan.request.CommandCenter;
import com.zaltavan.request.error.CommandException;

import java.util.ArrayList;

public class CommentPositiveFragment extends BaseFragment {

	ListView listView;
	View footerView;
	Button moreButton;
	ViewSwitcher moreSwitch;
	CommentListAdapter adapter;
	ArrayList dataList = new ArrayList();
	Boolean isLoading = false;
	Boolean isFirstLoad = false;
	int pageIndex = 0;
	String skuId;
	Handler handler = new PositiveHandler(this);
	private TextView noDataText;
	RelativeLayout noDataLayout;
	LoadingView loadingView;

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle bundle = getArguments();
		// getArguments must not be null; a missing "SKU_ID" leaves skuId null.
		skuId = bundle.getString("SKU_ID");
		listView = (ListView) getActivity().findViewById(R.id.comment_all_list);
		footerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.productlist_moredata, null);
		moreSwitch = (ViewSwitcher) footerView
				.findViewById(R.id.product_more_switch);
		moreButton = (Button) footerView.findViewById(R.id.product_more_button);
		noDataText = (TextView) getActivity().findViewById(R.id.no_data_show);
		noDataLayout = (RelativeLayout) getActivity().findViewById(
				R.id.comment_no_re);

		// The footer is added before setAdapter, which older Android versions require, and is
		// hidden straight away.
		listView.addFooterView(footerView);
		footerView.setVisibility(View.GONE);
		// 加载更多
		listView.setOnScrollListener(new PositiveScrollListener(this));
		adapter = new CommentListAdapter(getActivity(), dataList);
		listView.setAdapter(adapter);
		// 重新加载
		moreButton.setOnClickListener(new PositiveRefreshClickListener(this));
		// Must run before the setState call below, which would otherwise hit a null loadingView.
		initLoadingView();
		// 设置加载视图状态
		loadingView.setState(LoadingView.LOADING);
		// With an empty dataList the offset is "0"; page size "10", type "1".
		loadComments(skuId, String.valueOf(dataList.size()), "10", "1");
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.comment_all_layout, null);
		return layout;
	}

	public void loadComments(String skuId, String offSet, String pageSize,
			String commentType) {
		ApiRequest request = ApiRequest.create(
				"/Zaltavan/ICategoryModule/productComment", skuId, offSet,
				pageSize, commentType);
		request.setCallback(new PositiveResultCallback(CommentPositiveFragment.this));
		try {
			// Exceptions from execute are printed only; handleLoadError is not called from here.
			CommandCenter.getInstance().execute(request);
		} catch (CommandException e) {
			e.printStackTrace();
		}
	}

	private void initLoadingView() {
		loadingView = (LoadingView) getActivity().findViewById(R.id.loadingView);
		loadingView.setReloadListener(new PositiveLoadMoreClickListener(this));
	}

	void handleLoadError(CommandException exception) {
		// A null exception is ignored; otherwise the list and no-data layout are hidden so the
		// NO_NETWORK state fills the screen.
		if (exception != null) {
			// 显示加载失败状态
			loadingView.setState(LoadingView.NO_NETWORK);
			listView.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.GONE);
		}
	}
}
