/*
 * Builds and drives the home screen: a pull-to-refresh list backed by HomeAdapter, a title bar, an
 * area selector and the qiandao views. Network calls through HomeModule and UserModule2 and the
 * Baidu location listener all get the same handler, so their results come back as messages to
 * HomeMessageHandler rather than as return values. When a location fix is stored in lastLocation,
 * selectDistrict matches its district or city against cityList and sets the shared ZaltaVanApp
 * homeConfig and cityConfig. refreshLocation and locateCity then request the home list for that
 * area and persist it in the "location" and "show_location" preferences. loadHomeList later reads
 * the coordinates saved there. Views are looked up in onActivityCreated, so click, scroll and
 * action-bar callbacks depend on it having run.
 */
package com.zaltavan.mobile.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView.OnScrollListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.zaltavan.mobile.adapter.HomeAdapter;
import com.zaltavan.mobile.model.HomeSection2;
import com.zaltavan.mobile.model.RecordEntry;
import com.zaltavan.mobile.net.impl.HomeModule;
import com.zaltavan.mobile.net.impl.UserModule2;
import com.zaltavan.mobile.receiver.BaiduLocationHandler;
import com.zaltavan.mobile.style.HomeStyle1;
import com.zaltavan.mobile.task.CartAddressTask;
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

/***
 * home 页面
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, ActionBarHandle, UpdateHandle {
    /**
     * Built in onActivityCreated from homeItems, bannerList, adList and the handler; the list
     * view's adapter for its whole lifetime.
     */
    HomeAdapter homeAdapter;
    /**
     * Sections shown on the home list; showLoadingError checks it for emptiness and
     * removeExpiredItem deletes type 14 entries from it.
     */
    ArrayList<HomeSection2> homeItems = new ArrayList<HomeSection2>();
    ArrayList bannerItems = new ArrayList();

    PullToRefreshListView pullListView;
    ListView listView;
    LoadingView loadingView;
    private RelativeLayout listViewLayout;
    private FrameLayout frameLayout;

    RelativeLayout titleRelativeLayout;
    RelativeLayout qiandaoLayout;
    private LinearLayout searchLayout;
    ImageView erweimaView;
    ImageView backTopView;
    private ImageView backToOrdersView;
    TextView searchText;
    TextView advPosition;
    private TextView homeAreaContent;
    ImageView searchImage;

    //签到动画
    private TextView qiandaoAnimClose;
    LinearLayout qiandaoAnimLayout;
    private ImageView qiandaoAnimImage;
    private TextView qiandaoBackView;
    TextView qiandaoButton;
    TextView loadingTitle;
    AnimationDrawable qiandaoDrawable;
    private Animation qiandaoAnimation;


    Animation swingInBottomAnim;
    private Animation swingInTopAnim;

    ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Created and configured in setupLocation and stopped in onStop.
     */
    LocationClient locationClient;//定位
    /**
     * Stays null until a fix is stored; every reader here checks for null first, and
     * refreshLocation falls back to coordinates 0,0.
     */
    BDLocation lastLocation = null;

    /**
     * Set to true only by selectDistrict when called with act true, that is when the district pass
     * in locateCity matched; onClick then sends the district instead of the city to the area
     * picker.
     */
    private boolean districtMatched = false;
    /**
     * Three-level tree: top entries, their items (only those whose address is "1" are searched by
     * selectDistrict), and those items' own items, whose phone value is compared with a place
     * name.
     */
    ArrayList<RecordEntry> cityList = new ArrayList<RecordEntry>();
    private BaiduLocationHandler locationReceiver;
    int pageIndex = 1;
    HomeStyle1 homeStyle;
    int scrollState = OnScrollListener.SCROLL_STATE_IDLE;

    int lastPosition = -1;
    private boolean firstLoad = true;
    private SparseArray viewCache = new SparseArray();
    TextView areaSelectText;
    ImageView areaSelectImage;
    private RelativeLayout areaSelectLayout;
    View headerView;
    View footerView;
    String tag = "HomeFragment";
    /**
     * onActivityResult needs both the request code and the result code to equal this value before
     * it refreshes the location.
     */
    private int areaRequestCode = 100;
    private int loginRequestCode = 200;
    /**
     * Filled by loadUserInfo from the "PICINO" preferences, empty string when nothing is stored.
     */
    String userId = "";
    String picino = "";
    boolean loginFlag = false;
    /**
     * Set by loadSendTime; default 8:00.
     */
    int sendHour = 0;
    int sendMinute = 0;
    String cityName = "";
    boolean couponFlag = false;
    ArrayList bannerList = new ArrayList();
    ArrayList adList = new ArrayList();
    private int scrollOffset = 0;
    private String cityDisplayName = "";

    /**
     * Passed to the network modules, the adapter and the location listener; onDestroy drops its
     * pending messages and nulls it so nothing queued is delivered after the fragment is gone.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new HomeMessageHandler(this);

    /**
     * Single click dispatcher for every view registered with this in initTitleBar, setupQiandao
     * and onActivityCreated; ids not listed are ignored.
     */
    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.back_top:
                // scroll to top
                listView.setSelection(0);
                break;
            case R.id.back_to_orders:
                // Logged-out users go to login with request code 18, and onActivityResult then
                // opens the orders screen if a uid exists.
                if (!ZaltaVanApp.getInstance().isLoggedOut()) {
                    intent = new Intent(getActivity(), OrdersAllActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    startActivityForResult(new Intent(getActivity(), MobileLoginActivity.class), 18);
                }
                break;
            case R.id.area_select:
                intent = new Intent(getActivity(), ReceiveAreaActivity.class);
                // The district is sent only when the district pass in selectDistrict matched;
                // otherwise the coarser city name is used.
                if (lastLocation != null) {
                    if (districtMatched) {
                        intent.putExtra("city", lastLocation.getDistrict());
                    } else {
                        intent.putExtra("city", lastLocation.getCity());
                    }
                    intent.putExtra("province", lastLocation.getProvince());
                }
                // The list extra is attached only when there is at least one entry, so the picker
                // receives no list before cityList is filled.
                if (cityList != null && !cityList.isEmpty()) {
                    intent.putExtra("list", cityList);
                }
                // A result from this picker is routed through onActivityResult to refreshLocation.
                startActivityForResult(intent, areaRequestCode);
                break;
            case R.id.home_erweima:
                intent = new Intent(getActivity(), CaptureActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.home_search:
                intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("source", 1);
                getActivity().startActivity(intent);
                break;
            case R.id.home_qiandao_layout:
            case R.id.home_qiandao_btn:
            case R.id.home_qd_anim_iv:
                // Three different views share this branch and post what 0 with obj 2 to
                // MainActivity's handler; nothing happens if no MainActivity instance is
                // registered.
                if (MainActivity.getInstance() != null) {
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = 2;
                    MainActivity.getInstance().mainHandler.sendMessage(msg);
                }
                break;
            case R.id.home_qd_anim_close:
                // Closing hides the animation layout, stops the frame animation and records
                // setSplashShown(true) on the app.
                qiandaoAnimLayout.setVisibility(View.GONE);
                qiandaoDrawable.stop();
                ZaltaVanApp.getInstance().setSplashShown(true);
                break;
            case R.id.home_qiandao_back:
                // Reverse of the close branch: hides qiandaoLayout, shows the animation layout and
                // restarts the drawable.
                qiandaoLayout.setVisibility(View.GONE);
                qiandaoAnimLayout.setVisibility(View.VISIBLE);
                qiandaoDrawable.start();
                break;
        }
    }

    /**
     * Runs HomeTask with mode 1 and the given list; loadHomeData runs it with mode 0 and a
     * callback instead.
     */
    private void submitItems(ArrayList<HomeSection2> arrayList) {
        HomeTask homeTask = new HomeTask();
        homeTask.execute(1, arrayList);
    }

    /**
     * State 2 only when an error came back and there is nothing to show; any other case, including
     * an error with cached items, gives state 3. Example: error with 5 items in homeItems gives 3.
     */
    private void showLoadingError(VolleyError error) {
        if (error != null && (homeItems == null || homeItems.isEmpty())) {
            loadingView.setState(2);
        } else {
            loadingView.setState(3);
        }
    }

    /**
     * The push flag is cleared before reloading so the next resume does not reload again; the
     * image memory cache is cleared and a GC requested on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (ZaltaVanApp.getInstance().isPushEnabled()) {
            ZaltaVanApp.getInstance().setPushEnabled(false);
            listView.setSelection(0);
            WaitDialogManager.show(this);
            loadHomeList();
        }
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
        if (handler != null) {
            // Removes every queued callback and message, since a null token matches all of them.
            handler.removeCallbacksAndMessages(null);
            handler = null;

        }
        Log.e("HomeFragment", "onDestroy");
        // Cancels every queued request tagged with the app instance.
        ZaltaVanApp.getInstance().getRequestQueue().cancelAll(ZaltaVanApp.getInstance());
        super.onDestroy();
    }

    /**
     * Precondition: homeConfig must be set, as its name and phone are read directly.
     */
    final void loadHomeList() {
        SharedPreferences sharedPreferences =
                getActivity().getSharedPreferences("location", Context.MODE_PRIVATE);
        // Coordinates are stored as strings by saveLocation; with no saved value the default "0"
        // parses to 0.0.
        double lastLon = Double.parseDouble(sharedPreferences.getString("Longitude", "0"));
        double lastLat = Double.parseDouble(sharedPreferences.getString("Latitude", "0"));

        HomeModule.getInstance().getHomeList(ZaltaVanApp.getInstance().homeConfig.getName(), ZaltaVanApp.getInstance().homeConfig.getPhone(), handler, lastLon, lastLat);
    }

    /**
     * Asks for the coupon count with zero arguments and "0"; the result arrives through handler.
     */
    final void loadCouponCount() {
        UserModule2.getInstance().userCouponCount(0, 0, String.valueOf(0), handler);
    }

    final void loadNewCouponId() {
        UserModule2.getInstance().getNewCouponID(handler);
    }

    final void loadSignRemind() {
        UserModule2.getInstance().sign_remind(handler);
    }

    /**
     * Skipped entirely when no homeConfig has been chosen yet.
     */
    final void loadQiandaoStatus() {
        if (ZaltaVanApp.getInstance().homeConfig != null) {
            UserModule2.getInstance().getHomeQiandaoStatus(handler);
        }
    }

    /**
     * Pull-to-refresh callback; reloads the home list with the saved coordinates.
     */
    @Override
    public void onUpdate() {
        loadHomeList();
    }

    /**
     * The first visible row is inspected only until a HomeStyle1 tag is found; after that the
     * cached homeStyle is reused even when that row has scrolled away.
     */
    @Override
    public void onHideActionBar() {
        View childView = listView.getChildAt(0);
        if (homeStyle == null && childView != null && childView.getTag() instanceof HomeStyle1) {
            homeStyle = (HomeStyle1) childView.getTag();
        }
        if (homeStyle != null) {
            homeStyle.hideMask();
        }
    }

    @Override
    public void onShowActionBar() {
        titleRelativeLayout.setVisibility(View.VISIBLE);
        if (homeStyle != null) {
            homeStyle.hideMaskOverlay();
        }
    }

    /**
     * Removes at most one type 14 section per call.
     */
    public void removeExpiredItem() {
        if (homeItems != null) {
            for (HomeSection2 homeSection : homeItems) {
                if (homeSection.getType() == 14) {
                    Date currentDate = new Date();
                    // The current time is shifted by lastActiveTime, treated as milliseconds.
                    // Example: now 10:00:00 and lastActiveTime 60000 gives 10:01:00, so a section
                    // ending at 10:00:30 is removed.
                    long currentTime = currentDate.getTime() + ZaltaVanApp.getInstance().lastActiveTime;
                    currentDate.setTime(currentTime);
                    Date end = new Date();
                    end.setTime(DateUtil.parseSecondTimeToMillis(homeSection.getEndTime()));
                    // A section also goes when its link is null or empty or its end time is empty.
                    if (homeSection.getLink() == null || homeSection.getLink().isEmpty() || currentDate.after(end) || StringUtils.isEmpty(homeSection.getEndTime())) {
                        // The break right after remove stops the for-each loop, so the iterator is
                        // not advanced over the changed list.
                        homeItems.remove(homeSection);
                        break;
                    }
                }
            }
        }
    }

    /**
     * The three request-code checks are independent; each acts only on its own code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == areaRequestCode && resultCode == areaRequestCode) {
            WaitDialogManager.show(this);
            refreshLocation();
        }
        // Code 1000 opens JFShoppingActivity and hides qiandaoLayout, but only if a uid now
        // exists.
        if (requestCode == 1000) {
            if (!StringUtils.isEmpty(ZaltaVanApp.getInstance().getUid())) {
                Intent intent2 = new Intent(getActivity(), JFShoppingActivity.class);
                getActivity().startActivity(intent2);
                qiandaoLayout.setVisibility(View.GONE);
            }
        }
        if (requestCode == 18) {
            if (!StringUtils.isEmpty(ZaltaVanApp.getInstance().getUid())) {
                Intent intent2 = new Intent(getActivity(), OrdersAllActivity.class);
                getActivity().startActivity(intent2);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.d(tag, "onAttach ");
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(tag, "onCreate " + savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates without a parent, so the layout's root layout parameters are not applied here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(tag, "onCreateView  " + savedInstanceState);
        return inflater.inflate(R.layout.home_fragment_layout, null);
    }

    /**
     * Order matters: views and the adapter are set up before loadHomeData and the click listeners,
     * and setupQiandao needs getView() to be non-null.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d(tag, "onActivityCreated " + savedInstanceState);
        ZaltaVanApp.getInstance().saveUpdateTime(tag, ZaltaVanApp.getInstance().formatTime(System.currentTimeMillis()));
        initTitleBar();
        pullListView = (PullToRefreshListView) getView().findViewById(R.id.home_list_view);
        listView = pullListView.getList();
        listView.setSelector(R.color.transparent);
        pullListView.setCurrentActivityName(tag);
        pullListView.setmUpdateHandle(this);
        pullListView.setmActionBarHandle(this);
        loadingView = (LoadingView) getView().findViewById(R.id.loadingView);
        // handler is already non-null because it is created with the fragment instance.
        homeAdapter = new HomeAdapter(homeItems, getActivity(), handler, imageLoader, bannerList, adList);
        listView.setAdapter(homeAdapter);
        homeAdapter.setCallback(new HomeAdapterCallbackImpl(this));
        listViewLayout = (RelativeLayout) getView().findViewById(R.id.home_list_view_layout);
        frameLayout = (FrameLayout) getView().findViewById(R.id.home_frame_layout);
        backTopView = (ImageView) getView().findViewById(R.id.back_top);
        backToOrdersView = (ImageView) getView().findViewById(R.id.back_to_orders);
        advPosition = (TextView) getView().findViewById(R.id.home_adv_position);
        areaSelectLayout = (RelativeLayout) getView().findViewById(R.id.area_select);
         areaSelectText = (TextView) getView().findViewById(R.id.area_select_text);
        homeAreaContent = (TextView) getView().findViewById(R.id.home_area_content);
         areaSelectImage = (ImageView) getView().findViewById(R.id.area_select_image);
        listView.setOnScrollListener(new HomeScrollListener(this));

        areaSelectLayout.setOnClickListener(this);
        loadHomeData();
        setupLoadingView();
        backTopView.setOnClickListener(this);
        backToOrdersView.setOnClickListener(this);
        setupLocation();
        // Valid cities are always requested; the cart-address task below runs only for a logged-in
        // user.
        HomeModule.getInstance().getValidCity(handler);

        if (!ZaltaVanApp.getInstance().isLoggedOut()) {
            loadValidCity(ZaltaVanApp.getInstance().getUid());
        }
        swingInBottomAnim = AnimationUtils.loadAnimation(listView.getContext(), R.anim.anim_swing_in_bottom);
        swingInTopAnim = AnimationUtils.loadAnimation(listView.getContext(), R.anim.anim_swing_in_top);
        setupQiandao();
        trackViewPage();
    }

    /**
     * Alpha 230 of 255 leaves the title bar slightly translucent; onStop sets it back to 255.
     */
    private void initTitleBar() {
        titleRelativeLayout = (RelativeLayout) getView().findViewById(R.id.home_title_r);
        erweimaView = (ImageView) getView().findViewById(R.id.home_erweima);
        searchLayout = (LinearLayout) getView().findViewById(R.id.home_search);
        searchText = (TextView) getView().findViewById(R.id.home_search_text);
        searchImage = (ImageView) getView().findViewById(R.id.home_search_image);
        titleRelativeLayout.getBackground().setAlpha(230);

        searchLayout.setOnClickListener(this);

        erweimaView.setOnClickListener(this);
    }

    /**
     * Runs HomeTask in mode 0; its outcome is delivered to HomeRequestCallback.
     */
    public void loadHomeData() {
        HomeTask homeTask = new HomeTask();
        homeTask.setCallback(new HomeRequestCallback(this));
        homeTask.execute(0);
    }

    private void setupLoadingView() {
        loadingView.setReloadListener(new HomeClickListener(this));
    }

    /**
     * The listener forwards location results to handler; the client is configured here and stopped
     * in onStop.
     */
    private void setupLocation() {
        locationClient = new LocationClient(getActivity()); // 声明LocationClient类
        locationReceiver = new BaiduLocationHandler(handler);
        locationClient.registerLocationListener(locationReceiver); // 注册监听函数
        LocationClientOption option = new LocationClientOption();
        // Requests a fix every 1000 ms.
        option.setScanSpan(1000);
        // Address data is needed because selectDistrict and onClick read the district, city and
        // province from the fix.
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(true);
        option.setEnableSimulateGps(false);
        option.setIsNeedLocationDescribe(true);// 返回的定位结果包含位置语义化描述
        option.setIsNeedLocationPoiList(true);
        // Coordinates come back in the gcj02 system.
        option.setCoorType("gcj02");// 设置坐标类型
        locationClient.setLocOption(option);
    }

    /**
     * Runs CartAddressTask in mode 0 for the given user id; the result goes to
     * HomeProductCallback.
     */
    public void loadValidCity(String userId) {
        CartAddressTask cartAsk = new CartAddressTask();
        cartAsk.setCallback(new HomeProductCallback(this));
        cartAsk.execute(0, userId);
    }

    /**
     * Wires the qiandao views: the button's looping animation starts at once, and five views route
     * clicks to onClick.
     */
    private void setupQiandao() {
        qiandaoAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_home_qd);
        qiandaoAnimation.setAnimationListener(new HomeAnimationListener(this));
        qiandaoLayout = (RelativeLayout) getView().findViewById(R.id.home_qiandao_layout);
        qiandaoAnimLayout = (LinearLayout) getView().findViewById(R.id.home_qd_anim_layout);
        qiandaoAnimImage = (ImageView) getView().findViewById(R.id.home_qd_anim_iv);
        qiandaoAnimImage.setImageResource(R.drawable.qd_ainm);
        qiandaoAnimClose = (TextView) getView().findViewById(R.id.home_qd_anim_close);
        // The cast needs the qd_ainm drawable to be an animation-list; any other drawable type
        // throws ClassCastException here.
        qiandaoDrawable = (AnimationDrawable) qiandaoAnimImage.getDrawable();
        qiandaoBackView = (TextView) getView().findViewById(R.id.home_qiandao_back);
        loadingTitle = (TextView) getView().findViewById(R.id.home_qiandao_tv);
        qiandaoButton = (TextView) getView().findViewById(R.id.home_qiandao_btn);
        qiandaoButton.startAnimation(qiandaoAnimation);
        qiandaoBackView.setOnClickListener(this);
        qiandaoLayout.setOnClickListener(this);
        qiandaoButton.setOnClickListener(this);
        qiandaoAnimClose.setOnClickListener(this);
        qiandaoAnimImage.setOnClickListener(this);

    }

    /**
     * Records a page view with the current uid and the current time formatted by DateUtil.
     */
    public void trackViewPage() {
        UserModule2.getInstance().viewTrace("8", "home", "home", "","","dd", ZaltaVanApp.getInstance().getUid(), DateUtil.formatSecondTime(System.currentTimeMillis()));
    }

    /**
     * Restores full title-bar opacity and stops location updates whenever the fragment leaves the
     * screen.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (titleRelativeLayout != null) {
            titleRelativeLayout.getBackground().setAlpha(255);
        }
        if (locationClient != null) {
            locationClient.stop();
        }
    }

    @Override
    public void onDestroyView() {
        Log.d(tag, "onDestroyView ");
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        Log.d(tag, "onDetach ");
        super.onDetach();
    }

    /**
     * Re-requests the home list for the area chosen in ReceiveAreaActivity and persists it; does
     * nothing if no homeConfig is set.
     */
    public void refreshLocation() {
        // Zero coordinates are sent when no fix has been stored.
        double lastLat = 0, lastLon = 0;
        if (lastLocation != null) {
            lastLat = lastLocation.getLatitude();
            lastLon = lastLocation.getLongitude();
        }
        if (ZaltaVanApp.getInstance().homeConfig != null) {
            // The label shows the cityConfig phone value, and the second text shows the remark
            // matched by resolveCityName.
            resolveCityName(ZaltaVanApp.getInstance().cityConfig.getPhone());
            areaSelectText.setText(ZaltaVanApp.getInstance().cityConfig.getPhone());
            homeAreaContent.setText(cityDisplayName);
            HomeModule.getInstance().getHomeList(String.valueOf(ZaltaVanApp.getInstance().homeConfig.getName()), ZaltaVanApp.getInstance().homeConfig.getPhone(), handler, lastLon, lastLat);
            // homeConfig is written to "location"; cityConfig goes to "show_location" only when it
            // exists.
            saveLocation();
            if (ZaltaVanApp.getInstance().cityConfig != null) {
                saveShowLocation();
            }
        }
    }

    /**
     * Scans the top two levels of cityList; the last match wins, and with no match cityDisplayName
     * keeps its previous value.
     */
    private void resolveCityName(String phone) {
        for (int i = 0; i < cityList.size(); i++) {
            for (int j = 0; j < cityList.get(i).getItems().size(); j++) {
                if (phone.equals(cityList.get(i).getItems().get(j).getPhone())) {
                    cityDisplayName = cityList.get(i).getItems().get(j).getRemark();
                }
            }
        }
    }

    /**
     * Writes homeConfig's phone and name; coordinates are updated only when a fix exists, so
     * earlier ones otherwise remain. commit writes synchronously.
     */
    public void saveLocation() {
        Context context = getActivity();
        SharedPreferences sharedPreferences =
                context.getSharedPreferences("location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("city", ZaltaVanApp.getInstance().homeConfig.getPhone());
        editor.putString("id", ZaltaVanApp.getInstance().homeConfig.getName());
        if (lastLocation != null) {
            editor.putString("Longitude", String.valueOf(lastLocation.getLongitude()));
            editor.putString("Latitude", String.valueOf(lastLocation.getLatitude()));
        }
        editor.commit();
    }

    /**
     * Precondition: cityConfig must be non-null, since its fields are read directly.
     */
    public void saveShowLocation() {
        Context context = getActivity();
        SharedPreferences sharedPreferences =
                context.getSharedPreferences("show_location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("city", ZaltaVanApp.getInstance().cityConfig.getPhone());
        editor.putString("id", ZaltaVanApp.getInstance().cityConfig.getName());
        editor.commit();
    }

    /**
     * Picks an area from the current fix, then refreshes the header texts and the home list and
     * saves both configs; needs a fix and a city list.
     */
    public void locateCity() {
        if (lastLocation != null && cityList != null) {
            // The district is tried first with act true; only if it fails is the city tried with
            // act false, so a district hit also sets districtMatched.
            if (!selectDistrict(lastLocation.getDistrict(), true)) {
                selectDistrict(lastLocation.getCity(), false);
            }
            if (ZaltaVanApp.getInstance().cityConfig != null) {

                resolveCityName(ZaltaVanApp.getInstance().cityConfig.getPhone());
                areaSelectText.setText(ZaltaVanApp.getInstance().cityConfig.getPhone());
                homeAreaContent.setText(cityDisplayName);
                if (ZaltaVanApp.getInstance().homeConfig != null) {
                    HomeModule.getInstance().getHomeList(String.valueOf(ZaltaVanApp.getInstance().homeConfig.getName()),
                            ZaltaVanApp.getInstance().homeConfig.getPhone(), handler, lastLocation.getLongitude(), lastLocation.getLatitude());
                }
            }
            // Both save methods run even when neither pass matched, using whatever configs were
            // set before.
            saveLocation();
            saveShowLocation();
        }
    }

    /**
     * Walks cityList and stops at the first match. Example: an entry with item {address "1", phone
     * "P1", items [{phone "D1", name "n"}]} and name "D1" sets homeConfig to that record and
     * cityConfig to {name "n", phone "P1"}, then returns true.
     */
    public Boolean selectDistrict(String name, Boolean act) {
        Boolean matched = false;
        if (lastLocation != null && cityList != null && name != null) {
            RecordEntry showConfig = new RecordEntry();
            for (RecordEntry recordEntry : cityList) {
                Boolean flag = false;
                for (RecordEntry item : recordEntry.getItems()) {
                    if (item != null) {
                        // Only items whose address is "1" are searched; others are skipped.
                        if ("1".equals(item.getAddress())) {
                            for (RecordEntry record : item.getItems()) {
                                if (name.equals(record.getPhone())) {
                                    // The matching record itself becomes the shared homeConfig.
                                    ZaltaVanApp.getInstance().homeConfig = record;
                                    showConfig.setName(record.getName());
                                    if (act) {
                                        districtMatched = true;
                                    }
                                    matched = true;
                                    break;
                                }
                            }
                            // An item without a hit moves on to the next item; matched, once true,
                            // stays true for the whole call.
                            if (!matched) {
                                continue;
                            }
                            // The display config takes the parent item's phone together with the
                            // matched record's name.
                            showConfig.setPhone(item.getPhone());
                            ZaltaVanApp.getInstance().cityConfig = showConfig;
                            if (act) {
                            }
                            flag = true;
                            break;
                        }
                    }
                }
                // Leaves the outer loop as soon as an inner item has matched.
                if (flag) break;
            }
        }
        return matched;
    }

    /**
     * 加载弹出dialog
     */
    final void showLoadingDialog() {
        // Each call creates and shows a new dialog.
        CouponCanDialog canDialog = new CouponCanDialog(getActivity());
        canDialog.show();
    }

    /**
     * 保存用户信息
     */
    private void saveUserInfo(String userId, String picino) {
        // Stores both values in the "PICINO" preferences file, the same file loadUserInfo reads.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(
                "PICINO", android.content.Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("PICINO", picino);
        editor.putString("USERID", userId);
        editor.commit();
    }


    /**
     * Missing keys give empty strings.
     */
    final void loadUserInfo() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(
                "PICINO", android.content.Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("USERID", "");
        picino = sharedPreferences.getString("PICINO", "");
    }

    /**
     * save the send time
     */
    final void saveSendTime(String localDay) {
        // Overwrites the single "sendTime" key in "SENDTIMEDAY", which getSendTime reads back.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(
                "SENDTIMEDAY", android.content.Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("sendTime", localDay);
        editor.commit();
    }

    /**
     * get switch status from shared preference
     */
    final String getSwitchStatus() {
        // Returns an empty string when no status is stored.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(
                "SwitchStatus", android.content.Context.MODE_PRIVATE);
        return sharedPreferences.getString("SwitchStatus", "");
    }

    /**
     * Returns an empty string when saveSendTime has never run.
     */
    final String getSendTime() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(
                "SENDTIMEDAY", android.content.Context.MODE_PRIVATE);
        String time = sharedPreferences.getString("sendTime", "");
        return time;
    }

    /**
     * An empty or literal "null" value falls back to 8 for the hour and 0 for the minute; other
     * values must parse as integers, or Integer.valueOf throws. Example: hour "21" and minute ""
     * give 21:00.
     */
    final void loadSendTime() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(
                "SENDTIME", android.content.Context.MODE_PRIVATE);
        sendHour = 8;
        String localHour = sharedPreferences.getString("localHour", "");
        String localMin = sharedPreferences.getString("localMin", "");

        if (!"null".equals(localHour) && !"".equals(localHour)) {
            sendHour = Integer.valueOf(localHour);
        } else {
            sendHour = 8;
        }

        if (!"null".equals(localMin) && !"".equals(localMin)) {
            sendMinute = Integer.valueOf(localMin);
        } else {
            sendMinute = 0;
        }
    }

}
