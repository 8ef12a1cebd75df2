/*
 * Runs a points-mall screen as a fragment. It shows a list whose header holds the user's points,
 * the sign-in area, a banner and sort tabs, plus a floating copy of the sort tabs that appears
 * once the header scrolls away. onActivityCreated wires the views and, when the city config has an
 * ID and the app's isTablet flag is set, asks UserModule2 for the user's points and the first
 * product page, handing over the shared handler that receives the replies. Sort-tab clicks clear
 * listItems and products, pick a sortType and reload from offset 0. Stopping the scroll with the
 * footer in view loads the next page from products.size(). Click handlers start login, sharing and
 * the calendar, rule, score and promotion screens, and onActivityResult reacts to request codes 1
 * and 3.
 */
package com.zaltavan.mobile.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.activity.CheckCalendarActivity;
import com.zaltavan.mobile.activity.FullcutPromActivity;
import com.zaltavan.mobile.activity.HomeWebActivity;
import com.zaltavan.mobile.activity.JFRuleActivity;
import com.zaltavan.mobile.activity.MainActivity;
import com.zaltavan.mobile.activity.MobileLoginActivity;
import com.zaltavan.mobile.activity.ScoreListActivity;
import com.zaltavan.mobile.adapter.ShopListAdapter;
import com.zaltavan.mobile.image.BannerImageLoader;
import com.zaltavan.mobile.model.Address;
import com.zaltavan.mobile.model.Order;
import com.zaltavan.mobile.model.Product;
import com.zaltavan.mobile.net.NetworkConstants;
import com.zaltavan.mobile.net.impl.UserModule2;
import com.zaltavan.mobile.style.AdapterStyle;
import com.zaltavan.mobile.ui.CircleImg;
import com.zaltavan.mobile.ui.LoadingView;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.mobile.util.DateUtil;
import com.zaltavan.mobile.util.FastClickUtil;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.mobile.wxapi.WXEntryActivity;
import com.zaltavan.util.AnimateFirstDisplayListener;
import com.zaltavan.util.actionbar.ActionBarView;
import com.zaltavan.util.actionbar.TextViewAction;
import com.youth.banner.Banner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 积分商城页
 *
 */
public class JFShoppingFragment extends BaseFragment implements View.OnClickListener, AbsListView.OnScrollListener,
        com.youth.banner.listener.OnBannerListener {
    /**
     * Static, so it is shared by every instance; each click branch that uses it first assigns a
     * fresh Intent, so no earlier value is carried into a new launch.
     */
    static Intent shopIntent;

    SignSuccessDialog loadingDialog;

    Button titleButton;
    private LinearLayout myCenterLayout;
    private LinearLayout myScoreLayout;
    private LinearLayout toScoreLayout;
    private LinearLayout ruleLayout;
    private TextView calendarText;
    private ImageView ruleImage;
    TextView balanceText;
    TextView serverTimeText;
    TextView titleDaysText;
    RelativeLayout signLayout;

    CircleImg avatar;
    TextView nicknameText;
    RelativeLayout titleLayout;
    RelativeLayout titleLayout1;
    private TextView loginText;

    TextView titleRuleText;

    private RelativeLayout xfLayout;

    // list tab
    private RelativeLayout allLayout;
    private RelativeLayout jfValueLayout;
    private RelativeLayout upTimeLayout;
    private TextView allText;
    private TextView jfValueText;
    private TextView upTimeText;
    private ImageView jfValueUpImage;
    private ImageView jfValueDownImage;
    private ImageView timeUpImage;
    private ImageView timeDownImage;
    private TextView listLin1Text;
    TextView listLin2Text;
    private TextView listLin3Text;
    // list tab
    private RelativeLayout allLayout1;
    /**
     * Counterparts of the header tab views, looked up through the activity instead of the list
     * header; the sort click branches repaint both sets so they show the same selection.
     */
    private RelativeLayout jfValueLayout1;
    private RelativeLayout upTimeLayout1;
    private TextView allText1;
    private TextView jfValueText1;
    private TextView upTimeText1;
    private ImageView jfValueUpImage1;
    private ImageView jfValueDownImage1;
    private ImageView timeUpImage1;
    private ImageView timeDownImage1;
    private TextView listLin11Text;
    private TextView listLin21Text;
    private TextView listLin31Text;

    Banner banner;
    TextView titleLine3Text;

    RelativeLayout songLayout;

    TextView yesterdayText;
    TextView tomorrowText1;
    TextView tomorrowText2;
    TextView tomorrowText3;
    TextView tomorrowText4;
    TextView tomorrowText5;

    TextView yuan2Text1;
    TextView titleYuan2Text;
    TextView titleYuan3Text;
    TextView titleYuan4Text;
    TextView titleYuan5Text;
    TextView titleYuan6Text;
    TextView titleYuan7Text;

    ImageView yuan2CheckImage;

    long today;
    int signedDays;
    int tomorrowScore;
    int ruleCount;

    Order pointsInfo;
    /**
     * Sent to the calendar screen as SIGNED_LIST together with today, tomorrowTip, todayJf and
     * isSigned, but only when this list is non-null and non-empty.
     */
    ArrayList signedList;
    // 当前积分余额
    int pointsBalance;

    private ActionBarView actionBar;
    private TextViewAction signAction;
    ShopListAdapter adapter;
    AnimateFirstDisplayListener imageListener;
    DisplayImageOptions displayOptions;
    private ListView listView;
    private RelativeLayout noListLayout;
    LoadingView loadingView;
    private View footerView;
    Button moreButton;
    private LinearLayout footerLayout;
    private int visibleCount;
    private ImageView backTopButton;
    private ImageView backTopsImage;
    /**
     * Created on the first title-button tap that passes the fast-click check, then reused;
     * onActivityResult dismisses it after a share returns with request code 3.
     */
    private JfShareDialog signDialog;
    /**
     * Starts empty and becomes null if the arguments hold no "activity" key; the My Center branch
     * checks it with TextUtils.isEmpty, which accepts null.
     */
    private String activityFrom = "";
    /**
     * Products loaded so far; its size is the start offset for the next page in loadMore, so every
     * sort change clears it, or paging would continue from the old list's length.
     */
    ArrayList products = new ArrayList<>();
    /**
     * Rows shown by ShopListAdapter; initViews passes this same list object to the adapter, so it
     * is cleared and filled in place rather than reassigned.
     */
    ArrayList listItems = new ArrayList<>();
    ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * List position of the last row on screen, set in onScroll; because of the header and footer,
     * the footer's position equals adapter.getCount() + 1.
     */
    private int lastVisibleIndex = 0;
    private int pageStart = 0;
    /**
     * Rows requested per page, used for the first page and for every loadMore request.
     */
    private int pageSize = 21;
    /**
     * Sort code sent with every product request: 0 for the default tab, 2 and 1 alternating on the
     * points tab, 4 and 3 alternating on the time tab.
     */
    private int sortType = 0;
    /**
     * Gate for loadMore: it starts true and loadMore sets it false right after sending a request,
     * so more idle events at the footer send nothing while it stays false.
     */
    boolean loadingMore = true;
    ArrayList ruleDescList = new ArrayList<>();
    int currentIndex = 0;
    /**
     * Direction for the next points-tab tap: true sends sortType 2 and flips to false, false sends
     * 1 and flips back; the default and time tabs reset it to true.
     */
    private boolean priceAscending = true;
    /**
     * Direction for the next time-tab tap: true sends sortType 4 and flips to false, false sends 3
     * and flips back; the default and points tabs reset it to true.
     */
    private boolean timeAscending = true;
    /**
     * Banner entries read as Address objects in OnBannerClick, indexed by the position the banner
     * reports, with street as the link, district as image URL and city as title.
     */
    ArrayList bannerItems = new ArrayList<>();
    /**
     * Image URLs given to the banner by initBanner; onStop empties it.
     */
    ArrayList bannerUrls = new ArrayList<>();

    String yesterdayTip = "";
    String todayJf = "";
    String tomorrowTip = "";
    String isSigned = "";
    /**
     * Title, link and thumbnail that shareToWeChat passes to WXEntryActivity.
     */
    String shareTitle = "";
    String shareUrl = "";
    String shareImage = "";

    String jfRuleDesc = "";
    String jfRuleTitle = "";
    String jfRuleImage = "";
    String jfRuleLink = "";

    boolean signPending = false;
    boolean pointsPending = false;

    /**
     * Passed to every UserModule2 request made here (points, product pages, sign-in), so replies
     * come back through it; it is built with a reference to this fragment.
     */
    Handler handler = new JfShoppingHandler(this);
    /**
     * Fragment arguments captured in onActivityCreated; whether they are null decides the left
     * action, the back-to-top layout, the JFACT login extra and whether trackView runs.
     */
    private Bundle arguments = null;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.jf_fragment_layout, null);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Emptied before initViews gives this list to the adapter and initData adds the
        // placeholder row, so a recreated view starts with that single row only.
        listItems.clear();
        arguments = getArguments();
        if (arguments != null) {
            // Only the host name is kept; the My Center click compares it with
            // "JFShoppingActivity" to decide whether to finish the host first.
            activityFrom = arguments.getString("activity");
        }else{
            // Page views are recorded only when the fragment has no arguments.
            trackView();
        }

        // Order matters: initViews builds the adapter over listItems, and initData then appends
        // the placeholder row to that list.
        initActionBar();
        initViews(arguments);
        initData();

        // Resets paging and sort so the first request starts at offset 0 with the default order.
        pageStart = 0;
        sortType = 0;
        products.clear();
        // Requests are sent only when a city config with a non-empty city ID exists and the app's
        // isTablet flag is true; in every other case the empty-list layout stays visible and
        // nothing is loaded.
        if (ZaltaVanApp.getInstance().cityConfig == null || StringUtils.isEmpty(ZaltaVanApp.getInstance().cityConfig.getCityId()) || !ZaltaVanApp.getInstance().isTablet) {
            noListLayout.setVisibility(View.VISIBLE);
        } else {
            // Points are requested before the first product page, and both replies come back on
            // handler.
            loadUserPoints();
            loadProductList(pageStart, pageSize, sortType);
            noListLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the views, builds the list header from jf_shop_listview_title, adds the footer and
     * attaches ShopListAdapter over listItems. The savedInstanceState parameter actually receives
     * the fragment arguments from onActivityCreated, and its null check only changes the
     * back-to-top layout. Header and footer both go on the list before setAdapter, which older
     * ListView versions require for headers.
     */
    private void initViews(Bundle savedInstanceState) {
        imageListener = new AnimateFirstDisplayListener();
        // Shared image options: a placeholder while loading, a fallback drawable for empty URIs
        // and failures, memory and disk caching, and RGB_565, which uses 2 bytes per pixel against
        // 4 for ARGB_8888.
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.imageload_110).showImageForEmptyUri(R.drawable.yw_tx1).showImageOnFail(R.drawable.yw_tx1).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        loadingView = (LoadingView) this.getView().findViewById(R.id.loadingView);
        backTopButton = (ImageView) this.getView().findViewById(R.id.jf_back_top);
        backTopsImage = (ImageView) this.getView().findViewById(R.id.jf_back_tops);

        // With arguments the secondary image is INVISIBLE, so it keeps its space, and the button's
        // params are set back unchanged. Without arguments the image is GONE and the button gets
        // rule 12, RelativeLayout.ALIGN_PARENT_BOTTOM, so it sits at the bottom.
        if (savedInstanceState != null) {
            backTopsImage.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) backTopButton.getLayoutParams();
            backTopButton.setLayoutParams(layoutParams);

        } else {
            backTopsImage.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) backTopButton.getLayoutParams();
            layoutParams.addRule(12);
            backTopButton.setLayoutParams(layoutParams);
        }
        backTopButton.setOnClickListener(this);

        // The floating bar and its tab copies come from the activity's view hierarchy, not this
        // fragment's view, so the host layout must contain these ids or the listener calls below
        // fail on null.
        xfLayout = (RelativeLayout) getActivity().findViewById(R.id.jf_shop_xf_layout);
        allLayout1 = (RelativeLayout) getActivity().findViewById(R.id.jf_shop_list_all_layout1);
        allLayout1.setOnClickListener(this);
        jfValueLayout1 = (RelativeLayout) getActivity().findViewById(R.id.jf_shop_list_jf_value_layout1);
        jfValueLayout1.setOnClickListener(this);
        upTimeLayout1 = (RelativeLayout) getActivity().findViewById(R.id.jf_shop_list_up_time_layout1);
        upTimeLayout1.setOnClickListener(this);
        allText1 = (TextView) getActivity().findViewById(R.id.jf_shop_list_all_tv1);
        jfValueText1 = (TextView) getActivity().findViewById(R.id.jf_shop_list_jf_value_tv1);
        upTimeText1 = (TextView) getActivity().findViewById(R.id.jf_shop_list_up_time_tv1);
        jfValueUpImage1 = (ImageView) getActivity().findViewById(R.id.jf_shop_list_jf_value_up_img1);
        jfValueDownImage1 = (ImageView) getActivity().findViewById(R.id.jf_shop_list_jf_value_down_img1);
        timeUpImage1 = (ImageView) getActivity().findViewById(R.id.jf_shop_list_time_up_img1);
        timeDownImage1 = (ImageView) getActivity().findViewById(R.id.jf_shop_list_time_down_img1);
        listLin11Text = (TextView) getActivity().findViewById(R.id.jf_liebiao_lin11);
        listLin21Text = (TextView) getActivity().findViewById(R.id.jf_liebiao_lin21);
        listLin31Text = (TextView) getActivity().findViewById(R.id.jf_liebiao_lin31);

        noListLayout = (RelativeLayout) this.getView().findViewById(R.id.jf_shop_no_list_layout);
        listView = (ListView) this.getView().findViewById(R.id.jf_frag_listview);

        View listTitleView = LayoutInflater.from(getActivity()).inflate(R.layout.jf_shop_listview_title, null);
        RelativeLayout listTitleSong = (RelativeLayout) listTitleView.findViewById(R.id.jf_shop_item_title_layout);
        titleLayout = (RelativeLayout) listTitleView.findViewById(R.id.jf_shop_item_title_layout);
        titleLayout1 = (RelativeLayout) listTitleView.findViewById(R.id.jf_shop_item_title1_layout);
        loginText = (TextView) listTitleView.findViewById(R.id.jf_zaltavan_login_btn);

        loginText.setOnClickListener(this);

        songLayout = (RelativeLayout) listTitleView.findViewById(R.id.jf_song_img);
        balanceText = (TextView) listTitleView.findViewById(R.id.jf_shop_balance_tv);
        serverTimeText = (TextView) listTitleView.findViewById(R.id.jf_shop_server_time_tv);
        titleDaysText = (TextView) listTitleView.findViewById(R.id.jf_shop_title_days);

        titleButton = (Button) listTitleView.findViewById(R.id.jf_title_btn);
        titleButton.setOnClickListener(this);
        calendarText = (TextView) listTitleView.findViewById(R.id.jf_shop_frag_rili);
        calendarText.setOnClickListener(this);
        signLayout = (RelativeLayout) listTitleView.findViewById(R.id.jf_shop_yiqian_layout);
        signLayout.setOnClickListener(this);
        myCenterLayout = (LinearLayout) listTitleView.findViewById(R.id.jf_shop_mycenter_layout);
        myCenterLayout.setOnClickListener(this);
        myScoreLayout = (LinearLayout) listTitleView.findViewById(R.id.jf_shop_myscore_layout);
        myScoreLayout.setOnClickListener(this);
        toScoreLayout = (LinearLayout) listTitleView.findViewById(R.id.jf_shop_to_score);
        toScoreLayout.setOnClickListener(this);
        ruleLayout = (LinearLayout) listTitleView.findViewById(R.id.jf_shop_guize_layout);
        ruleLayout.setOnClickListener(this);
        ruleImage = (ImageView) listTitleView.findViewById(R.id.jf_shop_qiandao_guize);
        ruleImage.setOnClickListener(this);

        allLayout = (RelativeLayout) listTitleView.findViewById(R.id.jf_shop_list_all_layout);
        allLayout.setOnClickListener(this);
        jfValueLayout = (RelativeLayout) listTitleView.findViewById(R.id.jf_shop_list_jf_value_layout);
        jfValueLayout.setOnClickListener(this);
        upTimeLayout = (RelativeLayout) listTitleView.findViewById(R.id.jf_shop_list_up_time_layout);
        upTimeLayout.setOnClickListener(this);
        allText = (TextView) listTitleView.findViewById(R.id.jf_shop_list_all_tv);
        jfValueText = (TextView) listTitleView.findViewById(R.id.jf_shop_list_jf_value_tv);
        upTimeText = (TextView) listTitleView.findViewById(R.id.jf_shop_list_up_time_tv);
        jfValueUpImage = (ImageView) listTitleView.findViewById(R.id.jf_shop_list_jf_value_up_img);
        jfValueDownImage = (ImageView) listTitleView.findViewById(R.id.jf_shop_list_jf_value_down_img);
        timeUpImage = (ImageView) listTitleView.findViewById(R.id.jf_shop_list_time_up_img);
        timeDownImage = (ImageView) listTitleView.findViewById(R.id.jf_shop_list_time_down_img);
        listLin1Text = (TextView) listTitleView.findViewById(R.id.jf_liebiao_lin1);
        listLin2Text = (TextView) listTitleView.findViewById(R.id.jf_liebiao_lin2);
        listLin3Text = (TextView) listTitleView.findViewById(R.id.jf_liebiao_lin3);

        avatar = (CircleImg) listTitleView.findViewById(R.id.jf_shop_tx);
        nicknameText = (TextView) listTitleView.findViewById(R.id.jf_shop_nickname);
        titleRuleText = (TextView) listTitleView.findViewById(R.id.jf_shop_title_jfgz_tv);

        titleLine3Text = (TextView) listTitleView.findViewById(R.id.jf_shop_title_line3);

        // The banner spans the screen width and is a third as tall; for example, a 1080 px wide
        // screen gives a 360 px tall banner.
        banner = (Banner) listTitleView.findViewById(R.id.jf_title_banner);
        RelativeLayout.LayoutParams bannerParams = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        bannerParams.width = getBannerWidth();
        bannerParams.height = getBannerHeight();
        banner.setLayoutParams(bannerParams);

        footerView = this.getActivity().getLayoutInflater().inflate(R.layout.jf_shop_footer_layout, null);
        moreButton = (Button) footerView.findViewById(R.id.jf_more_button);
        footerLayout = (LinearLayout) footerView.findViewById(R.id.footer_view);
        // Binds the day markers and yesterday/tomorrow labels from the same inflated header before
        // it is attached to the list.
        bindTitleViews(listTitleView);

        // The header takes list position 0 and the footer the position after the last row;
        // onScrollStateChanged relies on this to detect the footer.
        listView.addHeaderView(listTitleView);
        listView.addFooterView(footerView);

        adapter = new ShopListAdapter(getActivity(), listItems, imageLoader, imageListener);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        // Login requests raised from adapter rows go to a JfRefreshCallback bound to this
        // fragment.
        adapter.setLoginListener(new JfRefreshCallback(this));
    }

    /**
     * Loads the next page only when scrolling stops with the footer as the last visible row. For
     * example, 21 rows give adapter.getCount() 21 and list positions 0 (header) to 22 (footer);
     * onScroll with firstVisibleItem 15 and 8 visible rows sets lastVisibleIndex to 22, which
     * equals 21 + 1, so loadMore runs.
     */
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        int itemsLastIndex = adapter.getCount() - 1;
        int lastIndex = itemsLastIndex + 1;
        if (scrollState == SCROLL_STATE_IDLE) {
            if (lastVisibleIndex == adapter.getCount() + 1) {
                loadMore();
            }
        }
    }

    /**
     * firstVisibleItem 0 means the header row is still at the top; from 1 on the header has
     * scrolled off, so the floating tab bar and back-to-top button are shown in its place.
     */
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem >= 1) {
            xfLayout.setVisibility(View.VISIBLE);
            backTopButton.setVisibility(View.VISIBLE);
        } else {
            xfLayout.setVisibility(View.GONE);
            backTopButton.setVisibility(View.GONE);
        }
        visibleCount = visibleItemCount;
        lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
    }

    /**
     * Starts the next page at products.size(), the count already loaded; after one full page of 21
     * the next request starts at 21. The wait dialog is shown before the request, and the flag is
     * cleared afterwards, so later idle events are ignored until loadingMore is set true again.
     */
    private void loadMore() {
        if (loadingMore) {
            WaitDialogManager.show(JFShoppingFragment.this);
            loadProductList(products.size(), pageSize, sortType);
            loadingMore = false;
        }
    }

    private void bindTitleViews(View listTitleView) {
        yuan2Text1 = (TextView) listTitleView.findViewById(R.id.jf_shop_listview_title_yuan1);
        titleYuan2Text = (TextView) listTitleView.findViewById(R.id.jf_shop_listview_title_yuan2);
        titleYuan3Text = (TextView) listTitleView.findViewById(R.id.jf_shop_listview_title_yuan3);
        titleYuan4Text = (TextView) listTitleView.findViewById(R.id.jf_shop_listview_title_yuan4);
        titleYuan5Text = (TextView) listTitleView.findViewById(R.id.jf_shop_listview_title_yuan5);
        titleYuan6Text = (TextView) listTitleView.findViewById(R.id.jf_shop_listview_title_yuan6);
        titleYuan7Text = (TextView) listTitleView.findViewById(R.id.jf_shop_listview_title_yuan7);
        yuan2CheckImage = (ImageView) listTitleView.findViewById(R.id.jf_shop_listview_title_yuan2_gou);
        yesterdayText = (TextView) listTitleView.findViewById(R.id.jf_shop_yesterday);
        tomorrowText1 = (TextView) listTitleView.findViewById(R.id.jf_shop_tomorrow1);
        tomorrowText2 = (TextView) listTitleView.findViewById(R.id.jf_shop_tomorrow2);
        tomorrowText3 = (TextView) listTitleView.findViewById(R.id.jf_shop_tomorrow3);
        tomorrowText4 = (TextView) listTitleView.findViewById(R.id.jf_shop_tomorrow4);
        tomorrowText5 = (TextView) listTitleView.findViewById(R.id.jf_shop_tomorrow5);
    }

    /**
     * Builds the title bar: a centered title, a left back action whose target depends on whether
     * fragment arguments exist, and a right sign-reminder action whose label depends on login
     * state.
     */
    private void initActionBar() {
        actionBar = (ActionBarView) this.getView().findViewById(R.id.jf_shop_actionbar);
        actionBar.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
        //设置中间文本内容
        TextViewAction tv = new TextViewAction(getActivity());
        tv.setActionTextColor(getResources().getColor(R.color.title_text_color));

        tv.setActionText(getString(R.string.shop_score));
        actionBar.addActionForMiddle(tv);

        Bundle bundle = getArguments();
        //设置左边内容
        tv = new TextViewAction(getActivity());
        tv.setActionTextColor(getResources().getColor(R.color.title_left_text_color));
        // With arguments the left action is a JfBackAction, without them a JfHomeAction, each
        // bound to this fragment.
        if (bundle != null) {
            tv.setPerformAction(new JfBackAction(this));
        } else {
            tv.setPerformAction(new JfHomeAction(this));
        }

        tv.setDrawableLeft(R.drawable.back);
        tv.setActionTextSize(18);
        tv.setActionText(getResources().getString(R.string.back));
        tv.setMargin(10, 0, 0, 0);
        actionBar.addActionForLeft(tv);
        //设置右边内容
        signAction = new TextViewAction(getActivity());
        signAction.setActionTextColor(getResources().getColor(R.color.jf_shop_tixing));
        signAction.setActionTextSize(13);
        signAction.setPerformAction(new JfSignSettingAction(this));
        // The reminder label shows only when a user ID is present, and logged-out users get an
        // empty label; onActivityResult sets the label after a login returns.
        if (!StringUtils.isEmpty(ZaltaVanApp.getInstance().getUid())) {
            signAction.setActionText("签到提醒");
        } else {
            signAction.setActionText("");
        }
        actionBar.addActionForRight(signAction);
    }

    public void onResume() {
        super.onResume();
    }

    /**
     * Seeds the list with one placeholder Order whose promotion list holds a single Product
     * carrying the same placeholder text, so listItems has a row before any page is loaded;
     * products is replaced by the new list here.
     */
    final void initData() {
        products = new ArrayList<Product>();
        Product pro = new Product();
        pro.setDetailUrl("暂无相关可积分兑换的商品");
        products.add(pro);

        Order pro1 = new Order();
        pro1.setReceiverPhone("暂无相关可积分兑换的商品");
        pro1.setPromotionList(products);
        listItems.add(pro1);
    }

    /**
     * Single click dispatcher keyed by view id. The sort tabs appear twice, once for the header
     * views and once for the floating copies with the 1 suffix. Each sort branch repaints both
     * sets, clears products and listItems, resets the offset, shows the wait dialog and reloads.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jf_back_top: //置顶
                listView.setSelection(0);
                break;
            case R.id.jf_zaltavan_login_btn: //立即登录
                openLogin();
                break;
            case R.id.jf_title_btn:
                // FastClickUtil throttles repeated taps by id, and the share dialog is built once,
                // then shown again on later taps.
                if (!FastClickUtil.isFastClick(R.id.jf_title_btn)) {
                    if (signDialog == null) {
                        signDialog = new JfShareDialog(this, JFShoppingFragment.this.getActivity());
                    }
                    signDialog.show();
                }
                break;
            case R.id.jf_shop_yiqian_layout:
            case R.id.jf_shop_frag_rili:
                // Both the signed layout and the calendar text are checked under the same key,
                // jf_shop_yiqian_layout, and both open the same calendar screen.
                if (!FastClickUtil.isFastClick(R.id.jf_shop_yiqian_layout)) {
                    shopIntent = new Intent(this.getActivity(), CheckCalendarActivity.class);
                    // Sign data is attached only when signedList holds entries; otherwise the
                    // calendar opens with no extras.
                    if (signedList != null && !signedList.isEmpty()) {
                        shopIntent.putExtra("SIGNED_LIST", signedList);
                        shopIntent.putExtra("today", today);
                        shopIntent.putExtra("tomorrow", tomorrowTip);
                        shopIntent.putExtra("today_jf", todayJf);
                        shopIntent.putExtra("IS_SIGNED", isSigned);
                    }
                    startActivity(shopIntent);
                }
                break;
            case R.id.jf_shop_to_score:
                shopIntent = new Intent(this.getActivity(), ScoreListActivity.class);
                startActivity(shopIntent);
                break;
            case R.id.jf_shop_qiandao_guize:
                if (!FastClickUtil.isFastClick(R.id.jf_shop_qiandao_guize)) {
                    shopIntent = new Intent(this.getActivity(), JFRuleActivity.class);
                    if (ruleDescList != null && !ruleDescList.isEmpty()) {
                        shopIntent.putExtra("JF_RULE_DESC", ruleDescList);
                    }
                    startActivity(shopIntent);
                }
                break;
            case R.id.jf_shop_mycenter_layout:
                // When hosted by the activity named "JFShoppingActivity", that activity is
                // finished first. The message with obj 4 and what 0 then goes to MainActivity's
                // mainHandler, which needs MainActivity.getInstance() to be non-null here.
                if (!TextUtils.isEmpty(activityFrom) && "JFShoppingActivity".equals(activityFrom)) {
                    this.getActivity().finish();
                }
                Message message = new Message();
                message.obj = 4;
                message.what = 0;
                MainActivity.getInstance().mainHandler.sendMessage(message);
                break;
            case R.id.jf_shop_myscore_layout:
                shopIntent = new Intent(this.getActivity(), ScoreListActivity.class);
                startActivity(shopIntent);
                break;
            case R.id.jf_shop_guize_layout:
                shopIntent = new Intent(this.getActivity(), HomeWebActivity.class);
                shopIntent.putExtra("http", NetworkConstants.JF_GUIZE_URL + "score-rule.html");
                shopIntent.putExtra("name", "积分规则");
                // NEW_TASK with CLEAR_TOP starts the rule page in a task and removes any
                // activities above an existing HomeWebActivity instance in it.
                shopIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(shopIntent);
                break;
            case R.id.jf_shop_list_all_layout:
                if (!FastClickUtil.isFastClick(R.id.jf_shop_list_all_layout)) {
                    allText.setTextColor(getResources().getColor(R.color.jf_shop_title_mingxi));
                    jfValueText.setTextColor(getResources().getColor(R.color.sc_item_text1));
                    upTimeText.setTextColor(getResources().getColor(R.color.sc_item_text1));

                    jfValueUpImage.setImageDrawable(getResources().getDrawable(R.drawable.jf_up_ccc));
                    jfValueDownImage.setImageDrawable(getResources().getDrawable(R.drawable.jf_down_ccc));
                    timeUpImage.setImageDrawable(getResources().getDrawable(R.drawable.jf_up_ccc));
                    timeDownImage.setImageDrawable(getResources().getDrawable(R.drawable.jf_down_ccc));

                    listLin1Text.setVisibility(View.VISIBLE);
                    listLin2Text.setVisibility(View.GONE);
                    listLin3Text.setVisibility(View.GONE);

                    allText1.setTextColor(getResources().getColor(R.color.jf_text_color));
                    jfValueText1.setTextColor(getResources().getColor(R.color.white));
                    upTimeText1.setTextColor(getResources().getColor(R.color.white));

                    jfValueUpImage1.setImageDrawable(getResources().getDrawable(R.drawable.jf_up_write));
                    jfValueDownImage1.setImageDrawable(getResources().getDrawable(R.drawable.jf_down_write));
                    timeUpImage1.setImageDrawable(getResources().getDrawable(R.drawable.jf_up_write));
                    timeDownImage1.setImageDrawable(getResources().getDrawable(R.drawable.jf_down_ccc));

                    listLin11Text.setVisibility(View.VISIBLE);
                    listLin21Text.setVisibility(View.GONE);
                    listLin31Text.setVisibility(View.GONE);

                    // Resetting both direction flags makes the next points tap send sortType 2 and
                    // the next time tap send 4.
                    priceAscending = true;
                    timeAscending = true;

                    listItems.clear();
                    products.clear();
                    pageStart = 0;
                    sortType = 0;
                    WaitDialogManager.show(this);
                    loadProductList(pageStart, pageSize, sortType);
                    // Position 1 is the first row after the header, so the list jumps to the first
                    // product with the header scrolled off, which also brings up the floating bar
                    // in onScroll.
                    listView.setSelection(1);
                }
                break;
            case R.id.jf_shop_list_jf_value_layout:
                if (!FastClickUtil.isFastClick(R.id.jf_shop_list_jf_value_layout)) {
                    allText.setTextColor(getResources().getColor(R.color.sc_item_text1));
                    jfValueText.setTextColor(getResources().getColor(R.color.jf_shop_title_mingxi));
                    upTimeText.setTextColor(getResources().getColor(R.color.sc_item_text1));
                    // The first tap with priceAscending true sends sortType 2 and flips the flag;
                    // the next tap sends 1 and flips it back, so taps alternate 2, 1, 2.
                    if (priceAscending) {
                        jfValueUpImage.setImageDrawable(getResources().getDrawable(R.drawable.jf_up_pink));
                        jfValueDownImage.setImageDrawable(getResources().getDrawable(R.drawable.jf_down_ccc));
                        jfValueUpImage1.setImageDrawable(getResources().getDrawable(R.drawable.jf_up_pink));
                        jfValueDownImage1.setImageDrawable(getResources().getDrawable(R.drawable.jf_down_write));
                        sortType = 2;
                        priceAscending = false;
                    } else {
                        jfValueUpImage.setImageDrawable(getResources().getDrawable(R.drawable.jf_up_ccc));
                        jfValueDownImage.setImageDrawable(getResources().getDrawable(R.drawable.jf_down_pink));
                        jfValueUpImage1.setImageDrawable(getResources().getDrawable(R.drawable.jf_up_write));
                        jfValueDownImage1.setImageDrawable(getResources().getDrawable(R.drawable.jf_down_pink));
                        sortType = 1;
                        priceAscending = true;
                    }
                    timeUpImage.setImageDrawable(getResources().getDrawable(R.drawable.jf_up_ccc));
                    timeDownImage.setImageDrawable(getResources().getDrawable(R.drawable.jf_down_ccc));

                    listLin1Text.setVisibility(View.GONE);
                    listLin2Text.setVisibility(View.VISIBLE);
                    listLin3Text.setVisibility(View.GONE);

                    allText1.setTextColor(getResources().getColor(R.color.white));
                    jfValueText1.setTextColor(getResources().getColor(R.color.jf_text_color));
                    upTimeText1.setTextColor(getResources().getColor(R.color.white));

                    timeUpImage1.setImageDrawable(getResources().getDrawable(R.drawable.jf_up_write));
                    timeDownImage1.setImageDrawable(getResources().getDrawable(R.drawable.jf_down_ccc));

                    listLin11Text.setVisibility(View.GONE);
                    listLin21Text.setVisibility(View.VISIBLE);
                    listLin31Text.setVisibility(View.GONE);

                    listItems.clear();
                    products.clear();
                    pageStart = 0;
                    WaitDialogManager.show(JFShoppingFragment.this);
                    loadProductList(pageStart, pageSize, sortType);
                    listView.setSelection(1);
                    // Leaving the time tab resets its direction, so returning to it sends sortType
                    // 4 again.
                    timeAscending = true;
                }
                break;
            case R.id.jf_shop_list_up_time_layout:
                if (!FastClickUtil.isFastClick(R.id.jf_shop_list_up_time_layout)) {
                    allText.setTextColor(getResources().getColor(R.color.sc_item_text1));
                    jfValueText.setTextColor(getResources().getColor(R.color.sc_item_text1));
                    upTimeText.setTextColor(getResources().getColor(R.color.jf_shop_title_mingxi));

                    jfValueUpImage.setImageDrawable(getResources().getDrawable(R.drawable.jf_up_ccc));
                    jfValueDownImage.setImageDrawable(getResources().getDrawable(R.drawable.jf_down_ccc));

                    listItems.clear();
                    products.clear();
                    pageStart = 0;
                    // timeAscending true picks sortType 4 and false picks 3; the flag flips in the
                    // next block after the arrows are updated, so repeated taps alternate 4, 3, 4.
                    if (!timeAscending) {
                        sortType = 3;
                    } else {
                        sortType = 4;
                    }
                    if (timeAscending) {
                        timeUpImage.setImageDrawable(getResources().getDrawable(R.drawable.jf_up_pink));
                        timeDownImage.setImageDrawable(getResources().getDrawable(R.drawable.jf_down_ccc));
                        timeUpImage1.setImageDrawable(getResources().getDrawable(R.drawable.jf_up_pink));
                        timeDownImage1.setImageDrawable(getResources().getDrawable(R.drawable.jf_down_write));
                        timeAscending = false;
                    } else {
                        timeUpImage.setImageDrawable(getResources().getDrawable(R.drawable.jf_up_ccc));
                        timeDownImage.setImageDrawable(getResources().getDrawable(R.drawable.jf_down_pink));
                        timeUpImage1.setImageDrawable(getResources().getDrawable(R.drawable.jf_up_write));
                        timeDownImage1.setImageDrawable(getResources().getDrawable(R.drawable.jf_down_pink));
                        timeAscending = true;
                    }

                    listLin1Text.setVisibility(View.GONE);
                    listLin2Text.setVisibility(View.GONE);
                    listLin3Text.setVisibility(View.VISIBLE);

                    allText1.setTextColor(getResources().getColor(R.color.white));
                    jfValueText1.setTextColor(getResources().getColor(R.color.white));
                    upTimeText1.setTextColor(getResources().getColor(R.color.jf_text_color));

                    jfValueUpImage1.setImageDrawable(getResources().getDrawable(R.drawable.jf_up_write));
                    jfValueDownImage1.setImageDrawable(getResources().getDrawable(R.drawable.jf_down_write));

                    listLin11Text.setVisibility(View.GONE);
                    listLin21Text.setVisibility(View.GONE);
                    listLin31Text.setVisibility(View.VISIBLE);

                    WaitDialogManager.show(JFShoppingFragment.this);
                    loadProductList(pageStart, pageSize, sortType);
                    listView.setSelection(1);
                    // Leaving the points tab resets its direction, so the next points tap sends 2.
                    priceAscending = true;
                }
                break;
            // Floating-bar copy of the default tab: the same reset of both flags, sort 0 and
            // reload from offset 0, with its own choice of arrow drawables.
            case R.id.jf_shop_list_all_layout1:
                if (!FastClickUtil.isFastClick(R.id.jf_shop_list_all_layout1)) {
                    allText.setTextColor(getResources().getColor(R.color.jf_shop_title_mingxi));
                    jfValueText.setTextColor(getResources().getColor(R.color.sc_item_text1));
                    upTimeText.setTextColor(getResources().getColor(R.color.sc_item_text1));

                    jfValueUpImage.setImageDrawable(getResources().getDrawable(R.drawable.jf_up_ccc));
                    jfValueDownImage.setImageDrawable(getResources().getDrawable(R.drawable.jf_down_ccc));
                    timeUpImage.setImageDrawable(getResources().getDrawable(R.drawable.jf_up_ccc));
                    timeDownImage.setImageDrawable(getResources().getDrawable(R.drawable.jf_down_ccc));

                    listLin1Text.setVisibility(View.VISIBLE);
                    listLin2Text.setVisibility(View.GONE);
                    listLin3Text.setVisibility(View.GONE);

                    allText1.setTextColor(getResources().getColor(R.color.jf_text_color));
                    jfValueText1.setTextColor(getResources().getColor(R.color.white));
                    upTimeText1.setTextColor(getResources().getColor(R.color.white));

                    jfValueUpImage1.setImageDrawable(getResources().getDrawable(R.drawable.jf_up_ccc));
                    jfValueDownImage1.setImageDrawable(getResources().getDrawable(R.drawable.jf_down_write));
                    timeUpImage1.setImageDrawable(getResources().getDrawable(R.drawable.jf_up_write));
                    timeDownImage1.setImageDrawable(getResources().getDrawable(R.drawable.jf_down_write));

                    listLin11Text.setVisibility(View.VISIBLE);
                    listLin21Text.setVisibility(View.GONE);
                    listLin31Text.setVisibility(View.GONE);

                    priceAscending = true;
                    timeAscending = true;

                    listItems.clear();
                    products.clear();
                    pageStart = 0;
                    sortType = 0;
                    WaitDialogManager.show(JFShoppingFragment.this);
                    loadProductList(pageStart, pageSize, sortType);
                    listView.setSelection(1);
                }
                break;
            // Floating-bar copy of the points tab; it alternates sortType 2 and 1 through the same
            // priceAscending flag as the header tab, so both bars share one direction state.
            case R.id.jf_shop_list_jf_value_layout1:
                if (!FastClickUtil.isFastClick(R.id.jf_shop_list_jf_value_layout1)) {
                    allText.setTextColor(getResources().getColor(R.color.sc_item_text1));
                    jfValueText.setTextColor(getResources().getColor(R.color.jf_shop_title_mingxi));
                    upTimeText.setTextColor(getResources().getColor(R.color.sc_item_text1));
                    if (priceAscending) {
                        jfValueUpImage.setImageDrawable(getResources().getDrawable(R.drawable.jf_up_pink));
                        jfValueDownImage.setImageDrawable(getResources().getDrawable(R.drawable.jf_down_ccc));
                        jfValueUpImage1.setImageDrawable(getResources().getDrawable(R.drawable.jf_up_pink));
                        jfValueDownImage1.setImageDrawable(getResources().getDrawable(R.drawable.jf_down_write));
                        sortType = 2;
                        priceAscending = false;
                    } else {
                        jfValueUpImage.setImageDrawable(getResources().getDrawable(R.drawable.jf_up_ccc));
                        jfValueDownImage.setImageDrawable(getResources().getDrawable(R.drawable.jf_down_pink));
                        jfValueUpImage1.setImageDrawable(getResources().getDrawable(R.drawable.jf_up_write));
                        jfValueDownImage1.setImageDrawable(getResources().getDrawable(R.drawable.jf_down_pink));
                        sortType = 1;
                        priceAscending = true;
                    }
                    timeUpImage.setImageDrawable(getResources().getDrawable(R.drawable.jf_up_ccc));
                    timeDownImage.setImageDrawable(getResources().getDrawable(R.drawable.jf_down_ccc));

                    listLin1Text.setVisibility(View.GONE);
                    listLin2Text.setVisibility(View.VISIBLE);
                    listLin3Text.setVisibility(View.GONE);

                    allText1.setTextColor(getResources().getColor(R.color.white));
                    jfValueText1.setTextColor(getResources().getColor(R.color.jf_text_color));
                    upTimeText1.setTextColor(getResources().getColor(R.color.white));

                    timeUpImage1.setImageDrawable(getResources().getDrawable(R.drawable.jf_up_write));
                    timeDownImage1.setImageDrawable(getResources().getDrawable(R.drawable.jf_down_write));

                    listLin11Text.setVisibility(View.GONE);
                    listLin21Text.setVisibility(View.VISIBLE);
                    listLin31Text.setVisibility(View.GONE);

                    listItems.clear();
                    products.clear();
                    pageStart = 0;
                    WaitDialogManager.show(JFShoppingFragment.this);
                    loadProductList(pageStart, pageSize, sortType);
                    listView.setSelection(1);
                    timeAscending = true;
                }
                break;
            // Floating-bar copy of the time tab; it shares timeAscending with the header tab, so a
            // tap on either bar continues the same 4, 3 alternation.
            case R.id.jf_shop_list_up_time_layout1:
                if (!FastClickUtil.isFastClick(R.id.jf_shop_list_up_time_layout1)) {
                    allText.setTextColor(getResources().getColor(R.color.sc_item_text1));
                    jfValueText.setTextColor(getResources().getColor(R.color.sc_item_text1));
                    upTimeText.setTextColor(getResources().getColor(R.color.jf_shop_title_mingxi));

                    jfValueUpImage.setImageDrawable(getResources().getDrawable(R.drawable.jf_up_write));
                    jfValueDownImage.setImageDrawable(getResources().getDrawable(R.drawable.jf_down_write));

                    listItems.clear();
                    products.clear();
                    pageStart = 0;
                    if (!timeAscending) {
                        sortType = 3;
                    } else {
                        sortType = 4;
                    }
                    if (timeAscending) {
                        timeUpImage.setImageDrawable(getResources().getDrawable(R.drawable.jf_up_pink));
                        timeDownImage.setImageDrawable(getResources().getDrawable(R.drawable.jf_down_write));
                        timeUpImage1.setImageDrawable(getResources().getDrawable(R.drawable.jf_up_pink));
                        timeDownImage1.setImageDrawable(getResources().getDrawable(R.drawable.jf_down_write));
                        timeAscending = false;
                    } else {
                        timeUpImage.setImageDrawable(getResources().getDrawable(R.drawable.jf_up_write));
                        timeDownImage.setImageDrawable(getResources().getDrawable(R.drawable.jf_down_pink));
                        timeUpImage1.setImageDrawable(getResources().getDrawable(R.drawable.jf_up_write));
                        timeDownImage1.setImageDrawable(getResources().getDrawable(R.drawable.jf_down_pink));
                        timeAscending = true;
                    }

                    listLin1Text.setVisibility(View.GONE);
                    listLin2Text.setVisibility(View.GONE);
                    listLin3Text.setVisibility(View.VISIBLE);

                    allText1.setTextColor(getResources().getColor(R.color.white));
                    jfValueText1.setTextColor(getResources().getColor(R.color.white));
                    upTimeText1.setTextColor(getResources().getColor(R.color.jf_text_color));

                    jfValueUpImage1.setImageDrawable(getResources().getDrawable(R.drawable.jf_up_write));
                    jfValueDownImage1.setImageDrawable(getResources().getDrawable(R.drawable.jf_down_write));

                    listLin11Text.setVisibility(View.GONE);
                    listLin21Text.setVisibility(View.GONE);
                    listLin31Text.setVisibility(View.VISIBLE);

                    WaitDialogManager.show(JFShoppingFragment.this);
                    loadProductList(pageStart, pageSize, sortType);
                    listView.setSelection(1);
                    priceAscending = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Starts login with request code 1, which onActivityResult uses to refresh the points; when
     * fragment arguments exist, the JFACT extra is set to "finish".
     */
    final void openLogin() {
        Intent intent = new Intent(this.getActivity(), MobileLoginActivity.class);
        if (arguments != null) {
            intent.putExtra("JFACT", "finish");
        }
        startActivityForResult(intent, 1);
    }

    /**
     * Code 3 is the WeChat share from shareToWeChat: if the app's isLoaded flag was set meanwhile,
     * it is cleared, the share dialog dismissed and goSign sent with type "1". Code 1 is login:
     * when the user is no longer logged out, the reminder label is shown, the loading view set to
     * LOADING and the points requested again. Both codes are checked on every result regardless of
     * resultCode.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 3) {
            if (ZaltaVanApp.getInstance().isLoaded) {
                ZaltaVanApp.getInstance().isLoaded = false;
                signDialog.dismiss();
                goSign("1");
            }
        }
        if (requestCode == 1) {
            if (!ZaltaVanApp.getInstance().isLoggedOut()) {
                signAction.setActionText("签到提醒");
                loadingView.setState(LoadingView.LOADING);
                loadUserPoints();
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Hands handler to UserModule2 so the points reply comes back through it.
     */
    private void loadUserPoints() {
        UserModule2.getInstance().getUserPointsMall(handler);
    }

    // the request always uses the current sort field, not the sortType parameter
    private void loadProductList(int start, int size, int sortType) {
        UserModule2.getInstance().pointsMallProductList(handler, start, size, this.sortType);
    }

    /**
     * Sends a sign-in request for the current user ID with the given type; onActivityResult passes
     * "1" after a share.
     */
    void goSign(String type) {
        UserModule2.getInstance().userGoSign(handler, ZaltaVanApp.getInstance().getUid(), type);
    }

    /**
     * isLoaded is cleared before launching, so only a value set during this share makes
     * onActivityResult with code 3 send the sign request.
     */
    final void shareToWeChat() {
        ZaltaVanApp.getInstance().isLoaded = false;
        Intent intent = new Intent(getActivity(), WXEntryActivity.class);
        intent.putExtra("url", shareUrl);
        intent.putExtra("thumbnailImage", shareImage);
        intent.putExtra("title", shareTitle);
        startActivityForResult(intent, 3);
    }

    /**
     * Takes epoch seconds as text, multiplies by 1000 for Date and formats it in the default time
     * zone as year, month and day with unit characters. For example, "86400" becomes 86400000 ms
     * and prints as 1970年01月02日 in UTC. Null or non-numeric input makes Long.valueOf throw
     * NumberFormatException.
     */
    public static String formatDate(String seconds) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日");
        long timeStamp = Long.valueOf(seconds);
        java.util.Date date = new java.util.Date(timeStamp * 1000);
        return df.format(date);
    }

    /**
     * Maps a millisecond timestamp to a Chinese weekday label using a Calendar in the default time
     * zone. DAY_OF_WEEK is always one of the seven constants tested, so the result is never null.
     * For example, 0 ms is a Thursday in UTC but still Wednesday in zones west of UTC.
     */
    static String weekdayName(long millis) {
        Date date;
        Calendar calendar = Calendar.getInstance();
        date = new Date(millis);
        String name = null;
        calendar.setTime(date);
        int day = 0;
        day = calendar.get(Calendar.DAY_OF_WEEK);
        if (day == Calendar.SUNDAY) {
            name = "周日";
        } else if (day == Calendar.MONDAY) {
            name = "周一";
        } else if (day == Calendar.TUESDAY) {
            name = "周二";
        } else if (day == Calendar.WEDNESDAY) {
            name = "周三";
        } else if (day == Calendar.THURSDAY) {
            name = "周四";
        } else if (day == Calendar.FRIDAY) {
            name = "周五";
        } else if (day == Calendar.SATURDAY) {
            name = "周六";
        }
        return name;
    }

    /**
     * Autoplay restarts on every start and stops in onStop, so the banner does not cycle while the
     * fragment is not visible.
     */
    public void onStart() {
        super.onStart();
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
        // The URL list is emptied on stop, and onStart only restarts autoplay; it does not refill
        // the list.
        bannerUrls.clear();
    }

    /**
     * Configures and starts the banner over whatever bannerUrls holds at call time, using
     * BannerImageLoader, this fragment as click listener and autoplay every 5000 ms.
     */
    final void initBanner() {
        banner.setBannerStyle(1);
        banner.setImageLoader(new BannerImageLoader());
        banner.setOnBannerListener(this);
        banner.setImages(bannerUrls);
        banner.isAutoPlay(true);
        banner.setDelayTime(5000);
        banner.setIndicatorGravity(6);
        banner.start();
    }

    private int getBannerWidth() {
        return ZaltaVanApp.getInstance().getScreenWidth();
    }

    private int getBannerHeight() {
        return ZaltaVanApp.getInstance().getScreenWidth() / 3;
    }

    @Override
    public void OnBannerClick(int position) {
        // promotion links open the promotion page, everything else goes through AdapterStyle
        if (!StringUtils.isEmpty(((Address) bannerItems.get(position)).getStreet())
                && ((Address) bannerItems.get(position)).getStreet().startsWith("promotion://")) {
            String[] parts = ((Address) bannerItems.get(position)).getStreet().split("/");
            if (parts != null && !StringUtils.isEmpty(parts[parts.length - 1])) {
                Intent intent = new Intent(getActivity(), FullcutPromActivity.class);
                intent.putExtra("prom_id", parts[parts.length - 1]);
                intent.putExtra("img_url", ((Address) bannerItems.get(position)).getDistrict());
                intent.putExtra("title", ((Address) bannerItems.get(position)).getCity());
                intent.putExtra("from", "jf");
                getActivity().startActivity(intent);
            }
        } else {
            AdapterStyle.openLink(((Address) bannerItems.get(position)).getStreet(), getActivity());
        }
    }

    /**
     * Reports one view of the integral_mall slot on the home page with fixed cid and type, an
     * empty location and remark, the current user ID and the current time formatted by
     * DateUtil.formatSecondTime; onActivityCreated calls it only when the fragment has no
     * arguments.
     */
    public void trackView(){
        String cid = "8";
        String id = "home";
        String spm = "integral_mall";
        String adLocation = "";
        String remark = "";
        String type = "dd";
        String uid = ZaltaVanApp.getInstance().getUid();
        String timeStr = DateUtil.formatSecondTime(System.currentTimeMillis());
        UserModule2.getInstance().viewTrace(cid,id,spm, adLocation,remark,type,uid,timeStr);
    }
}
