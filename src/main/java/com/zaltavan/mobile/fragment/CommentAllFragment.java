/*
 * Lists product comments for one SKU, requested with comment type "0" and ten per page.
 * onActivityCreated reads the SKU, wires the list, its more-data footer, the scroll and reload
 * listeners and the loading view, then sends the first request. loadComments sends the request
 * through CommandCenter with a callback bound to this fragment. handleLoadError switches the
 * screen to the no-network state. The fields are package-private, so the handler, listeners and
 * callback in this package can read and change the list, flags and page index.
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

public class CommentAllFragment extends BaseFragment {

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
	Handler handler = new CommentAllHandler(this);
	LoadingView loadingView;

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle bundle = getArguments();
		// Requires arguments holding a String under "SKU_ID"; with no arguments, bundle is null
		// and this line throws.
		skuId = (String) bundle.get("SKU_ID");
		// These ids are resolved through the activity's whole view hierarchy, not only this
		// fragment's view.
		listView = (ListView) getActivity().findViewById(R.id.comment_all_list);
		footerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.productlist_moredata, null);
		moreSwitch = (ViewSwitcher) footerView
				.findViewById(R.id.product_more_switch);
		moreButton = (Button) footerView.findViewById(R.id.product_more_button);
		noDataText = (TextView) getActivity().findViewById(R.id.no_data_show);
		noDataLayout = (RelativeLayout) getActivity().findViewById(
				R.id.comment_no_re);
		// The footer is added before setAdapter, which older Android versions require.
		listView.addFooterView(footerView);
		adapter = new CommentListAdapter(getActivity(), dataList);
		listView.setAdapter(adapter);

		// 加载更多
		listView.setOnScrollListener(new CommentAllScrollListener(this));

		// 重新加载
		moreButton.setOnClickListener(new CommentReloadClickListener(this));
		initLoadingView();
		// dataList is still empty in a new fragment, so the first page is requested at offset "0"
		// with size "10".
		loadComments(skuId, String.valueOf(dataList.size()), "10", "0");
	}
	

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.comment_all_layout, null);
		return layout;
	}
	
	
	/*
	 * 商品评论
	 */
	public void loadComments(String skuId, String offset, String pageSize,
			String commentType) {
		ApiRequest request = ApiRequest.create(
				"/Zaltavan/ICategoryModule/productComment", skuId, offset,
				pageSize, commentType);
		request.setCallback(new CommentAllResultCallback(CommentAllFragment.this));
		{
			try {
				// A CommandException from execute is only printed; handleLoadError is not called
				// on this path.
				CommandCenter.getInstance().execute(request);
			} catch (CommandException e) {
				e.printStackTrace();
			}
		}

	}

	
	private void initLoadingView(){
		loadingView=(LoadingView) getActivity().findViewById(R.id.loadingView);
		loadingView.setReloadListener(new CommentAllLoadMoreClickListener(this));
	}
	
	void handleLoadError(CommandException exception){
		// A null exception leaves the screen unchanged. Otherwise the list and the no-data layout
		// are hidden, so only the loading view's no-network state shows.
		if (exception!=null) {
			// 显示加载失败状态
			loadingView.setState(LoadingView.NO_NETWORK);
			listView.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.GONE);
		}
	}
}
