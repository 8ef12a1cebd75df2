package com.zaltavan.mobile.activity;

import static com.zaltavan.mobile.testing.Screens.listed;
import static com.zaltavan.mobile.testing.Screens.find;
import static com.zaltavan.mobile.testing.MallServerRule.orderOf;
import static com.zaltavan.mobile.testing.Screens.open;
import static com.zaltavan.mobile.testing.Screens.shows;
import static com.zaltavan.mobile.testing.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.fragment.OrdersAllFragment;
import com.zaltavan.mobile.model.CartGroup;
import com.zaltavan.mobile.model.Order2;
import com.zaltavan.mobile.model.Product2;
import com.zaltavan.mobile.net.impl.CartModule2;
import com.zaltavan.mobile.net.impl.UserModule2;
import com.zaltavan.mobile.testing.MallServerRule;
import com.zaltavan.mobile.testing.Screens;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Order jobs of user demo against the mall stand-in: cancel, pay, search, evaluate. */
@RunWith(RobolectricTestRunner.class)
public class OrderActionsJobTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    @Before
    public void login() throws Exception {
        MallServerRule.Inbox inbox = new MallServerRule.Inbox();
        UserModule2.getInstance().Login("demo", "123456", true, inbox);
        Message msg = inbox.next();
        assertEquals(String.valueOf(msg.obj), UserModule2.LOGIN_SUCCESS, msg.what);
    }

    @After
    public void unpaidAgain() {
        PayTask.answerPaidForTest(false);
    }

    /** The detail's cancel button, its notice's confirm and a picked reason cancel the order. */
    @Test
    public void cancellingAnUnpaidOrderMarksItCancelled() throws Exception {
        String id = unpaidOrder();
        Activity detail = open(MobileOrderByDetailedActivity.class, "orderId", id);
        shows(detail, "田园纯牛奶 250ml");
        detail.findViewById(R.id.cancel_order).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.zaltavan_no).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.option_item1).performClick();
        Screens.run(() -> "4".equals(((MobileOrderByDetailedActivity) detail).order.getProductSpec()), 100, 20000);
        assertEquals("4", orderOf(id).optString("status"));
        assertEquals("我不想买了", orderOf(id).optString("cancelReason"));
        assertTrue(texts(detail.getWindow().getDecorView()).contains(detail.getString(R.string.all_order_over)));
        // the cancelled order's button bar is hidden, and its 支付 with it
        assertFalse(texts(detail.getWindow().getDecorView()).contains("支付"));
    }

    /** The cancel notice (a super(context) dialog) shows its words dark on its white panel and no empty title row above it. */
    @Test
    public void cancelNoticeReadsDarkWithNoTitleRow() throws Exception {
        Activity detail = open(MobileOrderByDetailedActivity.class, "orderId", unpaidOrder());
        shows(detail, "田园纯牛奶 250ml");
        detail.findViewById(R.id.cancel_order).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        TextView info = (TextView) notice.findViewById(R.id.zaltavan_info);
        assertEquals("确定要取消订单吗？", info.getText().toString());
        int colour = info.getCurrentTextColor();
        assertTrue(Integer.toHexString(colour), Color.red(colour) < 0x80 && Color.green(colour) < 0x80 && Color.blue(colour) < 0x80);
        assertNull(notice.getWindow().getDecorView().findViewById(android.R.id.title));
    }

    /** A two-item order's detail: 等1件商品 lists both items, each row whole with its 退货申请 once its picture is in. */
    @Test
    public void orderDetailShowsEveryItemWithItsReturnButton() throws Exception {
        Activity detail = open(MobileOrderByDetailedActivity.class, "orderId", unpaidOrder("20", "1001", "2001"));
        shows(detail, "田园纯牛奶 250ml");
        detail.findViewById(R.id.more_re).performClick();
        ListView items = (ListView) detail.findViewById(R.id.pay_orderss_list);
        Screens.run(() -> items.getChildCount() == 2 && !items.isLayoutRequested()
                && ((ImageView) items.getChildAt(1).findViewById(R.id.all_orders_logo)).getDrawable() != null, 100, 20000);
        for (int i = 0; i < 2; i++) {
            View row = items.getChildAt(i);
            assertTrue("row " + i, row.getTop() + row.findViewById(R.id.return_apply).getBottom() <= items.getHeight());
        }
    }

    /** 退货申请 on an unpaid order's row: the stand-in refuses the return, and the return screen says so and stays. */
    @Test
    public void returnOfAnUnpaidOrderIsRefusedOnTheScreen() throws Exception {
        String id = unpaidOrder();
        Activity detail = open(MobileOrderByDetailedActivity.class, "orderId", id);
        shows(detail, "田园纯牛奶 250ml");
        ListView items = (ListView) detail.findViewById(R.id.pay_orderss_list);
        items.getAdapter().getView(0, null, items).findViewById(R.id.return_apply).performClick();
        Activity type = Robolectric.buildActivity(ReturnTypeActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        type.findViewById(R.id.return_goods_layout).performClick();
        Activity goods = Robolectric.buildActivity(ReturnGoodsListActivity.class, shadowOf(type).getNextStartedActivity()).setup().get();
        RecyclerView rows = (RecyclerView) goods.findViewById(R.id.return_goods_recycler);
        Screens.run(() -> rows.getChildCount() > 1, 100, 20000);
        rows.getChildAt(1).findViewById(R.id.return_num_plus).performClick();
        ((ReturnGoodsListActivity) goods).descEdit.setText("不想要了");
        goods.findViewById(R.id.return_goods_commit).performClick();
        Screens.run(() -> ShadowToast.getTextOfLatestToast() != null, 100, 20000);
        assertEquals("提交失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertFalse(goods.isFinishing());
        assertEquals("2", orderOf(id).optString("status"));
    }

    /** The detail's 支付 asks the stand-in for the pay parameters and calls Alipay, which answers unpaid. */
    @Test
    public void payingFromTheDetailLeavesTheOrderUnpaid() throws Exception {
        String id = unpaidOrder();
        Activity detail = open(MobileOrderByDetailedActivity.class, "orderId", id);
        shows(detail, "田园纯牛奶 250ml");
        assertTrue(texts(detail.getWindow().getDecorView()).contains(detail.getString(R.string.address_deo) + "浙江省 金华市 义乌市 稠城街道 稠州北路100号"));
        detail.findViewById(R.id.pay_now).performClick();
        Screens.run(() -> payFailed() != null, 100, 20000);
        assertEquals("2", orderOf(id).optString("status"));
        assertTrue(shadowOf(detail).peekNextStartedActivity() == null); // no dialler, no success page
    }

    /** With the test's own paid answer the detail's 支付 opens the success page for that order. */
    @Test
    public void aPaidAnswerFromTheDetailOpensTheSuccessPage() throws Exception {
        String id = unpaidOrder();
        PayTask.answerPaidForTest(true);
        Activity detail = open(MobileOrderByDetailedActivity.class, "orderId", id);
        shows(detail, "田园纯牛奶 250ml");
        detail.findViewById(R.id.pay_now).performClick();
        Screens.run(detail::isFinishing, 100, 20000);
        Intent success = shadowOf(detail).getNextStartedActivity();
        assertEquals(MobileOrdersSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals(id, ((Order2) success.getSerializableExtra("OrdersStore")).getOrderId());
        awaitPayNotice(id);
        // the success page shows the paid order: receiver, item and order time
        Activity page = Robolectric.buildActivity(MobileOrdersSuccessActivity.class, success).setup().get();
        shows(page, "田园纯牛奶 250ml");
        assertTrue(texts(page.getWindow().getDecorView()).contains("收货人：张三"));
        // the item's spec row shows the sku's spec
        assertTrue(texts(page.getWindow().getDecorView()).contains("12盒装"));
        // the order time sits in the list's footer
        assertEquals("下单时间：" + orderOf(id).optString("created"),
                ((TextView) page.findViewById(R.id.orders_time)).getText().toString());
    }

    /** The row's pay button: the Alipay stand-in answers unpaid, the list offers to pay again. */
    @Test
    public void payingFromTheOrderListLeavesTheOrderUnpaid() throws Exception {
        String id = unpaidOrder();
        Activity orders = payFromList();
        Screens.run(() -> payFailed() != null, 100, 20000);
        assertEquals("2", orderOf(id).optString("status"));
        assertFalse(orders.isFinishing());
    }

    /** With the test's own paid answer the list opens the success page; the provider's notice marks it paid. */
    @Test
    public void aPaidAnswerOpensTheSuccessPage() throws Exception {
        String id = unpaidOrder();
        PayTask.answerPaidForTest(true);
        Activity orders = payFromList();
        Screens.run(orders::isFinishing, 100, 20000);
        Intent success = shadowOf(orders).getNextStartedActivity();
        assertEquals(MobileOrdersSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals(id, ((Order2) success.getSerializableExtra("OrdersStore")).getOrderId());
        awaitPayNotice(id);
        // the success page's address reads province, city, district
        Activity page = Robolectric.buildActivity(MobileOrdersSuccessActivity.class, success).setup().get();
        shows(page, "浙江省 金华市 义乌市 稠城街道 稠州北路100号");
        MallServerRule.pay(id);
        assertEquals("3", orderOf(id).optString("status"));
    }

    @Test
    public void searchingOrdersByProductNameListsTheMatchingOrders() throws Exception {
        unpaidOrder();
        Activity search = open(SearchOrdersActivity.class, "SearchOrders", "牛奶");
        Screens.run(() -> listed(search.getWindow().getDecorView()).contains("田园纯牛奶 250ml"), 100, 20000);
        assertFalse(listed(search.getWindow().getDecorView()).contains("好味坚果礼盒"));
    }

    /** The received order's evaluate button opens the evaluation; sending it stores the comment. */
    @Test
    public void evaluatingAReceivedOrderStoresTheComment() throws Exception {
        Activity detail = open(MobileOrderByDetailedActivity.class, "orderId", "O900001");
        shows(detail, "好味坚果礼盒");
        detail.findViewById(R.id.confirm_pay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.zaltavan_no).performClick();
        Screens.run(() -> detail.findViewById(R.id.check_pingjia).getVisibility() == View.VISIBLE, 100, 20000);
        detail.findViewById(R.id.check_pingjia).performClick();
        Activity evaluate = Robolectric.buildActivity(MobileProductEvaluateActivity.class,
                shadowOf(detail).getNextStartedActivityForResult().intent).setup().get();
        ListView rows = (ListView) evaluate.findViewById(R.id.product_evaluate_list);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("好味坚果礼盒", ((TextView) row.findViewById(R.id.product_evaluate_name)).getText().toString());
        ((EditText) row.findViewById(R.id.product_evaluate_input)).setText("坚果很新鲜");
        evaluate.findViewById(R.id.product_evaluate_send).performClick();
        Screens.run(evaluate::isFinishing, 100, 20000);
        JSONObject item = orderOf("O900001").getJSONArray("items").getJSONObject(0);
        assertTrue(item.toString(), item.optBoolean("commented"));
    }

    /**
     * A WeChat order (pay code 21) paid from the list: the request handed to the WeChat API carries the pay
     * parameters the stand-in answered for that order (WeChat itself is a device app: a recording API stands in).
     */
    @Test
    public void payingAWeChatOrderFromTheListSendsTheStandInsPayParameters() throws Exception {
        String id = unpaidOrder("21");
        List<Object> sent = new ArrayList<>();
        OrdersAllActivity orders = ordersScreen();
        Field api = OrdersAllFragment.class.getDeclaredField("wxApi");
        api.setAccessible(true);
        api.set(fragment(orders), Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[] {IWXAPI.class},
                (proxy, method, args) -> {
                    if ("sendReq".equals(method.getName())) {
                        sent.add(args[0]);
                    }
                    Class<?> type = method.getReturnType();
                    return type == boolean.class ? Boolean.TRUE : type == int.class ? 0 : null;
                }));
        tapPay(orders);
        Screens.run(() -> !sent.isEmpty(), 100, 20000);
        PayReq req = (PayReq) sent.get(0);
        assertEquals("wx" + orderOf(id).optString("tradeNo"), req.prepayId);
        assertEquals("Sign=WXPay", req.packageValue);
        for (String value : new String[] {req.appId, req.partnerId, req.nonceStr, req.timeStamp, req.sign}) {
            assertFalse(value == null || value.isEmpty());
        }
    }

    /** An order row shows its store, the item's spec, its price and the struck sale price (the sku's market price). */
    @Test
    public void theOrderListRowShowsStoreSpecAndPrices() throws Exception {
        unpaidOrder("20");
        OrdersAllActivity orders = ordersScreen();
        ExpandableListAdapter adapter = adapter(orders);
        List<String> row = new ArrayList<>();
        visibleTexts(adapter.getGroupView(0, true, null, new FrameLayout(orders)), row);
        visibleTexts(adapter.getChildView(0, 0, false, null, new FrameLayout(orders)), row);
        assertTrue(row.toString(), row.contains("城市生活馆") && row.contains("待付款"));
        assertTrue(row.toString(), row.contains("田园纯牛奶 250ml"));
        assertTrue(row.toString(), row.stream().anyMatch(t -> t.contains("12盒装")));
        assertTrue(row.toString(), row.contains("¥39.90") && row.contains("¥49.00"));
        assertFalse(row.toString(), row.stream().anyMatch(t -> t.contains("null")));
    }

    /** The texts of a row built by the list's adapter (not attached to a window): visible TextViews only. */
    private static void visibleTexts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString().trim());
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            visibleTexts(((android.view.ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Opens the orders screen as the profile does and taps the first row's pay button. */
    private static Activity payFromList() throws Exception {
        OrdersAllActivity orders = ordersScreen();
        // each tab shows its word
        assertTrue(texts(orders.getWindow().getDecorView()).containsAll(Arrays.asList("全部", "待付款", "待发货", "待收货", "待评价")));
        tapPay(orders);
        return orders;
    }

    /** The orders screen as the profile opens it, once its list has rows. */
    private static OrdersAllActivity ordersScreen() throws Exception {
        OrdersAllActivity orders = Robolectric.buildActivity(OrdersAllActivity.class,
                new Intent(ZaltaVanApp.getInstance(), OrdersAllActivity.class)).setup().get();
        Screens.run(() -> adapter(orders) != null && adapter(orders).getGroupCount() > 0, 100, 20000);
        return orders;
    }

    private static void tapPay(OrdersAllActivity orders) {
        ExpandableListAdapter adapter = adapter(orders);
        View footer = adapter.getChildView(0, adapter.getChildrenCount(0) - 1, true, null, new FrameLayout(orders));
        footer.findViewById(R.id.order_bottom_pay).performClick();
    }

    private static OrdersAllFragment fragment(OrdersAllActivity orders) {
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrdersAllFragment && f.getView() != null) {
                return (OrdersAllFragment) f;
            }
        }
        return null;
    }

    private static ExpandableListAdapter adapter(OrdersAllActivity orders) {
        if (fragment(orders) == null) {
            return null;
        }
        ExpandableListView list = find(orders.getWindow().getDecorView(), ExpandableListView.class);
        return list == null ? null : list.getExpandableListAdapter();
    }

    /** The showing dialog offering to pay again (CartDeleteDialog2 of OrdersAllFragment). */
    private static Dialog payFailed() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && texts(d.getWindow().getDecorView()).contains("继续支付")) {
                return d;
            }
        }
        return null;
    }

    /** An unpaid order for 1001, placed as the order screen does; its id. */
    private static String unpaidOrder() throws Exception {
        return unpaidOrder("20");
    }

    /** An unpaid order for one of each sku (1001 if none) with the given pay code (20 Alipay, 21 WeChat); its id. */
    private static String unpaidOrder(String payCode, String... skus) throws Exception {
        MallServerRule.Inbox inbox = new MallServerRule.Inbox();
        CartGroup group = new CartGroup();
        ArrayList<Product2> lines = new ArrayList<>();
        for (String sku : skus.length == 0 ? new String[] {"1001"} : skus) {
            Product2 line = new Product2();
            line.setSkuId(sku);
            line.setCount(1);
            lines.add(line);
        }
        group.setProducts(lines);
        CartModule2.getInstance().saveorder(inbox, new ArrayList<>(Arrays.asList(group)), "120.07", "29.31", "A1", payCode, true, null);
        assertEquals(CartModule2.SAVE_ORDER_SUCCESS, inbox.next().what);
        JSONArray orders = MallServerRule.state().getJSONArray("orders");
        for (int i = orders.length() - 1; i >= 0; i--) {
            if ("2".equals(orders.getJSONObject(i).optString("status"))) {
                return orders.getJSONObject(i).optString("id");
            }
        }
        throw new AssertionError("no unpaid order");
    }

    /** The app's pay notice to the stand-in goes out as the screen closes: waits for it to arrive. */
    private static void awaitPayNotice(String orderId) throws InterruptedException {
        Screens.run(() -> {
            try {
                return orderOf(orderId).has("appCallback");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }, 100, 20000);
    }
}
