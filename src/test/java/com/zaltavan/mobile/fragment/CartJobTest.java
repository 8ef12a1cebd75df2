package com.zaltavan.mobile.fragment;

import static com.zaltavan.mobile.testing.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.activity.AllOrdersActivity;
import com.zaltavan.mobile.activity.MainActivity;
import com.zaltavan.mobile.activity.MobileAddrListActivity;
import com.zaltavan.mobile.activity.MobileConfirmOrdersActivity;
import com.zaltavan.mobile.activity.ProductDetailActivity;
import com.zaltavan.mobile.model.CartGroup;
import com.zaltavan.mobile.model.Coupon2;
import com.zaltavan.mobile.model.Product2;
import com.zaltavan.mobile.net.impl.CartModule2;
import com.zaltavan.mobile.net.impl.UserModule2;
import com.zaltavan.mobile.testing.MallServerRule;
import com.zaltavan.mobile.testing.Screens;
import com.zaltavan.mobile.ui.CouponConfirmDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The cart tab and the purchase, from the launcher, against the mall stand-in (user demo, address A1). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CartJobTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    private MainActivity main;
    private CartFragment cart;

    @Before
    public void placeThePhoneInYiwu() throws Exception {
        System.setProperty("baidu.location", "29.3,120.07,浙江省,金华市,义乌市");
    }

    @After
    public void forgetLocation() {
        System.clearProperty("baidu.location");
    }

    @Test
    public void cartShowsItemsAndTotal() throws Exception {
        openCartWith("1001", "2", "2001", "1");
        List<String> shown = texts(cart.getView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("城市生活馆", "田园纯牛奶 250ml", "好味坚果礼盒", "合计：¥ 167.80",
                "浙江省 金华市 义乌市 稠城街道 稠州北路100号")));
        // a row opens its product
        shadowOf(main).clearNextStartedActivities();
        View row = row("好味坚果礼盒");
        int position = cart.pinnedList.getPositionForView(row);
        cart.pinnedList.performItemClick(row, position, position);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("P200", detail.getStringExtra("PROD_ID"));
        assertEquals("2001", detail.getStringExtra("SKU_ID"));
    }

    @Test
    public void quantityChangeUpdatesTotalAndServerCart() throws Exception {
        openCartWith("1001", "2", "2001", "1");
        row("田园纯牛奶 250ml").findViewById(R.id.cart_num_plus).performClick();
        Screens.run(() -> texts(cart.getView()).contains("合计：¥ 207.70"), 100, 20000);
        JSONObject line = MallServerRule.state().getJSONObject("carts").getJSONObject("10001").getJSONObject("1001");
        assertEquals(3, line.getInt("num"));
    }

    @Test
    public void settleSubmitsAnOrderThatStaysUnpaid() throws Exception {
        openCartWith("3001", "2");
        Activity confirm = confirmFromCart();
        // the confirmation screen: address, item and total with the store's delivery fee, less demo's 满50减10
        Screens.run(() -> texts(confirm.getWindow().getDecorView()).containsAll(Arrays.asList(
                "收货人：     张三", "果园红富士苹果", "数量：2", "实付款：¥57.60")), 100, 20000);
        confirm.findViewById(R.id.payment_client_layout).performClick();
        confirm.findViewById(R.id.confirm_orders_button).performClick();
        // the Alipay stand-in answers unpaid: the screen offers to pay later
        Screens.run(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("继续支付"), 100, 20000);
        JSONObject order = null;
        JSONArray orders = MallServerRule.state().getJSONArray("orders");
        for (int i = 0; i < orders.length(); i++) {
            if (!"O900001".equals(orders.getJSONObject(i).getString("id"))) {
                order = orders.getJSONObject(i);
            }
        }
        assertEquals("10001", order.getString("uid"));
        assertEquals("2", order.getString("status")); // unpaid
        assertEquals("A1", order.getString("addressId"));
        assertEquals("20", order.getString("payMode"));
        assertEquals(78, MallServerRule.state().getJSONObject("stock").getInt("3001"));
        // 以后再说 opens the all-orders list (AllOrdersActivity), which shows the unpaid order with its total
        ShadowDialog.getLatestDialog().findViewById(R.id.zaltavan_no).performClick();
        Activity list = Screens.follow(confirm);
        assertEquals(AllOrdersActivity.class, list.getClass());
        Screens.run(() -> texts(list.getWindow().getDecorView()).containsAll(Arrays.asList(
                "果园红富士苹果", "x 2", "¥57.60")), 100, 20000);
    }

    /** The store's coupon shown on the confirm screen comes off the total and goes out with the order, paid by card on delivery. */
    @Test
    public void confirmScreenAppliesTheStoreCouponAndSendsIt() throws Exception {
        Activity confirm = settle("3001", "4");
        // 4 x 29.80 reaches 鲜果满100减20 and the free delivery; the store also offers demo's 满50减10 for every store
        Screens.run(() -> texts(confirm.getWindow().getDecorView()).containsAll(Arrays.asList(
                "2张可用", "可用320积分，抵扣¥3.20")), 100, 20000);
        pickCoupon(confirm, 0, 2);
        Screens.run(() -> texts(confirm.getWindow().getDecorView()).containsAll(Arrays.asList(
                "- ¥20.00", "实付款：¥99.20")), 100, 20000);
        // a coupon and points exclude each other: with the coupon chosen the points check first asks; 取消 keeps the coupon
        confirm.findViewById(R.id.point_check).performClick();
        Screens.run(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 100, 20000);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).containsAll(Arrays.asList(
                "积分和优惠券不能同时使用，使用积分将取消已选的优惠券，确定使用积分吗？", "取消", "确定")));
        ShadowDialog.getLatestDialog().findViewById(R.id.zaltavan_no).performClick();
        shadowOf(confirm).clearNextStartedActivities();
        confirm.findViewById(R.id.payment_card_layout).performClick();
        confirm.findViewById(R.id.confirm_orders_button).performClick();
        JSONObject order = awaitNewOrder();
        Screens.run(() -> shadowOf(confirm).peekNextStartedActivity() != null, 100, 20000);
        Activity done = Screens.follow(confirm);
        Screens.run(() -> texts(done.getWindow().getDecorView()).contains("货到刷卡"), 100, 20000);
        assertEquals(20.0, order.getDouble("couponFee"), 0.001);
        assertEquals("C2", order.getString("couponId"));
        assertEquals("01", order.getString("payMode"));
        assertEquals("3", order.getString("status")); // paid on delivery
        assertEquals("120.0751", order.getString("lng"));
        assertEquals("29.3066", order.getString("lat"));
        JSONArray coupons = MallServerRule.state().getJSONArray("coupons");
        for (int i = 0; i < coupons.length(); i++) {
            if ("C2".equals(coupons.getJSONObject(i).getString("id"))) {
                assertEquals(1, coupons.getJSONObject(i).getInt("status")); // used
            }
        }
    }

    /** A store with no coupon of the user's shows the coupon the user can still claim (新人红包). */
    @Test
    public void confirmStoreRowOffersTheCouponToClaim() throws Exception {
        Activity confirm = settle("1001", "1");
        Screens.run(() -> texts(confirm.getWindow().getDecorView()).containsAll(Arrays.asList(
                "1张未领", "去领红包")), 100, 20000);
    }

    /** demo's coupon for every store (满50减10) and the one claimed on the confirm screen (新人红包) are offered and can be chosen. */
    @Test
    public void confirmOffersEveryStoreCouponAndTheClaimedOne() throws Exception {
        Activity confirm = settle("1001", "2");
        Screens.run(() -> texts(confirm.getWindow().getDecorView()).containsAll(Arrays.asList("1张可用", "- ¥10.00")), 100, 20000);
        pickCoupon(confirm, 1, 0); // 领取 新人红包: the reloaded row offers it, chosen
        Screens.run(() -> texts(confirm.getWindow().getDecorView()).containsAll(Arrays.asList("2张可用", "- ¥5.00", "实付款：¥74.80")), 100, 20000);
        pickCoupon(confirm, 0, 1); // 满50减10
        Screens.run(() -> texts(confirm.getWindow().getDecorView()).containsAll(Arrays.asList("- ¥10.00", "实付款：¥69.80")), 100, 20000);
    }

    /** With two stores over ¥50, demo's 满50减10 for every store is offered in one row, and the orders charge the screen's 实付款. */
    @Test
    public void twoStoreConfirmTakesTheEveryStoreCouponOnce() throws Exception {
        Activity confirm = settle("1001", "2", "3001", "2");
        // ¥79.80 at 城市生活馆 and ¥59.60 at 鲜果工坊 (+¥8.00 delivery), less ¥10.00 once
        Screens.run(() -> texts(confirm.getWindow().getDecorView()).containsAll(Arrays.asList(
                "城市生活馆", "鲜果工坊", "实付款：¥137.40")), 100, 20000);
        assertEquals(1, Collections.frequency(texts(confirm.getWindow().getDecorView()), "- ¥10.00"));
        confirm.findViewById(R.id.payment_cash_layout).performClick();
        confirm.findViewById(R.id.confirm_orders_button).performClick();
        Screens.run(() -> shadowOf(confirm).peekNextStartedActivity() != null, 100, 20000);
        double charged = 0;
        JSONArray orders = MallServerRule.state().getJSONArray("orders");
        for (int i = 0; i < orders.length(); i++) {
            JSONObject o = orders.getJSONObject(i);
            JSONArray items = o.getJSONArray("items");
            for (int j = 0; j < items.length() && !"O900001".equals(o.getString("id")); j++) {
                charged += items.getJSONObject(j).getDouble("price") * items.getJSONObject(j).getInt("num");
            }
            charged += "O900001".equals(o.getString("id")) ? 0 : o.getDouble("deliverFee") - o.getDouble("couponFee");
        }
        assertEquals(137.40, charged, 0.001);
    }

    /** The points row's check takes the usable points off the total and the order spends them. */
    @Test
    public void pointsCheckLowersTheTotalAndTheOrderSpendsThem() throws Exception {
        Activity confirm = settle("3001", "1");
        Screens.run(() -> texts(confirm.getWindow().getDecorView()).containsAll(Arrays.asList(
                "可用320积分，抵扣¥3.20", "实付款：¥37.80")), 100, 20000);
        confirm.findViewById(R.id.point_check).performClick();
        Screens.run(() -> texts(confirm.getWindow().getDecorView()).contains("实付款：¥34.60"), 100, 20000);
        confirm.findViewById(R.id.payment_cash_layout).performClick();
        confirm.findViewById(R.id.confirm_orders_button).performClick();
        JSONObject order = awaitNewOrder();
        assertEquals(320, order.getInt("usingIntegral"));
        assertEquals(0, MallServerRule.state().getJSONArray("users").getJSONObject(0).getInt("points"));
    }

    /** Unticked again, the points leave the store's amounts: no -¥3.20 line stays behind. */
    @Test
    public void untickedPointsLeaveNoDeduction() throws Exception {
        Activity confirm = settle("3001", "1");
        Screens.run(() -> texts(confirm.getWindow().getDecorView()).contains("可用320积分，抵扣¥3.20"), 100, 20000);
        assertFalse(texts(confirm.getWindow().getDecorView()).contains("-¥3.20"));
        confirm.findViewById(R.id.point_check).performClick();
        Screens.run(() -> texts(confirm.getWindow().getDecorView()).containsAll(Arrays.asList("-¥3.20", "实付款：¥34.60")), 100, 20000);
        confirm.findViewById(R.id.point_check).performClick();
        // the store row is drawn anew on the list's next layout pass, after the bottom total
        Screens.run(() -> texts(confirm.getWindow().getDecorView()).contains("实付款：¥37.80")
                && !texts(confirm.getWindow().getDecorView()).contains("-¥3.20"), 100, 20000);
    }

    /** A store of valid lines shows neither 清空失效商品 nor 去凑单; each line shows its own controls. */
    @Test
    public void validLinesShowNoClearOrTopUpWord() throws Exception {
        openCartWith("1001", "2", "2001", "1");
        List<String> shown = texts(cart.getView());
        assertFalse(shown.toString(), shown.contains("清空失效商品"));
        assertFalse(shown.toString(), shown.contains("去凑单"));
        View line = row("田园纯牛奶 250ml");
        assertTrue(line.findViewById(R.id.cart_num_minus).isShown());
        assertTrue(line.findViewById(R.id.select_product_layout).getHeight() > 0);
        assertFalse(line.findViewById(R.id.cart_delete).isShown());
    }

    /**
     * The buy-now checkout (立即购买 on the product detail) lets the address be changed: the header opens the
     * address book, the picked address reloads the order and the order goes to it.
     */
    @Test
    public void buyNowCheckoutChangesTheAddress() throws Exception {
        openCartWith("2001", "1");
        Coupon2 second = new Coupon2();
        second.setCouponName("李四");
        second.setUpdatedAt("13900000002");
        second.setProvince("330000");
        second.setCity("330700");
        second.setDistrict("330782");
        second.setTown("330782002");
        second.setUsageRule("北苑路8号");
        MallServerRule.Inbox inbox = new MallServerRule.Inbox();
        CartModule2.getInstance().editUserAddress(inbox, second);
        assertEquals(CartModule2.EDIT_ADDR_SUCCESS, next(inbox).what);

        // the cart row opens the product detail; its 立即购买 and the spec dialog's 立即购买 open the confirm screen
        shadowOf(main).clearNextStartedActivities();
        View line = row("好味坚果礼盒");
        int position = cart.pinnedList.getPositionForView(line);
        cart.pinnedList.performItemClick(line, position, position);
        ProductDetailActivity detail = (ProductDetailActivity) Screens.follow(main);
        Screens.run(() -> texts(detail.getWindow().getDecorView()).contains("¥88.00"), 100, 20000);
        detail.findViewById(R.id.product_details_buy).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.product_spcification_confirm).performClick();
        Screens.run(() -> shadowOf(detail).peekNextStartedActivity() != null, 100, 20000);
        Activity confirm = Screens.follow(detail);
        assertEquals(MobileConfirmOrdersActivity.class, confirm.getClass());
        Screens.run(() -> texts(confirm.getWindow().getDecorView()).containsAll(Arrays.asList("好味坚果礼盒", "收货人：     张三")), 100, 20000);

        confirm.findViewById(R.id.orders_add_address_layout).performClick();
        Intent toList = shadowOf(confirm).getNextStartedActivityForResult().intent;
        Activity list = Robolectric.buildActivity(MobileAddrListActivity.class, toList).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.address_list);
        Screens.run(() -> rows.getChildCount() == 2, 100, 20000);
        int row = texts(rows.getChildAt(0)).contains("李四") ? 0 : 1;
        rows.performItemClick(rows.getChildAt(row), row, row);
        shadowOf(confirm).receiveResult(toList, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        Screens.run(() -> texts(confirm.getWindow().getDecorView()).contains("收货人：     李四"), 100, 20000);

        confirm.findViewById(R.id.payment_cash_layout).performClick();
        confirm.findViewById(R.id.confirm_orders_button).performClick();
        JSONObject order = awaitNewOrder();
        JSONArray book = MallServerRule.state().getJSONArray("addresses");
        String picked = "李四".equals(book.getJSONObject(0).getString("receiver")) ? book.getJSONObject(0).getString("id") : book.getJSONObject(1).getString("id");
        assertEquals(picked, order.getString("addressId"));
    }

    /** A line's spec, from the stand-in's specs of the sku, shows on its cart row and on the confirmation screen. */
    @Test
    public void cartAndConfirmRowsShowTheLineSpec() throws Exception {
        openCartWith("1002", "1", "2001", "1");
        assertTrue(texts(row("田园纯牛奶 250ml")).contains("规格:24盒装"));
        assertTrue(texts(row("好味坚果礼盒")).contains("重量:750g"));
        Activity confirm = confirmFromCart();
        Screens.run(() -> texts(confirm.getWindow().getDecorView()).containsAll(Arrays.asList(
                "田园纯牛奶 250ml", "规格:24盒装", "好味坚果礼盒", "重量:750g")), 100, 20000);
    }

    /**
     * The store row's coupon dialog: taps a row of its page (0 usable, then 完成; 1 to claim). The
     * claimable coupons come in an answer of their own after the screen's, and the dialog lists what
     * the screen holds when it opens: one opened before that answer is closed and opened again.
     */
    private static void pickCoupon(Activity confirm, int page, int row) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; ; ) {
            Dialog before = ShadowDialog.getLatestDialog();
            confirm.findViewById(R.id.cart_store_coupon_layout).performClick();
            Screens.run(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof CouponConfirmDialog, 100, 20000);
            Dialog dialog = ShadowDialog.getLatestDialog();
            ViewGroup pager = (ViewGroup) dialog.findViewById(R.id.pager);
            Screens.run(() -> pager.getChildCount() == 2, 100, 20000);
            for (int i = 0; i < 2; i++) {
                ListView list = (ListView) pager.getChildAt(i).findViewById(page == 0 ? R.id.coupon_listview : R.id.coupon_re_listview);
                if (list.getVisibility() == View.VISIBLE && list.getAdapter() != null && list.getAdapter().getCount() > row) {
                    list.performItemClick(null, row, row);
                    pager.getChildAt(i).findViewById(R.id.coupon_select_complete).performClick();
                    return;
                }
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the coupon dialog's page " + page + " has no row " + row);
            }
            dialog.findViewById(R.id.cancel).performClick();
        }
    }

    /** From the cart tab, 去结算 and the confirmation screen it opens. */
    private Activity settle(String... skuAndCount) throws Exception {
        openCartWith(skuAndCount);
        return confirmFromCart();
    }

    /** 去结算 on the open cart tab and the confirmation screen it opens. */
    private Activity confirmFromCart() throws Exception {
        shadowOf(main).clearNextStartedActivities();
        cart.getView().findViewById(R.id.cart_settlement).performClick();
        Screens.run(() -> shadowOf(main).peekNextStartedActivity() != null, 100, 20000);
        return Screens.follow(main);
    }

    /** Waits for the order the test makes in the stand-in (the seed holds O900001). */
    private static JSONObject awaitNewOrder() throws Exception {
        JSONObject[] made = new JSONObject[1];
        Screens.run(() -> {
            try {
                JSONArray orders = MallServerRule.state().getJSONArray("orders");
                for (int i = 0; i < orders.length(); i++) {
                    if (!"O900001".equals(orders.getJSONObject(i).getString("id"))) {
                        made[0] = orders.getJSONObject(i);
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return made[0] != null;
        }, 100, 20000);
        return made[0];
    }

    /** A line of the stand-in's full-cut promotion shows its rule; the row opens the promotion page and its selection sheet. */
    @Test
    public void fullCutRowOpensThePromotionPage() throws Exception {
        openCartWith("2001", "2");
        // 2 x ¥88 reach the threshold once the stand-in's cart answer is in
        Screens.run(() -> texts(cart.getView()).containsAll(Arrays.asList("已购满100元,已减10元", "再逛逛 >")), 100, 20000);
        shadowOf(main).clearNextStartedActivities();
        row("好味坚果礼盒").findViewById(R.id.prom_discount_arrow).performClick();
        Screens.run(() -> shadowOf(main).peekNextStartedActivity() != null, 100, 20000);
        Activity fullCut = Screens.follow(main);
        // the page lists the promotion's products from the stand-in
        Screens.run(() -> texts(fullCut.getWindow().getDecorView()).containsAll(Arrays.asList(
                "好味坚果礼盒 750g", "促销活动：满100.00减10.00", "促销时间：2026-01-01~2027-12-31")), 100, 20000);
        fullCut.findViewById(R.id.bootom_cart_li).performClick();
        Activity sheet = Screens.follow(fullCut);
        assertEquals(1, ((ListView) sheet.findViewById(R.id.fullcut_listview)).getAdapter().getCount());
        assertTrue(texts(sheet.getWindow().getDecorView()).containsAll(Arrays.asList("2件", "小计：176.00", "已购满¥100.00 立减¥10.00")));
    }

    /** An order whose lines reach the full-cut threshold costs the cut (and demo's 满50减10) less, on the screen and in the stand-in. */
    @Test
    public void fullCutComesOffTheOrderTotal() throws Exception {
        openCartWith("2001", "2");
        Activity confirm = confirmFromCart();
        Screens.run(() -> texts(confirm.getWindow().getDecorView()).containsAll(Arrays.asList(
                "好味坚果礼盒", "数量：2", "¥176.00", "-¥10.00", "合计：¥156.00", "实付款：¥156.00")), 100, 20000);
        confirm.findViewById(R.id.payment_cash_layout).performClick();
        confirm.findViewById(R.id.confirm_orders_button).performClick();
        Screens.run(() -> shadowOf(confirm).peekNextStartedActivity() != null, 100, 20000);
        // the cash-on-delivery order's amount due is the stand-in's order fee
        Activity success = Screens.follow(confirm);
        Screens.run(() -> texts(success.getWindow().getDecorView()).contains("需付款：¥156.00"), 100, 20000);
        JSONArray orders = MallServerRule.state().getJSONArray("orders");
        JSONObject order = orders.getJSONObject("O900001".equals(orders.getJSONObject(0).getString("id")) ? 1 : 0);
        assertEquals(10, order.getDouble("promFee"), 0.001);
    }

    private View row(String text) {
        for (int i = 0; i < cart.pinnedList.getChildCount(); i++) {
            if (texts(cart.pinnedList.getChildAt(i)).contains(text)) {
                return cart.pinnedList.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not shown");
    }

    private static Message next(MallServerRule.Inbox inbox) throws InterruptedException {
        Screens.run(() -> !inbox.messages.isEmpty(), 100, 20000);
        return inbox.messages.remove(0);
    }

    /** Launcher -> MainActivity; logs in and adds the lines as the product screen does; opens tab 4. */
    private void openCartWith(String... skuAndCount) throws Exception {
        Activity splash = Screens.launch();
        Screens.run(() -> shadowOf(splash).peekNextStartedActivity() != null, 500, 30000);
        main = (MainActivity) Screens.follow(splash);
        Screens.run(() -> ZaltaVanApp.getInstance().isTablet, 100, 20000);

        MallServerRule.Inbox inbox = new MallServerRule.Inbox();
        UserModule2.getInstance().Login("demo", "123456", true, inbox);
        Message login = next(inbox);
        assertEquals(String.valueOf(login.obj), UserModule2.LOGIN_SUCCESS, login.what);

        ArrayList<Product2> lines = new ArrayList<Product2>();
        for (int i = 0; i < skuAndCount.length; i += 2) {
            Product2 p = new Product2();
            p.setSkuId(skuAndCount[i]);
            p.setCount(Integer.parseInt(skuAndCount[i + 1]));
            lines.add(p);
        }
        CartGroup local = new CartGroup();
        local.setProducts(lines);
        ArrayList<CartGroup> groups = new ArrayList<CartGroup>();
        groups.add(local);
        CartModule2.getInstance().getCartList(groups, inbox, null);
        Message msg = next(inbox);
        assertEquals(CartModule2.CART_LIST_SUCCESS, msg.what);
        ArrayList stores = (ArrayList) ((HashMap) msg.obj).get("cartList");
        // as CartTask's replace does: the stored cart becomes the stand-in's answer
        ZaltaVanApp.getDataManager().clearCart(ZaltaVanApp.getInstance().getUid());
        ZaltaVanApp.getDataManager().saveCart(ZaltaVanApp.getInstance().getUid(), stores);

        TabHost tabHost = (TabHost) main.findViewById(android.R.id.tabhost);
        tabHost.getTabWidget().getChildTabViewAt(3).performClick();
        Screens.run(() -> main.getSupportFragmentManager().findFragmentByTag("CartFragment") != null, 100, 20000);
        cart = (CartFragment) main.getSupportFragmentManager().findFragmentByTag("CartFragment");
        // the stand-in's answer brings the address; then the header and every row are laid out
        Screens.run(() -> cart.getView() != null && texts(cart.getView()).toString().contains("收货人")
                && cart.pinnedList.getLastVisiblePosition() == cart.pinnedList.getCount() - 1, 100, 20000);
    }
}
