/*
 * Shows one channel page of the home screen: a pull-to-refresh list of sections for the page id
 * given in the fragment arguments. Its footer links behave as on the first home page. The channel
 * key is looked up in HomeNewFragment's spareList by page id, and the reply comes back through
 * handler to HomeFeedHandler. Every resume and every pull-to-refresh requests the channel data
 * again. The adapter shares items, channelList and productList, which are changed only in place.
 */
package com.zaltavan.mobile.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.baidu.mobstat.StatService;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.activity.MobileFeedBackActivity;
import com.zaltavan.mobile.adapter.HomeAdapter;
import com.zaltavan.mobile.model.CartGroup;
import com.zaltavan.mobile.model.HomeSection2;
import com.zaltavan.mobile.model.Product2;
import com.zaltavan.mobile.net.impl.HomeModule;
import com.zaltavan.mobile.ui.LoadingView;
import com.zaltavan.mobile.util.DateUtil;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.refresh.PullToRefreshListView;
import com.zaltavan.util.refresh.UpdateHandle;
import com.zaltavan.util.volley.VolleyError;

import java.util.ArrayList;
import java.util.Date;

/**
 * 首页Tab页
 */
public class HomeNewFragmentPage extends BaseFragment implements View.OnClickListener, UpdateHandle {
    PullToRefreshListView pullToRefreshListView;

    ListView listView;

    LoadingView loadingView;
    ImageView backTopView;
    TextView advPositionView;

    HomeAdapter adapter;
    TextView callView;

    private TextView feedbackView;

    private View footerView;
    @SuppressLint("HandlerLeak")
    Handler handler = new HomeFeedHandler(this);
    ImageLoader imageLoader = ImageLoader.getInstance();
    String pageName = "HomeNewFragmentPage";

    /**
     * 保存的内容
     */
    ArrayList<HomeSection2> items = new ArrayList<HomeSection2>();
    ArrayList cachedItems = new ArrayList<HomeSection2>();

    int currentPage = 0;

    int selectedPosition = -1;

    ArrayList channelList = new ArrayList<CartGroup>();

    ArrayList productList = new ArrayList<Product2>();
    private String pageId = "";

    /**
     * Same click handling as the first home page: back-to-top, a call intent that starts only when
     * the app-level value is non-empty, and feedback that opens only when a device token exists.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back_top:
                listView.setSelection(0);
                break;
            case R.id.home_footer_call:
                if (!StringUtils.isEmpty(ZaltaVanApp.getInstance().getCityName())) {
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ZaltaVanApp.getInstance().getCityName())));
                }
                break;
            case R.id.home_footer_fankui:
                Intent intent = new Intent(getActivity(), MobileFeedBackActivity.class);
                if ((!StringUtils.isEmpty(ZaltaVanApp.getInstance().getDeviceToken()))) {
                    intent.putExtra("service_start_time", ZaltaVanApp.getInstance().getDeviceToken());
                    intent.putExtra("service_end_time", ZaltaVanApp.getInstance().getPushRegId());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    getActivity().startActivity(intent);
                }
                break;
        }
    }


    /**
     * Shows NO_NETWORK only when the request failed and no sections are loaded. In every other
     * case the loading view is hidden.
     */
    final void showLoadError(VolleyError error) {
        if (error != null && (items == null || items.isEmpty())) {
            if (loadingView != null) {
                loadingView.setState(LoadingView.NO_NETWORK);
            }
        } else {
            if (loadingView != null) {
                loadingView.setState(LoadingView.HIDE);
            }
        }
    }

    private long lastRefreshTime = 0;

    /**
     * 向首页父Fragment发送消息，300毫秒内最多发送一次
     *
     * @param enableFooter
     */
    void sendRefreshMessage(boolean enableFooter) {
        // Throttles messages to the parent to one per 300 ms. Message 2 is sent only when the
        // footer is enabled and the parent's pageIndex is 1. Message 3 is sent only when the
        // footer is disabled and pageIndex is 0.
        if (System.currentTimeMillis() - lastRefreshTime >= 300) {
            lastRefreshTime = System.currentTimeMillis();
            if (enableFooter) {
                if (HomeNewFragment.getInstance() != null && HomeNewFragment.getInstance().pageIndex == 1) {
                    Message message = new Message();
                    message.what = 2;
                    HomeNewFragment.getInstance().handler.sendMessage(message);
                }
            } else {
                if (HomeNewFragment.getInstance() != null && HomeNewFragment.getInstance().pageIndex == 0) {
                    Message message = new Message();
                    message.what = 3;
                    HomeNewFragment.getInstance().handler.sendMessage(message);
                }
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against the container without attaching, so the root's layout params apply.
        return inflater.inflate(R.layout.home_new_fragment_page, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ZaltaVanApp.getInstance().saveUpdateTime(pageName, ZaltaVanApp.getInstance().formatTime(System.currentTimeMillis()));
        Bundle args = getArguments();
        // pageId keeps its empty default unless a non-empty "page_id" argument was supplied.
        if (args != null) {
            if (!StringUtils.isEmpty(args.getString("page_id"))) {
                pageId = args.getString("page_id");
            }
        }
        footerView = getActivity().getLayoutInflater().inflate(R.layout.home_new_footer_layout, null);
        callView = (TextView) footerView.findViewById(R.id.home_footer_call);
        feedbackView = (TextView) footerView.findViewById(R.id.home_footer_fankui);
        callView.setOnClickListener(this);
        feedbackView.setOnClickListener(this);
        pullToRefreshListView = (PullToRefreshListView) getView().findViewById(R.id.home_list_view);
        listView = pullToRefreshListView.getList();
        listView.setSelector(R.color.transparent);
        pullToRefreshListView.setCurrentActivityName(pageName);
        pullToRefreshListView.setmUpdateHandle(this);
        // The footer must be added before setAdapter below. Older platform versions reject
        // addFooterView after an adapter is set.
        if (showFooter)
            listView.addFooterView(footerView);
        loadingView = (LoadingView) getView().findViewById(R.id.loadingView);
        adapter = new HomeAdapter(items, getActivity(), handler, imageLoader, channelList, productList);
        listView.setAdapter(adapter);
        backTopView = (ImageView) getView().findViewById(R.id.back_top);
        advPositionView = (TextView) getView().findViewById(R.id.home_adv_position);
        listView.setOnScrollListener(new HomeScrollListener3(this));
        listView.setOnTouchListener(new HomeTouchListener2(this));
        // This friction is above the platform's default scroll friction, so flings slow down
        // sooner than in a plain ListView.
        listView.setFriction(0.023f);
        initLoadingView();
        backTopView.setOnClickListener(this);
        channelList.clear();
        // Filled in place: the adapter built above holds this same list.
        channelList.addAll(ZaltaVanApp.getDataManager().loadCartList(ZaltaVanApp.getInstance().getUid()));
        // The product list is rebuilt from the freshly queried cart groups.
        rebuildProductList();
    }

    private void initLoadingView() {
        loadingView.setReloadListener(new HomeRetryClickListener(this));
    }

    /**
     * Rebuilds productList in place as stripped Product2 copies holding sku, product id and
     * version from every cart group. Replacing the list would leave the adapter holding the old
     * one.
     */
    public void rebuildProductList() {
        if (channelList != null) {
            productList.clear();
            for (CartGroup group: (ArrayList<CartGroup>) channelList) {
                for (Product2 p : group.getProducts()) {
                    Product2 lel = new Product2();
                    lel.setSku(p.getSku());
                    lel.setProductId(p.getProductId());
                    lel.setVersion(p.getVersion());
                    productList.add(lel);
                }
            }
        }
    }

    /**
     * pageId must be a decimal integer string. With the default empty id, Integer.valueOf throws
     * NumberFormatException. The LOADING state is set first, and showLoadError clears it when the
     * reply arrives.
     */
    final void loadChannelData() {
        loadingView.setState(LoadingView.LOADING);
        HomeModule.getInstance().getChannleData((String) HomeNewFragment.getInstance().spareList.get(Integer.valueOf(pageId)), handler);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Restores scrollPosition from the last saved value. Unlike the first home page, this
        // class's onResume does not reapply it.
        scrollPosition = savedScrollPosition;
        if (imageLoader != null) {
            imageLoader.clearMemoryCache();
            System.gc();
        }
    }

    @Override
    public void onDestroyView() {
        // The view references are released because the fragment instance can outlive its view.
        // items is cleared because the old adapter still holds it.
        footerView = null;
        callView = null;
        feedbackView = null;
        pullToRefreshListView = null;
        listView = null;
        loadingView = null;
        backTopView = null;
        advPositionView = null;
        items.clear();
        if (imageLoader != null) {
            imageLoader.clearMemoryCache();
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    int scrollPosition = 0;
    int savedScrollPosition = 0;
    private boolean showFooter = true;

    @Override
    public void onResume() {
        super.onResume();
        // Every resume refetches the channel, so returning to the page always shows the loading
        // state and then fresh data.
        loadChannelData();
        StatService.onResume(this);
        if (imageLoader != null) {
            imageLoader.clearMemoryCache();
            System.gc();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    public void onDestroy() {
        // Clears queued messages and nulls the handler before cancelling the app-tagged requests,
        // so replies can no longer reach this fragment after destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        ZaltaVanApp.getInstance().getRequestQueue().cancelAll(ZaltaVanApp.getInstance());
        super.onDestroy();
    }

    /**
     * Pull-to-refresh entry point: marks the load as a user update and refetches the channel.
     */
    @Override
    public void onUpdate() {
        //更新数据
        isUpdating = true;
        loadChannelData();
    }

    /**
     * Same expiry rule as the first home page, but for type-9 sections. The section is removed
     * when it has no items, an empty end time, or an end time before now plus lastActiveTime. Only
     * the first match is removed, and the break avoids iterating the list after changing it.
     */
    public void removeExpiredItem() {
        if (items != null) {
            for (HomeSection2 hi : items) {
                if (hi.getType() == 9) {
                    Date currentTime = new Date();
                    currentTime.setTime(currentTime.getTime() + ZaltaVanApp.getInstance().lastActiveTime);
                    Date endTime = new Date();
                    endTime.setTime(DateUtil.parseSecondTimeToMillis(hi.getEndTime()));
                    if (hi.getItems() == null || hi.getItems().isEmpty() || currentTime.after(endTime) || StringUtils.isEmpty(hi.getEndTime())) {
                        items.remove(hi);
                        break;
                    }
                }
            }
        }
    }

    float touchSlop;
    float lastTouchX;
    float lastTouchY;
    boolean isUpdating = false;

    Boolean showCoupon = true;
    Boolean enableFooter = true;
    Boolean enableBack = true;
}
