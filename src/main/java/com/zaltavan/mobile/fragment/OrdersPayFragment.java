/*
 * Shows the user's orders requested with status "2" in a pull-to-refresh expandable list and lets
 * the user pay for them. onActivityCreated builds the footer, wires the views and listeners, binds
 * the reload action and fetches the first 10 orders through UserModule2 with the shared handler;
 * onUpdate starts again from offset 0. pay() branches on the brand code of orderInfo to an Alipay
 * worker thread or a WeChat PayReq filled from payParams, and openSuccessPage hands the order to
 * the success screen. orderInfo, payParams, payOrderInfo and sign must be set before pay() runs.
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

public class OrdersPayFragment extends BaseFragment implements UpdateHandle {

    /**
     * Backing rows for the list, emptied on every pull-to-refresh before the first page is fetched
     * again.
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
     * Marks a request as under way, then asks for status "2" orders from offset, at most pageLimit
     * (10), with handler passed for the reply.
     */
    final void loadOrders() {
        requesting = true;
        UserModule2.getInstance().getUserOrderByStatus(handler, "2", offset, pageLimit);
    }

    /**
     * Reply target for every network call here; initWxApi also publishes it app-wide as
     * mainHandler.
     */
    Handler handler = new OrdersPayHandler(this);

    IWXAPI wxApi = null;
    PayReq payReq;

    /**
     * Order being paid; pay() and openSuccessPage() dereference it, so a null value throws
     * NullPointerException.
     */
    Order2 orderInfo;
    /**
     * Prepared WeChat payment values, mapped getter by getter onto PayReq fields.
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

        return inflater.inflate(R.layout.pay_orders, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initMoreView must create moreView before initViews adds it as the footer, and
        // loadingView must be found before bindLoadingView; loading comes last.
        initMoreView();
        initViews();
        bindLoadingView();
        loadOrders();
    }

    private void initViews() {

        // Only the loading view is searched in the fragment's own view; the rest are found through
        // the activity.
        loadingView = (LoadingView) getView().findViewById(R.id.pay_loadingView);
        noOrderLayout = (LinearLayout) getActivity().findViewById(R.id.no_order_pay_data);
        listLayout = (RelativeLayout) getActivity().findViewById(R.id.pay_orders_list_layout);
        searchLayout = (RelativeLayout) getActivity().findViewById(R.id.pay_search_quguangguang_layout);
        orderList = (PullToRefreshExpListView) getActivity().findViewById(R.id.pay_order_list);
        expandableList = orderList.getList();
        expandableList.setBackgroundColor(Color.parseColor("#f8f8f8"));
        // A null indicator removes the default expand arrow from group rows.
        expandableList.setGroupIndicator(null);
        expandableList.addFooterView(moreView);
        orderList.setCurrentActivityName("OrdersPayFragment");
        orderList.setmUpdateHandle(this);
        expandableList.setOnChildClickListener(new OrdersPayChildClickListener(this));
        expandableList.setOnGroupClickListener(new OrdersPayGroupClickListener(this));
        expandableList.setOnScrollListener(new OrdersPayScrollListener(this));
        searchLayout.setOnClickListener(new OrdersPayBackClickListener(this));
        initWxApi();
    }

    public void initWxApi() {
        // The API object is made once and reused; PayReq is replaced on every call, dropping
        // earlier request fields.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(getActivity(), null);
        }
        payReq = new PayReq();
        wxApi.registerApp("WECHAT_APP_ID_PLACEHOLDER");
        // Takes over the app-wide mainHandler; OrdersAllFragment assigns the same field, so the
        // fragment initialized last owns it.
        ZaltaVanApp.getInstance().mainHandler = handler;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Codes 28, 29 and 33 restart the order screen with CurrentItem "1" and close the current
        // activity; other codes only reach the superclass.
        if (requestCode == 28 || requestCode == 29 || requestCode == 33) {
            Intent i = new Intent(getActivity(), OrdersAllActivity.class);
            i.putExtra("CurrentItem", "1");
            startActivity(i);
            getActivity().finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    final void pay() {
        // Brand "20" goes to Alipay and "21" to WeChat, each logging event 1001 first; any other
        // code or a null brand does nothing.
        if ("20".equals(orderInfo.getBrand())) {
            StatService.onEvent(getActivity(), "1001", "支付宝" + getString(R.string.save_orders_pay), 1);
            payWithAlipay();
        } else if ("21".equals(orderInfo.getBrand())) {
            StatService.onEvent(getActivity(), "1001", "微信" + getString(R.string.save_orders_pay), 1);
            payWithWeChat();
        }
    }

    protected void payWithAlipay() {
        // This local string shadows the orderInfo field. With payOrderInfo "a=1" and sign "xyz" it
        // becomes a=1&sign="xyz"&sign_type="RSA".
        String orderInfo = payOrderInfo;
        orderInfo += "&sign=" + "\"" + sign + "\"" + "&" + getSignType();
        // the payment runnable runs on a worker thread
        AlipayPayRunnable payRunnable = new AlipayPayRunnable(this, orderInfo);
        // A new thread is started on every call; nothing here joins it or keeps a reference to it.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void payWithWeChat() {
        // Without WeChat installed only a toast appears and no wait dialog opens.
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
            // signParams only reaches the log; the sign that is sent is the ready value from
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
            // Re-registers with the app id from payParams, replacing the one from initWxApi, right
            // before sending.
            wxApi.registerApp(payParams.getCode());
            wxApi.sendReq(payReq);
        }
    }

    public String getSignType() {
        return "sign_type=\"RSA\"";
    }

    public void openSuccessPage() {
        Intent i = new Intent(getActivity(), MobileOrdersSuccessActivity.class);
        // setFlags replaces any earlier flags, so the launch is not treated as a user action and
        // onUserLeaveHint is not called on the current activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        i.putExtra("OrdersStore", orderInfo);
        i.putExtra("PayType", orderInfo.getPayType());
        i.putExtra("PayMode", orderInfo.getBrand());

        // Eight order fields are copied into a Coupon2 sent under the extra key "address".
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
        // Finishing the host activity keeps back navigation from returning to this list.
        getActivity().finish();
    }

    public int getTotalCount() {
        // Counts groups plus every group's children: groups holding 3 and 1 children give 2 + 3 +
        // 1 = 6. adapter must be set first.
        int count = adapter.getGroupCount();
        for (int i = 0, len = adapter.getGroupCount(); i < len; i++) {
            count += adapter.getChildrenCount(i);
        }
        return count;
    }

    @Override
    public void onUpdate() {
        orderItems.clear();
        // Pulls the load-more footer 300 pixels up, out of sight, while the list is empty;
        // notifyDataSetChanged needs adapter to be set.
        moreView.setPadding(0, -300, 0, 0);
        adapter.notifyDataSetChanged();
        // Offset 0 with noMore cleared restarts paging from the first page.
        offset = 0;
        noMore = false;
        loadOrders();
    }

    /**
     * Boxed flags; loadOrders raises requesting before each request.
     */
    Boolean requesting = false;

    Boolean noMore = false;

    private int pageLimit = 10;

    int offset = 0;

    public void bindLoadingView() {
        loadingView.setReloadListener(new OrdersPayRetryClickListener(this));
    }

    private void initMoreView() {
        moreView = LayoutInflater.from(getActivity()).inflate(R.layout.productlist_moredata, null);
        moreSwitch = (ViewSwitcher) moreView.findViewById(R.id.product_more_switch);
        // A tap on the footer's switcher goes to OrdersPayRefreshClickListener, while the loading
        // view's reload uses the retry listener.
        moreSwitch.setOnClickListener(new OrdersPayRefreshClickListener(this));
    }

    void orderPayment(String pid) {
        // The wait dialog opens before the payment request for order pid, which is handed handler
        // for its reply.
        WaitDialogManager.show(getActivity());
        CartModule2.getInstance().orderpayment(handler, pid);
    }

    /**
     * 显示支付失败提示框
     */
    private CartDeleteDialog2 payFailedDialog;

    final void showPayFailedDialog() {
        // Dialog and callback are created once; title, message and the "later" (yes) and "continue
        // paying" (no) texts are reapplied on every show.
        if (payFailedDialog == null) {
            payFailedDialog = new CartDeleteDialog2(getActivity());
            payFailedDialog.setCallback(new OrdersPayDialogCallback(this));
        }
        payFailedDialog.setTipsAndInfo("提示", getString(R.string.pay_failed_tishi));
        payFailedDialog.setYesAndNoText("以后再说", "继续支付");
        payFailedDialog.show();
    }

}
