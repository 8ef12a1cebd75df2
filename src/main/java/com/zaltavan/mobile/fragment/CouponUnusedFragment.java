/*
 * Loads coupons from UserModule2 into a ListView backed by CouponCheckAdapter, and switches
 * between that list and an empty-state layout. initViews starts with the empty layout showing and
 * the list hidden. onResume shows the list and footer instead once totalCount or pageIndex is
 * above zero. Paging works through the scroll callbacks: onScroll tracks the last visible
 * position, and onScrollStateChanged requests again when scrolling stops on the footer. The
 * handler passed with each request is a CouponUnusedHandler built around this fragment.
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

public class CouponUnusedFragment extends BaseFragment implements AbsListView.OnScrollListener {

    ListView listView;

    /**
     * Passed to the adapter in initViews and starts out empty.
     */
    private ArrayList dataList = new ArrayList();
    com.zaltavan.mobile.adapter.CouponCheckAdapter adapter;

    private int visibleItemCount;
    /**
     * Absolute list position of the last visible row, footer included; onScroll refreshes it on
     * every scroll.
     */
    private int lastVisibleItem = 0;

    private ProgressBar moreProgressBar;
    TextView moreButton;
    LinearLayout noCouponLayout;

    /**
     * Together with pageIndex, decides in onResume whether the list or the empty layout is shown.
     */
    int totalCount = 0;
    int pageIndex = 0;

    /**
     * Read only in requestCoupons, where true shows the wait dialog before the request goes out.
     */
    boolean isLoading = false;

    LoadingView loadingView;

    View footerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With no parent given, the layout_* attributes on the XML root are not applied.
        View contentView = inflater.inflate(R.layout.coupon_unused, null);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On first display this runs before onResume, so the views onResume touches have already
        // been looked up.
        initViews();
        requestCoupons();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: totalCount 0 and pageIndex 0 keep the empty layout; totalCount 3 or pageIndex 1
        // shows the list and its footer.
        if(this.totalCount > 0 || this.pageIndex > 0){
            noCouponLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            footerView.setVisibility(View.VISIBLE);
        }else {
            noCouponLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        loadingView = (LoadingView) this.getView().findViewById(R.id.loadingView);

        footerView = getActivity().getLayoutInflater().inflate(R.layout.couponlist_moredata, null);

        // Looked up through the activity, so it may sit outside this fragment's own view.
        noCouponLayout = (LinearLayout)getActivity().findViewById(R.id.coupon_all_no_layout);
        moreProgressBar = (ProgressBar) footerView.findViewById(R.id.product_more_progressBar);
        moreButton = (TextView) footerView.findViewById(R.id.product_more_button);

        // The footer starts with its progress bar hidden.
        moreProgressBar.setVisibility(View.GONE);


        listView = (ListView) this.getView().findViewById(R.id.unsude_listview);
        // The footer is added before setAdapter, which ListView requires on older Android
        // versions.
        listView.addFooterView(footerView);

        adapter = new com.zaltavan.mobile.adapter.CouponCheckAdapter(getActivity(), dataList);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);

        // The empty state is the default until onResume sees a nonzero count or page.
        listView.setVisibility(View.GONE);
        noCouponLayout.setVisibility(View.VISIBLE);
    }

    private void requestCoupons() {
        if (isLoading) {
            WaitDialogManager.show(this);
        }
        // Differs from the other coupon list call only in the "2" literal and the handler passed.
        UserModule2.getInstance().userCouponList(pageIndex, 10, "2", handler,"", 1);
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

    /**
     * Built at construction, so it already exists when onActivityCreated sends the first request.
     */
    private Handler handler = new CouponUnusedHandler(this);
}
