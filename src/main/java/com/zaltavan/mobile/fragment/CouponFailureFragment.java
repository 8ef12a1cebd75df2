/*
 * Loads a list of coupons from UserModule2 into a ListView backed by CouponStatusAdapter, and asks
 * again when scrolling stops on the footer row. onActivityCreated builds the views and sends the
 * first request. onScroll records the last visible position, and onScrollStateChanged compares it
 * with the adapter count to decide when to call requestCoupons again. Each request hands over a
 * CouponFailureHandler built around this fragment. The paging fields pageIndex, totalCount and
 * isLoading are package-private, so that handler class can reach them.
 */
package com.zaltavan.mobile.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.net.impl.UserModule2;
import com.zaltavan.mobile.ui.LoadingView;
import com.zaltavan.mobile.ui.WaitDialogManager;

import java.util.ArrayList;

public class CouponFailureFragment extends BaseFragment implements AbsListView.OnScrollListener {

    ListView listView;

    /**
     * Passed to the adapter in initViews and starts out empty.
     */
    private ArrayList dataList = new ArrayList();
    com.zaltavan.mobile.adapter.CouponStatusAdapter adapter;

    private int visibleItemCount;
    /**
     * Absolute list position of the last visible row, footer included; onScroll refreshes it on
     * every scroll.
     */
    private int lastVisibleItem = 0;

    View footerView;
    private ProgressBar moreProgressBar;
    TextView moreButton;

    LinearLayout noCouponLayout;
    int totalCount = 0;
    int pageIndex = 0;
    /**
     * Read only in requestCoupons, where true shows the wait dialog before the request goes out.
     */
    boolean isLoading = false;
    LoadingView loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With no parent given, the layout_* attributes on the XML root are not applied.
        View contentView = inflater.inflate(R.layout.coupon_failure, null);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is only available after onCreateView has returned, so view lookups happen here
        // rather than in onCreate.
        initViews();
        requestCoupons();
    }

    private void initViews() {
        loadingView = (LoadingView) this.getView().findViewById(R.id.loadingView);
        footerView = getActivity().getLayoutInflater().inflate(R.layout.couponlist_moredata, null);

        // Looked up through the activity's window hierarchy, not this fragment's own view.
        noCouponLayout = (LinearLayout) getActivity().findViewById(R.id.coupon_failure_no_layout);

        moreProgressBar = (ProgressBar) footerView.findViewById(R.id.product_more_progressBar);
        moreButton = (TextView) footerView.findViewById(R.id.product_more_button);

        // The footer starts with its progress bar hidden.
        moreProgressBar.setVisibility(View.GONE);

        listView = (ListView) this.getView().findViewById(R.id.failure_listview);
        // The footer is added before setAdapter, which ListView requires on older Android
        // versions.
        listView.addFooterView(footerView);

        adapter = new com.zaltavan.mobile.adapter.CouponStatusAdapter(getActivity(), dataList);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // the footer view sits one position after the last adapter item
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleItem == adapter.getCount() - 1 + 1) {
            loadNextPage();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.visibleItemCount = visibleItemCount;
        lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
    }

    private void loadNextPage() {
        requestCoupons();
    }

    private void requestCoupons() {
        if (isLoading) {
            WaitDialogManager.show(this);
        }
        // The literal "4" is the only argument that differs from the matching call in
        // CouponUnusedFragment, which passes "2".
        UserModule2.getInstance().userCouponList(pageIndex, 10, "4", this.handler, "", 1);
    }

    /**
     * Built when the fragment is constructed, before any lifecycle method runs, so it is non-null
     * by the first request.
     */
    private Handler handler = new CouponFailureHandler(this);
}
