/*
 * Shows a coupon list handed in through fragment arguments and returns the tapped coupon to the
 * hosting activity as its result. initViews reads the list, the from string and StoreIndex from
 * the arguments. It then wires a RecyclerView to CouponListAdapter and sets the activity's
 * LoadingView to either the blank text or hidden. onItemClick packs the chosen coupon, along with
 * the same from and StoreIndex values, into a result Intent, sets RESULT_OK and finishes the
 * activity.
 */
package com.zaltavan.mobile.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.adapter.CouponListAdapter;
import com.zaltavan.mobile.ui.LoadingView;
import com.zaltavan.util.recyclerView.ABaseLinearLayoutManager;
import com.zaltavan.util.recyclerView.BaseRecyclerAdapter;

import java.io.Serializable;
import java.util.ArrayList;

public class CouponUseFragment extends BaseFragment implements BaseRecyclerAdapter.OnRecyclerViewListener {
    private RecyclerView recyclerView;
    private CouponListAdapter adapter;
    private LoadingView loadingView;
    /**
     * Replaced in initViews by the list from the arguments; the adapter and onItemClick both use
     * that list, so click positions index the same data the adapter was given.
     */
    private ArrayList couponList = new ArrayList();

    private ListView listView;

    private int storeIndex;
    private String from;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() only returns the inflated view after onCreateView, so setup waits until here.
        initViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.coupon_use_fragment, null);
        return contentView;
    }

    public void initViews() {
        // Found through the activity, not this fragment's view.
        loadingView = (LoadingView) getActivity().findViewById(R.id.loadingView);

        // Needs arguments with a CouponList entry; without them this line or the isEmpty check
        // below throws NullPointerException.
        couponList = (ArrayList) getArguments().getSerializable("CouponList");
        from = getArguments().getString("from");
        storeIndex = getArguments().getInt("StoreIndex");
        recyclerView = (RecyclerView) getView().findViewById(R.id.coupon_recyclerView);
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
        // relaying itself out on updates.
        recyclerView.setHasFixedSize(true);
        ABaseLinearLayoutManager layoutManager = new ABaseLinearLayoutManager(getActivity());
        // Scroll-location callbacks go to a CouponUseScrollListener holding this fragment.
        layoutManager.setOnRecyclerViewScrollLocationListener(recyclerView, new com.zaltavan.mobile.fragment.CouponUseScrollListener(this));
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // handler is already set here because field initializers run at construction, whatever
        // their place in the class.
        adapter = new CouponListAdapter(handler, couponList);
        adapter.setOnRecyclerViewListener(this);
        recyclerView.setAdapter(adapter);

        // Empty list: the LoadingView stays in its loaded state with the no-coupon text as its
        // blank message; otherwise it is hidden.
        if (couponList.isEmpty()) {
            if (listView != null) {
                listView.setVisibility(View.GONE);
            }
            loadingView.setState(LoadingView.LOAD_SUCCESSED);
            loadingView.setBlankText(getString(R.string.orders_coupon_not));
        } else {
            loadingView.setState(LoadingView.HIDE);
        }

    }

    /**
     * Created at construction and handed to the adapter in initViews.
     */
    protected Handler handler = new CouponUseHandler(this);

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent();
        // The element is cast to Serializable for putExtra, so each list element must implement it
        // or this throws ClassCastException.
        intent.putExtra("CouponVo", (Serializable) couponList.get(position));
        intent.putExtra("from", from);
        intent.putExtra("StoreIndex", storeIndex);
        // from and StoreIndex go back exactly as they arrived in the arguments.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public boolean onItemLongClick(int position) {
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
