/*
 * Shows the user's full order list in a pull-to-refresh expandable list and lets the user pay for
 * an order from it. onActivityCreated builds the load-more footer, wires the views and listeners,
 * binds the reload action and fetches the first page. Each fetch goes through UserModule2 with the
 * shared handler, the current offset and a page limit of 10, and onUpdate resets that state to
 * start again from offset 0. Payment starts in pay(), which reads the brand code of orderInfo and
 * either starts an Alipay worker thread or sends a WeChat PayReq built from payParams;
 * openSuccessPage then forwards the order to the success screen.
 */
package com.zaltavan.mobile.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.zaltavan.mobile.activity.MobileOrdersSuccessActivity;
import com.zaltavan.mobile.activity.OrdersAllActivity;
import com.zaltavan.mobile.adapter.OrdersExpandableAdapter;
import com.zaltavan.mobile.model.ContactCard;
import com.zaltavan.mobile.model.Coupon2;
import com.zaltavan.mobile.model.Order2;
import com.zaltavan.mobile.net.impl.CartModule2;
import com.zaltavan.mobile.net.impl.UserModule2;
import com.zaltavan.mobile.ui.CartDeleteDialog2;
import com.zaltavan.mobile.ui.LoadingView;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.util.refresh.PullToRefreshExpListView;
import com.zaltavan.util.refresh.UpdateHandle;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class OrdersAllFragment extends BaseFragment implements UpdateHandle {

    /**
     * Backing rows for the list; the raw list is emptied on every pull-to-refresh before the first
     * page is requested again.
     */
    ArrayList orderItems = new ArrayList();

    int pageSize = 10;

    boolean loading = false;

    int pageNo = 0;

    LoadingView loadingView;

    PullToRefreshExpListView orderList;

    ExpandableListView expandableList;

    View moreView;

    ViewSwitcher moreSwitch;

    LinearLayout noOrderLayout;

    RelativeLayout listLayout;

    private RelativeLayout searchLayout;

    OrdersExpandableAdapter adapter;

    ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Marks a request as under way, then asks UserModule2 for orders by id, starting at offset and
     * taking at most pageLimit (10) rows, with handler passed along for the reply.
     */
    final void loadOrders() {
        requesting = true;
        UserModule2.getInstance().getUserOrderById(handler, offset, pageLimit);
    }

    /**
     * Reply target for every network call in this fragment; initWxApi also publishes it app-wide
     * as mainHandler.
     */
    Handler handler = new OrdersAllHandler(this);

    IWXAPI wxApi = null;
    PayReq payReq;

    /**
     * Order being paid; pay() and openSuccessPage() dereference it, so it must be set before
     * either runs or they throw NullPointerException.
     */
    Order2 orderInfo;
    /**
     * Prepared WeChat payment values; payWithWeChat maps its getters one to one onto PayReq
     * fields.
     */
    ContactCard payParams;
    /**
     * Unsigned Alipay order string and its signature, joined by payWithAlipay; both start empty.
     */
    String payOrderInfo = "";
    String sign = "";

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.all_new_orders, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Order matters: initMoreView must create moreView before initViews adds it as the list
        // footer, initViews must find loadingView before bindLoadingView uses it, and the first
        // page is requested only after all of that is wired.
        initMoreView();
        initViews();
        bindLoadingView();
        loadOrders();
    }

    private void initViews() {

        // Only the loading view is searched in the fragment's own view; the rest are found through
        // the activity, whose hierarchy holds this fragment's inflated layout by
        // onActivityCreated.
        loadingView = (LoadingView) getView().findViewById(R.id.loadingView);
        noOrderLayout = (LinearLayout) getActivity().findViewById(R.id.no_order_all_data);
        listLayout = (RelativeLayout) getActivity().findViewById(R.id.all_orders_list_layout);
        searchLayout = (RelativeLayout) getActivity().findViewById(R.id.all_orders_quguangguang_layout);
        orderList = (PullToRefreshExpListView) getActivity().findViewById(R.id.all_order_list);
        expandableList = orderList.getList();
        expandableList.setBackgroundColor(Color.parseColor("#f8f8f8"));
        // A null indicator removes the default expand arrow from group rows.
        expandableList.setGroupIndicator(null);
        expandableList.addFooterView(moreView);
        orderList.setCurrentActivityName("OrdersAllFragment");
        // Pull-to-refresh calls back into onUpdate on this fragment.
        orderList.setmUpdateHandle(this);
        expandableList.setOnChildClickListener(new OrdersAllChildClickListener(this));
        expandableList.setOnGroupClickListener(new OrdersAllGroupClickListener(this));
        expandableList.setOnScrollListener(new OrdersAllScrollListener(this));
        searchLayout.setOnClickListener(new BackToMainClickListener(this));
        initWxApi();
    }

    public void initWxApi() {
        // The API object is created once and reused, but PayReq is replaced on every call, so
        // earlier request fields are dropped.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(getActivity(), null);
        }
        payReq = new PayReq();
        wxApi.registerApp("WECHAT_APP_ID_PLACEHOLDER");
        // Makes this fragment's handler the app-wide mainHandler; OrdersPayFragment assigns the
        // same field, so whichever fragment initializes last owns it.
        ZaltaVanApp.getInstance().mainHandler = handler;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // For request codes 28, 29 and 33 the order screen is restarted with no CurrentItem extra
        // and the current activity is closed; any other code only reaches the superclass.
        if (requestCode == 28 || requestCode == 29 || requestCode == 33) {
            Intent i = new Intent(getActivity(), OrdersAllActivity.class);
            startActivity(i);
            getActivity().finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    final void pay() {
        // Brand code "20" takes the Alipay path and "21" the WeChat path, each logging event 1001
        // first; any other code, or a null brand, does nothing.
        if ("20".equals(orderInfo.getBrand())) {
            StatService.onEvent(getActivity(), "1001", "支付宝" + getString(R.string.save_orders_pay), 1);
            payWithAlipay();
        } else if ("21".equals(orderInfo.getBrand())) {
            StatService.onEvent(getActivity(), "1001", "微信" + getString(R.string.save_orders_pay), 1);
            payWithWeChat();
        }
    }

    protected void payWithAlipay() {
        // This local string shadows the orderInfo field. With payOrderInfo "a=1" and sign "xyz"
        // the result is a=1&sign="xyz"&sign_type="RSA".
        String orderInfo = payOrderInfo;
        orderInfo += "&sign=" + "\"" + sign + "\"" + "&" + getSignType();

        // the payment runnable runs on a worker thread
        PayRunnable payRunnable = new PayRunnable(this, orderInfo);
        // A new thread is started on every call; nothing here waits for it or keeps a reference to
        // it.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void payWithWeChat() {
        // Without WeChat installed only a toast is shown and no wait dialog opens.
        if (!wxApi.isWXAppInstalled()) {
            ZaltaVanApp.showToast("您没有安装微信");
        } else {
            WaitDialogManager.show(getActivity());
            payReq.appId = payParams.getCode();
            payReq.partnerId = payParams.getEmail();
            payReq.prepayId = payParams.getAddress();
            payReq.packageValue = payParams.getMobile();
            payReq.nonceStr = payParams.getName();
            payReq.timeStamp = payParams.getNote();
            // signParams is only written to the log; the sign that is sent comes ready-made from
            // payParams.getZip().
            List<BasicNameValuePair> signParams = new LinkedList<BasicNameValuePair>();
            signParams.add(new BasicNameValuePair("appid", payReq.appId));
            signParams.add(new BasicNameValuePair("noncestr", payReq.nonceStr));
            signParams.add(new BasicNameValuePair("package", payReq.packageValue));
            signParams.add(new BasicNameValuePair("partnerid", payReq.partnerId));
            signParams.add(new BasicNameValuePair("prepayid", payReq.prepayId));
            signParams.add(new BasicNameValuePair("timestamp", payReq.timeStamp));
            payReq.sign = payParams.getZip();
            Log.e("orion", signParams.toString());
            // Re-registers with the app id carried in payParams, replacing the one registered in
            // initWxApi, just before the request is sent.
            wxApi.registerApp(payParams.getCode());
            wxApi.sendReq(payReq);
        }
    }

    public String getSignType() {
        return "sign_type=\"RSA\"";
    }

    public void openSuccessPage() {
        Intent i = new Intent(getActivity(), MobileOrdersSuccessActivity.class);
        // setFlags replaces any earlier flags with this one, so the launch is not treated as a
        // user action and onUserLeaveHint is not called on the current activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        i.putExtra("OrdersStore", orderInfo);
        i.putExtra("PayType", orderInfo.getPayType());
        i.putExtra("PayMode", orderInfo.getBrand());

        // Eight order fields are copied into a Coupon2, which travels under the extra key
        // "address".
        Coupon2 coupon = new Coupon2();
        coupon.setUsageRule(orderInfo.getOrigin());
        coupon.setCouponName(orderInfo.getSize());
        coupon.setUpdatedAt(orderInfo.getWarranty());
        coupon.setDiscountText(orderInfo.getVersion());
        coupon.setStatus(orderInfo.getSku());
        coupon.setThreshold(orderInfo.getModel());
        coupon.setValidTo(orderInfo.getMaterial());
        coupon.setValidDays(orderInfo.getCarrier());

        i.putExtra("address", coupon);
        startActivity(i);
        // The host activity is finished, so going back from the success screen does not return to
        // this list.
        getActivity().finish();
    }

    public int getTotalCount() {
        // Counts every group row plus each group's children: groups holding 3 and 1 children give
        // 2 + 3 + 1 = 6. adapter must be set before this is called.
        int count = adapter.getGroupCount();
        for (int i = 0, len = adapter.getGroupCount(); i < len; i++) {
            count += adapter.getChildrenCount(i);
        }
        return count;
    }

    @Override
    public void onUpdate() {

        orderItems.clear();
        // Negative top padding pulls the load-more footer 300 pixels up, out of sight, while the
        // list is empty; notifyDataSetChanged needs adapter to be set.
        moreView.setPadding(0, -300, 0, 0);
        adapter.notifyDataSetChanged();
        // Restarting from offset 0 with noMore cleared lets paging run again from the first page.
        offset = 0;
        noMore = false;
        loadOrders();

    }

    /**
     * Boxed flags; loadOrders raises requesting before every request.
     */
    Boolean requesting = false;

    Boolean noMore = false;

    private int pageLimit = 10;

    /**
     * Start index of the next page sent to the server.
     */
    int offset = 0;

    public void bindLoadingView() {
        loadingView.setReloadListener(new OrdersAllRefreshClickListener(this));
    }

    private void initMoreView() {
        moreView = LayoutInflater.from(getActivity()).inflate(R.layout.productlist_moredata, null);
        moreSwitch = (ViewSwitcher) moreView.findViewById(R.id.product_more_switch);
        // A tap on the footer's switcher goes to OrdersAllRetryClickListener.
        moreSwitch.setOnClickListener(new OrdersAllRetryClickListener(this));
    }

    void orderPayment(String pid) {
        // The wait dialog opens before the payment request for order pid, which is handed handler
        // for its reply.
        WaitDialogManager.show(getActivity());
        CartModule2.getInstance().orderpayment(handler, pid);
    }

    final void confirmOrder3(String pid) {
        // Confirms order pid without a wait dialog, passing handler for the reply.
        UserModule2.getInstance().confirmOrder(handler, pid);
    }

    /**
     * 显示支付失败提示框
     */
    private CartDeleteDialog2 payFailedDialog;

    final void showPayFailedDialog() {
        // The dialog and its callback are made only once; title, message and both button texts
        // ("later" as yes, "continue paying" as no) are set again on every show.
        if (payFailedDialog == null) {
            payFailedDialog = new CartDeleteDialog2(getActivity());
            payFailedDialog.setCallback(new OrdersAllReloadCallback(this));
        }
        payFailedDialog.setTipsAndInfo("提示", getString(R.string.pay_failed_tishi));
        payFailedDialog.setYesAndNoText("以后再说", "继续支付");
        payFailedDialog.show();
    }

}
