/*
 * Lists the signed-in user's orders in a pull-to-refresh expandable list and can start an Alipay
 * or WeChat payment for a chosen order. onCreate builds the views and hands listener and callback
 * objects a reference to this activity. onResume, onUpdate and onActivityResult all reload through
 * requestOrders, which uses sortFlag to choose between the all-orders request and the by-status
 * request. Payment starts in payOrder, which gives handler3 to CartModule2; startPay then picks
 * the channel from currentOrder's brand. startAlipay reads the alipay fields and startWeChatPay
 * reads wxPayInfo, so those must be set before either runs. handler3 is published as the app's
 * mainHandler in initWeChat and cleared in onDestroy.
 */
package com.zaltavan.mobile.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.baidu.mobstat.StatService;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.adapter.OrderFilterAdapter;
import com.zaltavan.mobile.adapter.OrdersExpandableAdapter;
import com.zaltavan.mobile.error.NetErrorCode;
import com.zaltavan.mobile.model.Coupon2;
import com.zaltavan.mobile.model.ContactCard;
import com.zaltavan.mobile.model.Order2;
import com.zaltavan.mobile.ui.SearchDialog;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.request.ApiRequest;
import com.zaltavan.request.CommandCenter;
import com.zaltavan.request.error.CommandException;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.net.impl.CartModule2;
import com.zaltavan.util.refresh.PullToRefreshExpListView;
import com.zaltavan.util.refresh.UpdateHandle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Suppresses the lint warnings for a Handler subclass field and for inflating layouts with a null
 * parent, which initFooterView and initFilterPopup do.
 */
@SuppressLint({ "HandlerLeak", "InflateParams" })
public class AllOrdersActivity extends BaseActivity implements UpdateHandle {
    Intent intent;
    // Pull-to-refresh wrapper; its getList() supplies expandableList, and it calls onUpdate
    // because this activity registers as its UpdateHandle.
    PullToRefreshExpListView pullRefreshList;
    /**
     * 订单列表
     */
    ExpandableListView expandableList;
    PopupWindow filterPopup;
    // List footer with a ViewSwitcher; onUpdate hides it by giving it a top padding of -300.
    View footerView;
    ViewSwitcher footerSwitcher;
    /**
     * 过滤列表显示项
     */
    String[] filterNames;
    // Status codes that run parallel to filterNames and are indexed by sortFlag, so both resource
    // arrays must keep the same order and length.
    private String[] statusCodes;
    OrderFilterAdapter filterAdapter;
    OrdersExpandableAdapter orderAdapter;
    SearchDialog orderDialog;
    HashMap statusMap;

    EditText searchEdit;
    TextView selectText;
    private TextView typeText;
    private RelativeLayout selectLayout;
    RelativeLayout titleLayout;
    String fromPage;
    private RelativeLayout backLayout;
    private LinearLayout noNetworkLayout;
    private LinearLayout noOrderLayout;
    private TextView reloadText;
    private RelativeLayout listLayout;
    /**
     * 当前页数
     */
    int pageIndex = 0;
    boolean isLoading = false;
    // Raw lists that the load callbacks and adapters share with this activity; onUpdate and
    // onActivityResult clear pendingList, and onUpdate also clears groupList before reloading.
    ArrayList orderList = new ArrayList();
    ArrayList groupList = new ArrayList();
    ArrayList pendingList = new ArrayList();

    // 0 selects the request for all orders; any other value is an index into statusCodes and
    // filterNames.
    int sortFlag = 0;
    Boolean isSearchMode = false;
    Boolean isFiltered = false;
    String searchKeyword = null;
    // Group that getScrollTop compares the row under scrollY against.
    int groupPosition;
    RelativeLayout titleBar = null;
    /**
     * expandableListView上下的位置
     */
    int scrollY;
    private int savedScroll = 0;
    int savedPosition;
    // Order being paid; startPay and openOrderSuccess dereference it, so it must be set before
    // either is called.
    Order2 currentOrder;

    ImageLoader paymentManager = ImageLoader.getInstance();
    // Set to true before each reload triggered from onResume or onActivityResult.
    Boolean hasPendingRefresh = false;
    Boolean isResumed = false;
    // Passed to CartModule2.orderpayment and published as ZaltaVanApp.mainHandler, so payment
    // results reach this activity through it.
    protected Handler handler3 = new AllOrdersHandler(this);

    IWXAPI wxApi; // made in onCreate: the factory needs the attached context
    /** 微信返回来的参数信息, 待解析 */
    ContactCard wxPayInfo;
    // Created once in initWeChat and refilled on every WeChat payment.
    PayReq payRequest;
    /** 支付宝返回来的参数信息, 待解析 */
    String alipayOrderInfo = "";
    // Appended after alipayOrderInfo in startAlipay; both start empty and have to be filled before
    // payment.
    String alipaySign = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        // Request codes 28 and 29 fall into the same branch, but only when a result Intent came
        // back; any other code just goes on to super.
        case 28:
        case 29:
            if (null != data) {
                hasPendingRefresh = true;
                pendingList.clear();
                // Reloads the first 10 orders from scratch because pendingList was just cleared.
                requestOrders(0, 10);
                // Reports RESULT_OK to this activity's own caller so that it also knows orders
                // changed.
                setResult(RESULT_OK, new Intent());
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 更新空view是否显示的状态
     */
    final void updateEmptyView() {
        // Looks the layout up again on every call; initEmptyView has already done the same lookup.
        noOrderLayout = (LinearLayout) findViewById(R.id.no_order_data);
        // A null or empty groupList shows the empty view and hides the list and the search box;
        // the no-network view is hidden only in this branch.
        if (groupList == null || groupList.size() == 0) {
            noOrderLayout.setVisibility(View.VISIBLE);
            noNetworkLayout.setVisibility(View.GONE);
            this.listLayout.setVisibility(View.GONE);
            searchEdit.setVisibility(View.GONE);
        } else {
            pullRefreshList.setVisibility(View.VISIBLE);
            noOrderLayout.setVisibility(View.GONE);
            searchEdit.setVisibility(View.VISIBLE);
            this.listLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before setContentView because initWeChat, called at the end of onCreate,
        // registers through it.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        setContentView(R.layout.all_orders);
        // Both arrays must be loaded before initFilterPopup reads filterNames[0] and before
        // requestOrders indexes them.
        filterNames = getResources().getStringArray(R.array.all_order);
        statusCodes = getResources().getStringArray(R.array.all_order_status);
        initTitleBar();
        initFooterView();
        initNoNetworkView();
        initEmptyView();
        titleBar = (RelativeLayout) findViewById(R.id.all_order_group);
        initFilterPopup();
        searchEdit = (EditText) findViewById(R.id.all_order_search);
        searchEdit.setOnClickListener(new AllOrdersSearchListener(this));

        pullRefreshList = (PullToRefreshExpListView) findViewById(R.id.all_order_list);

        this.listLayout = (RelativeLayout) findViewById(R.id.all_orders_list_layout);
        expandableList = pullRefreshList.getList();
        expandableList.setBackgroundColor(Color.parseColor("#f8f8f8"));
        expandableList.setGroupIndicator(null);
        // The footer is attached here; no adapter is set in this method.
        expandableList.addFooterView(footerView);

        pullRefreshList.setCurrentActivityName("AllOrdersActivity");

        pullRefreshList.setmUpdateHandle(this);

        // The wait dialog opens here, but the first load is sent from onResume, which runs after
        // onCreate.
        WaitDialogManager.show(this);

        // A missing extra gives 0 (all orders); fromPage controls the back-key target and whether
        // the status title is shown.
        sortFlag = this.getIntent().getIntExtra("sortFlag", 0);
        fromPage = this.getIntent().getStringExtra("from");

        expandableList.setOnChildClickListener(new AllOrdersChildClickListener(this));

        expandableList.setOnGroupClickListener(new AllOrdersGroupClickListener(this));
        expandableList.setOnScrollListener(new AllOrdersScrollListener(this));

        // Runs last so that handler3 and wxApi already exist when it publishes and registers them.
        this.initWeChat();
    }

    /**
     * 获取当前步骤的scrollTop
     */
    final int getScrollTop() {
        // Defaults to the stored scroll offset.
        int scrollTop = scrollY;
        // Finds the list row at y = scrollY; if that row belongs to a different group than
        // groupPosition, the result becomes that row's top instead. Example: scrollY 80 hits a row
        // of group 3 while groupPosition is 2, and the row's top is 60, so the result is 60.
        int splitPosition = expandableList.pointToPosition(0, scrollY);
        if ((splitPosition != AdapterView.INVALID_POSITION) && (ExpandableListView.getPackedPositionGroup(expandableList
                .getExpandableListPosition(splitPosition)) != groupPosition)) {
            // getChildAt takes an index among visible children, so the first visible position is
            // subtracted from the adapter position.
            View nextView = expandableList.getChildAt(splitPosition - expandableList.getFirstVisiblePosition());
            scrollTop = nextView.getTop();
        }
        return scrollTop;
    }

    /**
     * 绑定组的view
     * 
     * @param v
     * @param position
     */
    void bindGroupHeader(RelativeLayout v, int position) {
        // Positions past the end of groupList leave the header untouched.
        if (position < groupList.size()) {
            TextView title = (TextView) v.findViewById(R.id.all_orders_group_title);
            TextView time = (TextView) v.findViewById(R.id.all_orders_group_time);
            // A product name equal to the literal text "null" is skipped, so the title keeps
            // whatever text the view already held.
            if (!"null".equals(((Order2) groupList.get(position)).getProductName())) {
                title.setText(((Order2) groupList.get(position)).getProductName());
            }
            setGroupTime(this, position, time);
        }
    }

    private void setGroupTime(Context context, int position, TextView time) {
        // Maps the order's getProductSpec code, compared case-insensitively, to a label string;
        // "9" and any unlisted code leave the TextView's previous text in place.
        if ("2".equalsIgnoreCase(((Order2) groupList.get(position)).getProductSpec())) {
            time.setText(context.getString(R.string.all_order_pay));
        } else if ("3".equalsIgnoreCase(((Order2) groupList.get(position)).getProductSpec())) {
            time.setText(context.getString(R.string.all_order_send));
        } else if ("5".equalsIgnoreCase(((Order2) groupList.get(position)).getProductSpec())) {
            time.setText(context.getString(R.string.all_order_recieve));
        } else if ("c".equalsIgnoreCase(((Order2) groupList.get(position)).getProductSpec())) {
            time.setText(context.getString(R.string.all_order_comment));
        } else if ("4".equalsIgnoreCase(((Order2) groupList.get(position)).getProductSpec())) {
            time.setText(context.getString(R.string.all_order_over));
        } else if ("8".equalsIgnoreCase(((Order2) groupList.get(position)).getProductSpec())) {
            time.setText(context.getString(R.string.all_order_finish));
        } else if ("9".equalsIgnoreCase(((Order2) groupList.get(position)).getProductSpec())) {// 状态为9时不显示
        } else if ("a".equalsIgnoreCase(((Order2) groupList.get(position)).getProductSpec())) {
            time.setText(getString(R.string.all_order_wart));
        }
    }

    private void initFooterView() {
        // Inflated without a parent, so root layout params from the XML are not applied.
        footerView = LayoutInflater.from(this).inflate(R.layout.productlist_moredata, null);
        footerSwitcher = (ViewSwitcher) footerView.findViewById(R.id.product_more_switch);
    }

    private void initTitleBar() {
        selectText = (TextView) findViewById(R.id.all_orders_select);
        selectLayout = (RelativeLayout) findViewById(R.id.all_orders_select_layout);
        typeText = (TextView) findViewById(R.id.all_orders_type);
        backLayout = (RelativeLayout) findViewById(R.id.all_orders_back);
        titleLayout = (RelativeLayout) findViewById(R.id.all_orders_biaotilan);
        // Sets the title bar background to fully opaque (alpha 255).
        titleLayout.getBackground().setAlpha(255);
        selectLayout.setOnClickListener(new AllOrdersFilterClickListener(this));
        backLayout.setOnClickListener(new BackClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When opened with from="pay", back goes to MainActivity with CLEAR_TOP and goto=2
            // instead of finishing here; super.onKeyDown is still called afterwards.
            if ("pay".equals(fromPage)) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("goto", 2);
                this.startActivity(intent);
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * 加载订单
     * 
     * @param startIndex
     * @param count
     */
    private void loadOrders(final int startIndex, final int count) {
        // Paged request: startIndex is the offset and count is the page size; the result goes to
        // OrdersLoadCallback.
        final ApiRequest request = ApiRequest.create("/Zaltavan/IUserModule/getUserOrderById", Integer.valueOf(startIndex),
                Integer.valueOf(count));
        request.setCallback(new OrdersLoadCallback(this));
        try {
            CommandCenter.getInstance().execute(request);
        } catch (CommandException e) {
            // A CommandException is only printed here; this method does not switch to the
            // no-network view.
            e.printStackTrace();
        }
    }

    private void loadOrdersByStatus(final String orderStatus, final int startIndex, final int count) {
        // Same paging as loadOrders, filtered by a status code; the result goes to
        // OrdersRefreshCallback instead.
        ApiRequest request = ApiRequest.create("/Zaltavan/IUserModule/getUserOrderByStatus", orderStatus, Integer
                .valueOf(startIndex), Integer.valueOf(count));
        request.setCallback(new OrdersRefreshCallback(this));
        try {
            CommandCenter.getInstance().execute(request);
        } catch (CommandException e) {
            e.printStackTrace();
        }
    }

    /* 初始化筛选浮层 */
    private void initFilterPopup() {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(this).inflate(R.layout.order_filter, null);
        // 创建PopupWindow对象，指定宽度和高度
        filterPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // A background drawable is set; on older Android versions a PopupWindow without one does
        // not close on outside touches or the back key.
        filterPopup.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.white));
        ListView listView = (ListView) contentView.findViewById(R.id.order_filter_list);

        filterAdapter = new OrderFilterAdapter(filterNames, this);
        // The first filter entry starts as the selected one.
        filterAdapter.setSelected(filterNames[0]);
        // 将数据填充到ListView
        listView.setAdapter(filterAdapter);
        listView.setOnItemClickListener(new AllOrdersItemClickListener(this));
    }

    /**
     * 根据不同列表项进行不同的加载
     * 
     * @param startIndex
     * @param count
     */
    final void requestOrders(final int startIndex, final int count) {
        // Example: sortFlag 2 requests statusCodes[2] and, when opened from ZaltaVanFragment,
        // shows filterNames[2] as the title; sortFlag must be a valid index into both arrays.
        if (sortFlag == 0) {
            loadOrders(startIndex, count);
        } else {
            // The status title replaces the filter selector only when opened from ZaltaVanFragment.
            if ("ZaltaVanFragment".equals(fromPage)) {
                showStatusTitle(sortFlag);
            }
            loadOrdersByStatus(statusCodes[sortFlag], startIndex, count);
        }
    }

    private void initNoNetworkView() {
        noNetworkLayout = (LinearLayout) findViewById(R.id.no_network_connection);
        reloadText = (TextView) findViewById(R.id.reload);
        reloadText.setOnClickListener(new AllOrdersRefreshListener(this));
    }

    private void initEmptyView() {
        noOrderLayout = (LinearLayout) findViewById(R.id.no_order_data);
    }

    void showNetworkError(CommandException e) {
        // && binds tighter than ||, so each side does its own null check; only a connection error
        // or a timeout switches to the no-network view.
        if (e != null && e.getCode() == NetErrorCode.NET_CONNECTION_ERROR.getCode() || e != null
                && e.getCode() == NetErrorCode.NET_ERROR_TIMEOUTMSG.getCode()) {
            listLayout.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.VISIBLE);
            pullRefreshList.setVisibility(View.GONE);
        } else {
            noNetworkLayout.setVisibility(View.GONE);
            pullRefreshList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onUpdate() {
        // Clears both lists and refreshes the adapter before the request so that stale rows are
        // not shown while loading; orderAdapter must already exist by the time a pull can trigger
        // this.
        pendingList.clear();
        groupList.clear();
        footerView.setPadding(0, -300, 0, 0);
        orderAdapter.notifyDataSetChanged();
        // In search mode, a null or empty keyword falls back to the normal status or all-orders
        // load.
        if (isSearchMode) {
            if (searchKeyword == null || "".equals(searchKeyword)) {
                requestOrders(0, 10);
            } else {
                searchOrders(searchKeyword, 0, 10);
            }
        } else {
            requestOrders(0, 10);
        }
        WaitDialogManager.show(this);
    }

    // Returns the group count plus the children of every group. Example: 3 groups with 2, 1 and 4
    // children give 3 + 7 = 10.
    public int initReceiver() {
        int result = 0;
        int groupCount = orderAdapter.getGroupCount();

        result += groupCount;
        int childCount = orderAdapter.getGroupCount();
        for (int i = 0; i < childCount; i++) {
            result += orderAdapter.getChildrenCount(i);
        }
        return result;
    }

    final void searchOrders(final String keyword, final int start, final int count) {
        // Searches orders by name with the same start/count paging; the result goes to
        // AllOrdersCallback.
        ApiRequest request = ApiRequest.create("/Zaltavan/IUserModule/searchUserOrderByName", keyword, Integer
                .valueOf(start), Integer.valueOf(count));
        request.setCallback(new AllOrdersCallback(this));
        try {
            CommandCenter.getInstance().execute(request);
        } catch (CommandException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        StatService.onResume(this);

        hasPendingRefresh = true;

        // Reloads as many rows as are already shown, so 30 loaded groups request 0..30 and keep
        // the list length; an empty list requests the first 10.
        if (groupList.size() > 0) {
            requestOrders(0, groupList.size());
        } else {
            requestOrders(0, 10);
        }

        // Order counts per status are fetched on every resume, separately from the list.
        loadStatusCounts();

    }

    private void showStatusTitle(int sortFlag2) {
        // Replaces the filter selector with a fixed label for the chosen status.
        typeText.setVisibility(View.VISIBLE);
        selectText.setVisibility(View.GONE);
        typeText.setText(filterNames[sortFlag2]);
    }

    void confirmOrder(final String string) {
        // Sends the order identifier to the confirm endpoint; the outcome goes to
        // AllOrdersCallback2.
        final ApiRequest request = ApiRequest.create("/Zaltavan/IUserModule/confirmOrder", string);
        request.setCallback(new AllOrdersCallback2(this));
        try {
            CommandCenter.getInstance().execute(request);
        } catch (CommandException e) {
            e.printStackTrace();
        }
    }

    private void loadStatusCounts() {
        // Takes no arguments; the result goes to AllOrdersResultListener.
        final ApiRequest request = ApiRequest.create("/Zaltavan/IUserModule/getUserOrderStatusCountsById");
        request.setCallback(new AllOrdersResultListener(this));
        try {
            CommandCenter.getInstance().execute(request);
        } catch (CommandException e) {
            e.printStackTrace();
        }
    }

    /**
     * 去支付吧
     * 
     * @param payId
     */
    final void payOrder(String payId) {
        WaitDialogManager.show(this);
        // The payment result comes back through handler3, which is expected to close the wait
        // dialog and continue to startPay.
        CartModule2.getInstance().orderpayment(handler3, payId);
    }

    public void initWeChat() {
        payRequest = new PayReq();

        wxApi.registerApp("WECHAT_APP_ID");
        // Every later ZaltaVanApp.mainHandler message goes to this activity until onDestroy clears
        // it.
        ZaltaVanApp.getInstance().mainHandler = handler3;
    }

    /**
     * 开启支付程序: 支付宝或微信..
     */
    final void startPay() {

        // Any brand value other than the two handled here does nothing, with no message to the
        // user.
        if ("20".equals(currentOrder.getBrand())) {// 如果是支付宝
            StatService.onEvent(AllOrdersActivity.this, "1001", "支付宝" + getString(R.string.save_orders_pay), 1);
            startAlipay();
        } else if ("21".equals(currentOrder.getBrand())) {// 如果是微信
            StatService.onEvent(AllOrdersActivity.this, "1001", "微信" + getString(R.string.save_orders_pay), 1);
            startWeChatPay();
        }
    }

    /**
     * 调起支付宝支付
     */
    protected void startAlipay() {
        // Builds the Alipay pay string. Example: order info a=1 and sign xyz give
        // a=1&sign="xyz"&sign_type="RSA".
        final String payInfo = alipayOrderInfo + "&sign=\"" + alipaySign + "\"&" + getSignType();
        final Runnable payRunnable = new AllOrdersPayRunnable(this, payInfo);
        // 在子线程中调用支付
        final Thread payThread = new Thread(payRunnable);
        // The runnable gets this activity and the finished payInfo, so the alipay fields must not
        // change after this point.
        payThread.start();
    }

    /**
     * 调起微信支付
     */
    private void startWeChatPay() {
        // Without the WeChat app installed, only a toast is shown and no request is sent.
        if (!wxApi.isWXAppInstalled()) {
            ZaltaVanApp.showToast("您没有安装微信");
        } else {
            WaitDialogManager.show(this);
            // wxPayInfo's ContactCard getters carry the PayReq values (code is appId, email is
            // partnerId, address is prepayId, and so on); whatever fills wxPayInfo must keep this
            // mapping.
            payRequest.appId = wxPayInfo.getCode();
            payRequest.partnerId = wxPayInfo.getEmail();
            payRequest.prepayId = wxPayInfo.getAddress();
            payRequest.packageValue = wxPayInfo.getMobile();
            payRequest.nonceStr = wxPayInfo.getName();
            payRequest.timeStamp = wxPayInfo.getNote();

            List signParams = new LinkedList();
            signParams.add(new BasicNameValuePair("appid", payRequest.appId));
            signParams.add(new BasicNameValuePair("noncestr", payRequest.nonceStr));
            signParams.add(new BasicNameValuePair("package", payRequest.packageValue));
            signParams.add(new BasicNameValuePair("partnerid", payRequest.partnerId));
            signParams.add(new BasicNameValuePair("prepayid", payRequest.prepayId));
            signParams.add(new BasicNameValuePair("timestamp", payRequest.timeStamp));
            // The signature is taken as supplied in wxPayInfo and is not computed on the device.
            payRequest.sign = wxPayInfo.getZip();
            Log.e("orion", signParams.toString());

            // 在支付之前，先调用registerApp将应用注册到微信
            wxApi.registerApp(wxPayInfo.getCode());
            wxApi.sendReq(payRequest);
        }
    }

    /**
     * 获取签名类型
     * 
     * @return 签名字符串
     */
    public String getSignType() {
        // Appended last to the Alipay pay string in startAlipay.
        return "sign_type=\"RSA\"";
    }

    /**
     * 支付失败时的提示
     */
    final void showPayFailedDialog() {
        // Offers to retry the payment or to defer it; the outcome is handled in the two listener
        // classes.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("提示");

        builder.setMessage(getString(R.string.pay_failed_tishi));
        builder.setPositiveButton("继续支付", new AllOrdersConfirmListener(this));

        builder.setNegativeButton("以后再说", new AllOrdersCancelListener(this));

        builder.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the app-wide reference so messages no longer go to the handler of a destroyed
        // activity.
        ZaltaVanApp.getInstance().mainHandler = null;
    }

    /**
     * 跳转至订单成功界面
     */
    public void openOrderSuccess() {

        Intent intent = new Intent(this, MobileOrdersSuccessActivity.class);
        // NO_USER_ACTION keeps this launch from counting as a user action for the onUserLeaveHint
        // callback.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);

        intent.putExtra("OrdersStore", currentOrder);
        // 支付方式
        intent.putExtra("PayType", currentOrder.getCity());
        intent.putExtra("PayMode", currentOrder.getBrand());

        // Coupon2 carries the address fields from currentOrder, one field to one setter, to the
        // success screen.
        Coupon2 addressBean = new Coupon2();
        addressBean.setUsageRule(currentOrder.getOrigin());
        addressBean.setCouponName(currentOrder.getSize());
        addressBean.setUpdatedAt(currentOrder.getWarranty());
        addressBean.setDiscountText(currentOrder.getVersion());
        addressBean.setStatus(currentOrder.getSku());
        addressBean.setThreshold(currentOrder.getModel());
        addressBean.setValidTo(currentOrder.getMaterial());
        // 地址信息
        intent.putExtra("address", addressBean);
        this.startActivity(intent);
        // Finishing after the launch keeps back from returning to this order list.
        this.finish();

    }
}
