/*
 * Tests cart edits from the cart tab under Robolectric on a tall w360dp-h1600dp screen, with a
 * location system property set before each test and cleared after it. Most tests call
 * openCartWith: it launches the app, logs in as demo, sends the given sku/count pairs to
 * CartModule2.getCartList, stores the server's answer as the device cart for the uid, opens the
 * fourth tab and waits until every CartFragment row is laid out. The tests then press controls on
 * rows found by row(text), answer the cart's dialogs through confirm(), and check the total line
 * and MallServerRule.state(). One test drives StyleHome30Adapter alone through reflection, and
 * another covers the logged-out add and its hand-over at login.
 */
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

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TabHost;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.activity.MainActivity;
import com.zaltavan.mobile.activity.MobileLoginActivity;
import com.zaltavan.mobile.activity.ProductDetailActivity;
import com.zaltavan.mobile.adapter.OnAddToCartListener;
import com.zaltavan.mobile.adapter.StyleHome30Adapter;
import com.zaltavan.mobile.model.CartGroup;
import com.zaltavan.mobile.model.Product2;
import com.zaltavan.mobile.model.Product3;
import com.zaltavan.mobile.net.impl.CartModule2;
import com.zaltavan.mobile.net.impl.UserModule2;
import com.zaltavan.mobile.testing.MallServerRule;
import com.zaltavan.mobile.testing.Screens;
import com.zaltavan.mobile.ui.CartDeleteDialog;
import com.zaltavan.mobile.ui.CartNumEditDialog;
import com.zaltavan.mobile.ui.SpecDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Cart edits from the cart tab against the mall stand-in (user demo, uid 10001): delete, clear failed lines, delivery, logged-out cart. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CartEditJobTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    /**
     * Set by login(), or directly by the logged-out test, from the activity that the launcher
     * starts.
     */
    private MainActivity main;
    /**
     * Set only once the fourth tab is open; row() and the total checks read through it.
     */
    private CartFragment cart;

    @Before
    public void placeThePhoneInYiwu() throws Exception {
        // A JVM-wide system property, so @After clears it to keep it out of other test classes.
        System.setProperty("baidu.location", "29.3,120.07,浙江省,金华市,义乌市");
    }

    @After
    public void forgetLocation() {
        System.clearProperty("baidu.location");
    }

    @Test
    public void minusAtOneDeletesTheLineAfterConfirming() throws Exception {
        openCartWith("1001", "1", "2001", "1");
        assertFalse(cart.getView().findViewById(R.id.cart_no_data_button).isShown()); // 去逛逛 only with an empty cart
        // At count 1, minus asks to delete the line rather than lowering its count.
        row("田园纯牛奶 250ml").findViewById(R.id.cart_num_minus).performClick();
        Screens.run(() -> ShadowDialog.getLatestDialog() instanceof CartDeleteDialog, 100, 20000);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).containsAll(Arrays.asList("确定要删除该商品吗？", "确定", "取消")));
        confirm();
        Screens.run(() -> !texts(cart.getView()).contains("田园纯牛奶 250ml"), 100, 20000);
        // With the milk gone only sku 2001 is left: 1 × 88.00 = 88.00.
        Screens.run(() -> texts(cart.getView()).contains("合计：¥ 88.00"), 100, 20000);
        // The server keeps carts by uid and then by sku id.
        JSONObject server = MallServerRule.state().getJSONObject("carts").getJSONObject("10001");
        assertFalse(server.toString(), server.has("1001"));
        assertTrue(server.has("2001"));
    }

    /** On a home grid row (StyleHome30Adapter) with 2 in the cart, minus tells the cart listener to take one off. */
    @Test
    public void homeGridMinusAtTwoTakesOneOff() throws Exception {
        // Built with no arguments; getView needs a context, and minus needs a listener, so both
        // private fields are set by reflection.
        StyleHome30Adapter grid = new StyleHome30Adapter();
        ArrayList<Integer> sent = new ArrayList<Integer>();
        ReflectionHelpers.setField(grid, "context", RuntimeEnvironment.getApplication());
        // The lambda keeps only the count argument, which is the one the test checks.
        ReflectionHelpers.setField(grid, "cartListener", (OnAddToCartListener) (url, at, product, count) -> sent.add(count));
        Product3 milk = new Product3();
        milk.setCartNum(2);
        grid.products = new ArrayList<Product3>(Collections.singletonList(milk));
        // A null parent is enough for getView to build the row.
        grid.getView(0, null, null).findViewById(R.id.style_home30_item_deduce_cart).performClick();
        // At a count of 2, minus sends a delta of -1 rather than the new count 1.
        assertEquals(Collections.singletonList(-1), sent);
    }

    /** Tapping a row's quantity opens the number dialog; its plus and 确定 send the new count to the stand-in. */
    @Test
    public void quantityDialogSetsTheCount() throws Exception {
        // Milk (1001) at 2, together with 2001 at 1.
        openCartWith("2001", "1", "1001", "2");
        row("田园纯牛奶 250ml").findViewById(R.id.cart_product_num_edit).performClick();
        Screens.run(() -> ShadowDialog.getLatestDialog() instanceof CartNumEditDialog, 100, 20000);
        Dialog numbers = ShadowDialog.getLatestDialog();
        // The dialog opens on the line's current count, 2.
        assertEquals("2", ((EditText) numbers.findViewById(R.id.cart_num_edit)).getText().toString());
        numbers.findViewById(R.id.cart_num_plus).performClick();
        numbers.findViewById(R.id.cart_num_plus).performClick();
        // Two plus presses and 确定 send 4: 4 × 39.90 + 88.00 = 247.60.
        numbers.findViewById(R.id.cart_num_certain).performClick();
        Screens.run(() -> !numbers.isShowing() && texts(cart.getView()).contains("合计：¥ 247.60"), 100, 20000);
        assertEquals(4, MallServerRule.state().getJSONObject("carts").getJSONObject("10001").getJSONObject("1001").getInt("num"));
        // the store's check unselects its lines and selects them again, and the total follows
        row("城市生活馆").findViewById(R.id.cart_select_store_layout).performClick();
        // Both lines belong to this store, so unchecking it drops the total to 0.00.
        Screens.run(() -> texts(cart.getView()).contains("合计：¥ 0.00"), 100, 20000);
        row("城市生活馆").findViewById(R.id.cart_select_store_layout).performClick();
        Screens.run(() -> texts(cart.getView()).contains("合计：¥ 247.60"), 100, 20000);
    }

    @Test
    public void clearFailedDropsTheOffShelfLine() throws Exception {
        openCartWith("4001", "1", "5001", "2", "3001", "1");
        // once the stand-in's answer is shown, the off-shelf line shows its delete icon; 清空失效商品 shows once, in its store's footer
        Screens.run(() -> texts(cart.getView()).contains("暂不支持购买"), 100, 20000);
        // Waiting for 暂不支持购买 first means the server's answer has been drawn before the icon is
        // checked.
        assertTrue(row("好味海苔脆片").findViewById(R.id.cart_delete).isShown());
        // Exactly one occurrence: the footer is shown once for the store, not once for each failed
        // line.
        assertEquals(1, Collections.frequency(texts(cart.getView()), "清空失效商品"));
        // The clear_all button sits in the off-shelf line's row, and confirm() answers its dialog.
        row("好味海苔脆片").findViewById(R.id.clear_all).performClick();
        confirm();
        Screens.run(() -> !texts(cart.getView()).contains("好味海苔脆片"), 100, 20000);
        assertTrue(texts(cart.getView()).containsAll(Arrays.asList("洁家抽纸 3层100抽", "果园红富士苹果")));
        JSONObject server = MallServerRule.state().getJSONObject("carts").getJSONObject("10001");
        assertFalse(server.toString(), server.has("5001"));
        assertTrue(server.has("4001") && server.has("3001"));
    }

    /** The row's spec text opens the spec dialog on the line's spec; 确认 on it closes, another spec and 确认 turn the line into that sku. */
    @Test
    public void specTextChangesTheLinesSku() throws Exception {
        openCartWith("1001", "1", "2001", "1");
        // 39.90 + 88.00 = 127.90 confirms the answer is drawn before the spec text is tapped.
        Screens.run(() -> texts(cart.getView()).contains("合计：¥ 127.90"), 100, 20000);
        row("田园纯牛奶 250ml").findViewById(R.id.cart_product_spec_text).performClick();
        Screens.run(() -> ShadowDialog.getLatestDialog() instanceof SpecDialog, 100, 20000);
        Dialog same = ShadowDialog.getLatestDialog();
        assertTrue(texts(same.getWindow().getDecorView()).containsAll(Arrays.asList("已选择  ''12盒装''", "12盒装", "24盒装", "确认")));
        // Confirming the unchanged spec closes the dialog at once, so isShowing() is checked
        // without waiting.
        same.findViewById(R.id.product_spcification_confirm).performClick();
        assertFalse(same.isShowing());
        row("田园纯牛奶 250ml").findViewById(R.id.cart_product_spec_text).performClick();
        // Waits for a new dialog, so the later steps do not act on the closed first one.
        Screens.run(() -> ShadowDialog.getLatestDialog() != same, 100, 20000);
        Dialog spec = ShadowDialog.getLatestDialog();
        tapText(spec.getWindow().getDecorView(), "24盒装");
        spec.findViewById(R.id.product_spcification_confirm).performClick();
        // The 24盒装 sku costs 75.00: 75.00 + 88.00 = 163.00.
        Screens.run(() -> texts(cart.getView()).containsAll(Arrays.asList("规格:24盒装", "合计：¥ 163.00")), 100, 20000);
        JSONObject server = MallServerRule.state().getJSONObject("carts").getJSONObject("10001");
        // On the server the line moves to sku 1002, and 1001 is removed.
        assertTrue(server.toString(), server.has("1002") && !server.has("1001"));
    }

    /** The row's spec sheet, a window at the screen's bottom, is its white panel down to the window's bottom edge. */
    @Test
    public void specSheetPanelReachesTheWindowsBottom() throws Exception {
        openCartWith("1001", "1");
        row("田园纯牛奶 250ml").findViewById(R.id.cart_product_spec_text).performClick();
        Screens.run(() -> ShadowDialog.getLatestDialog() instanceof SpecDialog, 100, 20000);
        View window = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Height stays 0 until the dialog window's first layout pass.
        Screens.run(() -> window.getHeight() > 0, 100, 20000); // its layout pass
        // The panel is the first child of the window's content frame.
        View panel = ((ViewGroup) window.findViewById(android.R.id.content)).getChildAt(0);
        int[] at = new int[2];
        panel.getLocationInWindow(at);
        // The panel's top in the window plus its height must equal the window height, so no gap is
        // left below it.
        assertEquals(window.getHeight(), at[1] + panel.getHeight());
    }

    /** A line over the stand-in's stock carries its stock message, and the row's limit flag shows it. */
    @Test
    public void lineOverTheStockShowsItsLimit() throws Exception {
        // 1002 at 3, more than the two units in stock on the server.
        openCartWith("1002", "3", "2001", "1");
        Screens.run(() -> row("田园纯牛奶 250ml").findViewById(R.id.prod_limit_flag).isShown(), 100, 20000);
        assertEquals("仅剩2件，请修改", ((TextView) row("田园纯牛奶 250ml").findViewById(R.id.prod_limit_flag)).getText().toString());
        assertFalse(row("好味坚果礼盒").findViewById(R.id.prod_limit_flag).isShown());
    }

    @Test
    public void cashOnDeliveryOrderShowsTheDeliveryTime() throws Exception {
        openCartWith("3001", "1");
        // Cleared so that peekNextStartedActivity() sees only the activity started by 去结算.
        shadowOf(main).clearNextStartedActivities();
        cart.getView().findViewById(R.id.cart_settlement).performClick();
        Screens.run(() -> shadowOf(main).peekNextStartedActivity() != null, 100, 20000);
        // The confirmation screen, taken from main's started activities.
        Activity confirm = Screens.follow(main);
        Screens.run(() -> texts(confirm.getWindow().getDecorView()).contains("果园红富士苹果"), 100, 20000);
        // Selects cash on delivery before submitting.
        confirm.findViewById(R.id.payment_cash_layout).performClick();
        confirm.findViewById(R.id.confirm_orders_button).performClick();
        Screens.run(() -> shadowOf(confirm).peekNextStartedActivity() != null, 100, 20000);
        Activity done = Screens.follow(confirm);
        // the stand-in's delivery note for same-day delivery (pay type 0 -> delivery type 1)
        Screens.run(() -> texts(done.getWindow().getDecorView()).contains("当日22:00前下单，最快30分钟送达"), 100, 20000);
        // Index 1 is read as the order this test placed; payMode "00" is recorded for the cash
        // choice.
        assertEquals("00", MallServerRule.state().getJSONArray("orders").getJSONObject(1).getString("payMode"));
        // its detail names the way it is paid
        done.findViewById(R.id.orders_details).performClick();
        // The order detail screen, taken from done's started activities.
        Activity detail = Screens.follow(done);
        Screens.run(() -> texts(detail.getWindow().getDecorView()).contains("货到付款现金支付"), 100, 20000);
    }

    /** Logged out, the detail page's add keeps the line on the device; the login hands it to the user's cart. */
    @Test
    public void loggedOutAddIsKeptAndShownInTheCartAfterLogin() throws Exception {
        // No login here, so the cart the detail page adds to is the logged-out one.
        Activity splash = Screens.launch();
        Screens.run(() -> shadowOf(splash).peekNextStartedActivity() != null, 500, 30000);
        main = (MainActivity) Screens.follow(splash);
        // Only SKU_ID is passed; the page loads the rest itself.
        Intent open = new Intent(main, ProductDetailActivity.class).putExtra("SKU_ID", "2001");
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, open).setup().get();
        Screens.run(() -> texts(detail.getWindow().getDecorView()).contains("¥88.00"), 100, 20000);
        detail.findViewById(R.id.product_detail_spec).performClick();
        // The spec dialog's confirm adds the line to the cart.
        ShadowDialog.getLatestDialog().findViewById(R.id.product_spcification_confirm).performClick();
        // The device cart read with an empty uid gets the line; nothing is on the server yet.
        Screens.run(() -> !ZaltaVanApp.getDataManager().loadCartList("").isEmpty(), 100, 20000);

        Intent toLogin = new Intent(main, MobileLoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        MobileLoginActivity login = Robolectric.buildActivity(MobileLoginActivity.class, toLogin).setup().get();
        // The password form is on a page reached through the 密码登录 tab, and its fragment view
        // appears after that tap.
        tapText(login.findViewById(R.id.pageSliding), "密码登录");
        Screens.run(() -> passwordForm(login) != null, 100, 20000);
        ((EditText) passwordForm(login).findViewById(R.id.login_name_edit)).setText("demo");
        ((EditText) passwordForm(login).findViewById(R.id.login_pwd_edit)).setText("123456");
        passwordForm(login).findViewById(R.id.login_button).performClick();
        // The login activity finishes once the login succeeds.
        Screens.run(login::isFinishing, 100, 20000);

        TabHost tabHost = (TabHost) main.findViewById(android.R.id.tabhost);
        tabHost.getTabWidget().getChildTabViewAt(3).performClick();
        Screens.run(() -> main.getSupportFragmentManager().findFragmentByTag("CartFragment") != null, 100, 20000);
        cart = (CartFragment) main.getSupportFragmentManager().findFragmentByTag("CartFragment");
        // The cart tab shows the handed-over line with its total 88.00.
        Screens.run(() -> cart.getView() != null && texts(cart.getView()).containsAll(Arrays.asList("好味坚果礼盒", "合计：¥ 88.00")), 100, 20000);
        // After the login, the logged-out cart is empty and the line is on the server under uid
        // 10001.
        assertTrue(ZaltaVanApp.getDataManager().loadCartList("").isEmpty());
        assertEquals(1, MallServerRule.state().getJSONObject("carts").getJSONObject("10001").getJSONObject("2001").getInt("num"));
    }

    /**
     * Returns the view of the first LoginFragment that has one, or null while none is created; the
     * wait at 473 relies on that null.
     */
    private static View passwordForm(MobileLoginActivity login) {
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoginFragment && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    /**
     * Clicks every TextView under root whose text equals text, not only the first.
     */
    private static void tapText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                tapText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /** Answers the cart's delete dialog (CartDeleteDialog) with its yes button. */
    private void confirm() throws InterruptedException {
        // Requires both the type and isShowing(), so a delete dialog that has already closed is
        // not answered again.
        Screens.run(() -> ShadowDialog.getLatestDialog() instanceof CartDeleteDialog && ShadowDialog.getLatestDialog().isShowing(), 100, 20000);
        ShadowDialog.getLatestDialog().findViewById(R.id.zaltavan_yes).performClick();
    }

    /**
     * Searches only attached rows; the error lists every text in the cart view to show what was on
     * screen.
     */
    private View row(String text) {
        for (int i = 0; i < cart.pinnedList.getChildCount(); i++) {
            if (texts(cart.pinnedList.getChildAt(i)).contains(text)) {
                return cart.pinnedList.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not shown in " + texts(cart.getView()));
    }

    private static Message next(MallServerRule.Inbox inbox) throws InterruptedException {
        // Replies arrive on another path, so this waits for one and then takes the oldest.
        Screens.run(() -> !inbox.messages.isEmpty(), 100, 20000);
        return inbox.messages.remove(0);
    }

    /** Launcher -> MainActivity, then the login as LoginFragment sends it. */
    private MallServerRule.Inbox login() throws Exception {
        Activity splash = Screens.launch();
        Screens.run(() -> shadowOf(splash).peekNextStartedActivity() != null, 500, 30000);
        main = (MainActivity) Screens.follow(splash);
        // Waits for ZaltaVanApp's isTablet flag, as openCartWith in CartJobTest also does, before
        // logging in.
        Screens.run(() -> ZaltaVanApp.getInstance().isTablet, 100, 20000);
        MallServerRule.Inbox inbox = new MallServerRule.Inbox();
        UserModule2.getInstance().Login("demo", "123456", true, inbox);
        // The login reply is consumed here, so the next reply in the returned inbox is the cart
        // answer.
        Message login = next(inbox);
        assertEquals(String.valueOf(login.obj), UserModule2.LOGIN_SUCCESS, login.what);
        return inbox;
    }

    /** Logs in, stores the lines as CartJobTest does; opens tab 4. */
    private void openCartWith(String... skuAndCount) throws Exception {
        // Reuses login's inbox, so the cart reply comes through the same queue.
        MallServerRule.Inbox inbox = login();

        ArrayList<Product2> lines = new ArrayList<Product2>();
        // Reads sku/count pairs, for example ("1001","2","2001","1") gives two Product2 lines; an
        // odd-length argument list throws on the last sku.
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
        // The lines go to the server in a single CartGroup, and the reply returns them grouped by
        // store under "cartList".
        CartModule2.getInstance().getCartList(groups, inbox, null);
        Message msg = next(inbox);
        // A failed answer stops the test here, before anything is stored on the device.
        assertEquals(CartModule2.CART_LIST_SUCCESS, msg.what);
        // Clears the device cart before saving, so the fragment shows only the server's answer for
        // this uid.
        ZaltaVanApp.getDataManager().clearCart(ZaltaVanApp.getInstance().getUid());
        ZaltaVanApp.getDataManager().saveCart(ZaltaVanApp.getInstance().getUid(), (ArrayList) ((HashMap) msg.obj).get("cartList"));

        TabHost tabHost = (TabHost) main.findViewById(android.R.id.tabhost);
        // Tab index 3 is the cart tab.
        tabHost.getTabWidget().getChildTabViewAt(3).performClick();
        Screens.run(() -> main.getSupportFragmentManager().findFragmentByTag("CartFragment") != null, 100, 20000);
        cart = (CartFragment) main.getSupportFragmentManager().findFragmentByTag("CartFragment");
        // Waits for 收货人, which comes with the server's address, and for the last row to be
        // visible, so row() can reach every line on the tall screen.
        Screens.run(() -> cart.getView() != null && texts(cart.getView()).toString().contains("收货人")
                && cart.pinnedList.getLastVisiblePosition() == cart.pinnedList.getCount() - 1, 100, 20000);
    }
}
