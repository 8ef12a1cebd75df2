/*
 * Sets up the process at launch and then holds the user, session, city and screen state that the
 * rest of the app reads through getInstance. onCreate starts the chat and push SDKs and the image
 * loader, opens three local databases, measures the screen, and restores the session from the
 * privacy module and saved preferences. Helpers then build the common query strings or parameter
 * maps for server requests, signing each with hashes of the user id or the cart key and a
 * timestamp. Other helpers save and load pay info, the cart key and advert data in
 * SharedPreferences, detect the network type, hash text, and size views and lists.
 */
package com.zaltavan.mobile;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.xiaoneng.uiapi.Ntalker;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zaltavan.classmap.ServiceLocator;
import com.zaltavan.mobile.model.BalanceEntry;
import com.zaltavan.mobile.model.Coupon2;
import com.zaltavan.mobile.model.EmptyPayload;
import com.zaltavan.mobile.model.FilterOption2;
import com.zaltavan.mobile.model.RecordEntry;
import com.zaltavan.mobile.net.IUserPrivacyModule;
import com.zaltavan.mobile.net.intercepter.UserPrivacy;
import com.zaltavan.mobile.task.CartDao;
import com.zaltavan.mobile.task.SearchHistoryDao;
import com.zaltavan.mobile.task.SearchKeywordDao;
import com.zaltavan.mobile.util.DateUtil;
import com.zaltavan.mobile.util.DigestUtil;
import com.zaltavan.mobile.util.JsonMapper;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.mobile.util.UpdateCheckThread;
import com.zaltavan.request.CommandCenter;
import com.zaltavan.request.error.CommandException;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * There is one instance per process, stored in the static instance field during onCreate;
 * getVersionName, showToast and the prefs-based helpers reach it through getInstance, so they must
 * only run after onCreate.
 */
@SuppressLint({"SimpleDateFormat", "ShowToast"}) public class ZaltaVanApp
        extends Application
{
  public static int networkTypeNone = 0;
  // Static and shared by every caller; updateNetworkType overwrites it and returns it, and keeps
  // the previous value when no network is connected or the lookup throws.
  public static int networkType = 1;
  private String cityName = "";
  private int listOffset = 0;
  private int listPosition = 0;
  public Handler mainHandler;
  public WebView webView;

  private static ZaltaVanApp instance;

  public static float density;
  private static CartDao dataManager;
  private static SearchHistoryDao configManager;
  private static SearchKeywordDao fileManager;

  // Set in onCreate before initImageLoader reads it: 15 when readTotalMemoryGb reports at least 1,
  // otherwise 8.
  private static int memoryCacheSizeMb;
  public String lastPageUrl;
  public EmptyPayload mediaHelper;
  public ArrayList pendingList = new ArrayList();
  public ArrayList completedList = new ArrayList();
  private int screenHeight;
  private int screenWidth;
  public long lastActiveTime = 0L;
  public boolean isLoaded = false;
  // Created on the first getRequestQueue call and reused afterwards.
  private RequestQueue requestQueue = null;
  public boolean isNetworkReady = true;
  public boolean isForeground;
  public boolean isDebug = false;
  public boolean isUpdating = false;
  public boolean isTablet = false;
  public boolean isRefreshing = false;
  // Both configs start as empty RecordEntry objects in onCreate; cityConfig is filled from the
  // show_location preferences.
  public RecordEntry homeConfig = null;
  public RecordEntry cityConfig = null;
  public boolean isShowingAd = false;
  public String tempValue = null;
  // Restored from the cart_key preferences in onCreate and written back by setCartKey; both
  // code-param builders hash it.
  private String cartKey = null;
  private FrameLayout.LayoutParams fullScreenParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

  // Created lazily with the application context, not an activity context, so one WebView outlives
  // any single screen and is reused by later callers.
  public WebView getWebView() {
    if (this.webView == null) {
      this.webView = new WebView(getApplicationContext());
    }
    return this.webView;
  }

  public int getListPosition() {
    return this.listPosition;
  }

  public void setListPosition(int paramInt) {
    this.listPosition = paramInt;
  }

  public int getListOffset() {
    return this.listOffset;
  }

  public void setListOffset(int paramInt) {
    this.listOffset = paramInt;
  }

  public static CartDao getDataManager() {
    return dataManager;
  }

  public static SearchHistoryDao getConfigManager() {
    return configManager;
  }

  public static SearchKeywordDao getFileManager()
  {
    return fileManager;
  }

  public void setDeviceToken(String deviceToken) {
    this.deviceToken = deviceToken;
  }

  public String getDeviceToken() {
    return this.deviceToken;
  }
  public void setPushRegId(String pushRegId) {
    this.pushRegId = pushRegId;
  }

  public String getPushRegId() {
    return this.pushRegId;
  }

  public String getCityName() {
    return this.cityName;
  }

  public void setCityName(String cityName) {
    this.cityName = cityName;
  }

  public String getSessionId() {
    return this.sessionId;
  }

  public void setSessionId(String sessionId) {
    this.sessionId = sessionId;
  }

  public String getTokenSecret() {
    return this.tokenSecret;
  }

  public void setTokenSecret(String tokenSecret) {
    this.tokenSecret = tokenSecret;
  }

  public String getLoginName() {
    return this.loginName;
  }

  public void setLoginName(String loginName) {
    this.loginName = loginName;
  }

  public int getCartCount() {
    return this.cartCount;
  }

  public void setCartCount(int size) {
    this.cartCount = size;
  }

  public boolean isSplashShown() {
    return this.splashShown;
  }

  public void setSplashShown(boolean flag) {
    this.splashShown = flag;
  }

  public boolean isLoginRequired() {
    return this.loginRequired;
  }
  public void setLoginRequired(boolean loginRequired) {
    this.loginRequired = loginRequired;
  }

  public boolean isFirstLaunch() {
    return this.firstLaunch;
  }

  public boolean isPushEnabled() {
    return this.pushEnabled;
  }

  public void setPushEnabled(boolean pushEnabled) {
    this.pushEnabled = pushEnabled;
  }

  public int getLastNetworkType() {
    return this.lastNetworkType;
  }

  public void setLastNetworkType(int lastNetworkType) {
    this.lastNetworkType = lastNetworkType;
  }

  public int getLaunchCount() {
    return this.launchCount;
  }

  public void setLaunchCount(int launchCount) {
    this.launchCount = launchCount;
  }

  public boolean isLocationEnabled() {
    return this.locationEnabled;
  }

  public void setLocationEnabled(boolean locationEnabled) {
    this.locationEnabled = locationEnabled;
  }

  public String getUserName2() {
    return this.userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public String getUid() {
    return this.userId;
  }

  // A null or empty userId both count as logged out.
  public boolean isLoggedOut() {
    if ((this.userId == null) || ("".equals(this.userId))) {
      return true;
    }
    return false;
  }

  // Any non-empty id sends the IM_OPEN_WINDOW broadcast, which imReceiver gets only once
  // registerPushReceiver has run.
  public void setUserId(String userId) {
    this.userId = userId;
    if(!TextUtils.isEmpty(userId)){//如果为登入的情况就打开小能
      Intent intent = new Intent();
      intent.setAction("IM_OPEN_WINDOW");
      ZaltaVanApp.this.sendBroadcast(intent);
    }
  }

  public void setLastMessage(String mLastMessage) {
    this.lastMessage = mLastMessage;
  }

  public String getChannelId()
  {
    return this.channelId;
  }

  // The order of steps matters: the receiver is registered before the session restore calls
  // setUserId, the cache size is chosen before initImageLoader reads it, and the privacy route is
  // registered before the module's handler is loaded.
  @Override
  @SuppressLint({"NewApi"})
  @TargetApi(9)
  public void onCreate()
  {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
    {
    }
    super.onCreate();
    Ntalker.getInstance().initSDK(this, "YOUR_NTALKER_SITE_ID", "YOUR_NTALKER_SDK_KEY");
    // Must come before setUserId below, or the IM_OPEN_WINDOW broadcast for a restored login would
    // have no receiver.
    registerPushReceiver();
    // For example, a device reporting 2048000 kB yields 1 and so a 15 MB image memory cache.
    int i = readTotalMemoryGb();
    if (i >= 1)
      memoryCacheSizeMb = 15;
    else
      memoryCacheSizeMb = 8;
    initImageLoader(getApplicationContext());
    // From here on getInstance returns this object, which getVersionName and the toast helpers
    // depend on.
    instance = this;
    dataManager = new CartDao(this);
    // Each DAO opens its database here, once per process, and is then shared through the static
    // getters.
    dataManager.openDatabase();
    configManager = new SearchHistoryDao(this);
    configManager.openDatabase();
    fileManager = new SearchKeywordDao(this);
    fileManager.openDatabase();
    DisplayMetrics localDisplayMetrics = new DisplayMetrics();
    ((WindowManager)getSystemService("window")).getDefaultDisplay().getMetrics(localDisplayMetrics);
    // density and the pixel sizes are read once; getUserAgent later puts the width and height into
    // every request signature.
    density = localDisplayMetrics.density;
    this.screenHeight = localDisplayMetrics.heightPixels;
    this.screenWidth = localDisplayMetrics.widthPixels;

    // Registers the handler through the command route so the lookup below can load the stored
    // privacy data.
    registerPrivacyRoute();
    ServiceLocator localServiceLocator = ServiceLocator.getInstance();
    IUserPrivacyModule module = (IUserPrivacyModule)localServiceLocator.getService(IUserPrivacyModule.class);
    // Sid, uid and user name come from stored privacy data, so a past login survives a process
    // restart.
    UserPrivacy localUserPrivacy = module.getUserPrivacyHandler().load();
    this.setSessionId(localUserPrivacy.getSid());
    this.setUserId(localUserPrivacy.getUid());
    this.setUserName(localUserPrivacy.getUserName());

    try
    {
      ApplicationInfo localApplicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
      // A purely numeric meta-data value is not stored as a string, so getString returns null and
      // the fallback reads it with getInt instead.
      channelId = localApplicationInfo.metaData.getString("BaiduMobAd_CHANNEL");
      if (this.channelId == null)
        channelId = ("" + localApplicationInfo.metaData.getInt("BaiduMobAd_CHANNEL"));
    }
    catch (PackageManager.NameNotFoundException e)
    {
       e.printStackTrace();
    }

    // Debug output off, then init, then notification builder id 1 is set to the basic style.
    JPushInterface.setDebugMode(false);
    JPushInterface.init(this);
    BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
    JPushInterface.setPushNotificationBuilder(1, builder);
    this.homeConfig = new RecordEntry();
    // Each key defaults to the empty string when nothing has been saved yet.
    SharedPreferences locationPreferences = getSharedPreferences("show_location", MODE_PRIVATE);
    String city = locationPreferences.getString("city", "");
    String id = locationPreferences.getString("id", "");
    String show_desc = locationPreferences.getString("show_desc", "");
    String show_name= locationPreferences.getString("show_name", "");
    cityConfig=new RecordEntry();
    // The city name goes into the phone field and the city id into the name field;
    // buildRequestParams reads them back as city_name and city_id.
    cityConfig.setPhone(city);
    cityConfig.setName(id);
    cityConfig.setRemark(show_desc);
    cityConfig.setUnit(show_name);
    cityConfig.setCategory(locationPreferences.getString("district_name", ""));
    SharedPreferences cartPreferences = getSharedPreferences("cart_key", MODE_PRIVATE);
    // An empty string here means no cart key has been saved yet.
    this.cartKey = cartPreferences.getString("cart_key", "");
  }

  public static ZaltaVanApp getInstance() {
    return instance;
  }

  // commit writes to disk synchronously, so the value is stored before the method returns.
  public void saveUpdateTime(String tagName, String time) {
    SharedPreferences sp = getSharedPreferences("updateTime",
            MODE_PRIVATE);
    String str = sp.getString(tagName, "");
    SharedPreferences.Editor editor = sp.edit();
    editor.putString(tagName, time);
    editor.commit();
  }

  // Uses "kk", which counts hours 1 to 24, so midnight shows as 24; both formats use the default
  // time zone.
  public String formatTime(long serverTimeStr) {
    SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
    SimpleDateFormat timeFormat = new SimpleDateFormat("kk:mm");
    String curTimeStr = timeFormat.format(serverTimeStr);
    // Drops one leading zero from the hour, so "09:05" becomes "9:05" before the date is prefixed.
    if (curTimeStr.startsWith("0")) {
      curTimeStr = curTimeStr.substring(1);
    }
    StringBuilder fullTimeStr = new StringBuilder();
    fullTimeStr.append(dateFormat.format(serverTimeStr)).append(" ")
            .append(curTimeStr);
    return fullTimeStr.toString();
  }
  // The width spec comes from a parent spec of 0 with no padding, and the height is exact only
  // when the layout params give a positive height; the view must already have layout params.
  public static void measureView(View child) {
    ViewGroup.LayoutParams p = child.getLayoutParams();
    int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
    int lpHeight = p.height;
    int childHeightSpec;
    if (lpHeight > 0) {
      childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight,
              View.MeasureSpec.EXACTLY);
    } else {
      childHeightSpec = View.MeasureSpec.makeMeasureSpec(0,
              View.MeasureSpec.UNSPECIFIED);
    }
    child.measure(childWidthSpec, childHeightSpec);
  }

  // Sets the list's height to the sum of all its rows so it can sit inside another scrolling view
  // without scrolling itself.
  public static void fitListViewHeight(ListView listView) {
    ListAdapter adapter = listView.getAdapter();
    if (adapter == null) {
      return;
    }
    int listViewHeight = 0;
    int adaptCount = adapter.getCount();
    for (int i = 0; i < adaptCount; i++) {
      // Builds a fresh row for each position, since no convert view is passed in, and measures it
      // unconstrained.
      View temp = adapter.getView(i, null, listView);
      if (temp != null) {
        temp.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        temp.measure(0, 0);
        listViewHeight += temp.getMeasuredHeight();
      }
    }
    ViewGroup.LayoutParams par = listView.getLayoutParams();
    // Adds one divider between each pair of rows: for 3 rows of 100 px with a 2 px divider the
    // height is 300 + 2 × 2 = 304.
    par.height = listViewHeight + listView.getDividerHeight()
            * (adapter.getCount() - 1);
    listView.setLayoutParams(par);
  }

  public int getScreenHeight() {
    return screenHeight;
  }

  public int getScreenWidth() {
    return screenWidth;
  }

  private String tokenSecret = "";
  private String lastMessage = "";
  String userId = "";
  String userName = "";
  private String channelId;

  // A CommandException is only printed; onCreate then goes straight on to load privacy data
  // through the module.
  public void registerPrivacyRoute()
  {
    try
    {
      CommandCenter.getInstance().invoke2("/Zaltavan/IUserPrivacyModule/registerUserPrivacyHandler", new UserPrivacyStore(this));
      return;
    }
    catch (CommandException localCommandException)
    {
      localCommandException.printStackTrace();
    }
  }

  // Returns the empty string when the version name is null or empty or the package lookup fails.
  public static String getVersionName()
  {
    String str = "";
    PackageManager localPackageManager = instance.getPackageManager();
    try
    {
      str = localPackageManager.getPackageInfo(instance.getPackageName(), 0).versionName;
      if ((str == null) || (str.length() <= 0))
        str = "";
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
      localNameNotFoundException.printStackTrace();
    }
    return str;
  }

  // Loads the name from the privacy handler on each call instead of using the cached userName
  // field.
  public String fetchUserName(){
      ServiceLocator server = ServiceLocator.getInstance();
      IUserPrivacyModule privacy = (IUserPrivacyModule) server.getService(IUserPrivacyModule.class);
     return privacy.getUserPrivacyHandler().load().getUserName();
  }


  // Builds "Android_<version>_<width>x<height>_<compact time>" and URL-encodes it; if encoding
  // fails the plain "Android" is returned.
  public String getUserAgent(){
    String agent = "Android";
    try {
      String builder = "Android_" + getVersionName() + "_" + getScreenWidth() + "x"
              + getScreenHeight() + "_"
              + DateUtil.formatCompactTime(System.currentTimeMillis());
      agent = URLEncoder.encode(builder, "utf-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return agent;
  }

  // Gives a stable id without any permission: the same build properties always give the same id on
  // one device.
  public static String getDeviceUuid()
  {
    String android_id = "";
    // The % binds tighter than +, so each term adds one digit to the string: "35" followed by
    // thirteen digits, e.g. a board name of length 7 adds "7".
    String str = "35" + Build.BOARD.length()
            % 10 + Build.BRAND.length() % 10
            + Build.CPU_ABI.length() % 10
            + Build.DEVICE.length() % 10
            + Build.DISPLAY.length() % 10
            + Build.HOST.length() % 10 + Build.ID.length()
            % 10 + Build.MANUFACTURER.length() % 10
            + Build.MODEL.length() % 10
            + Build.PRODUCT.length() % 10
            + Build.TAGS.length() % 10 + Build.TYPE.length()
            % 10 + Build.USER.length() % 10;
    try {
      Class<?> param = Build.class;
      // Build.SERIAL is read by reflection; its hash fills the low 64 bits of the UUID, and the
      // property string's hash fills the high 64 bits.
      Field field = param.getField("SERIAL");
      String deviceSerial = field.get(null).toString();
      android_id = new UUID(str.hashCode(), deviceSerial.hashCode())
              .toString();
    } catch (Exception e) {
      // When the field read fails, the hash of the literal "serial" takes the serial's place, so
      // the id rests on the build properties alone.
      android_id = new UUID(str.hashCode(), "serial".hashCode())
              .toString();
    }
    return android_id;
  }

  // Each pair begins with "&", so the result is meant to follow a URL that already has a query
  // part; sign is the MD5 hex of the uid plus a fixed salt.
  public StringBuilder buildCommonParams(){
    StringBuilder url = new StringBuilder();

    url.append("&v=").append(getUserAgent()).
            append("&sid=").append(getSessionId()).
            append("&uid=").append(getUid()).
            append("&imei=").append(getDeviceUuid()).
            append("&sign=").append(md5Hex(getUid() + "YOUR_SIGN_SALT_1")).
            append("&appKey=").append("YOUR_APP_KEY").
            append("&strSource=").append(8);

    return url;
  }

  // Puts the same keys and values as buildCommonParams into a map; v is already URL-encoded by
  // getUserAgent.
  public void addCommonParams(Map params){
    if(params != null){
      params.put("v", getUserAgent());
      params.put("sid", getSessionId());
      params.put("uid", getUid());
      params.put("imei", getDeviceUuid());
      params.put("sign", md5Hex(getUid() + "YOUR_SIGN_SALT_1"));
      params.put("appKey", "YOUR_APP_KEY");
      params.put("strSource", "8");
    }
  }


  //组合公共参数
  public StringBuilder buildRequestParams() {
    // Uses a different salt than buildCommonParams, sends src and r in place of appKey and
    // strSource, and adds city fields.
    StringBuilder url = new StringBuilder();

    url.append("&v=").append(getUserAgent()).
            append("&sid=").append(getSessionId()).
            append("&uid=").append(getUid()).
            append("&imei=").append(getDeviceUuid()).
            append("&sign=").append(md5Hex(getUid() + "YOUR_SIGN_SALT_2")).
            append("&src=").append("8").
            append("&r=version2/App");

    // city_id and city_name are each added only when not empty, and city_name is URL-encoded in
    // UTF-8.
    if (cityConfig != null) {
      if (!StringUtils.isEmpty(cityConfig.getName())) {
        url.append("&city_id=").append(cityConfig.getName());
      }
      if (!StringUtils.isEmpty(cityConfig.getPhone())) {
        try {
          String cityUrlEncode = URLEncoder.encode(cityConfig.getPhone(),
                  "UTF-8");
          if (!StringUtils.isEmpty(cityUrlEncode)) {
            url.append("&city_name=").append(cityUrlEncode);
          }
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }
      }
    }
    return url;
  }


   // Map form of buildRequestParams with the same keys and salt.
   public void addRequestParams(Map params) {
      if (params != null) {
        params.put("v", getUserAgent());
        params.put("sid", getSessionId());
        params.put("uid", getUid());
        params.put("imei", getDeviceUuid());
        params.put("sign", md5Hex(getUid() + "YOUR_SIGN_SALT_2"));
        params.put("src", "8");
        params.put("r", "version2/App");
        // Unlike the string form, both city values go in even when empty, and city_name is not
        // URL-encoded here.
        if (cityConfig != null) {
          params.put("city_id", cityConfig.getName());
          params.put("city_name", cityConfig.getPhone());
        }
      }
  }

  // Hex-encodes the MD5 digest with lowercase digits, two characters per byte, giving 32
  // characters; it returns null if MD5 is unavailable.
  public static String md5Hex(String src) {
    MessageDigest messageDigest;
    String str = null;
    char[] adpter = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f' };
    byte[] srcByte = src.getBytes();
    try {
      messageDigest = MessageDigest.getInstance("MD5");
      messageDigest.update(srcByte);
      byte[] md = messageDigest.digest();
      int len = md.length;
      char str1[] = new char[len << 1];
      int k = 0;

      for (int i = 0; i < md.length; i++) {
        byte byte0 = md[i];

        // The byte is widened to an int first, so masking is needed: 0xAB (−85) gives high nibble
        // 0xA → 'a' and low nibble 0xB → 'b'.
        str1[k++] = adpter[byte0 >>> 4 & 0xf];
        str1[k++] = adpter[byte0 & 0xf];
      }
      str = new String(str1);
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    }

    return str;
  }

  // Hashes the bytes of the text in the platform charset and appends a fixed suffix after the hex
  // digest.
  public static String sha1Sign(String base) {
    MessageDigest messageDigest = null;
    byte[] resultStr = null;

    try {
      messageDigest = MessageDigest.getInstance("SHA-1");
      messageDigest.update(base.getBytes());
      resultStr = messageDigest.digest();

    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    }
    return bytesToHex(resultStr)
            + "YOUR_SHA1_SIGN_SECRET";
  }

  // Adds 256 to negative bytes to get 0–255, and pads values under 16 with "0": −85 becomes "ab"
  // and 5 becomes "05".
  public static String bytesToHex(byte[] bytes) {
    String md5str = "";
    int digital;
    for (int i = 0; i < bytes.length; i++) {
      digital = bytes[i];

      if (digital < 0) {
        digital += 256;
      }
      if (digital < 16) {
        md5str += "0";
      }
      md5str += Integer.toHexString(digital);
    }
    return md5str;
  }
  // Holds only the most recent toast so that cancelToast can dismiss it.
  private static Toast lastToast;

  // A null message is ignored; each call makes a new toast and does not cancel the previous one.
  public static void showToast(String message)
  {
    if (message != null) {
      lastToast = Toast.makeText(instance, message, Toast.LENGTH_SHORT);
      lastToast.show();
    }
  }

  public static void cancelToast()
  {
    if (lastToast != null)
      lastToast.cancel();
  }

  // The whole PAY file is cleared first, so only the latest user's pay info is kept; keys carry
  // the current userId as a suffix.
  public void savePayInfo(final String payinfo,final String payalipayinfo,final String paytype) {
    SharedPreferences sharedPreferences = getSharedPreferences("PAY", 0);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.clear();
    editor.commit();
    editor.putString("PAY"+userId, payinfo);
    editor.putString("PAY_TYPE"+userId, paytype);
    editor.putString("payment_alipay"+userId, payalipayinfo);
    editor.commit();
  }

  // The key depends on the current userId, so this reads the info of whoever is logged in now;
  // "00" is returned when none is stored.
  public String getPayInfo() {
    SharedPreferences sharedPreferences=getSharedPreferences("PAY",0);//存在SP里
    if (sharedPreferences.contains("PAY"+userId)) {
      return sharedPreferences.getString("PAY"+userId, "00");
    }
    return "00";
  }
  // Falls back to "1" when no type is stored for the current user.
  public String getPayType(){
    SharedPreferences sharedPreferences=getSharedPreferences("PAY",0);//存在SP里
    if (sharedPreferences.contains("PAY_TYPE"+userId)) {
      return sharedPreferences.getString("PAY_TYPE"+userId, "1");
    }
    return "1";
  }
  // Falls back to the empty string when nothing is stored for the current user.
  public String getAlipayInfo(){
    SharedPreferences sharedPreferences=getSharedPreferences("PAY",0);
    if(sharedPreferences.contains("payment_alipay"+userId)){
      return sharedPreferences.getString("payment_alipay"+userId, "");
    }
    return  "";
  }

  // Reads the static memoryCacheSizeMb, so it must run after that is set: 15 MB gives 15 × 1024 ×
  // 1024 = 15728640 bytes. LIFO makes the newest requests load first.
  public static void initImageLoader(Context context) {

    ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
            .threadPriority(3).denyCacheImageMultipleSizesInMemory()
            .threadPoolSize(8)
            .memoryCacheSize(memoryCacheSizeMb * 1024 * 1024)
            .diskCacheFileNameGenerator(new Md5FileNameGenerator())
            .tasksProcessingOrder(QueueProcessingType.LIFO)
            .build();
    ImageLoader.getInstance().init(config);

  }

  // total memory from /proc/meminfo, in whole GB
  private int readTotalMemoryGb() {
      int res;
    try {
      FileReader localFileReader = new FileReader("/proc/meminfo");
      BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8192);
      // Only the first line is read, e.g. "MemTotal: 2048000 kB"; the part after the colon,
      // without "kB", is trimmed and parsed.
      String value = localBufferedReader.readLine();
      String[] memoryInfo = value.split(":");
      String replaceKb = memoryInfo[1].replace("kB", "");
      res = Integer.valueOf(replaceKb.trim()).intValue();
      // Two integer divisions by 1024 turn kB into whole GB, truncating, so 2048000 → 2000 → 1; an
      // IOException gives 0.
      int j = res / 1024;
      res = j / 1024;

    }catch (IOException e){
        res = 0;
    }
    return res;
  }

  // A network that is still connecting also counts as available.
  public boolean isNetworkAvailable() {
    Context context = getApplicationContext();
    ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeInfo = connectivity.getActiveNetworkInfo();
    return activeInfo != null && activeInfo.isConnectedOrConnecting();
  }

  // Checks only that the text is 11 characters long and starts with "1"; it does not check the
  // characters are digits.
  public boolean isMobileLength(String mobiles){
    if(mobiles.length() != 11)
      return false;
    else
    if(!mobiles.startsWith("1"))
      return false;
    else
      return true;
  }

  // matches() must cover the whole text: "1", one digit from 3 to 9, then nine digits, so
  // "13800000000" passes and "12800000000" fails.
  public boolean isMobileNumber(String mobiles){
    Pattern p = Pattern.compile("1[3456789]{1}\\d{9}$");
    Matcher m = p.matcher(mobiles);

    return m.matches();
  }

  // 1: Wi-Fi, 2: 2G, 3: 3G, 4: 4G
  public int updateNetworkType()
  {
    try
    {
      ConnectivityManager connMgr = (ConnectivityManager)getSystemService("connectivity");
      NetworkInfo wifiNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
      NetworkInfo mobNetInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
      // Wi-Fi is checked first and wins when both are connected; if neither is connected,
      // networkType keeps its previous value.
      if (NetworkInfo.State.CONNECTED == wifiNetworkInfo.getState())
        networkType = 1;
      else if (NetworkInfo.State.CONNECTED == mobNetInfo.getState())
        switch (mobNetInfo.getSubtype())
        {
          // Subtypes that no case names fall back on their subtype name, so the TD-SCDMA, WCDMA
          // and CDMA2000 names count as 3G and anything else as 2G.
          default:
            if ((mobNetInfo.getSubtypeName().equalsIgnoreCase("TD-SCDMA")) || (mobNetInfo.getSubtypeName().equalsIgnoreCase("WCDMA")) || (mobNetInfo.getSubtypeName().equalsIgnoreCase("CDMA2000")))
              networkType = 3;
            else
              networkType = 2;
            break;
          // GPRS, EDGE, CDMA, 1xRTT and iDEN are grouped as 2G.
          case TelephonyManager.NETWORK_TYPE_GPRS:
          case TelephonyManager.NETWORK_TYPE_EDGE:
          case TelephonyManager.NETWORK_TYPE_CDMA:
          case TelephonyManager.NETWORK_TYPE_1xRTT:
          case TelephonyManager.NETWORK_TYPE_IDEN:
            networkType = 2;
            break;
          // UMTS, EVDO, HSPA variants and eHRPD are grouped as 3G.
          case TelephonyManager.NETWORK_TYPE_UMTS:
          case TelephonyManager.NETWORK_TYPE_EVDO_0:
          case TelephonyManager.NETWORK_TYPE_EVDO_A:
          case TelephonyManager.NETWORK_TYPE_HSDPA:
          case TelephonyManager.NETWORK_TYPE_HSUPA:
          case TelephonyManager.NETWORK_TYPE_HSPA:
          case TelephonyManager.NETWORK_TYPE_EVDO_B:
          case TelephonyManager.NETWORK_TYPE_EHRPD:
          case TelephonyManager.NETWORK_TYPE_HSPAP:
            networkType = 3;
            break;
          // LTE alone maps to 4G.
          case TelephonyManager.NETWORK_TYPE_LTE:
            networkType = 4;
            break;
        }
    }
    catch (Exception e)
    {
    }
    // Any exception above is swallowed, so the caller gets the last stored value.
    return networkType;
  }

  // Each call starts a new UpdateCheckThread that reports through the given handler.
  public void startBackgroundTask(Handler mainHandler)
  {
     Thread asyncTask = new UpdateCheckThread(mainHandler);
     asyncTask.start();
  }

  // Writes each advert field under a fixed key, with the items stored as JSON; the isShow flag is
  // not touched, so a shown mark stays across saved adverts.
  public void saveAdvert(FilterOption2 adInfo){//广告保存
    SharedPreferences sp = getInstance().getSharedPreferences("ADVERT", MODE_PRIVATE);
    SharedPreferences.Editor editor = sp.edit();
    editor.putString("advID", adInfo.getId());
    editor.putInt("showType", adInfo.getCount());
    editor.putInt("showSec", adInfo.getTotal());//广告时间
    editor.putString("createDate", adInfo.getName());//起始日期
    editor.putInt("type", adInfo.getSort());
    String str = JsonMapper.getInstance().cartItemsToJsonString(adInfo.getItems());
    editor.putString("advertItemVos", str);
    editor.putBoolean("isError", adInfo.getVisible());
    editor.commit();
  }

  // Only sets isShow; loadAdvert copies it into the advert's selected flag.
  public void markAdvertShown(){
    SharedPreferences sp = getInstance().getSharedPreferences("ADVERT", MODE_PRIVATE);
    SharedPreferences.Editor editor = sp.edit();
    editor.putBoolean("isShow",true);
    editor.commit();
  }

  // Builds an advert from the ADVERT preferences; keys never saved read as 0, the empty string or
  // false.
  public FilterOption2 loadAdvert(){//广告加载返回
    FilterOption2 advertDO = new FilterOption2();
    SharedPreferences sp = getInstance().getSharedPreferences("ADVERT", MODE_PRIVATE);
    advertDO.setId(sp.getString("advID",""));

    advertDO.setCount(sp.getInt("showType", 0));
    advertDO.setTotal(sp.getInt("showSec", 0));
    advertDO.setName(sp.getString("createDate", ""));
    advertDO.setSort(sp.getInt("type", 0));
    String cartItemsJson = sp.getString("advertItemVos", "");
    advertDO.setItems(JsonMapper.getInstance().parseCartItemsJson(cartItemsJson));

    // Holds whatever markAdvertShown last wrote, false if it never ran.
    boolean isShow = sp.getBoolean("isShow",false);
    advertDO.setSelected(isShow);

    boolean isErr =sp.getBoolean("isError",false);
    advertDO.setVisible(isErr);
    return advertDO;

  }


  //Volley Requester 请求
  public RequestQueue getRequestQueue() {
    // One Volley queue per process, created on first use with the application context.
    if (requestQueue == null) {
      requestQueue =Volley.newRequestQueue(getInstance()
              .getApplicationContext());
    }
    return requestQueue;
  }


  private String deviceToken="";

  public Coupon2 getCurrentPage() {
    return currentPage;
  }

  public void setCurrentPage(Coupon2 currentPage) {
    this.currentPage = currentPage;
  }
  private Coupon2 currentPage;

  private String pushRegId="";
  String sessionId = "";

  // Called from onCreate before the session is restored, so the broadcast from setUserId has a
  // listener.
  private void registerPushReceiver(){
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("IM_OPEN_WINDOW");
    registerReceiver(imReceiver, intentFilter);
  }
  // Set in the field initializer, so it exists before onCreate registers it.
  BroadcastReceiver imReceiver = new XiaoNengLoginReceiver(this);
  private int badgeCount=0;
  private String loginName;
  private int cartCount;
  private boolean splashShown;
  private boolean locationEnabled=true;
  private int launchCount=0;
  private int lastNetworkType=0;
  private boolean pushEnabled=false;
  private boolean firstLaunch=true;
  private boolean loginRequired=false;
  private boolean hasAdvert=false;
  public String getCartKey() {
    return cartKey;
  }

  // Updates the field and stores the key under cart_key, where onCreate reads it back on the next
  // launch.
  public void setCartKey(String key){
    cartKey = key;
    SharedPreferences sp = ZaltaVanApp.getInstance().getSharedPreferences("cart_key",
            Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sp.edit();
    editor.putString("cart_key", key);
    editor.commit();
  }

  // Sends the current time in ms as dateString and, as code, the hash of the hash of cart key plus
  // that same time, e.g. key "k" and time 1000 hash "k1000" twice; if hashing fails code stays
  // empty.
  public StringBuilder buildCodeParams(){
    StringBuilder sb = new StringBuilder();
    long time = System.currentTimeMillis();
    sb.append("&dateString=").append(String.valueOf(time));
    sb.append("&code=");
    try {
      sb.append(DigestUtil.hash(DigestUtil.hash(getCartKey()+String.valueOf(time))));
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    }
    return sb;
  }

  // Map form of buildCodeParams; code is put as the empty string when hashing fails.
  public void addCodeParams(Map params){
    if(params != null){
      long time = System.currentTimeMillis();
      params.put("dateString", String.valueOf(time));
      String code = "";
      try {
        code = DigestUtil.hash(DigestUtil.hash(getInstance().getCartKey()+String.valueOf(time)));
      } catch (NoSuchAlgorithmException e) {
        e.printStackTrace();
      }
      params.put("code", code);
    }
  }

  // The counter lives only in memory and starts at 0 in each process; every call pushes the new
  // total to the launcher icon.
  public void incrementBadge(){
    badgeCount++;
    me.leolin.shortcutbadger.ShortcutBadger.applyCount(ZaltaVanApp.getInstance().getApplicationContext(), badgeCount);
  }

  // Zeroes the counter and clears the icon badge.
  public void resetBadge(){
    badgeCount=0;
    me.leolin.shortcutbadger.ShortcutBadger.removeCount(ZaltaVanApp.getInstance().getApplicationContext());
  }

  public Coupon2 getPendingPage() {
    return pendingPage;
  }

  public void setPendingPage(Coupon2 pendingPage) {
    this.pendingPage = pendingPage;
  }

  public Coupon2 pendingPage=null;

  // 服务器时间与本地时间之差（毫秒）
  public long timeOffset = 0L;
  public String cityMatchType = "";
  public boolean cityManuallySelected = false;
  public boolean promptNonServiceCity = true;
  public String locatedCity = "";
  public boolean reloadSecondTitle = false;
  public boolean isScrolling = false;
  public boolean shareSuccess = false;
  public String loginInfo = "";
  private int couponCount = 0;
  private int redPacketCount = 0;
  private boolean signed = false;
  private boolean firstSignCheck = true;
  private boolean signHidden = false;
  private boolean signClosed = false;
  private boolean signRemindOn = true;
  private BalanceEntry balanceEntry;

  // The store's service phone and hours are read back as getCityName, getDeviceToken and getPushRegId.
  public String getServicePhone() {
    return cityName;
  }

  public void setServicePhone(String servicePhone) {
    this.cityName = servicePhone;
  }

  public void setServiceStartTime(String serviceStartTime) {
    this.deviceToken = serviceStartTime;
  }

  public void setServiceEndTime(String serviceEndTime) {
    this.pushRegId = serviceEndTime;
  }

  public int getCouponCount() {
    return couponCount;
  }

  public void setCouponCount(int couponCount) {
    this.couponCount = couponCount;
  }

  public int getRedPacketCount() {
    return redPacketCount;
  }

  public void setRedPacketCount(int redPacketCount) {
    this.redPacketCount = redPacketCount;
  }

  public void setSigned(boolean signed) {
    this.signed = signed;
  }

  public boolean isFirstSignCheck() {
    return firstSignCheck;
  }

  public void setFirstSignCheck(boolean firstSignCheck) {
    this.firstSignCheck = firstSignCheck;
  }

  public boolean isSignHidden() {
    return signHidden;
  }

  // Stores the inverse: passing true clears signHidden, so isSignHidden then returns false.
  public void setShowQiandao(boolean show) {
    this.signHidden = !show;
  }

  public boolean isSignClosed() {
    return signClosed;
  }

  public void setQiandaoAnimClosed(boolean closed) {
    this.signClosed = closed;
  }

  public boolean isSignRemindOn() {
    return signRemindOn;
  }

  public void setBalanceEntry(BalanceEntry balanceEntry) {
    this.balanceEntry = balanceEntry;
  }
}
