/*
 * Lists product comments for one SKU, requested with comment type "2" and ten per page.
 * onActivityCreated reads the SKU and builds the list with a hidden more-data footer. It then
 * attaches the scroll, reload and retry listeners and sends the first request. loadComments routes
 * the reply to a callback bound to this fragment, and handleLoadError turns a non-null exception
 * into the no-network state. The fields are package-private, so the handler, listeners and
 * callback in this package can update the list, flags and page index.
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

public class CommentModerateFragment extends BaseFragment {

	// 适中评论栏目(评论类型为2)
	View footerView;
	ListView listView;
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
	Handler handler = new CommentModerateHandler(this);
	LoadingView loadingView;

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle bundle = getArguments();
		// getString returns null if "SKU_ID" is absent, but getArguments itself must not be null
		// or this line throws.
		skuId = bundle.getString("SKU_ID");
		// Looked up through the activity, so the id is matched anywhere in the activity's
		// hierarchy.
		listView = (ListView) getActivity().findViewById(R.id.comment_all_list);
		footerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.productlist_moredata, null);
		moreSwitch = (ViewSwitcher) footerView
				.findViewById(R.id.product_more_switch);
		moreButton = (Button) footerView.findViewById(R.id.product_more_button);
		noDataText = (TextView) getActivity().findViewById(R.id.no_data_show);
		noDataLayout = (RelativeLayout) getActivity().findViewById(
				R.id.comment_no_re);
		listView.addFooterView(footerView);
		// The footer is added before setAdapter and hidden at once; nothing in this class makes it
		// visible again.
		footerView.setVisibility(View.GONE);
		adapter = new CommentListAdapter(getActivity(), dataList);
		listView.setAdapter(adapter);

		// 加载更多
		listView.setOnScrollListener(new ModerateScrollListener(this));

		// 重新加载
		moreButton.setOnClickListener(new CommentModerateRefreshClickListener(
				this));
		initLoadingView();

		// First request: offset "0" from the still-empty dataList, page size "10", type "2".
		loadComments(skuId, String.valueOf(dataList.size()), "10", "2");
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
	 * 商品中评论
	 */

	public void loadComments(String skuId, String offSet, String pageSize,
			String commentType) {
		ApiRequest request = ApiRequest.create(
				"/Zaltavan/ICategoryModule/productComment", skuId, offSet,
				pageSize, commentType);
		request.setCallback(new CommentModerateResultCallback(
				CommentModerateFragment.this));
		// Failures thrown by execute are printed only, without a call to handleLoadError.
		try {
			CommandCenter.getInstance().execute(request);
		} catch (CommandException e) {
			e.printStackTrace();
		}
	}

	
	private void initLoadingView(){
		loadingView=(LoadingView) getActivity().findViewById(R.id.loadingView);
		loadingView.setReloadListener(new CommentModerateLoadMoreClickListener(this));
	}
	
	void handleLoadError(CommandException exception){
		// Hides both the list and the no-data layout, so the loading view's NO_NETWORK state is
		// the only content left.
		if (exception!=null) {
			// 显示加载失败状态
			loadingView.setState(LoadingView.NO_NETWORK);
			listView.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.GONE);
		}
	}
	
	
}
