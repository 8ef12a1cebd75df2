/*
 * Lists product comments for one SKU, requested with comment type "3" and ten per page.
 * onActivityCreated reads the SKU, adds a hidden more-data footer, sets the adapter, scroll and
 * reload listeners and the loading view's retry listener, then sends the first request.
 * loadComments sends the request through CommandCenter, and its reply goes to a callback bound to
 * this fragment. handleLoadError shows the no-network state. The fields are package-private, so
 * the handler and listeners in this package can change the list data, flags and page index.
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

public class CommentNegativeFragment extends BaseFragment {

	// 差评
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
	private TextView noDataText;
	RelativeLayout noDataLayout;
	Handler handler = new NegativeHandler(this);
	LoadingView loadingView;

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle bundle = getArguments();
		// Needs a non-null arguments bundle; a missing "SKU_ID" yields a null skuId.
		skuId = bundle.getString("SKU_ID");
		listView = (ListView) getActivity().findViewById(R.id.comment_all_list);
		footerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.productlist_moredata, null);
		moreSwitch = (ViewSwitcher) footerView
				.findViewById(R.id.product_more_switch);
		moreButton = (Button) footerView.findViewById(R.id.product_more_button);
		noDataText = (TextView) getActivity().findViewById(R.id.no_data_show);
		// The footer is added before setAdapter, as older ListView versions require, and then
		// hidden.
		listView.addFooterView(footerView);
		footerView.setVisibility(View.GONE);
		noDataLayout = (RelativeLayout) getActivity().findViewById(
				R.id.comment_no_re);
		adapter = new CommentListAdapter(getActivity(), dataList);
		listView.setAdapter(adapter);

		// 加载更多
		listView.setOnScrollListener(new NegativeScrollListener(this));
		// 重新加载
		moreButton.setOnClickListener(new NegativeRefreshClickListener(this));
		initLoadingView();

		// dataList is empty on the first call, so this asks for offset "0", page size "10", type
		// "3".
		loadComments(skuId, String.valueOf(dataList.size()), "10", "3");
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
		request.setCallback(new NegativeResultCallback(CommentNegativeFragment.this));
		try {
			// A CommandException is printed and otherwise ignored here.
			CommandCenter.getInstance().execute(request);
		} catch (CommandException e) {
			e.printStackTrace();
		}
	}
	
	private void initLoadingView(){
		loadingView=(LoadingView) getActivity().findViewById(R.id.loadingView);
		loadingView.setReloadListener(new NegativeLoadMoreClickListener(this));
	}
	
	void handleLoadError(CommandException exception){
		// Only a non-null exception changes the screen: the list and no-data layout are hidden
		// behind the loading view's NO_NETWORK state.
		if (exception!=null) {
			// 显示加载失败状态
			loadingView.setState(LoadingView.NO_NETWORK);
			listView.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.GONE);
		}
	}

}
