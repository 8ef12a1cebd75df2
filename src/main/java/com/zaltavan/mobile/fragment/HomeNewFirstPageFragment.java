/*
 * Builds the main home tab: a pull-to-refresh list of home sections backed by HomeAdapter, with a
 * footer holding call and feedback links. Network replies and list events go back through handler
 * and the listener objects, which all get this fragment. onActivityCreated must run before
 * anything touches the views, and onDestroyView drops them again. items, channelList and
 * productList are handed to the adapter once and then only changed in place, so the adapter always
 * sees the current data. Scroll position, the header style and the coupon preferences are kept in
 * fields between lifecycle calls.
 */
package com.zaltavan.mobile.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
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
import com.zaltavan.mobile.net.impl.UserModule2;
import com.zaltavan.mobile.style.HomeStyle1;
import com.zaltavan.mobile.task.HomeTask;
import com.zaltavan.mobile.ui.CouponCanDialog;
import com.zaltavan.mobile.ui.LoadingView;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.mobile.util.DateUtil;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.refresh.ActionBarHandle;
import com.zaltavan.util.refresh.PullToRefreshListView;
import com.zaltavan.util.refresh.UpdateHandle;
import com.zaltavan.util.volley.VolleyError;

import java.util.ArrayList;
import java.util.Date;

/**
 * 首页Tab页
 */
public class HomeNewFirstPageFragment extends BaseFragment implements View.OnClickListener, ActionBarHandle, UpdateHandle {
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
    Handler handler = new HomeFragmentHandler(this);
    ImageLoader imageLoader = ImageLoader.getInstance();
    String pageName = "HomeNewFirstPageFragment";

    /**
     * 保存的内容
     */
    ArrayList<HomeSection2> items = new ArrayList<HomeSection2>();
    ArrayList recommendList = new ArrayList<Product2>();
    int pageIndex = 1;
    int pageCount = 0;

    int selectedPosition = -1;
    private SparseArray viewCache = new SparseArray();
    String userId = "";
    private String couponDate = "";

    boolean refreshing = false;
    String sendTimeCoupon = "";
    ArrayList channelList = new ArrayList<CartGroup>();

    ArrayList productList = new ArrayList<Product2>();
    int scrollPosition = 0;
    int savedScrollPosition = 0;
    Boolean showCoupon = true;
    Boolean enableFooter = true;
    Boolean enableBack = true;
    boolean isUpdating = false;

    /**
     * Handles clicks from the back-to-top button and the two footer links, all of which register
     * this fragment as their listener.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back_top:
                listView.setSelection(0);
                break;
            case R.id.home_footer_call:
                // The call intent is started only when the app-level value is non-empty, so an
                // empty value leaves the click with no effect.
                if (!StringUtils.isEmpty(ZaltaVanApp.getInstance().getCityName())) {
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ZaltaVanApp.getInstance().getCityName())));
                }
                break;
            case R.id.home_footer_fankui:
                Intent intent = new Intent(getActivity(), MobileFeedBackActivity.class);
                // The feedback screen opens only when a device token exists. Otherwise the click
                // does nothing and the intent is dropped.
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
     * Hands the product list to a background HomeTask with command 1. No callback is set here,
     * unlike loadPageData.
     */
    void loadPrices(ArrayList productList2) {
        new HomeTask().execute(1, productList2);
    }

    /**
     * A full-screen NO_NETWORK state appears only when the request failed and there is nothing to
     * show. For example, an error with sections already loaded just hides the loading view, so the
     * stale list stays visible.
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
        // lastRefreshTime starts at 0, so the first call always passes. After a send at 1000 ms, a
        // call at 1200 ms (200 < 300) is dropped and one at 1300 ms is sent.
        if (System.currentTimeMillis() - lastRefreshTime >= 300) {
            lastRefreshTime = System.currentTimeMillis();
            // Message 2 goes out only while the parent's pageIndex is 1, and message 3 only while
            // it is 0. Any other pageIndex sends nothing, but still restarts the 300 ms window.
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
        // Inflated with no parent, so the layout root's own layout params are not applied.
        return inflater.inflate(R.layout.home_new_first_page_fragment, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ZaltaVanApp.getInstance().saveUpdateTime(pageName, ZaltaVanApp.getInstance().formatTime(System.currentTimeMillis()));
        // The footer is built from the activity's inflater and added before setAdapter. On older
        // platform versions, addFooterView throws once an adapter is set.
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
        pullToRefreshListView.setmActionBarHandle(this);
        listView.addFooterView(footerView);
        loadingView = (LoadingView) getView().findViewById(R.id.loadingView);
        // The adapter gets the same items, channelList and productList objects this fragment later
        // changes in place, along with the handler for its callbacks.
        adapter = new HomeAdapter(items, getActivity(), handler, imageLoader, channelList, productList);
        listView.setAdapter(adapter);
        backTopView = (ImageView) getView().findViewById(R.id.back_top);
        advPositionView = (TextView) getView().findViewById(R.id.home_adv_position);
        listView.setOnScrollListener(new HomeScrollListener2(this));
        listView.setOnTouchListener(new HomeTouchListener(this));
        channelList.clear();
        // Filled in place: the adapter built above holds this same list.
        channelList.addAll(ZaltaVanApp.getDataManager().loadCartList(ZaltaVanApp.getInstance().getUid()));
        // Runs after channelList is filled, so productList reflects the cart groups just loaded.
        rebuildProductList();
        // Only tablets start the background page load here. Phones rely on onResume or a
        // pull-to-refresh to fetch data.
        if (ZaltaVanApp.getInstance().isTablet) {
            loadPageData();
        }
        initLoadingView();
        backTopView.setOnClickListener(this);
    }

    /**
     * Flattens every product of every cart group into productList. Each entry is a fresh Product2
     * carrying only sku, product id and version. The list is cleared and refilled rather than
     * replaced, because the adapter holds this list object.
     */
    public void rebuildProductList() {
        if (channelList != null) {
            productList.clear();
            for (CartGroup group : (ArrayList<CartGroup>) channelList) {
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

    private void initLoadingView() {
        loadingView.setReloadListener(new HomeClickListener2(this));
    }

    /**
     * Reads the stored coordinates from the "location" preferences. A missing key defaults to "0"
     * and parses to 0.0. The home list request then replies through handler, together with the
     * configured city and province ids.
     */
    final void loadHomeList() {
        SharedPreferences locationPrefs = getActivity().getSharedPreferences("location", Context.MODE_PRIVATE);
        double la = Double.parseDouble(locationPrefs.getString("Longitude", "0"));
        double a = Double.parseDouble(locationPrefs.getString("Latitude", "0"));
        HomeModule.getInstance().getHomeList(ZaltaVanApp.getInstance().cityConfig.getCityId(), ZaltaVanApp.getInstance().cityConfig.getProvinceId(),
                handler, la, a);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Keeps the last saved position so that onResume can restore it with setSelection.
        scrollPosition = savedScrollPosition;
        if (imageLoader != null) {
            imageLoader.clearMemoryCache();
            System.gc();
        }
    }

    @Override
    public void onDestroyView() {
        // The view references are dropped because the fragment can outlive its view. items is
        // cleared too, since the adapter built for the old view still points at it.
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


    @Override
    public void onResume() {
        super.onResume();
        // A pending push flag is consumed once: it is reset, the list jumps to the top, a wait
        // dialog is shown and the home list is reloaded. Debug builds reload on every resume.
        if (ZaltaVanApp.getInstance().isPushEnabled()) {
            ZaltaVanApp.getInstance().setPushEnabled(false);
            listView.setSelection(0);
            WaitDialogManager.show(this);
            loadHomeList();
        } else {
            if (ZaltaVanApp.getInstance().isDebug) {
                loadHomeList();
            }
        }
        if (listView != null && adapter != null && items.size() > 0) {
            adapter.notifyDataSetChanged();
        }
        StatService.onResume(this);
        if (imageLoader != null) {
            imageLoader.clearMemoryCache();
            System.gc();
        }
        // Dereferences listView without a check, so onResume depends on onActivityCreated having
        // set it.
        listView.setSelection(scrollPosition);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    public void onDestroy() {
        // Pending messages are removed and the handler is nulled, so late replies can no longer
        // reach this fragment. All queued requests tagged with the app instance are then
        // cancelled.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        ZaltaVanApp.getInstance().getRequestQueue().cancelAll(ZaltaVanApp.getInstance());
        super.onDestroy();
    }

    final void loadCouponCount() {
        UserModule2.getInstance().userCouponCount(0, 0, String.valueOf(0), handler);
    }

    /**
     * Called by the pull-to-refresh list. isUpdating marks that the next reply comes from a user
     * refresh.
     */
    @Override
    public void onUpdate() {
        //更新数据
        isUpdating = true;
        loadHomeList();
    }

    HomeStyle1 headerStyle;

    /**
     * The HomeStyle1 is taken from the tag of the first visible row, once only, and cached. Later
     * calls reuse it even after that row has scrolled away.
     */
    @Override
    public void onHideActionBar() {
        View v = listView.getChildAt(0);
        if(headerStyle == null && v != null && v.getTag() instanceof HomeStyle1)
            headerStyle = (HomeStyle1) v.getTag();

        if(headerStyle != null)
            headerStyle.hideMask();
    }

    @Override
    public void onShowActionBar() {
        // Does nothing until onHideActionBar has cached a header style.
        if(headerStyle != null)
            headerStyle.hideMaskOverlay();
    }

    float touchSlop;
    float lastTouchX;
    float lastTouchY;

    /**
     * Runs HomeTask with command 0. Results come back through HomeDataCallback, which holds this
     * fragment.
     */
    public void loadPageData() {
        HomeTask task = new HomeTask();
        task.setCallback(new HomeDataCallback(this));
        task.execute(0);
    }

    /**
     * Drops the first type-25 section that has no items, has an empty end time, or whose end time
     * has passed. "Now" is shifted by the app's lastActiveTime offset. For example, with an offset
     * of 5000 ms, now at 09:59:57 and the end at 10:00:00, the shifted time 10:00:02 is after the
     * end, so the section is removed. The break removes at most one section per call and leaves
     * the for-each loop before its iterator sees the changed list.
     */
    public void removeExpiredItem() {
        if (items != null) {
            for (HomeSection2 hi : items) {
                if (hi.getType() == 25) {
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

    final void showDialog() {
        CouponCanDialog couponCanDialog = new CouponCanDialog(getActivity());
        couponCanDialog.show();
    }

    /**
     * Reads the pair written by saveSendTimeCoupon. A missing key yields an empty string in both
     * fields.
     */
    final void loadSendTimeCoupon() {
        SharedPreferences preferences = getActivity().getSharedPreferences("SENDTIMECOUPONDAY", Context.MODE_PRIVATE);
        sendTimeCoupon = preferences.getString("sendTimeCoupon", "");
        userId = preferences.getString("USERID", "");
    }

    /**
     * commit writes synchronously, so an immediate loadSendTimeCoupon reads the new values back.
     */
    final void saveSendTimeCoupon(String userid, String date) {
        SharedPreferences preferences = getActivity().getSharedPreferences("SENDTIMECOUPONDAY", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("USERID", userid);
        editor.putString("sendTimeCoupon", date);
        editor.commit();
    }
}
