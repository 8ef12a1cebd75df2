/*
 * Home screen that shows a horizontal category strip above a pull-to-refresh feed list, and loads
 * the feed for whichever category is selected. onActivityCreated finds the views and wires
 * adapters and listeners. It then starts the cached-feed load, the category-title request, the
 * valid-city request and, for a logged-in user, a user-info task, and passes the shared handler to
 * each request. Category index 0 loads the home list for the area held in the app singleton; any
 * other index loads channel data keyed by that index. Location results and the city-picker result
 * both resolve an area from cityList, store it in the app singleton and in preferences, and reload
 * the feed.
 */
package com.zaltavan.mobile.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mobstat.StatService;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.activity.CaptureActivity;
import com.zaltavan.mobile.activity.JFShoppingActivity;
import com.zaltavan.mobile.activity.MainActivity;
import com.zaltavan.mobile.activity.MobileLoginActivity;
import com.zaltavan.mobile.activity.OrdersAllActivity;
import com.zaltavan.mobile.activity.ReceiveAreaActivity;
import com.zaltavan.mobile.activity.SearchActivity;
import com.zaltavan.mobile.adapter.SencondClassifyHorizontalAdapter;
import com.zaltavan.mobile.model.Area;
import com.zaltavan.mobile.model.HomeItem;
import com.zaltavan.mobile.net.impl.HomeModule;
import com.zaltavan.mobile.net.impl.UserModule2;
import com.zaltavan.mobile.receiver.BaiduLocationHandler;
import com.zaltavan.mobile.style.HomeStyle1;
import com.zaltavan.mobile.task.HomeCacheTask;
import com.zaltavan.mobile.task.UserInfoTask;
import com.zaltavan.mobile.ui.CouponDialog;
import com.zaltavan.mobile.ui.ListUpRefresh;
import com.zaltavan.mobile.ui.LoadingView;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.mobile.util.DateUtil;
import com.zaltavan.util.AnimateFirstDisplayListener;
import com.zaltavan.util.recyclerView.ABaseLinearLayoutManager;
import com.zaltavan.util.refresh.ActionBarHandle;
import com.zaltavan.util.refresh.PullToRefreshListView;
import com.zaltavan.util.refresh.UpdateHandle;
import com.zaltavan.util.volley.VolleyError;

import java.util.ArrayList;
import java.util.Date;

public class HomeTestFragment extends BaseFragment implements  View.OnClickListener, ActionBarHandle, UpdateHandle{

    LoadingView loadingView;

    private RecyclerView categoryRecyclerView;
    private ABaseLinearLayoutManager categoryLayoutManager;
    private DisplayImageOptions imageOptions;
    private AnimateFirstDisplayListener imageDisplayListener;
    private LinearLayout qrCodeLayout, searchLayout;
    private LinearLayout cityListLayout;
    TextView areaSelectText, qiandaoTv, qiandaoButton;
    private TextView homeAreaContent, qiandaoBack, qiandaoAnimClose;
    ImageView searchImage, backTopImage;
    private ImageView backToOrdersImage;
    private ImageView qiandaoAnimImage;
    LocationClient locationClient;
    private BaiduLocationHandler locationListener;
    /**
     * Tree of Area objects, read by selectCity as provinces, then their child cities, then each
     * city's child areas; it is also passed to the city picker as "list".
     */
    ArrayList cityList = new ArrayList();
    String logTag = "HomeTestFragment";
    /**
     * Used both as the request code and as the result code expected back from the city picker, so
     * onActivityResult only acts when both equal 100.
     */
    int cityRequestCode = 100;
    private int defaultRequestCode = 200;
    /**
     * Backing list shared with listAdapter, so edits here (for example in removeExpiredItem)
     * change what the list shows once the adapter is notified.
     */
    ArrayList homeItems = new ArrayList();
    ArrayList channelList = new ArrayList();
    ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Stays null until a location fix is stored; applyLocation and selectCity do nothing while it
     * is null, and the picker then gets no city or province extras.
     */
    BDLocation lastLocation = null;
    int pageNumber = 1;
    com.zaltavan.mobile.adapter.HomeListAdapter listAdapter;
    LinearLayout qiandaoAnimLayout;
    TextView advPosition;

    /**
     * Set to true by selectCity when a district name matched; onClick then sends the district
     * rather than the city name to the picker.
     */
    boolean useDistrict = false;
    int loadCount = 0;
    int lastSelected = -1;
    private boolean isFirstLoad = true;
    private SparseArray viewCache = new SparseArray();
    String userId = "";
    String picino = "";
    boolean hasLoaded = false;
    int sendHour = 0;
    int sendMinute = 0;
    String sendTime = "";
    boolean isLoading = false;
    /**
     * HomeHandler is built around this fragment and is passed to every module request and to the
     * list adapter; onDestroy clears its queue and nulls it.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new HomeHandler(this);

    float touchStartX;
    float touchStartY;
    float touchEndX;
    float touchEndY;

    void requestSignRemind() {
        UserModule2.getInstance().sign_remind(handler);
    }

    /**
     * Returns "" when no send time has been saved yet; saveSendTimeDay writes the same key.
     */
    String getSendTimeDay() {
        return getActivity().getSharedPreferences("SENDTIMEDAY", android.content.Context.MODE_PRIVATE).getString("sendTime", "");
    }

    String getSwitchStatus() {
        return getActivity().getSharedPreferences("SwitchStatus", android.content.Context.MODE_PRIVATE).getString("SwitchStatus", "");
    }

    /**
     * Static, so the caller must supply the handler that will receive the response.
     */
    static void requestCityAdv(Handler handler) {
        HomeModule.getInstance().getCityAdv(handler);
    }

    /**
     * 加载失败且没有数据时显示错误状态，否则隐藏加载视图
     */
    void showLoadError(VolleyError error) {
        // A null error always gives state 3, and so does an error while items are already shown;
        // for example, an error with 5 cached items keeps the list visible instead of showing the
        // error state.
        if (error != null && (homeItems == null || homeItems.isEmpty())) {
            loadingView.setState(2);
        } else {
            loadingView.setState(3);
        }
    }

    /**
     * Both keys go in one commit; loadPicInfo reads them back into userId and picino, and gets ""
     * for a key never written.
     */
    void savePicInfo(String id, String pic) {
        Editor localEditor = getActivity().getSharedPreferences("PICINO", android.content.Context.MODE_PRIVATE).edit();
        localEditor.putString("PICINO", pic);
        localEditor.putString("USERID", id);
        localEditor.commit();
    }

    static void saveHomeCache(ArrayList list) {
        // Passes 1 with the list, while the read in onActivityCreated passes 0 with a listener.
        new HomeCacheTask().execute(1, list);
    }

    void saveSendTimeDay(String time) {
        Editor localEditor = getActivity().getSharedPreferences("SENDTIMEDAY", android.content.Context.MODE_PRIVATE).edit();
        localEditor.putString("sendTime", time);
        localEditor.commit();
    }

    void loadPicInfo() {
        SharedPreferences picPrefs = getActivity().getSharedPreferences("PICINO", android.content.Context.MODE_PRIVATE);
        userId = picPrefs.getString("USERID", "");
        picino = picPrefs.getString("PICINO", "");
    }

    /**
     * 读取提醒时间，未设置时默认为 8:00
     */
    void loadSendTime() {
        // Values are stored as strings; "" and the literal text "null" both mean unset. For
        // example, localHour "21" with localMin "" gives 21:00. A non-numeric value makes
        // Integer.valueOf throw NumberFormatException.
        SharedPreferences sendTimePrefs = getActivity().getSharedPreferences("SENDTIME", android.content.Context.MODE_PRIVATE);
        sendHour = 8;
        String hour = sendTimePrefs.getString("localHour", "");
        String minute = sendTimePrefs.getString("localMin", "");
        if (!"null".equals(hour) && !"".equals(hour)) {
            sendHour = Integer.valueOf(hour);
        } else {
            sendHour = 8;
        }
        if (!"null".equals(minute) && !"".equals(minute)) {
            sendMinute = Integer.valueOf(minute);
        } else {
            sendMinute = 0;
        }
    }

    void requestQiandaoStatus() {
        // Skipped until an area has been chosen.
        if (ZaltaVanApp.getInstance().currentArea != null) {
            UserModule2.getInstance().getHomeQiandaoStatus(handler);
        }
    }

    void requestCouponCount() {
        UserModule2.getInstance().userCouponCount(0, 0, "0", handler);
    }

    void requestNewCouponId() {
        UserModule2.getInstance().getNewCouponID(handler);
    }

    void showCouponDialog() {
        new CouponDialog(getActivity()).show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d(logTag, "onCreateView  " + savedInstanceState);
        // Inflating with a null parent means the root's layout parameters from the XML are not
        // applied.
        return inflater.inflate(R.layout.home_test_fragment_layout, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d(logTag, "onActivityCreated " + savedInstanceState);
        ZaltaVanApp.getInstance().recordPageTime(logTag, ZaltaVanApp.formatTime(System.currentTimeMillis()));

        imageDisplayListener = new AnimateFirstDisplayListener();
        // The same placeholder covers loading, empty URI and failure; resetting before load keeps
        // a recycled view from showing its previous image, and results are cached in memory and on
        // disc.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.imageload_110)
                .showImageForEmptyUri(R.drawable.imageload_110)
                .showImageOnFail(R.drawable.imageload_110).resetViewBeforeLoading().cacheInMemory().cacheOnDisc().build();
        titleLayout = (RelativeLayout) getView().findViewById(R.id.home_title_layout);

        searchImage = (ImageView) getView().findViewById(R.id.home_search_image);
        qrCodeLayout = (LinearLayout) getView().findViewById(R.id.home_erweima_layout);
        searchLayout = (LinearLayout) getView().findViewById(R.id.home_search);

        // 230 of 255 leaves the title bar slightly see-through; onStop sets it back to 255.
        titleLayout.getBackground().setAlpha(230);

        qrCodeLayout.setOnClickListener(this);
        searchLayout.setOnClickListener(this);

        listUpRefresh = (ListUpRefresh) getView().findViewById(R.id.list_fr);
        // Refresh is off on this container; a listener and list type 1 are still set.
        listUpRefresh.setRefreshEnabled(false);
        listUpRefresh.setListener(new ListRefreshListener(this));


        listUpRefresh.setListType(1);

        categoryRecyclerView = (RecyclerView) getView().findViewById(R.id.recyclerView);
        categoryRecyclerView.setHasFixedSize(true);

        categoryLayoutManager = new ABaseLinearLayoutManager(getActivity());
        categoryLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // The adapter is built on categoryList, the same list whose size bounds
        // currentCategoryIndex in switchCategory.
        categoryAdapter = new SencondClassifyHorizontalAdapter(getActivity(),categoryList,imageLoader,imageDisplayListener);
        categoryAdapter.setOnRecyclerViewListener(new CategoryItemListener(this));

        categoryRecyclerView.setLayoutManager(categoryLayoutManager);
        categoryRecyclerView.setAdapter(categoryAdapter);



        // The footer has to be added before setAdapter at 268, because older ListView versions
        // reject addFooterView after an adapter is set.
        footerView = getActivity().getLayoutInflater().inflate(R.layout.home_new_footer_layout, null);
        pullToRefreshList = (PullToRefreshListView) getView().findViewById(R.id.home_list_view);
        listView = pullToRefreshList.getList();
        listView.setSelector(R.color.transparent);
        pullToRefreshList.setCurrentActivityName(logTag);
        // Registering this fragment as both handles routes refresh events to onUpdate and
        // title-bar events to onHideActionBar and onShowActionBar.
        pullToRefreshList.setmUpdateHandle(this);
        pullToRefreshList.setmActionBarHandle(this);
        listView.addFooterView(footerView);
        loadingView = (LoadingView) getView().findViewById(R.id.loadingView);

        // The adapter gets the handler as well as homeItems, so item actions can post to the same
        // message path as the network responses.
        listAdapter = new com.zaltavan.mobile.adapter.HomeListAdapter(homeItems, getActivity(), handler, imageLoader);
        listView.setAdapter(listAdapter);
        listAdapter.setOnItemActionListener(new HomeAdapterListener(this));

        listViewLayout = (RelativeLayout) getView().findViewById(R.id.home_list_view_layout);
        frameLayout = (FrameLayout) getView().findViewById(R.id.home_frame_layout);
        backTopImage = (ImageView) getView().findViewById(R.id.back_top);
        backToOrdersImage=(ImageView) getView().findViewById(R.id.back_to_orders);
        advPosition = (TextView) getView().findViewById(R.id.home_adv_position);
        cityListLayout = (LinearLayout) getView().findViewById(R.id.home_title_citylist_layout);
        areaSelectText = (TextView) getView().findViewById(R.id.area_select_text);
        homeAreaContent = (TextView) getView().findViewById(R.id.home_area_content);

        listView.setOnScrollListener(new HomeScrollListener(this));
        listView.setOnTouchListener(new HomeTouchListener(this));


        cityListLayout.setOnClickListener(this);

        // Category titles are requested before the cached feed is read, and both results reach the
        // fragment asynchronously.
        HomeModule.getInstance().getHomeSecondTitleList(handler);
        HomeCacheTask task2 = new HomeCacheTask();
        task2.setListener(new CacheLoadListener(this));

        task2.execute(0);



        loadingView.setReloadListener(new LoadingRetryListener(this));
        backTopImage.setOnClickListener(this);
        backToOrdersImage.setOnClickListener(this);

        // The client is configured here but not started in this method; onStop stops it. Fixes
        // reach the handler through the listener wrapped around it.
        locationClient = new LocationClient(getActivity());
        locationListener = new BaiduLocationHandler(handler);
        locationClient.registerLocationListener(locationListener);

        LocationClientOption option = new LocationClientOption();
        // One-second scan interval, address and nearby-place data included, GPS on, simulated GPS
        // rejected, coordinates in gcj02.
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(true);
        option.setEnableSimulateGps(false);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setCoorType("gcj02");

        locationClient.setLocOption(option);

        HomeModule.getInstance().getValidCity(handler);

        // User info is only fetched for a logged-in user, keyed by the current uid.
        if (!ZaltaVanApp.getInstance().needLogin()) {

            final String host = ZaltaVanApp.getInstance().getUid();

            UserInfoTask task = new UserInfoTask();
            task.setListener(new UserInfoListener(this));

            task.execute(0, host);

        }


        swingInBottomAnim = AnimationUtils.loadAnimation(listView.getContext(), R.anim.anim_swing_in_bottom);
        swingInTopAnim = AnimationUtils.loadAnimation(listView.getContext(), R.anim.anim_swing_in_top);
        qiandaoAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_home_qd);

        // The listener is attached before the button starts this animation at 343, so it receives
        // the animation events from the first run.
        qiandaoAnimation.setAnimationListener(new QiandaoAnimationListener(this));
        qiandaoLayout = (RelativeLayout) getView().findViewById(R.id.home_qiandao_layout);
        qiandaoAnimLayout = (LinearLayout) getView().findViewById(R.id.home_qd_anim_layout);
        qiandaoAnimImage = (ImageView) getView().findViewById(R.id.home_qd_anim_iv);
        qiandaoAnimImage.setImageResource(R.drawable.qd_ainm);
        qiandaoAnimClose=(TextView) getView().findViewById(R.id.home_qd_anim_close);
        // The cast depends on the qd_ainm resource set at 337 being an animation drawable; start
        // and stop in onClick use this reference.
        qiandaoDrawable= (AnimationDrawable) qiandaoAnimImage.getDrawable();
        qiandaoBack=(TextView) getView().findViewById(R.id.home_qiandao_back);
        qiandaoTv=(TextView)  getView().findViewById(R.id.home_qiandao_tv);
        qiandaoButton=(TextView) getView().findViewById(R.id.home_qiandao_btn);
        qiandaoButton.startAnimation(qiandaoAnimation);
        qiandaoBack.setOnClickListener(this);
        qiandaoLayout.setOnClickListener(this);
        qiandaoButton.setOnClickListener(this);
        qiandaoAnimClose.setOnClickListener(this);
        qiandaoAnimImage.setOnClickListener(this);
        UserModule2.getInstance().viewTrace("8", "home", "home",
                "", "", "dd", ZaltaVanApp.getInstance().getUid(), DateUtil.formatSecondTime(System.currentTimeMillis()));

    }

    private Animation swingInTopAnim;
    private ListUpRefresh listUpRefresh;
    private FrameLayout frameLayout;
    SencondClassifyHorizontalAdapter categoryAdapter;

    /**
     * 切换分类。
     * @param toNext true 切到下一个，false 切到上一个
     */
    public final void switchCategory(Boolean toNext) {

        Log.i("TAG", "TestFragment--" + toNext + "---==" + currentCategoryIndex);

        // The image memory cache is cleared before the new category's images load.
        if (imageLoader != null) {
            imageLoader.clearMemoryCache();
            System.gc();
        }

        if (toNext) {
            if (currentCategoryIndex < categoryList.size() - 1) {
                currentCategoryIndex++;
                Log.i("TAG", "TestFragment-----right==" + currentCategoryIndex);

                // The selected index is set before notifyDataSetChanged so the rebind highlights
                // the new item, while the strip scrolls to bring it into view.
                categoryAdapter.setSelectedIndex(currentCategoryIndex);
                categoryRecyclerView.smoothScrollToPosition(currentCategoryIndex);

                categoryAdapter.notifyDataSetChanged();

                if(currentCategoryIndex==0){
                    loadHomeList();
                }else{
                    loadChannelData();
                }
            }
        } else {

            if (currentCategoryIndex > 0) {
                currentCategoryIndex--;
                Log.i("TAG", "TestFragment-----left==" + currentCategoryIndex);

                categoryAdapter.setSelectedIndex(currentCategoryIndex);

                categoryRecyclerView.smoothScrollToPosition(currentCategoryIndex);

                categoryAdapter.notifyDataSetChanged();
                if(currentCategoryIndex==0){
                    loadHomeList();
                }else{
                    loadChannelData();
                }
            }
        }
        // Runs on every call, even when the index did not change.
        listView.setSelection(0);
    }

    final void loadChannelData(){
        // The category index itself, as a string, is the channel key sent to the module.
        HomeModule.getInstance().getChannleData(String.valueOf(currentCategoryIndex), handler);
    }


    @Override
    public void onClick(View viewId) {
        // Dispatches clicks by view id; ids not listed here are ignored.
        switch (viewId.getId()) {
            case R.id.back_top:
                listView.setSelection(0);
                break;
            case R.id.home_erweima_layout:
                Intent intent = new Intent(getActivity(), CaptureActivity.class);

                getActivity().startActivity(intent);

                break;

            case R.id.home_search:
                Intent intent2 = new Intent(getActivity(), SearchActivity.class);
                intent2.putExtra("source", 1);
                getActivity().startActivity(intent2);

                break;
            case R.id.back_to_orders:
                // A logged-in user goes straight to orders; otherwise login opens with request
                // code 18, and onActivityResult opens orders once a uid exists.
                if (!ZaltaVanApp.getInstance().needLogin()) {
                    Intent intent3 = new Intent(getActivity(), OrdersAllActivity.class);
                    getActivity().startActivity(intent3);
                    break;
                }
                startActivityForResult(new Intent(getActivity(), MobileLoginActivity.class), 18);

                break;
            case R.id.home_qd_anim_iv:
            case R.id.home_qiandao_layout:
            case R.id.home_qiandao_btn:
                // The image, layout and button all post what 0 with obj 2 to the main activity's
                // handler, and only when that activity instance exists.
                if (MainActivity.getInstance() != null) {
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = 2;
                    MainActivity.getInstance().handler.sendMessage(msg);
                }
                break;
            case R.id.home_qd_anim_close:
                // Closing hides the animation, stops the drawable and records the closure in the
                // app singleton.
                qiandaoAnimLayout.setVisibility(View.GONE);
                qiandaoDrawable.stop();
                ZaltaVanApp.getInstance().markSignAnimationClosed();
            break;
            case R.id.home_qiandao_back:
                // Swaps the static layout for the animated one and starts the frame animation.
                qiandaoLayout.setVisibility(View.GONE);
                qiandaoAnimLayout.setVisibility(View.VISIBLE);
                qiandaoDrawable.start();
                break;
            case R.id.home_title_citylist_layout:
                Intent i = new Intent(getActivity(), ReceiveAreaActivity.class);

                // The district name is sent instead of the city name when selectCity last matched
                // by district; the province goes along in both cases.
                if (lastLocation != null) {

                    if (useDistrict) {
                        i.putExtra("city", lastLocation.getDistrict());
                    } else {
                        i.putExtra("city", lastLocation.getCity());
                    }

                    i.putExtra("province", lastLocation.getProvince());
                }
                // The city tree is attached only when non-empty, so the picker gets no "list"
                // extra before the valid-city response has filled it.
                if (cityList != null && !cityList.isEmpty()) {
                    i.putExtra("list", cityList);
                }

                startActivityForResult(i, cityRequestCode);

                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.d(logTag, "onAttach ");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(logTag, "onCreate " + savedInstanceState);
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        Log.d(logTag, "onDestroyView ");
        super.onDestroyView();
    }


    @Override
    public void onDetach() {
        Log.d(logTag, "onDetach ");
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared before use, so a forced jump to the top with the wait dialog happens
        // once per request, not on every resume.
        if (ZaltaVanApp.getInstance().isHomeRefreshNeeded()) {
            ZaltaVanApp.getInstance().setHomeRefreshNeeded(false);
            Log.i("TAG", "TestFragment-----OnResume==" + currentCategoryIndex);
            listView.setSelection(0);
            WaitDialogManager.show(this);
        }
        // Every resume reselects the current category and reloads its data, whether or not a
        // refresh was flagged.
        categoryAdapter.setSelectedIndex(currentCategoryIndex);
        categoryAdapter.notifyDataSetChanged();
        if(currentCategoryIndex==0){
            loadHomeList();
        }else{
            loadChannelData();
        }

        StatService.onResume(this);

        // The image memory cache is cleared on each resume.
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
        // Removing pending messages and nulling the handler keeps queued messages and responses
        // from reaching this fragment after destroy.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        Log.e("HomeFragment", "onDestroy");
        // Cancels every queued request tagged with the app instance, not only those started here.
        ZaltaVanApp.getInstance().getRequestQueue().cancelAll(ZaltaVanApp.getInstance());

        super.onDestroy();
    }

    final void loadHomeList(){
        // Coordinates come from the "location" preferences that saveLocation writes; before any
        // save both default to 0.0. A stored non-numeric value makes parseDouble throw.
        SharedPreferences location = getActivity().getSharedPreferences("location", android.content.Context.MODE_PRIVATE);

        double longtitude = Double.parseDouble(location.getString("Longitude", "0"));
        double latitude = Double.parseDouble(location.getString("Latitude", "0"));

        // Nothing is requested until currentArea is set, since its id and name are read here.
        if (ZaltaVanApp.getInstance().currentArea == null) {
            return;
        }
        HomeModule.getInstance().getHomeList(ZaltaVanApp.getInstance().currentArea.getId(), ZaltaVanApp.getInstance().currentArea.getName(), handler, longtitude, latitude);
    }

    // <<<<<<<<<<<<<<关于下拉刷新的方法>>>>>>>>>>>>>>>>>>>>>>>>>>
    int currentCategoryIndex = 0;
    @Override
    public void onUpdate() {

        // Refresh uses the same index dispatch as onResume and switchCategory: 0 means home list,
        // anything else means channel data.
        if(currentCategoryIndex==0){
            loadHomeList();
        }else{
            loadChannelData();
        }

    }

    private View footerView;
    PullToRefreshListView pullToRefreshList;
    ListView listView;
    private RelativeLayout listViewLayout;
    private int scrollOffset = 0;

    @Override
    public void onHideActionBar() {

        // The header style is taken lazily from the tag of the first visible row, and only if that
        // tag is a HomeStyle1; once found it stays cached, and its auto scroll is paused.
        View firstView = listView.getChildAt(0);
        if (headerStyle == null && firstView != null) {
            Object object = firstView.getTag();
            if (object instanceof HomeStyle1) {
                headerStyle = (HomeStyle1) firstView.getTag();
            }
        }
        if (headerStyle != null)
            headerStyle.stopAutoScroll();
    }

    @Override
    public void onShowActionBar() {
        // Shows the title again and resumes the header's auto scroll if one has been cached.
        titleLayout.setVisibility(View.VISIBLE);
        if (headerStyle != null)
            headerStyle.startAutoScroll();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (titleLayout != null) {
            titleLayout.getBackground().setAlpha(255);
        }

        // Stops location updates whenever the fragment leaves the screen.
        if (locationClient != null) {
            locationClient.stop();
        }
    }

    /**
     * 移除第一个已过期或无内容的类型为 14 的条目
     */
    public final void removeExpiredItem() {
        if (homeItems != null) {
            // Item times are compared with the device clock shifted by the app's timeOffset.
            for (HomeItem item : (ArrayList<HomeItem>) homeItems) {
                if (item.getType() == 14) {
                    Date localDate1 = new Date();
                    localDate1.setTime(localDate1.getTime()
                            + ZaltaVanApp.getInstance().timeOffset);
                    Date localDate2 = new Date();
                    localDate2.setTime(DateUtil.parseSecondTimeToMillis(item.getEndTime()));
                    // An item is kept only when its content is non-empty, its end time is set and
                    // the shifted now is not after it. For example, an end time one hour ahead
                    // with content is kept; an end time already passed is removed.
                    if (item.getContent() != null && !item.getContent().isEmpty()
                            && !localDate1.after(localDate2) && !StringUtils.isEmpty(item.getEndTime())) {
                        continue;
                    }
                    // Returning straight after the removal ends the for-each loop, so the iterator
                    // never advances over the changed list; only the first such item is removed
                    // per call.
                    homeItems.remove(item);
                    return;
                }
            }
            return;
        }
    }

    ArrayList categoryList = new ArrayList();
    int selectedPosition = 0;
    Boolean enabled = Boolean.valueOf(true);
    private String selectedAreaName = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Coordinates stay 0 when no location fix exists, and are then sent with the list request.
        double longitude = 0;
        double latitude = 0;

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == cityRequestCode && resultCode == cityRequestCode) {
            WaitDialogManager.show(this);
            if (lastLocation != null) {
                longitude = lastLocation.getLongitude();
                latitude = lastLocation.getLatitude();
            }

            // The picker result is applied only when it left a current area in the app singleton;
            // the title shows the city name, and the area description is looked up by
            // updateAreaName.
            if (ZaltaVanApp.getInstance().currentArea != null) {
                updateAreaName(ZaltaVanApp.getInstance().currentCity.getName());
                areaSelectText.setText(ZaltaVanApp.getInstance().currentCity.getName());
                homeAreaContent.setText(selectedAreaName);
                if(currentCategoryIndex ==0){
                    HomeModule.getInstance().getHomeList(String.valueOf(ZaltaVanApp.getInstance().currentArea.getId()), ZaltaVanApp.getInstance().currentArea.getName(), this.handler, longitude, latitude);
                }else{
                    loadChannelData();
                }


                saveLocation();
                if (ZaltaVanApp.getInstance().currentCity != null) {
                    saveShowLocation();
                }
            }
        }
        // After request 1000, the shopping screen opens only when a uid now exists, and the
        // sign-in layout is hidden.
        if (requestCode == 1000){
            if (!StringUtils.isEmpty(ZaltaVanApp.getInstance().getUid())) {
                Intent intent = new Intent(getActivity(), JFShoppingActivity.class);
                getActivity().startActivity(intent);
                qiandaoLayout.setVisibility(View.GONE);
            }
        }
        //18为去登陆编码
        if (requestCode == 18){
            // Orders open only if login actually produced a uid; a cancelled login leaves the user
            // here.
            if (!StringUtils.isEmpty(ZaltaVanApp.getInstance().getUid())) {
                Intent intent = new Intent(getActivity(), OrdersAllActivity.class);
                getActivity().startActivity(intent);
            }
        }
    }

    /**
     * 通过定位的结果选择默认的存储体位置
     */
    public final void applyLocation() {
        // Does nothing until both a location fix and the city tree exist.
        if (lastLocation != null && cityList != null) {
            // A district match is tried first; only if it fails is the city name tried, which
            // leaves useDistrict unchanged.
            if (!selectCity(lastLocation.getDistrict(), Boolean.valueOf(true)).booleanValue()) {
                selectCity(lastLocation.getCity(), Boolean.valueOf(false));
            }
            if (ZaltaVanApp.getInstance().currentCity != null) {
                updateAreaName(ZaltaVanApp.getInstance().currentCity.getName());
                areaSelectText.setText(ZaltaVanApp.getInstance().currentCity.getName());
                homeAreaContent.setText(selectedAreaName);

                if (ZaltaVanApp.getInstance().currentArea != null) {

                    if(currentCategoryIndex ==0){
                        // Unlike loadHomeList, this passes the live fix coordinates instead of the
                        // stored ones.
                        HomeModule.getInstance().getHomeList(String.valueOf(ZaltaVanApp.getInstance().currentArea.getId()), ZaltaVanApp.getInstance().currentArea.getName(), this.handler, lastLocation.getLongitude(), lastLocation.getLatitude());
                    }else{
                        loadChannelData();
                    }

                }
            }
            // Each store is written only when its currentArea or currentCity is set.
            if (ZaltaVanApp.getInstance().currentArea != null) {
                saveLocation();
            }
            if (ZaltaVanApp.getInstance().currentCity != null) {
                saveShowLocation();
            }
        }
    }

    /**
     * Searches the second level of the tree (the children of each top-level entry) for an exact
     * name match; a later match overwrites an earlier one, and no match leaves selectedAreaName as
     * it was.
     */
    private void updateAreaName(String areaName) {
        for (int i = 0; i < cityList.size(); i++) {
            for (int j = 0; j < ((Area) cityList.get(i)).getChildren().size(); j++) {
                if (areaName.equals(((Area) ((Area) cityList.get(i)).getChildren().get(j)).getName())) {
                    selectedAreaName = ((Area) ((Area) cityList.get(i)).getChildren().get(j))
                            .getDescription();
                }

            }
        }
    }

    /**
     * 选择一个城市，在list中
     */
    private Boolean selectCity(String name, Boolean isDistrict) {
        // Walks province, then city, then area, skipping cities whose status is not "1". The first
        // area whose name equals name wins, and then currentArea is that area and currentCity is a
        // new Area with the area's id and the city's name. Returns false, and leaves the app state
        // alone, when there is no fix, no tree, a null name or no match.
        Boolean result = Boolean.valueOf(false);
        if (lastLocation != null && cityList != null) {
            Area cityStorage = new Area();
            if (name != null) {
                for (Area currentPrv : (ArrayList<Area>) cityList) {

                    for (Area currentCity : (ArrayList<Area>) currentPrv
                            .getChildren()) {
                        if (currentCity != null && "1".equals(currentCity.getStatus())) {
                            for (Area currentSD : (ArrayList<Area>) currentCity.getChildren()) {
                                if (name.equals(((Area) currentSD).getName())) {
                                    ZaltaVanApp.getInstance().currentArea = currentSD;
                                    cityStorage.setId(currentSD.getId());
                                    // For example, a district match on area A under city C in
                                    // province P records district A, city C and province P, and
                                    // sets useDistrict; a city match records only city A and
                                    // province P.
                                    if (isDistrict.booleanValue()) {
                                        useDistrict = true;
                                        ZaltaVanApp.getInstance().locationRecord
                                                .setDistrict(currentSD.getName());
                                    } else {
                                        ZaltaVanApp.getInstance().locationRecord
                                                .setCity(currentSD.getName());
                                    }
                                    result = Boolean.valueOf(true);
                                    cityStorage.setName(currentCity.getName());
                                    ZaltaVanApp.getInstance().currentCity = cityStorage;

                                    if (isDistrict.booleanValue()) {
                                        ZaltaVanApp.getInstance().locationRecord
                                                .setCity(currentCity.getName());
                                    }

                                    // This break leaves only the innermost loop; the check at 780
                                    // then returns, so no later city is scanned.
                                    break;
                                }

                            }
                            if (result.booleanValue()) {
                                ZaltaVanApp.getInstance().locationRecord
                                        .setProvince(currentPrv.getName());
                                return result;
                            }
                        }
                    }

                }
            }
        }
        return result;
    }

    /**
     * 保存当前的结果的城市信息
     */
    private void saveShowLocation() {
        // The caller must ensure currentCity is not null; its name and id go to "show_location".
        SharedPreferences localShow = getActivity().getSharedPreferences(
                "show_location",
                android.content.Context.MODE_PRIVATE);
        Editor localEditor = localShow.edit();

        localEditor.putString("city", ZaltaVanApp.getInstance().currentCity.getName());
        localEditor.putString("id", ZaltaVanApp.getInstance().currentCity.getId());
        localEditor.commit();
    }

    /**
     * 保存当前的结果的城市信息
     */
    private void saveLocation() {
        // The caller must ensure currentArea is not null. Coordinates are written only with a fix,
        // so otherwise the values loadHomeList reads from earlier saves remain.
        SharedPreferences localShow = getActivity().getSharedPreferences(
                "location",
                android.content.Context.MODE_PRIVATE);
        Editor localEditor = localShow.edit();

        localEditor.putString("city", ZaltaVanApp.getInstance().currentArea.getName());
        localEditor.putString("id", ZaltaVanApp.getInstance().currentArea.getId());

        if (lastLocation != null) {
            localEditor.putString("Longitude", String.valueOf(lastLocation
                    .getLongitude()));
            localEditor.putString("Latitude", String.valueOf(lastLocation
                    .getLatitude()));
        }
        localEditor.commit();
    }

    /**
     * Cached lazily by onHideActionBar and used to pause and resume the header's auto scroll.
     */
    HomeStyle1 headerStyle;
    AnimationDrawable qiandaoDrawable;
    Animation swingInBottomAnim;
    View bottomView;
    View topView;
    RelativeLayout titleLayout, qiandaoLayout;
    private Animation qiandaoAnimation;
}
