/*
 * Shows the user's orders that match the keyword in the "SearchOrders" extra, in a pull-to-refresh
 * expandable list paged by pageIndex and pageSize, and lets the user pay for an order. Network
 * calls go through UserModule2 and CartModule2 with handler37, which also becomes the
 * application's main handler so replies reach this screen. The brand field of the order in store
 * picks the payment path: one code builds an Alipay order string and pays on a worker thread, the
 * other fills a WeChat PayReq from payInfo. Refresh and returns from request codes 28 and 29 clear
 * the list and load page 0 again.
 */
package com.zaltavan.mobile.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.baidu.mobstat.StatService;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.adapter.OrdersExpandableAdapter;
import com.zaltavan.mobile.model.ContactCard;
import com.zaltavan.mobile.model.Coupon2;
import com.zaltavan.mobile.model.Order2;
import com.zaltavan.mobile.net.impl.CartModule2;
import com.zaltavan.mobile.net.impl.UserModule2;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.util.actionbar.ActionBarView;
import com.zaltavan.util.actionbar.TextViewAction;
import com.zaltavan.util.refresh.PullToRefreshExpListView;
import com.zaltavan.util.refresh.UpdateHandle;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 我的订单界面
 */
public class SearchOrdersActivity extends BaseActivity implements UpdateHandle {

    private ActionBarView actionBar;
    LinearLayout noOrderLayout;
    RelativeLayout listLayout;
    private RelativeLayout quguangLayout; // 去逛逛
    PullToRefreshExpListView orderListView;
    ExpandableListView expandableList;
    View moreDataView;
    ViewSwitcher moreSwitch;
    /**
     * 订单列表适配器
     */
    OrdersExpandableAdapter adapter;

    ImageLoader imageLoader = ImageLoader.getInstance();
    ArrayList orderList=new ArrayList();

    boolean loading=false;

    /**
     * 订单分页
     */
    int page=0;
    Handler handler37=new SearchOrdersHandler(this);
    IWXAPI wxApi; // made in onCreate: the factory needs the attached context

    /**
     * Alipay order parameters; initReceiver appends the sign and the sign type to them.
     */
    String payParams="";
    String sign="";
    Boolean hasMore=false;
    Boolean isRefreshing=false;
    private int pageSize = 10;
    /**
     * Page index sent with each search request; reset to 0 on every reload.
     */
    int pageIndex=0;

    private String searchKeyword=null;

    /**
     * 微信支付请求
     */
    PayReq payReq;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: initWxApi, called inside initViews, uses wxApi, and initFooter must
        // create moreDataView before initViews adds it as the list footer.
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, null);
        setContentView(R.layout.search_orders);
        initActionBar();
        initFooter();
        initViews();
        loadOrders();
    }

    private void initActionBar(){
        actionBar = (ActionBarView) findViewById(R.id.search_orders_actionbar);
        actionBar.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
        TextViewAction titleAction = new TextViewAction(this);
        titleAction.setActionTextColor(getResources().getColor(R.color.title_text_color));
        titleAction.setActionText(getString(R.string.search_orders_no_result));
        actionBar.addActionForMiddle(titleAction);
        TextViewAction backAction = new TextViewAction(this);
        backAction.setActionTextColor(getResources().getColor(R.color.title_left_text_color));
        backAction.setPerformAction(new ReturnToAllOrdersAction(this));
        backAction.setDrawableLeft(R.drawable.back);
        backAction.setActionTextSize(18);
        backAction.setActionText(getResources().getString(R.string.back));
        backAction.setMargin(0,0,0,0);
        actionBar.addActionForLeft(backAction);
    }

    private void initViews(){
        noOrderLayout=(LinearLayout) findViewById(R.id.no_order_search_data);
        listLayout=(RelativeLayout) findViewById(R.id.search_orders_list_layout);
        quguangLayout = (RelativeLayout) findViewById(R.id.orders_search_quguangguang_layout);
        orderListView = (PullToRefreshExpListView)findViewById(R.id.search_order_list);
        expandableList = orderListView.getList();
        expandableList.setBackgroundColor(Color.parseColor("#f8f8f8"));
        expandableList.setGroupIndicator(null);
        //footer.
        expandableList.addFooterView(moreDataView);
        this.orderListView.setCurrentActivityName("SearchOrdersActivity");
        this.orderListView.setmUpdateHandle(this);
        // Null when the extra is absent; it is sent unchanged with the search request.
        searchKeyword = getIntent().getStringExtra("SearchOrders");
        expandableList.setOnChildClickListener(new OrderChildClickListener(SearchOrdersActivity.this));
        expandableList.setOnGroupClickListener(new GroupClickBlocker(SearchOrdersActivity.this));

        expandableList.setOnScrollListener(new OrdersScrollListener(SearchOrdersActivity.this));
        quguangLayout.setOnClickListener(new OrdersBackClickListener(SearchOrdersActivity.this));

        initWxApi();
    }

    public void initWxApi(){
        payReq = new PayReq();
        wxApi.registerApp("WECHAT_APP_ID_PLACEHOLDER");
        // Rebinds the application-wide handler to this screen, replacing whatever handler was
        // stored before.
        ZaltaVanApp.getInstance().mainHandler=handler37;
    }

    private void initFooter(){
        moreDataView = LayoutInflater.from(this).inflate(R.layout.productlist_moredata, null);
        moreSwitch = (ViewSwitcher) moreDataView.findViewById(R.id.product_more_switch);
        moreSwitch.setOnClickListener(new LoadMoreClickListener(SearchOrdersActivity.this));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 28 and 29 are handled the same way, whatever the resultCode: the list is cleared
        // and page 0 is fetched again with 10 orders per page.
        if(requestCode==28){
            orderList.clear();
            pageSize = 10;
            pageIndex = 0;
            loadOrders();//刷新订单列表
        }else if(requestCode==29){
            orderList.clear();
            pageSize = 10;
            pageIndex = 0;
            loadOrders();//刷新订单列表
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Counts group rows plus all their child rows: two groups with 3 and 1 children give 2 + 4 =
     * 6. The adapter must already exist.
     */
    public int getTotalCount(){
        int total=adapter.getGroupCount();
        int groupCount=adapter.getGroupCount();
        for(int i=0;i<groupCount;i++){
            total+=adapter.getChildrenCount(i);
        }
        return total;
    }


    @Override
    public void onUpdate() {
        orderList.clear();
        // A top padding of -300 pushes the load-more footer out of view during the refresh.
        moreDataView.setPadding(0,-300,0,0);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        pageIndex = 0;
        isRefreshing=false;
        loadOrders();
    }

    final void loadOrders(){
        // Shows the wait dialog; the result arrives on handler37.
        WaitDialogManager.show(this);
        UserModule2.getInstance().searchUserOrderByName(handler37,searchKeyword,pageIndex,pageSize);
    }

    // 确认订单
    final void confirmOrder2(String code){
        UserModule2.getInstance().confirmOrder(handler37,code);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with RESULT_OK and "finish" set to "not_finish", so the caller can tell
        // this exit apart.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent=new Intent();
            intent.putExtra("finish","not_finish");
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    ContactCard payInfo;
    /**
     * 发起支付宝支付
     */
    protected void initReceiver(){
        // Example: payParams a=1 and sign xyz give a=1&sign="xyz"&sign_type="RSA". The payment
        // runs on a new thread, so this method returns at once.
        String info = this.payParams+ "&sign=\"" +this.sign+"\"&"+getSignType();
        PayRunnable2 payRunnable = new PayRunnable2(this, info);
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }


    /**
     * Needs payInfo to be set first. Without the app installed, a toast is shown and no request is
     * sent. The request fields come from the ContactCard getters, and the sign is read ready-made
     * from getZip; signParams is only logged. The app is registered again under the id taken from
     * the payment data.
     */
    private void payByWechat() {
        if (!wxApi.isWXAppInstalled()) {
            ZaltaVanApp.showToast("您没有安装微信");
            return;
        }
        WaitDialogManager.show(SearchOrdersActivity.this);
        payReq.appId = payInfo.getCode();
        payReq.partnerId = payInfo.getEmail();
        payReq.prepayId = payInfo.getAddress();
        payReq.packageValue = payInfo.getMobile();
        payReq.nonceStr = payInfo.getName();
        payReq.timeStamp = payInfo.getNote();
        List<BasicNameValuePair> signParams = new LinkedList<BasicNameValuePair>();
        signParams.add(new BasicNameValuePair("appid", payReq.appId));
        signParams.add(new BasicNameValuePair("noncestr", payReq.nonceStr));
        signParams.add(new BasicNameValuePair("package", payReq.packageValue));
        signParams.add(new BasicNameValuePair("partnerid",payReq.partnerId));
        signParams.add(new BasicNameValuePair("prepayid",payReq.prepayId));
        signParams.add(new BasicNameValuePair("timestamp",payReq.timeStamp));
        payReq.sign = payInfo.getZip();
        Log.e("orion",signParams.toString());
        wxApi.registerApp(payInfo.getCode());
        wxApi.sendReq(payReq);
    }



    public String getSignType() {
        return "sign_type=\"RSA\"";
    }


    /**
     * Needs store to be set. The order is passed whole, with its pay type and pay mode. Several of
     * its fields are copied into a Coupon2 that is sent as the "address" extra. This screen then
     * finishes.
     */
    public void openSuccessPage() {
        Intent intent = new Intent(SearchOrdersActivity.this, MobileOrdersSuccessActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.putExtra("OrdersStore", store);
        intent.putExtra("PayType", store.getCity());
        intent.putExtra("PayMode", store.getBrand());
        Coupon2 coupon = new Coupon2();
        coupon.setUsageRule(store.getOrigin());
        coupon.setCouponName(store.getSize());
        coupon.setUpdatedAt(store.getWarranty());
        coupon.setDiscountText(store.getVersion());
        coupon.setStatus(store.getSku());
        coupon.setThreshold(store.getModel());
        coupon.setValidTo(store.getMaterial());
        intent.putExtra("address", coupon);
        startActivity(intent);
        finish();
    }

    /**
     * Asks the server for payment data for the given value; the reply arrives on handler37.
     */
    void requestPayment(String payment) {
        WaitDialogManager.show(SearchOrdersActivity.this);
        CartModule2.getInstance().orderpayment(handler37, payment);
    }

    /**
     * Any brand other than "20" or "21" starts no payment. Each of the two paths logs a stat event
     * with id 1001 before paying.
     */
    final void startPay() {
        if ("20".equals(store.getBrand())) {
            // 支付宝支付
            StatService.onEvent(this, "1001", "支付宝"+getString(R.string.save_orders_pay), 1);
            initReceiver();
        } else if ("21".equals(store.getBrand())) {
            // 微信支付
            StatService.onEvent(this, "1001", "微信"+getString(R.string.save_orders_pay), 1);
            payByWechat();
        }
    }

    Order2 store;
    /**
     * Offers to continue the payment through RetryPayDialogListener, or to leave it for later
     * through EmptyDialogListener.
     */
    final void showPayFailDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(getString(R.string.pay_failed_tishi));
        builder.setPositiveButton("继续支付",new RetryPayDialogListener(SearchOrdersActivity.this));
        builder.setNegativeButton("以后再说",new EmptyDialogListener(SearchOrdersActivity.this));
        builder.show();
    }


}
