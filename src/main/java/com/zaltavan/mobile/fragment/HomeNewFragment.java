/*
 * Runs the home tab, which shows one of two modes: the native home screen (title bar, horizontal
 * category list and a lazy view pager of child fragments) or an HTML page in a WebView when the
 * located area is not served. The system calls onCreateView and onActivityCreated in that order;
 * onActivityCreated binds the views and then builds the Baidu LocationClient. Location fixes and
 * network replies all arrive on the shared handler. matchCityAddress and matchRegion check the fix
 * against addressList and pick the mode. State is shared through ZaltaVanApp (cityConfig,
 * homeConfig, flags) and the MainActivity singleton, which both must exist.
 */
package com.zaltavan.mobile.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.Ntalker;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mobstat.StatService;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.activity.BaseFragmentActivity;
import com.zaltavan.mobile.activity.CaptureActivity;
import com.zaltavan.mobile.activity.MainActivity;
import com.zaltavan.mobile.activity.MobileLoginActivity;
import com.zaltavan.mobile.activity.NonJilinCityActivity;
import com.zaltavan.mobile.activity.OrdersAllActivity;
import com.zaltavan.mobile.activity.ReceiveAreaActivity;
import com.zaltavan.mobile.activity.SearchActivity;
import com.zaltavan.mobile.adapter.HomeNewFragmentPagerAdatper;
import com.zaltavan.mobile.adapter.SencondClassifyHorizontalAdapter;
import com.zaltavan.mobile.model.CityGuide;
import com.zaltavan.mobile.model.RecordEntry;
import com.zaltavan.mobile.net.impl.HomeModule;
import com.zaltavan.mobile.net.impl.UserModule2;
import com.zaltavan.mobile.receiver.BaiduLocationHandler;
import com.zaltavan.mobile.ui.CameraTipDialog;
import com.zaltavan.mobile.ui.CouponRegisterCallback;
import com.zaltavan.mobile.ui.CoupleCouponDialog;
import com.zaltavan.mobile.ui.LazyViewPager;
import com.zaltavan.mobile.ui.LoadingView;
import com.zaltavan.mobile.ui.PublicDialog;
import com.zaltavan.mobile.ui.PublicDialogListener;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.AnimateFirstDisplayListener;
import com.zaltavan.util.recyclerView.ABaseLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment itself is the click listener for every title and HTML view, and the listener for
 * PublicDialog and coupon callbacks. Each onClick case and each onConfirm branch therefore has to
 * tell apart which view or which dialog fired it.
 */
public class HomeNewFragment extends BaseFragment
  implements View.OnClickListener, CouponRegisterCallback, PublicDialogListener
{
  /**
   * Set in onActivityCreated and never cleared here. getInstance returns null until the first
   * onActivityCreated, and after that it returns the last instance created.
   */
  private static HomeNewFragment currentInstance;
  RelativeLayout titleLayout;
  private LinearLayout erweimaLayout;
  private LinearLayout searchLayout;
  private LinearLayout cityListLayout;
  private ImageView backToOrdersImage;
  RelativeLayout qiandaoLayout;
  TextView qiandaoTv;
  private TextView qiandaoBackText;
  TextView qiandaoBtn;
  private Animation qiandaoAnimation;
  private ImageView qdAnimImage;
  private AnimationDrawable qdAnimDrawable;
  private TextView qdAnimCloseText;
  LinearLayout qdAnimLayout;
  private LinearLayout kefuLayout;
  private View rootView;
  private RelativeLayout htmlSwitchLayout;
  private TextView htmlSwitchText;
  private WebView htmlWebView;
  private LinearLayout htmlAreaSelectLayout;
  TextView htmlAreaSelectText;
  private ImageView htmlXiaoxiImage;
  PublicDialog areaDialog;
  private PublicDialog switchLocationDialog;
  RelativeLayout htmlLayout;
  LoadingView loadingView;
  LoadingView htmlLoadingView;
  CoupleCouponDialog couponDialog;
  int selectedIndex;
  String selectedTitle;
  LocationClient locationClient;
  private BaiduLocationHandler locationListener;
  TextView areaSelectText;
  TextView homeAreaContent;
  TextView homeLine;
  TextView homeLine1;
  LazyViewPager viewPager;
  HomeNewFragmentPagerAdatper pagerAdapter;
  RecyclerView recyclerView;
  SencondClassifyHorizontalAdapter classifyAdapter;
  private ABaseLinearLayoutManager layoutManager;
  private DisplayImageOptions displayOptions;
  private AnimateFirstDisplayListener imageListener;
  /**
   * Set only in onActivityCreated, from the screen width and density.
   */
  private float itemWidth;
  private float itemPadding;
  private ImageView searchImage;
  /**
   * Used as the request code for the area and prompt screens. onActivityResult also expects the
   * same value, 100, back as the result code before it applies a selection.
   */
  private int requestCode = 100;
  /**
   * Holds provinces, each with getItems() areas. getChannel is the area name that matchRegion
   * compares, and getAddress is its service status ("0", "1", "2" or other). getStatus and
   * getCategory are the city and district names that matchCityAddress compares.
   */
  ArrayList<RecordEntry> addressList = new ArrayList<RecordEntry>();
  RecordEntry cityInfo = new RecordEntry();
  RecordEntry addressSelectVo = new RecordEntry();
  /**
   * The served item chosen by the last matchRegion hit. onConfirm(false) copies it into cityConfig
   * when the user accepts the switch.
   */
  private RecordEntry currentAddress = new RecordEntry();
  CityGuide urlConfig = new CityGuide();
  RecordEntry defaultAddress = new RecordEntry();
  /**
   * The latest location fix. matchCityAddress and matchRegion return early while it is null, and
   * saveLocationInfo reads it without a check.
   */
  BDLocation location = null;
  List fragments = new ArrayList();
  ImageLoader imageLoader = ImageLoader.getInstance();
  ArrayList cityList = new ArrayList();
  public ArrayList spareList = new ArrayList();
  String placeholderText = "";
  boolean qiandaoBackClicked = false;
  private String cityName = "";
  private String cityId = "";
  private String showCity = "";
  private String locDesc = "";
  private String disCityFlag = "";
  private String merchantsId = "";
  private String showCityType = "";
  /**
   * Delivery time read in loadSendTimeSettings; the default is 8:00.
   */
  int sendHour = 0;
  int sendMinute = 0;
  /**
   * Built with this fragment and given to HomeModule, UserModule2 and BaiduLocationHandler. Their
   * replies and fixes are therefore handled on the thread that created the fragment.
   */
  public Handler handler = new HomeNewFragmentHandler(this);

  /**
   * False when the page for the matched status has no URL configured, so no page was loaded.
   */
  boolean showWebView = true;
  /**
   * Set once matchRegion finds a served area. refreshLocation loads the home lists only after this
   * is true.
   */
  private boolean hasLocated = false;
  /**
   * Suffix (the item name) appended to the last status URL that was loaded.
   */
  private String lastUrlSuffix = "";
  /**
   * Cleared each time the location client is restarted from onActivityResult.
   */
  boolean locationPending = false;
  /**
   * True once a district name, not only a city name, matched a served area.
   */
  private boolean districtMatched = false;
  private String regionName = "";
  /**
   * Set by matchRegion for matched items whose status does not pick a page. saveLocationInfo
   * writes it to homeConfig.
   */
  private String regionId = "";

  /**
   * Reset to 1 on every onResume.
   */
  public int pageIndex = 1;

  public static HomeNewFragment getInstance()
  {
    return currentInstance;
  }

  /**
   * TargetApi only silences lint. NotificationChannel exists from API 26 on, so callers must check
   * Build.VERSION before calling this or it fails on older devices.
   */
  @TargetApi(Build.VERSION_CODES.O)
  final void createChannel(String channelId, String channelName, int importance) {
    NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
    // The string "notification" is the value of Context.NOTIFICATION_SERVICE. The fragment must be
    // attached, because getActivity() is used here.
    NotificationManager notificationManager = (NotificationManager)getActivity().getSystemService("notification");
    notificationManager.createNotificationChannel(channel);
  }

  @Override
  @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // The root view is inflated once and reused when the fragment's view is recreated. It must
    // first be detached from its old parent, because adding a view that already has a parent
    // throws IllegalStateException.
    if (this.rootView != null) {
      ViewGroup parent = (ViewGroup)this.rootView.getParent();
      if (parent != null)
        parent.removeView(this.rootView);
    }
    else {
      this.rootView = inflater.inflate(R.layout.home_new_fragment, null);
    }return this.rootView;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // This needs getActivity() for SharedPreferences, so it runs here rather than in a
    // constructor.
    loadSendTimeSettings();
    this.imageListener = new AnimateFirstDisplayListener();
    // Fits five items plus 44dp of margins across the screen. With a 1080px width and density 3:
    // (1080 - 132) / 5 = 189.6px per item.
    this.itemWidth = ((ZaltaVanApp.getInstance().getScreenWidth() - 44.0F * ZaltaVanApp.density) / 5.0F);
    // With the same numbers: 0.9491525 * 189.6 + 24 * 3 ≈ 179.96 + 72 ≈ 252px.
    this.itemPadding = (0.9491525F * this.itemWidth + 24.0F * ZaltaVanApp.density);
    this.displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.imageload_110).showImageForEmptyUri(R.drawable.imageload_110).showImageOnFail(R.drawable.imageload_110).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).build();
    currentInstance = this;
    // Both init methods must run before the lines below, because they assign recyclerView,
    // viewPager, loadingView and the HTML views that those lines use.
    initTitleViews();
    initHtmlViews();
    this.layoutManager = new ABaseLinearLayoutManager(getActivity());
    this.layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    this.classifyAdapter = new SencondClassifyHorizontalAdapter(getActivity(), this.cityList, this.imageLoader, this.imageListener, this.displayOptions);
    this.classifyAdapter.setOnRecyclerViewListener(new HomeNewFragmentItemListener(this));
    this.recyclerView.setLayoutManager(this.layoutManager);
    this.recyclerView.setAdapter(this.classifyAdapter);
    this.viewPager.setOnPageChangeListener(new CategoryPageListener(this, this.recyclerView, this.classifyAdapter));
    this.pagerAdapter = new HomeNewFragmentPagerAdatper(getChildFragmentManager(), this.fragments);
    this.viewPager.setCurrentItem(0);
    this.viewPager.setAdapter(this.pagerAdapter);
    // This only creates and configures the client. In this class the client is started from
    // onActivityResult.
    initLocation();
  }

  private void initTitleViews()
  {
    this.homeLine = ((TextView)getView().findViewById(R.id.home_new_line));
    this.homeLine1 = ((TextView)getView().findViewById(R.id.home_new_line1));
    this.titleLayout = ((RelativeLayout)getView().findViewById(R.id.home_title_layout));
    this.erweimaLayout = ((LinearLayout)getView().findViewById(R.id.home_erweima_layout));
    this.searchLayout = ((LinearLayout)getView().findViewById(R.id.home_search));
    this.cityListLayout = ((LinearLayout)getView().findViewById(R.id.home_title_citylist_layout));
    this.cityListLayout.setOnClickListener(this);
    this.erweimaLayout.setOnClickListener(this);
    this.searchLayout.setOnClickListener(this);
    this.kefuLayout = ((LinearLayout)getView().findViewById(R.id.home_kefu_layout));
    this.kefuLayout.setOnClickListener(this);
    this.backToOrdersImage = ((ImageView)getView().findViewById(R.id.back_to_orders));
    this.backToOrdersImage.setOnClickListener(this);
    this.qiandaoLayout = ((RelativeLayout)getView().findViewById(R.id.home_qiandao_layout));
    this.qdAnimLayout = ((LinearLayout)getView().findViewById(R.id.home_qd_anim_layout));
    this.qdAnimImage = ((ImageView)getView().findViewById(R.id.home_qd_anim_iv));
    this.qdAnimImage.setImageResource(R.drawable.qd_ainm);
    this.qdAnimCloseText = ((TextView)getView().findViewById(R.id.home_qd_anim_close));
    // The cast works only because the qd_ainm resource set on the line above is an animation-list
    // drawable. The start and stop calls in onClick depend on it.
    this.qdAnimDrawable = ((AnimationDrawable)this.qdAnimImage.getDrawable());
    this.qiandaoBackText = ((TextView)getView().findViewById(R.id.home_qiandao_back));
    this.qiandaoTv = ((TextView)getView().findViewById(R.id.home_qiandao_tv));
    this.qiandaoBtn = ((TextView)getView().findViewById(R.id.home_qiandao_btn));
    this.qiandaoAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_home_qd);
    this.qiandaoAnimation.setAnimationListener(new HomeNewFragmentAnimationListener(this));
    // The sign-in button's animation starts as soon as the views are bound.
    // HomeNewFragmentAnimationListener receives its callbacks.
    this.qiandaoBtn.startAnimation(this.qiandaoAnimation);
    this.qiandaoBackText.setOnClickListener(this);
    this.qiandaoLayout.setOnClickListener(this);
    this.qiandaoBtn.setOnClickListener(this);
    this.qdAnimCloseText.setOnClickListener(this);
    this.qdAnimImage.setOnClickListener(this);
    // The pager is looked up in the activity's layout, not this fragment's, so it can only be
    // found once the activity content is set, which onActivityCreated ensures.
    this.viewPager = ((LazyViewPager)getActivity().findViewById(R.id.myViewPager));
    this.areaSelectText = ((TextView)getView().findViewById(R.id.area_select_text));
    this.homeAreaContent = ((TextView)getView().findViewById(R.id.home_area_content));
    this.searchImage = ((ImageView)getView().findViewById(R.id.home_search_image));
    this.recyclerView = ((RecyclerView)getView().findViewById(R.id.recyclerView));
    this.recyclerView.setHasFixedSize(true);
    this.loadingView = ((LoadingView)getView().findViewById(R.id.loadingView));
    this.loadingView.setReloadListener(new HomeNewFragmentClickListener(this));
  }

  private void initHtmlViews()
  {
    this.htmlLayout = ((RelativeLayout)getView().findViewById(R.id.home_html_layout));
    this.htmlSwitchLayout = ((RelativeLayout)getView().findViewById(R.id.home_html_switch_layout));
    this.htmlSwitchText = ((TextView)getView().findViewById(R.id.home_html_switch_tv));
    this.htmlLoadingView = ((LoadingView)getView().findViewById(R.id.html_loadingView));
    this.htmlAreaSelectLayout = ((LinearLayout)getView().findViewById(R.id.home_html_area_select));
    this.htmlAreaSelectText = ((TextView)getView().findViewById(R.id.home_html_area_select_text));
    this.htmlAreaSelectText.setOnClickListener(this);
    this.htmlXiaoxiImage = ((ImageView)getView().findViewById(R.id.home_html_xiaoxi));
    // The message icon is shown only when a user id is present at bind time. It is not refreshed
    // on later logins here.
    if (!StringUtils.isEmpty(ZaltaVanApp.getInstance().getUid()))
      this.htmlXiaoxiImage.setVisibility(View.VISIBLE);
    else {
      this.htmlXiaoxiImage.setVisibility(View.GONE);
    }this.htmlXiaoxiImage.setOnClickListener(this);
    this.htmlSwitchLayout.setOnClickListener(this);
    this.htmlAreaSelectLayout.setOnClickListener(this);
    this.htmlWebView = ((WebView)getView().findViewById(R.id.home_html_webview));
    this.htmlWebView.setWebViewClient(new HomeWebViewClient(this));
    // Exposes this fragment's public methods to page scripts as window.jsInterface. JavaScript is
    // turned on below, which is what makes the bridge reachable.
    this.htmlWebView.addJavascriptInterface(this, "jsInterface");
    WebSettings webSettings = this.htmlWebView.getSettings();
    if (webSettings != null) {
      webSettings.setJavaScriptEnabled(true);
    }this.htmlLoadingView.setReloadListener(new HomeClickListener3(this));
  }

  @Override
  public void onConfirm(boolean openSettings)
  {
    // When openSettings is true, the call came from a dialog asking the user to open this app's
    // system settings page. When it is false, the user accepted switching to the located area.
    if (openSettings) {
      Intent settingsIntent = new Intent();
      settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

      // One of the two branches always applies, since API 9 and up uses the details-settings
      // action and API 8 and below uses the old InstalledAppDetails screen. The intent therefore
      // always has a target.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
        settingsIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        settingsIntent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
      }
      else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
        settingsIntent.setAction("android.intent.action.VIEW");
        settingsIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");

        settingsIntent.putExtra("com.android.settings.ApplicationPkgName", getActivity().getPackageName());
      }
      startActivity(settingsIntent);
      if (this.areaDialog != null)
        this.areaDialog.dismiss();
    } else {
      this.loadingView.setState(LoadingView.LOADING);
      // Adopts the served item that matchRegion stored in currentAddress as the app-wide city. The
      // header, the stored location and the category list are then refreshed from it.
      ZaltaVanApp.getInstance().cityConfig = this.currentAddress;
      this.areaSelectText.setText(this.currentAddress.getChannel());
      this.homeAreaContent.setText(this.currentAddress.getRemark());
      saveShowLocation(this.currentAddress.getRemark());
      loadSecondTitleList();
      if (this.switchLocationDialog != null)
        this.switchLocationDialog.dismiss();
    }
  }

  @Override
  public void onCancel()
  {
    if (this.areaDialog != null)
      this.areaDialog.dismiss();
    if (this.switchLocationDialog != null) {
      // When the user keeps the current area, the subtitle is reset from the unchanged cityConfig.
      this.homeAreaContent.setText(ZaltaVanApp.getInstance().cityConfig.getRemark());

      this.switchLocationDialog.dismiss();
    }
  }

  @Override
  public void onRegister()
  {
    Intent loginIntent = new Intent(getActivity(), MobileLoginActivity.class);
    loginIntent.putExtra("from", "home_new_coupon");
    // Request code 1 is shared with the orders-login path. onActivityResult reloads the home data
    // for code 1 once a user id exists.
    startActivityForResult(loginIntent, 1);
  }

  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.home_erweima_layout:
      // Opening the camera to probe it can take noticeable time on the UI thread. The scanner is
      // started only if the probe succeeds; otherwise a tip dialog is shown.
      if (isCameraAvailable()) {
        Intent captureIntent = new Intent(getActivity(), CaptureActivity.class);
        getActivity().startActivity(captureIntent);
      } else {
        new CameraTipDialog(getActivity(), getResources().getString(R.string.camera_tishi)).show();
      }
      break;
    case R.id.home_search:
      Intent searchIntent = new Intent(getActivity(), SearchActivity.class);
      searchIntent.putExtra("source", 1);
      getActivity().startActivity(searchIntent);
      break;
    case R.id.back_to_orders:
      if (!ZaltaVanApp.getInstance().isLoggedOut()) {
        Intent ordersIntent = new Intent(getActivity(), OrdersAllActivity.class);
        getActivity().startActivity(ordersIntent);
      } else {
        Intent loginIntent = new Intent(getActivity(), MobileLoginActivity.class);
        startActivityForResult(loginIntent, 1);
      }
      break;
    case R.id.home_qd_anim_iv:
    case R.id.home_qiandao_layout:
    case R.id.home_qiandao_btn:
      // The sign-in banner, button and animated image all hand off to MainActivity's handler with
      // what 0 and obj 2. Nothing happens if MainActivity has no instance.
      if (MainActivity.getInstance() != null) {
        Message message = new Message();
        message.what = 0;

        message.obj = Integer.valueOf(2);
        MainActivity.getInstance().mainHandler.sendMessage(message);
      }
      break;
    case R.id.home_qd_anim_close:
      this.qdAnimLayout.setVisibility(View.GONE);
      this.qdAnimDrawable.stop();
      // The app-wide flag remembers that the user closed the animation, beyond this view.
      ZaltaVanApp.getInstance().setQiandaoAnimClosed(true);
      break;
    case R.id.home_qiandao_back:
      this.qiandaoLayout.setVisibility(View.GONE);
      // Hiding the banner swaps in the animated sign-in image and starts its frames. The banner is
      // also switched off app-wide.
      this.qiandaoBackClicked = true;
      this.qdAnimLayout.setVisibility(View.VISIBLE);
      this.qdAnimDrawable.start();
      ZaltaVanApp.getInstance().setShowQiandao(false);
      break;
    case R.id.home_title_citylist_layout:
      Intent areaIntent = new Intent(getActivity(), ReceiveAreaActivity.class);
      // Province is sent only when a fix exists. The other extras come from fields that
      // matchCityAddress fills; before any match they are empty strings.
      if (this.location != null)
        areaIntent.putExtra("province", this.location.getProvince());
      areaIntent.putExtra("city", this.cityName);

      areaIntent.putExtra("locdesc", this.locDesc);

      areaIntent.putExtra("isDisCity", this.disCityFlag);
      areaIntent.putExtra("show_city", this.showCity);

      areaIntent.putExtra("show_img", this.cityInfo.getRegion());

      areaIntent.putExtra("show_city_type", this.showCityType);

      areaIntent.putExtra("merchants_id", this.merchantsId);
      areaIntent.putExtra("merchants", this.cityInfo.getTag());
      areaIntent.putExtra("city_url", this.cityInfo.getKind());

      areaIntent.putExtra("addressSelectVo", this.addressSelectVo);
      if ((this.addressList != null) && (!this.addressList.isEmpty()))
        areaIntent.putExtra("list", this.addressList);
      // The result comes back with request code 100; see onActivityResult.
      startActivityForResult(areaIntent, this.requestCode);
      break;
    case R.id.home_kefu_layout:
      // Logged-out users go to login. Logged-in users start a chat only when cityConfig has a
      // non-empty value, because startCustomerChat("") uses that value as the seller id.
      if (StringUtils.isEmpty(ZaltaVanApp.getInstance().getUid())) {
        Intent loginIntent = new Intent(getActivity(), MobileLoginActivity.class);
        startActivity(loginIntent);
      } else if ((ZaltaVanApp.getInstance().cityConfig != null) && (!StringUtils.isEmpty(ZaltaVanApp.getInstance().cityConfig.getValue())))
      {
        startCustomerChat("");
      }break;
    case R.id.home_html_area_select_text:
    case R.id.home_html_switch_layout:
      Intent htmlAreaIntent = new Intent(getActivity(), ReceiveAreaActivity.class);
      htmlAreaIntent.putExtra("city", this.cityName);

      htmlAreaIntent.putExtra("locdesc", this.locDesc);
      if ((this.location != null) && (!StringUtils.isEmpty(this.location.getProvince()))) {
        htmlAreaIntent.putExtra("province", this.location.getProvince());
      }
      htmlAreaIntent.putExtra("isDisCity", this.disCityFlag);
      htmlAreaIntent.putExtra("show_city", this.showCity);

      htmlAreaIntent.putExtra("show_img", this.cityInfo.getRegion());

      htmlAreaIntent.putExtra("show_city_type", this.showCityType);

      htmlAreaIntent.putExtra("merchants_id", this.merchantsId);
      htmlAreaIntent.putExtra("merchants", this.cityInfo.getTag());
      htmlAreaIntent.putExtra("city_url", this.cityInfo.getKind());

      htmlAreaIntent.putExtra("addressSelectVo", this.addressSelectVo);
      // Unlike the title-bar case, the area screen opens from the HTML page only when addressList
      // has entries. Otherwise the click does nothing.
      if ((this.addressList == null) || (this.addressList.isEmpty()))
        break;
      htmlAreaIntent.putExtra("list", this.addressList);
      startActivityForResult(htmlAreaIntent, this.requestCode);
      break;
    case R.id.home_html_xiaoxi:
      if (StringUtils.isEmpty(ZaltaVanApp.getInstance().getUid())) {
        Intent loginIntent = new Intent(getActivity(), MobileLoginActivity.class);
        startActivity(loginIntent);
      } else {
        // A fixed seller id is passed, so cityConfig is not needed for this chat.
        startCustomerChat("1000");
      }
    }
  }

  /**
   * Camera.open() returns null when there is no back camera, and the getParameters call then
   * throws. It also throws if the camera is busy or permission is missing. Every failure leaves
   * available false.
   */
  public boolean isCameraAvailable()
  {
    Camera camera = null;
    boolean available = false;
    try {
      camera = Camera.open();
      Camera.Parameters parameters = camera.getParameters();
      camera.setParameters(parameters);
      available = true;
    }
    catch (Exception ignored)
    {
    }

    // Releasing in a separate try frees the camera even when setParameters failed after a
    // successful open, so the scanner can open it next.
    try
    {
      if (camera != null) {
        camera.release();
      }
    } catch (Exception releaseException) {
      releaseException.printStackTrace();
    }

    return available;
  }

  @Override
  public void onActivityResult(int request, int result, Intent data)
  {
    super.onActivityResult(request, result, data);

    // The area screen and the prompt screen report a selection with result code 100. Any other
    // result code for request 100 is ignored.
    if ((request == this.requestCode) && (result == this.requestCode))
      if (data != null) {
        String selectedShowCity = data.getStringExtra("show_city");
        // An empty show_city, or no data at all, means nothing was picked. The location client is
        // restarted instead so that matching runs again.
        if (!StringUtils.isEmpty(selectedShowCity)) {
          this.loadingView.setState(LoadingView.LOADING);
          new RecordEntry();
          RecordEntry selectedAddress = (RecordEntry)data.getSerializableExtra("addressSelectVo");
          this.addressSelectVo = selectedAddress;
          this.areaSelectText.setText(selectedAddress.getChannel());
          this.homeAreaContent.setText(selectedAddress.getRemark());
          saveShowLocation(selectedAddress.getRemark());
          // Marking the city as manually selected makes matchRegion stop replacing cityConfig or
          // showing the not-served page for status "0", "1" or a missing match.
          ZaltaVanApp.getInstance().cityManuallySelected = true;
          this.htmlLayout.setVisibility(View.GONE);
          loadSecondTitleList();
          loadQiandaoStatus();
          if ((ZaltaVanApp.getInstance() != null) && (StringUtils.isEmpty(ZaltaVanApp.getInstance().getUid()))) {
            loadNewUserCoupon();
          }
          // The match type is "2" when the chosen item names a district (category) and "3"
          // otherwise; matchCityAddress uses the same codes.
          if (selectedAddress != null) {
            if (!StringUtils.isEmpty(selectedAddress.getCategory()))
              ZaltaVanApp.getInstance().cityMatchType = "2";
            else {
              ZaltaVanApp.getInstance().cityMatchType = "3";
            }
          }Message message = new Message();
          message.what = 7;
          // This assumes MainActivity.getInstance() is not null; the call has no check.
          MainActivity.getInstance().mainHandler.sendMessage(message);
        }
        else if (this.locationClient != null) {
          this.locationPending = false;
          this.locationClient.start();
        }
      }
      else if (this.locationClient != null) {
        this.locationPending = false;
        this.locationClient.start();
      }
    // A request-1 result with a user id means login succeeded. The coupon dialog is closed, a
    // pending notice is shown if the login screen reported a coupon, and the home data reloads.
    if ((request == 1) && (!StringUtils.isEmpty(ZaltaVanApp.getInstance().getUid())))
    {
      if (this.couponDialog != null) {
        this.couponDialog.dismiss();
      }
      if ((data != null) && (data.getBooleanExtra("coupon", false))) {
        ((BaseFragmentActivity) getActivity()).showPendingNotice();
      }
      loadSecondTitleList();
      loadQiandaoStatus();
    } else { if ((request != 1) || (data == null) || (StringUtils.isEmpty(data.getStringExtra("home_new_coupon"))))
        return;

      if ("home_new_coupon".equals(data.getStringExtra("home_new_coupon")))
      {
        if (this.couponDialog != null) {
          this.couponDialog.dismiss();
        }
        loadSecondTitleList();
        loadQiandaoStatus();
      }
    }
  }

  @Override
  public void onResume()
  {
    super.onResume();
    StatService.onResume(this);
    // Valid cities are fetched on every resume, and the reply is delivered to the handler.
    HomeModule.getInstance().getValidCity(this.handler);
    if (this.imageLoader != null) {
      // Clearing the image memory cache on each resume makes visible images load again from disk
      // or network.
      this.imageLoader.clearMemoryCache();
      System.gc();
    }
    if ((this.cityList != null) && (!this.cityList.isEmpty())) {
      WaitDialogManager.show(getActivity());
    }
    this.titleLayout.setVisibility(View.VISIBLE);
    this.pageIndex = 1;
    // Category titles reload only when an area is set (cityConfig name not empty) and the app flag
    // asks for it. loadSecondTitleList reads cityConfig's name and phone.
    if ((ZaltaVanApp.getInstance().cityConfig != null) && (!StringUtils.isEmpty(ZaltaVanApp.getInstance().cityConfig.getName())) && (ZaltaVanApp.getInstance().reloadSecondTitle))
    {
      loadSecondTitleList();
    }if (MainActivity.getInstance().cityChanged) {
      this.areaSelectText.setText(ZaltaVanApp.getInstance().cityConfig.getPhone());
      this.homeAreaContent.setText(ZaltaVanApp.getInstance().cityConfig.getRemark());
      this.htmlLayout.setVisibility(View.GONE);
      this.titleLayout.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onPause()
  {
    super.onPause();
    StatService.onPause(this);
  }

  private void initLocation()
  {
    this.locationClient = new LocationClient(getActivity());
    this.locationListener = new BaiduLocationHandler(this.handler);
    this.locationClient.registerLocationListener(this.locationListener);
    LocationClientOption option = new LocationClientOption();
    // With a 1000 ms scan span the client keeps sending fixes every second once started, not a
    // single one. Each fix reaches handler through BaiduLocationHandler.
    option.setScanSpan(1000);
    option.setIsNeedAddress(true);
    option.setOpenGps(true);
    option.setLocationNotify(true);
    option.setIgnoreKillProcess(true);
    option.setEnableSimulateGps(false);
    option.setIsNeedLocationDescribe(true);
    option.setIsNeedLocationPoiList(true);
    // Coordinates are requested in the GCJ-02 system. Address, description and POI list are
    // enabled because matching uses the city, district and province names.
    option.setCoorType("gcj02");
    this.locationClient.setLocOption(option);
  }

  private void startCustomerChat(String sellerId) {
    String chatSellerId = sellerId;
    // An empty id means the chat is with the current city's seller, so cityConfig must be non-null
    // here.
    if (StringUtils.isEmpty(chatSellerId))
      chatSellerId = ZaltaVanApp.getInstance().cityConfig.getValue();
    ChatParamsBody chatParams = new ChatParamsBody();
    chatParams.startPageTitle = "首页";

    chatParams.startPageUrl = "";

    chatParams.matchstr = "";

    chatParams.erpParam = "";
    chatParams.itemparams.appgoodsinfo_type = 0;
    chatParams.itemparams.clientgoodsinfo_type = 1;
    chatParams.itemparams.clicktoshow_type = 1;
    chatParams.itemparams.itemparam = "";
    chatParams.itemparams.goods_id = "";
    chatParams.itemparams.goods_name = "";
    chatParams.itemparams.goods_price = "";
    chatParams.itemparams.goods_image = "";
    chatParams.itemparams.goods_url = "";
    chatParams.itemparams.goods_showurl = "";
    // The chat id wraps the seller id. For example, "1000" becomes "tw_1000_9999".
    Ntalker.getInstance().startChat(getActivity(), "tw_" + chatSellerId + "_9999", null, null, null, chatParams);
  }

  // Matches the located city and district against the service area list and
  // prompts for another city when the location is not served.
  final void matchCityAddress()
  {
    // Nothing happens without a fix that names a city. The fields set here are only filled when
    // empty, so values from an earlier call win over this one's fallbacks.
    if ((this.location != null) && (!TextUtils.isEmpty(this.location.getCity()))) {
      ArrayList openCityNames = new ArrayList();
      new ArrayList();
      String cityShowName = "";
      String cityFlag = "";
      String districtFlag = "";
      String channelMerchantsId = "";
      String channelLocDesc = "";
      String channelCityType = "";
      String channelFlag = "";
      RecordEntry channelAddress = new RecordEntry();
      MainActivity.getInstance().province = this.location.getProvince();
      String isDb = null;
      if (this.addressList != null)
        for (int i = 0; i < this.addressList.size(); i++) {
          for (int j = 0; j < this.addressList.get(i).getItems().size(); j++) {
            if (this.location.getCity().equals(this.addressList.get(i).getItems().get(j).getStatus()))
            {
              this.cityId = this.addressList.get(i).getItems().get(j).getStatus();

              cityShowName = this.addressList.get(i).getItems().get(j).getPhone();
              cityFlag = "1";
              isDb = "true";

              // A district match sets all the selection fields directly and marks match type "2".
              // A later district match in the loop overwrites an earlier one.
              if ((!StringUtils.isEmpty(this.addressList.get(i).getItems().get(j).getCategory())) && (this.location.getDistrict().equals(this.addressList.get(i).getItems().get(j).getCategory()))) {
                this.addressSelectVo = this.addressList.get(i).getItems().get(j);
                this.cityName = this.addressList.get(i).getItems().get(j).getCategory();
                this.showCity = this.addressList.get(i).getItems().get(j).getPhone();
                this.locDesc = this.addressList.get(i).getItems().get(j).getExtra();
                this.merchantsId = this.addressList.get(i).getItems().get(j).getName();
                this.showCityType = this.addressList.get(i).getItems().get(j).getAddress();
                districtFlag = "2";
                this.disCityFlag = "1";
                isDb = "true";
                ZaltaVanApp.getInstance().cityMatchType = "2";
              }
            }
            if (this.location.getCity().equals(this.addressList.get(i).getItems().get(j).getChannel())) {
              channelMerchantsId = this.addressList.get(i).getItems().get(j).getName();
              channelLocDesc = this.addressList.get(i).getItems().get(j).getExtra();
              channelCityType = this.addressList.get(i).getItems().get(j).getAddress();
              channelAddress = this.addressList.get(i).getItems().get(j);
              channelFlag = "1";
            }
            if (("1".equals(this.addressList.get(i).getItems().get(j).getAddress())) || ("2".equals(this.addressList.get(i).getItems().get(j).getAddress()))) {
              openCityNames.add(this.addressList.get(i).getItems().get(j).getChannel());
            }
          }
        }
      // If no district match set the type, a channel match gives "1" and no match gives "3".
      if (StringUtils.isEmpty(ZaltaVanApp.getInstance().cityMatchType)) {
        ZaltaVanApp.getInstance().cityMatchType = channelFlag;
        if (StringUtils.isEmpty(channelFlag)) {
          ZaltaVanApp.getInstance().cityMatchType = "3";
        }
      }
      if (StringUtils.isEmpty(this.addressSelectVo.getChannel())) {
        this.addressSelectVo = channelAddress;
      }
      MainActivity.getInstance().addressSelectVo = this.addressSelectVo;
      if (StringUtils.isEmpty(this.showCityType)) {
        this.showCityType = channelCityType;
      }
      MainActivity.getInstance().showCityType = this.showCityType;
      if (StringUtils.isEmpty(this.merchantsId)) {
        this.merchantsId = channelMerchantsId;
      }
      MainActivity.getInstance().merchantsId = this.merchantsId;
      // cityName falls back from the matched district to cityId, then to the raw fixed city. For
      // example, a city matched by status with no district match leaves cityName equal to that
      // status value.
      if (StringUtils.isEmpty(this.cityName)) {
        this.cityName = this.cityId;
        if (StringUtils.isEmpty(this.cityName)) {
          this.cityName = this.location.getCity();
        }
      }
      // Each resolved value is also copied into the MainActivity singleton.
      MainActivity.getInstance().city = this.cityName;
      if (StringUtils.isEmpty(this.showCity)) {
        this.showCity = cityShowName;
      }
      MainActivity.getInstance().showCity = this.showCity;
      if (StringUtils.isEmpty(this.locDesc)) {
        this.locDesc = channelLocDesc;
      }
      MainActivity.getInstance().locDesc = this.locDesc;
      this.htmlAreaSelectText.setText(this.cityName + ">");

      // The not-served prompt runs only while the app flag allows it. It is cleared after
      // launching, so it shows at most once until something sets the flag again.
      if ((getActivity() != null) && (openCityNames != null) && (ZaltaVanApp.getInstance().promptNonServiceCity)) {
        int showPrompt = 0;

        // The prompt is shown when the matched district is not among the open area names, or the
        // matched city is not, or nothing matched at all. A district match that is open skips the
        // city check.
        if ((!StringUtils.isEmpty(districtFlag)) && ("2".equals(districtFlag)) && (!openCityNames.contains(this.location.getDistrict()))) {
          showPrompt = 1;
        }
        else if ((!StringUtils.isEmpty(cityFlag)) && ("1".equals(cityFlag)) && (!openCityNames.contains(this.location.getCity()))) {
          showPrompt = 1;
        }
        else if ((StringUtils.isEmpty(cityFlag)) && (StringUtils.isEmpty(districtFlag)))
        {
          showPrompt = 1;
        }
        if (showPrompt != 0) {
          Intent promptIntent = new Intent(getActivity(), NonJilinCityActivity.class);
          promptIntent.putExtra("NOWCITY", this.location.getCity());
          ZaltaVanApp.getInstance().locatedCity = this.location.getCity();

          promptIntent.putExtra("city", this.cityName);

          promptIntent.putExtra("show_city", this.showCity);
          promptIntent.putExtra("province", this.location.getProvince());
          if ((this.addressList != null) && (!this.addressList.isEmpty())) {
            promptIntent.putExtra("list", this.addressList);
          }

          promptIntent.putExtra("addressSelectVo", this.addressSelectVo);
          // The prompt page URL adds the merchants id to the cityInfo tag as a location_id query
          // parameter.
          promptIntent.putExtra("url", this.cityInfo.getTag() + "&location_id=" + this.merchantsId);
          promptIntent.putExtra("merchants_id", this.merchantsId);

          promptIntent.putExtra("merchants", this.cityInfo.getTag());
          promptIntent.putExtra("show_img", this.cityInfo.getRegion());

          promptIntent.putExtra("show_city_type", this.showCityType);
          promptIntent.putExtra("city_url", this.cityInfo.getKind());
          // The description falls back to cityInfo's when no match supplied one.
          if (StringUtils.isEmpty(this.locDesc))
            promptIntent.putExtra("locdesc", this.cityInfo.getExtra());
          else {
            promptIntent.putExtra("locdesc", this.locDesc);
          }promptIntent.putExtra("ISDB", isDb);
          promptIntent.putExtra("tel", this.cityInfo.getImage());
          // The prompt reports its choice like the area screen, through request code 100.
          startActivityForResult(promptIntent, this.requestCode);
          ZaltaVanApp.getInstance().promptNonServiceCity = false;
        }
      }
    }
  }

  public void refreshLocation()
  {
    if ((this.location != null) && (this.addressList != null)) {
      // The district is tried first. The city is checked only when the district produced no page
      // decision, for example when its status is not "0", "1" or "2".
      if (!matchRegion(this.location.getDistrict(), Boolean.valueOf(true)))
        matchRegion(this.location.getCity(), Boolean.valueOf(false));
      if (ZaltaVanApp.getInstance().cityConfig != null) {
        this.areaSelectText.setText(ZaltaVanApp.getInstance().cityConfig.getPhone());
        this.homeAreaContent.setText(ZaltaVanApp.getInstance().cityConfig.getRemark());
        // Lists load only when a served area was found (hasLocated); a not-served page needs no
        // lists.
        if ((ZaltaVanApp.getInstance().homeConfig != null) && (this.hasLocated)) {
          loadSecondTitleList();
          loadQiandaoStatus();
        }
      }
      // homeConfig is written without a null check, so it must already exist when a fix is
      // refreshed.
      saveLocationInfo();
      saveShowLocation("");
    }
  }

  // Applies the service status of the area called areaName: status "2" shows the
  // home page, "0" and "1" show the not-yet-served page; returns whether the page was decided.
  public Boolean matchRegion(String areaName, Boolean isDistrict)
  {
    Boolean result;
    if ((this.location != null) && (this.addressList != null)) {
      new RecordEntry();
      result = false;
      if (areaName != null) {
        int found = 0;
        for (RecordEntry province : this.addressList) {
          Boolean served = false;
          for (RecordEntry item : province.getItems()) {
            if ((item == null) || (!areaName.equals(item.getChannel()))) {
              continue;
            }
            // Status "2" means served. Native mode is shown, and the item becomes currentAddress
            // for a later onConfirm.
            if ("2".equals(item.getAddress())) {
              this.htmlLayout.setVisibility(View.GONE);
              this.titleLayout.setVisibility(View.VISIBLE);
              if (isDistrict) {
                this.districtMatched = true;
              }
              // If a city is already set and its unit differs from this item's, the user is asked
              // whether to switch. The dialog is built once and reused, and onConfirm or onCancel
              // applies the answer.
              if ((ZaltaVanApp.getInstance().cityConfig != null) && (!StringUtils.isEmpty(ZaltaVanApp.getInstance().cityConfig.getUnit()))
                  && (!ZaltaVanApp.getInstance().cityConfig.getUnit().equals(item.getUnit()))) {
                if (this.switchLocationDialog == null) {
                  this.switchLocationDialog = new PublicDialog(getActivity(), "switchLociton",
                      "定位显示您在" + item.getUnit() + ",是否切换",
                      "销售商品随城市变化，请选择您收货地址所在城市",
                      "留在" + ZaltaVanApp.getInstance().cityConfig.getUnit(), "切换到" + item.getUnit());
                }
                this.switchLocationDialog.setListener(this);
                this.switchLocationDialog.setConfirmed(Boolean.valueOf(false));
                this.switchLocationDialog.show();
              } else {
                // Without a unit conflict, the item's name is copied into phone and note. The item
                // becomes cityConfig only if no city is set yet. This branch reads cityConfig
                // without a null check.
                item.setPhone(item.getChannel());
                item.setNote(item.getPhone());
                if (StringUtils.isEmpty(ZaltaVanApp.getInstance().cityConfig.getPhone())) {
                  ZaltaVanApp.getInstance().cityConfig = item;
                }
              }
              // currentAddress is the same object as the list item, so these setters also change
              // the entry in addressList.
              this.currentAddress = item;
              this.currentAddress.setNote(item.getPhone());
              this.currentAddress.setPhone(item.getChannel());

              this.hasLocated = true;
              result = true;
              // served makes the outer loop stop too, so no later province can override a served
              // hit.
              served = true;

              if ((ZaltaVanApp.getInstance() != null) && (StringUtils.isEmpty(ZaltaVanApp.getInstance().getUid())) && (ZaltaVanApp.getInstance().cityConfig != null)) {
                loadNewUserCoupon();
              }

              Message message = new Message();
              message.what = 7;
              MainActivity.getInstance().mainHandler.sendMessage(message);
              found = 1;
              break;
            }
            // Status "0" shows the not-served page unless the user picked the city by hand. The
            // page URL is the configured type-zero URL plus the item name; with no URL configured,
            // nothing loads and showWebView is false.
            if (("0".equals(item.getAddress())) && (!ZaltaVanApp.getInstance().cityManuallySelected)) {
              if (ZaltaVanApp.getInstance().cityConfig != null) {
                ZaltaVanApp.getInstance().cityConfig = new RecordEntry();
              }
              this.htmlLayout.setVisibility(View.VISIBLE);
              this.titleLayout.setVisibility(View.GONE);
              if (!StringUtils.isEmpty(this.urlConfig.getTypeZeroUrl())) {
                this.showWebView = true;
                this.htmlSwitchText.setText("当前城市暂未开通服务，手动切换城市试试吧~");
                this.htmlWebView.loadUrl(this.urlConfig.getTypeZeroUrl() + item.getName());
              }
              else {
                this.showWebView = false;
              }

              this.lastUrlSuffix = item.getName();
              result = true;
              found = 1;
              // This break leaves only the inner loop. served stays false, so later provinces are
              // still scanned and a later match can change the page.
              break;
            }
            // Items that match by name but have a status other than "0", "1" or "2", and any match
            // after a manual pick, only record their name as regionId. Scanning then continues.
            if ((!"1".equals(item.getAddress())) || (ZaltaVanApp.getInstance().cityManuallySelected)) {
              this.regionId = item.getName();
              found = 1;
              continue;
            }
            if (ZaltaVanApp.getInstance().cityConfig != null) {
              ZaltaVanApp.getInstance().cityConfig = new RecordEntry();
            }
            this.htmlLayout.setVisibility(View.VISIBLE);
            this.titleLayout.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(this.urlConfig.getTypeOneUrl())) {
              this.showWebView = true;
              this.htmlSwitchText.setText("当前城市暂未开通服务，手动切换城市试试吧~");
              this.htmlWebView.loadUrl(this.urlConfig.getTypeOneUrl() + item.getName());
            }
            else {
              this.showWebView = false;
            }

            this.lastUrlSuffix = item.getName();
            result = true;
            found = 1;
            break;
          }
          if (served) {
            break;
          }
        }
        // No item matched the name at all, so unless the user picked the city by hand, cityConfig
        // is cleared and the default not-served page is shown.
        if ((found == 0) && (!ZaltaVanApp.getInstance().cityManuallySelected)) {
          if (ZaltaVanApp.getInstance().cityConfig != null) {
            ZaltaVanApp.getInstance().cityConfig = new RecordEntry();
          }
          this.htmlLayout.setVisibility(View.VISIBLE);
          this.titleLayout.setVisibility(View.GONE);
          if (!StringUtils.isEmpty(this.urlConfig.getDefaultUrl())) {
            this.showWebView = true;
            this.htmlSwitchText.setText("当前城市暂未开通服务，手动切换城市试试吧~");
            this.htmlWebView.loadUrl(this.urlConfig.getDefaultUrl());
            return result;
          }
          this.showWebView = false;
        }
        return result;
      }
    } else {
      result = false;
    }
    return result;
  }

  final void loadSecondTitleList()
  {
    // Requires a non-null cityConfig; its name and phone identify the area whose titles are
    // fetched. The reply goes to handler.
    HomeModule.getInstance().getHomeSecondTitleList(this.handler, ZaltaVanApp.getInstance().cityConfig.getName(), ZaltaVanApp.getInstance().cityConfig.getPhone());
  }

  final void loadNewUserCoupon() {
    HomeModule.getInstance().getNewUserCoupon(this.handler);
  }

  final void loadQiandaoStatus() {
    UserModule2.getInstance().getHomeQiandaoStatus(this.handler);
  }

  final void loadSignRemind() {
    UserModule2.getInstance().sign_remind(this.handler);
  }

  public void saveShowLocation(String showDesc)
  {
    SharedPreferences.Editor editor = getActivity().getSharedPreferences("show_location", Context.MODE_PRIVATE).edit();
    // Stores the current cityConfig phone, name, remark and unit under "show_location". commit()
    // writes synchronously before returning.
    editor.putString("city", ZaltaVanApp.getInstance().cityConfig.getPhone());
    editor.putString("id", ZaltaVanApp.getInstance().cityConfig.getName());
    editor.putString("show_desc", ZaltaVanApp.getInstance().cityConfig.getRemark());
    editor.putString("show_name", ZaltaVanApp.getInstance().cityConfig.getUnit());
    editor.commit();
  }

  public void saveLocationInfo()
  {
    // Copies the fix's province, city and district, plus the regionId from the last matchRegion,
    // into homeConfig.
    ZaltaVanApp.getInstance().homeConfig.setKeyword(this.location.getProvince());

    ZaltaVanApp.getInstance().homeConfig.setPhone(this.location.getCity());

    ZaltaVanApp.getInstance().homeConfig.setCategory(this.location.getDistrict());

    ZaltaVanApp.getInstance().homeConfig.setName(this.regionId);
  }

  final void saveSendTime(String sendTime) {
    // Shares the "SENDTIMEDAY" file and "sendTime" key with getSendTime. This file is separate
    // from "SENDTIME", which loadSendTimeSettings reads.
    SharedPreferences.Editor editor = getActivity().getSharedPreferences("SENDTIMEDAY", Context.MODE_PRIVATE).edit();
    editor.putString("sendTime", sendTime);
    editor.commit();
  }

  final String getSwitchStatus()
  {
    // Returns an empty string when the status was never saved.
    return getActivity().getSharedPreferences("SwitchStatus", Context.MODE_PRIVATE).getString("SwitchStatus", "");
  }

  final String getSendTime() {
    return getActivity().getSharedPreferences("SENDTIMEDAY", Context.MODE_PRIVATE).getString("sendTime", "");
  }

  private void loadSendTimeSettings() {
    SharedPreferences preferences = getActivity().getSharedPreferences("SENDTIME", Context.MODE_PRIVATE);
    this.sendHour = 8;
    String hourText = preferences.getString("localHour", "");
    String minuteText = preferences.getString("localMin", "");
    // An empty or literal "null" value means unset and falls back to 8:00. For example, localHour
    // "21" and an empty localMin give 21:00. Non-numeric text makes Integer.valueOf throw
    // NumberFormatException.
    if (("null".equals(hourText)) || ("".equals(hourText)))
      this.sendHour = 8;
    else {
      this.sendHour = Integer.valueOf(hourText).intValue();
    }if (("null".equals(minuteText)) || ("".equals(minuteText)))
      this.sendMinute = 0;
    else
      this.sendMinute = Integer.valueOf(minuteText).intValue();
  }
}
