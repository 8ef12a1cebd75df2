/*
 * Shows the user's orders requested with status "c" in a pull-to-refresh expandable list, paging
 * 10 at a time. onActivityCreated builds the load-more footer, wires the views and listeners,
 * binds the reload action and fetches the first page through UserModule2 with the shared handler.
 * onUpdate empties the list, resets offset and noMore and starts again from the first page.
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

public class OrdersCommentFragment extends BaseFragment implements UpdateHandle {

    /**
     * Backing rows for the list, emptied on every pull-to-refresh.
     */
    ArrayList orderItems = new ArrayList();

    int pageSize = 10;

    boolean loading = false;

    int pageNo = 0;

    LoadingView loadingView;

    PullToRefreshExpListView orderList;

    ExpandableListView expandableList;

    View moreView;

    ViewSwitcher moreSwitch;

    LinearLayout noOrderLayout;

    RelativeLayout listLayout;

    private RelativeLayout searchLayout;

    OrdersExpandableAdapter adapter;

    ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Flags a request as under way, then asks for status "c" orders from offset, at most pageLimit
     * (10), with handler passed for the reply.
     */
    final void loadOrders() {
        requesting = true;
        UserModule2.getInstance().getUserOrderByStatus(handler, "c", offset, pageLimit);
    }

    /**
     * Reply target for the order requests; unlike the two payment fragments, this handler is not
     * published as the app's mainHandler.
     */
    Handler handler = new OrdersCommentHandler(this);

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

        return inflater.inflate(R.layout.comment_orders, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initMoreView runs first so moreView exists when initViews adds it as the footer, and
        // initViews must find loadingView before bindLoadingView uses it.
        initMoreView();
        initViews();
        bindLoadingView();
        loadOrders();
    }

    private void initViews() {

        // Only the loading view comes from the fragment's own layout; the others are looked up
        // through the activity, whose hierarchy holds this fragment's views by now.
        loadingView = (LoadingView) getView().findViewById(R.id.comm_loadingView);
        noOrderLayout = (LinearLayout) getActivity().findViewById(R.id.no_order_comment_data);
        listLayout = (RelativeLayout) getActivity().findViewById(R.id.comment_orders_list_layout);
        searchLayout = (RelativeLayout) getActivity().findViewById(R.id.comment_search_quguangguang_layout);
        orderList = (PullToRefreshExpListView) getActivity().findViewById(R.id.comment_order_list);
        expandableList = orderList.getList();
        expandableList.setBackgroundColor(Color.parseColor("#f8f8f8"));
        // A null indicator removes the default expand arrow from group rows.
        expandableList.setGroupIndicator(null);
        expandableList.addFooterView(moreView);
        orderList.setCurrentActivityName("OrdersCommentFragment");
        orderList.setmUpdateHandle(this);
        expandableList.setOnChildClickListener(new OrdersCommentChildClickListener(this));
        expandableList.setOnGroupClickListener(new OrdersCommentGroupClickListener(this));
        expandableList.setOnScrollListener(new OrdersCommentScrollListener(this));
        searchLayout.setOnClickListener(new OrdersCommentBackClickListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Codes 28, 29 and 33 restart the order screen with CurrentItem "4" and close the current
        // activity; other codes only reach the superclass.
        if (requestCode == 28 || requestCode == 29 || requestCode == 33) {
            Intent i = new Intent(getActivity(), OrdersAllActivity.class);
            i.putExtra("CurrentItem", "4");
            startActivity(i);
            getActivity().finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    public int getTotalCount() {
        // Total rows are groups plus all their children, so 2 groups holding 3 and 1 give 6;
        // adapter must be set first.
        int count = adapter.getGroupCount();
        for (int i = 0, len = adapter.getGroupCount(); i < len; i++) {
            count += adapter.getChildrenCount(i);
        }
        return count;
    }

    @Override
    public void onUpdate() {
        orderItems.clear();
        // Hides the footer by pulling it 300 pixels up, then clears paging state and reloads from
        // offset 0; notifyDataSetChanged needs adapter to be set.
        moreView.setPadding(0, -300, 0, 0);
        adapter.notifyDataSetChanged();
        offset = 0;
        noMore = false;
        loadOrders();
    }

    Boolean requesting = false;

    Boolean noMore = false;

    private int pageLimit = 10;

    /**
     * Start index of the next page; onUpdate puts it back to 0.
     */
    int offset = 0;

    public void bindLoadingView() {
        loadingView.setReloadListener(new OrdersCommentRetryClickListener(this));
    }

    private void initMoreView() {
        moreView = LayoutInflater.from(getActivity()).inflate(R.layout.productlist_moredata, null);
        moreSwitch = (ViewSwitcher) moreView.findViewById(R.id.product_more_switch);
        // A tap on the footer's switcher goes to OrdersCommentRefreshClickListener, while the
        // loading view's reload uses the retry listener.
        moreSwitch.setOnClickListener(new OrdersCommentRefreshClickListener(this));
    }

}
