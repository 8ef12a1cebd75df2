/*
 * Drives the points features end to end under Robolectric, starting from demo's balance of 320
 * points. Each test launches the app through Screens, logs in against the MallServerRule server,
 * reaches the points fragment and taps through its screens. It then checks both what is shown and
 * the server state, read back through user() and MallServerRule's helpers. Answers that arrive
 * asynchronously are awaited with Screens.run instead of being asserted at once. The main field
 * must be set by openPointsTab, or by the sign-before-info test, before jf() or
 * Screens.follow(main) is used, and field() reads private members of the app's screens so tests
 * can wait on flags such as signPending and pointsPending.
 */
package com.zaltavan.mobile.activity;

import static com.zaltavan.mobile.testing.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TabHost;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.net.impl.UserModule2;
import com.zaltavan.mobile.testing.MallServerRule;
import com.zaltavan.mobile.testing.Screens;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The points jobs (sign-in, exchange, points and history) from the launcher, user demo (320 points in the seed). */
@RunWith(RobolectricTestRunner.class)
public class PointsJobTest {

    /**
     * Holds the server every test talks to; as a JUnit rule it applies to each test, and user(),
     * state() and the cart helpers read the state it keeps.
     */
    @Rule
    public MallServerRule mall = new MallServerRule();

    /**
     * Set only by openPointsTab or by the sign-before-info test; jf() and every
     * Screens.follow(main) call dereference it, so using them before either runs fails with a
     * NullPointerException.
     */
    private MainActivity main;

    /**
     * Runs before each test and puts a fixed string in the location system property, so every
     * launch starts from the same value.
     */
    @Before
    public void placeThePhoneInYiwu() throws Exception {
        System.setProperty("baidu.location", "29.3,120.07,浙江省,金华市,义乌市");
    }

    @Test
    public void homeSignInAddsPointsAndTheCalendarShowsToday() throws Exception {
        // Entering through the home screen's sign-in button checks that this path also lands on
        // the points fragment; no 登录 prompt shows because openPointsTab has already logged in.
        Fragment jf = openPointsTab(R.id.home_qiandao_btn);
        assertFalse(texts(jf.getView()).contains("登录"));
        jf.getView().findViewById(R.id.jf_shop_frag_rili).performClick();
        String before = texts(Screens.follow(main).getWindow().getDecorView()).toString();
        assertTrue(before, before.contains("您还未签到，今日签到可领5积分"));
        TextView sign = (TextView) field(jf, "titleButton");
        assertEquals("签到", sign.getText().toString());
        sign.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.jf_share_dialog_btn).performClick();
        // The label turns to 已签到 only after the server answers, so this polls; the balance is then
        // 320 + 5 = 325 with one recorded sign day.
        Screens.run(() -> "已签到".equals(sign.getText().toString()), 100, 20000);
        assertEquals(325, user().getInt("points"));
        assertEquals(1, user().getJSONArray("signDays").length());

        // A second tap opens a new calendar activity, which must now report today as signed.
        jf.getView().findViewById(R.id.jf_shop_frag_rili).performClick();
        Activity calendar = Screens.follow(main);
        String shown = texts(calendar.getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("今日已签到"));
    }

    @Test
    public void exchangeFromThePointsMallTakesThePoints() throws Exception {
        Fragment jf = openPointsTab(0);
        Object banner = field(jf, "banner");
        ((View) ((List) field(banner, "pages")).get(0)).performClick();
        Intent sent = shadowOf(ZaltaVanApp.getInstance()).getNextStartedActivity();
        assertEquals(ExchangeScoreActivity.class.getName(), sent.getComponent().getClassName());
        Activity page = start(sent);
        // Waits for the 200-point price to arrive before checking the name and brand, which come
        // with the same answer.
        Screens.run(() -> texts(page.getWindow().getDecorView()).contains("200"), 100, 20000);
        assertTrue(texts(page.getWindow().getDecorView()).contains("洁家抽纸 3层100抽 10包"));
        assertTrue(texts(page.getWindow().getDecorView()).contains("品牌：洁家"));
        // the picture-text is the product's DETAIL from the stand-in
        assertTrue(shadowOf(((ExchangeScoreActivity) page).webView).getLastLoadDataWithBaseURL().data.contains("<p>柔韧亲肤</p>"));
        page.findViewById(R.id.exchange_confrirm).performClick();
        Screens.run(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()), 100, 20000);
        // A successful exchange leaves 320 - 200 = 120 points.
        assertEquals(120, user().getInt("points"));
    }

    /**
     * The points mall's rows show each item's points, cash and sale price from the stand-in; a tap opens that product in
     * points mode, whose "+" puts a points line in the cart, and the order made from it exchanges the item for its points.
     */
    @Test
    public void pointsMallRowsShowTheirPricesAndOpenTheProduct() throws Exception {
        Fragment jf = openPointsTab(0);
        ListView rows = (ListView) jf.getView().findViewById(R.id.jf_frag_listview);
        // the list shows placeholder rows until the stand-in's page arrives
        Screens.run(() -> (Boolean) field(jf, "pointsPending") && rows.getAdapter().getCount() > 2, 100, 20000);
        // Row 1 is bound through the adapter without being drawn, which is why shown() reads its
        // three columns rather than texts().
        View row = rows.getAdapter().getView(1, null, rows);
        View first = row.findViewById(R.id.jf_shop_item_whole);
        assertEquals(Arrays.asList("洁家抽纸 3层100抽 10包", "200", "积分+", "¥0.00", "售价¥19.90", "立即兑换"), shown(first));
        assertEquals(Arrays.asList("田园纯牛奶 250ml 12盒装", "500", "积分+", "¥9.90", "售价¥39.90", "立即兑换"),
                shown(row.findViewById(R.id.jf_shop_item_whole1)));
        assertEquals(Arrays.asList("田园纯牛奶 250ml 24盒装", "300", "积分+", "¥19.90", "售价¥75.00", "立即兑换"),
                shown(row.findViewById(R.id.jf_shop_item_whole2)));

        first.performClick();
        Activity detail = Screens.follow(main);
        assertEquals("4001", detail.getIntent().getStringExtra("SKU_ID"));
        // skuType 2 marks points mode; because the fallback passed to getLongExtra is 1, a missing
        // extra fails this check.
        assertEquals(2L, detail.getIntent().getLongExtra("skuType", 1L));
        // the exchange waits for the user's balance (sign status) as well
        Screens.run(() -> texts(detail.getWindow().getDecorView()).contains("200积分") && (Long) field(detail, "userBalance") == 320, 100, 20000);
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("¥0.00+", "积分兑换", "[每单限兑换2件]")));

        detail.findViewById(R.id.cart_add).performClick();
        // the line goes to the stand-in's cart as a points line (skuType 2) and is kept on the device
        Screens.run(() -> MallServerRule.serverCartLine("4001", "skuType") == 2 && MallServerRule.deviceCartQuantity("4001") == 1, 100, 20000);
        detail.findViewById(R.id.list_cart).performClick();
        Activity cart = Screens.follow(detail);
        // The item's cash part is ¥0.00, so the cart total is ¥0 plus 200 points.
        Screens.run(() -> texts(cart.getWindow().getDecorView()).contains("总额：¥0 + 200积分"), 100, 20000);
        cart.findViewById(R.id.cart_settlement).performClick();
        Screens.run(() -> shadowOf(cart).peekNextStartedActivity() != null, 100, 20000);
        Activity confirm = Screens.follow(cart);
        Screens.run(() -> texts(confirm.getWindow().getDecorView()).containsAll(Arrays.asList("200.00积分", "实付款：¥0.00")), 100, 20000);
        confirm.findViewById(R.id.payment_cash_layout).performClick();
        confirm.findViewById(R.id.confirm_orders_button).performClick();
        Screens.run(() -> MallServerRule.serverCartQuantity("4001") == 0, 100, 20000);
        // The order takes 320 - 200 = 120 points.
        assertEquals(120, user().getInt("points"));
        JSONArray orders = MallServerRule.state().getJSONArray("orders");
        // If the first order has id O900001, the new order is taken from index 1, otherwise from
        // index 0.
        JSONObject made = orders.getJSONObject("O900001".equals(orders.getJSONObject(0).getString("id")) ? 1 : 0);
        JSONObject line = made.getJSONArray("items").getJSONObject(0);
        assertEquals("4001", line.getString("skuId"));
        assertEquals(2, line.getInt("skuType"));
        // an order that costs no money ends on the success screen, not on the confirm screen
        Screens.run(() -> shadowOf(confirm).peekNextStartedActivity() != null, 100, 20000);
        assertEquals(MobileOrdersSuccessActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The milk's 24盒装 (300积分+¥19.90, one an order), a points item of a product with several skus: its + goes through
     * the spec dialog, which shows the points price and keeps the order limit; the cart's points line shows the limit
     * and its own check refuses more points than demo's 320; the order takes the points.
     */
    @Test
    public void aPointsItemWithSeveralSkusExchangesThroughTheSpecDialog() throws Exception {
        Fragment jf = openPointsTab(0);
        ListView rows = (ListView) jf.getView().findViewById(R.id.jf_frag_listview);
        Screens.run(() -> (Boolean) field(jf, "pointsPending") && rows.getAdapter().getCount() > 2, 100, 20000);
        // jf_shop_item_whole2 is the third item of row 1; the cart checks below identify it as sku
        // 1002.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.jf_shop_item_whole2).performClick();
        ProductDetailActivity detail = (ProductDetailActivity) Screens.follow(main);
        // the exchange waits for the user's balance (sign status) as well
        Screens.run(() -> texts(detail.getWindow().getDecorView()).contains("300积分") && (Long) field(detail, "userBalance") == 320, 100, 20000);
        detail.findViewById(R.id.cart_add).performClick();
        // specDialog is read straight from the activity; the + tap opened it instead of adding the
        // line directly.
        View dialog = detail.specDialog.getWindow().getDecorView();
        assertTrue(texts(dialog).containsAll(Arrays.asList("¥19.9+", "300积分", "[每单限兑换1件]")));
        dialog.findViewById(R.id.product_spcification_add).performClick();
        // One tap of the dialog's add sets the count to 1, matching the limit of one per order
        // shown above.
        assertEquals("1", ((TextView) dialog.findViewById(R.id.product_spcification_count)).getText().toString());
        dialog.findViewById(R.id.product_spcification_confirm).performClick();
        Screens.run(() -> MallServerRule.serverCartLine("1002", "skuType") == 2 && MallServerRule.deviceCartQuantity("1002") == 1, 100, 20000);

        detail.findViewById(R.id.list_cart).performClick();
        Activity cart = Screens.follow(detail);
        Screens.run(() -> texts(cart.getWindow().getDecorView()).contains("每单限兑换1件"), 100, 20000);
        cart.findViewById(R.id.cart_num_plus).performClick();
        // The cart's plus still raises the server quantity to 2; the limit is only enforced later,
        // when settling.
        Screens.run(() -> MallServerRule.serverCartQuantity("1002") == 2, 100, 20000);
        // the app has taken the stand-in's answer (2 x ¥19.90) before the store is settled
        Screens.run(() -> texts(cart.getWindow().getDecorView()).contains("合计：¥ 39.80"), 100, 20000);
        cart.findViewById(R.id.cart_singgle_jiesuan).performClick();
        // 2 x 300 = 600 points against demo's 320, so the cart's own check refuses before any
        // order is made.
        Screens.run(() -> "您积分不足，现有320积分，兑换商品需消耗600积分，请修改！".equals(ShadowToast.getTextOfLatestToast()), 100, 20000);
        cart.findViewById(R.id.cart_num_minus).performClick();
        Screens.run(() -> MallServerRule.serverCartQuantity("1002") == 1, 100, 20000);
        cart.findViewById(R.id.cart_singgle_jiesuan).performClick();
        Screens.run(() -> shadowOf(cart).peekNextStartedActivity() != null, 100, 20000);
        Activity confirm = Screens.follow(cart);
        Screens.run(() -> texts(confirm.getWindow().getDecorView()).contains("300.00积分"), 100, 20000);
        confirm.findViewById(R.id.payment_cash_layout).performClick();
        confirm.findViewById(R.id.confirm_orders_button).performClick();
        Screens.run(() -> MallServerRule.serverCartQuantity("1002") == 0, 100, 20000);
        // Only one item is ordered after the minus, so 320 - 300 = 20 points remain.
        assertEquals(20, user().getInt("points"));
    }

    /** Beside 签到 the tab shows the week strip: each day's points in the run (today +5) and 昨天 / 明天. */
    @Test
    public void weekStripShowsEachDaysPoints() throws Exception {
        Fragment jf = openPointsTab(0);
        List<String> tab = texts(jf.getView());
        // indexOfSubList needs these texts adjacent and in this order: today's +5, then seven day
        // values rising by 5 from the second one up to +30, the cap the rules page states, then 昨天
        // and 明天.
        assertTrue(tab.toString(), Collections.indexOfSubList(tab,
                Arrays.asList("签到", "签到日历", "+5", "+5", "+10", "+15", "+20", "+25", "+30", "昨天", "明天")) >= 0);
        assertTrue(jf.getView().findViewById(R.id.jf_shop_listview_title_yuan2_gou).isShown());
    }

    /** The rules icon opens JFRuleActivity with the rules the stand-in sent. */
    @Test
    public void rulesPageShowsTheMallsRules() throws Exception {
        Fragment jf = openPointsTab(0);
        // the tab's rows and sort tabs show their words; the floating sort bar waits for the header to scroll off
        List<String> tab = texts(jf.getView());
        assertTrue(tab.toString(), tab.containsAll(Arrays.asList("我的积分", "积分明细", "积分规则", "全部", "积分值", "上架时间")));
        // Stays GONE while the header is still in view, since nothing has scrolled yet.
        assertEquals(View.GONE, jf.getView().findViewById(R.id.jf_shop_xf_layout).getVisibility());
        jf.getView().findViewById(R.id.jf_shop_qiandao_guize).performClick();
        // The rules activity opened by the icon is reached through Screens.follow(main).
        List<String> rules = texts(Screens.follow(main).getWindow().getDecorView());
        assertTrue(rules.toString(), rules.containsAll(Arrays.asList("每日签到可得5积分，连续签到每天多得5积分", "每日签到最多可得30积分")));
    }

    /** The tab's 签到提醒 opens SignSettingActivity; a picked time is kept and the daily reminder set for it. */
    @Test
    public void signReminderKeepsThePickedTime() throws Exception {
        Fragment jf = openPointsTab(0);
        ViewGroup right = (ViewGroup) jf.getView().findViewById(R.id.actionbar_right_layout);
        // The reminder entry is taken as the first child of the action bar's right area; the text
        // assertion guards that order.
        TextView remind = (TextView) right.getChildAt(0);
        assertEquals("签到提醒", remind.getText().toString());
        remind.performClick();
        Activity setting = Screens.follow(main);
        assertEquals(SignSettingActivity.class, setting.getClass());
        setting.findViewById(R.id.sign_time_layout).performClick();
        // the picker: 取消 | 提醒时间 | 确定 over the hour and minute wheels
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The wheels are found as the parent of the first NumberPicker: child 0 holds the hour and
        // child 1 the minute.
        ViewGroup wheels = (ViewGroup) Screens.find(picker, NumberPicker.class).getParent();
        ((NumberPicker) wheels.getChildAt(0)).setValue(21);
        ((NumberPicker) wheels.getChildAt(1)).setValue(3);
        // The buttons share one parent laid out 取消, 提醒时间, 确定, so child 2 is the confirm button.
        Button ok = (Button) ((ViewGroup) Screens.find(picker, Button.class).getParent()).getChildAt(2);
        assertEquals("确定", ok.getText().toString());
        ok.performClick();
        // The assertion ties minute wheel value 3 to the 30 shown here.
        assertEquals("21:30", ((TextView) setting.findViewById(R.id.sign_time_value)).getText().toString());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) setting.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // Compares minutes of the day, 21 * 60 + 30 = 1290, so the date the alarm falls on does
        // not matter.
        assertEquals(21 * 60 + 30, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
    }

    /** The milk's exchange page: its comment summary, and 500 points asked of 320 refused by the stand-in. */
    @Test
    public void exchangeWithTooFewPointsIsRefusedWithTheReason() throws Exception {
        Fragment jf = openPointsTab(0);
        ((View) ((List) field(field(jf, "banner"), "pages")).get(1)).performClick();
        Activity page = start(shadowOf(ZaltaVanApp.getInstance()).getNextStartedActivity());
        Screens.run(() -> texts(page.getWindow().getDecorView()).contains("全部评价2条"), 100, 20000);
        // One good review out of two gives the 50% shown.
        assertTrue(texts(page.getWindow().getDecorView()).containsAll(Arrays.asList("共2)", "好评1条", "50%")));
        page.findViewById(R.id.exchange_confrirm).performClick();
        Screens.run(() -> "您的积分不足，暂时无法兑换哦".equals(ShadowToast.getTextOfLatestToast()), 100, 20000);
        // The refused exchange leaves the balance untouched at 320.
        assertEquals(320, user().getInt("points"));
    }

    @Test
    public void myPointsAndTheirHistoryComeFromTheLog() throws Exception {
        Fragment jf = openPointsTab(0);
        MallServerRule.Inbox inbox = new MallServerRule.Inbox();
        // Signs in through the user module directly and waits for its answer, so the log holds a
        // sign record before MyScoreActivity loads.
        UserModule2.getInstance().userGoSign(inbox, ZaltaVanApp.getInstance().getUid(), "2");
        next(inbox);

        // Built directly with start() rather than followed from a click on the tab.
        Activity score = start(new Intent(main, MyScoreActivity.class));
        Screens.run(() -> "325".equals(((TextView) score.findViewById(R.id.my_score_fen)).getText().toString()), 100, 20000);
        assertEquals("+5", ((TextView) score.findViewById(R.id.my_score_qiandao_tv)).getText().toString());

        jf.getView().findViewById(R.id.jf_shop_myscore_layout).performClick();
        Activity list = Screens.follow(main);
        ListView rows = (ListView) list.findViewById(R.id.score_list_view);
        Screens.run(() -> rows.getAdapter().getCount() > 1, 100, 20000);
        // The list activity's header shows the same 325 balance as MyScoreActivity.
        assertEquals("325", ((TextView) list.findViewById(R.id.my_score_fen)).getText().toString());
        rows.setSelection(1); // scrolls the records up under the balance header
        Screens.run(() -> texts(list.getWindow().getDecorView()).contains("签到送积分"), 100, 20000);
        assertTrue(texts(rows).toString(), texts(rows).contains("+5"));
        Screens.run(() -> texts(rows).contains("只保存近30天的数据哦"), 100, 20000);
        // Fails if any record is rendered from a missing field as the text null.
        assertFalse(texts(rows).toString(), texts(rows).toString().contains("null"));
    }

    /** 签到 tapped as soon as the tab shows, before its sign info has come, opens the sign dialog. */
    @Test
    public void signTappedBeforeTheSignInfoOpensTheDialog() throws Exception {
        // Repeats openPointsTab's launch but skips the login and the wait on signPending, so the
        // tap lands before the sign info arrives.
        Activity splash = Screens.launch();
        Screens.run(() -> shadowOf(splash).peekNextStartedActivity() != null, 500, 30000);
        main = (MainActivity) Screens.follow(splash);
        Screens.run(() -> ZaltaVanApp.getInstance().isTablet, 100, 20000);
        ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(2).performClick();
        // Polls every 10 instead of 100 so that the click follows the fragment's view as closely
        // as possible.
        Screens.run(() -> jf() != null && jf().getView() != null, 10, 20000);
        ((View) field(jf(), "titleButton")).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.jf_share_dialog_btn).isShown());
    }

    /** The texts of a row's column, shown or not yet drawn (the row is bound off screen). */
    private static List<String> shown(View view) {
        List<String> out = new ArrayList<String>();
        // A view that is not VISIBLE drops its whole subtree, and empty texts are skipped, which
        // yields the six-entry lists asserted for each item.
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.add(((TextView) view).getText().toString());
            }
            // Depth-first with the parent's text before its children's, so the list follows layout
            // order.
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(shown(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Launcher -> MainActivity, logs in as LoginFragment does, clicks the view (or tab 2) to reach the points tab. */
    private Fragment openPointsTab(int viewId) throws Exception {
        Activity splash = Screens.launch();
        Screens.run(() -> shadowOf(splash).peekNextStartedActivity() != null, 500, 30000);
        main = (MainActivity) Screens.follow(splash);
        // Goes on only once the app reports isTablet as true.
        Screens.run(() -> ZaltaVanApp.getInstance().isTablet, 100, 20000);
        MallServerRule.Inbox inbox = new MallServerRule.Inbox();
        // Logs in with the demo account through the user module; the answer comes back as a
        // Message in the inbox.
        UserModule2.getInstance().Login("demo", "123456", true, inbox);
        Message login = next(inbox);
        // Uses Message.obj as the failure text if the code is not LOGIN_SUCCESS.
        assertEquals(String.valueOf(login.obj), UserModule2.LOGIN_SUCCESS, login.what);

        TabHost tabHost = (TabHost) main.findViewById(android.R.id.tabhost);
        // A viewId of 0 means the tab widget's third tab; any other id is awaited and then
        // clicked, for example R.id.home_qiandao_btn on the home screen.
        if (viewId != 0) {
            Screens.run(() -> main.findViewById(viewId) != null, 100, 20000);
            main.findViewById(viewId).performClick();
        } else {
            tabHost.getTabWidget().getChildTabViewAt(2).performClick();
        }
        Screens.run(() -> "JFShoppingFragment".equals(tabHost.getCurrentTabTag()), 100, 20000);
        Screens.run(() -> jf() != null && jf().getView() != null, 100, 20000);
        // Returns only after the fragment's signPending flag reads true, so callers start from a
        // tab whose sign request has been made.
        Screens.run(() -> (Boolean) field(jf(), "signPending"), 100, 20000);
        return jf();
    }

    /**
     * Looks the fragment up by tag in main's support fragment manager; the result is null until
     * the fragment is added.
     */
    private Fragment jf() {
        return main.getSupportFragmentManager().findFragmentByTag("JFShoppingFragment");
    }

    /**
     * Polls until a message is present, then removes and returns the first, so repeated calls take
     * messages in list order.
     */
    private static Message next(MallServerRule.Inbox inbox) throws InterruptedException {
        Screens.run(() -> !inbox.messages.isEmpty(), 100, 20000);
        return inbox.messages.remove(0);
    }

    /**
     * The first entry of the server state's users array, which these tests treat as demo's record.
     */
    private static JSONObject user() throws Exception {
        return MallServerRule.state().getJSONArray("users").getJSONObject(0);
    }

    /**
     * Resolves the intent's component by class name and runs it through Robolectric's setup to the
     * resumed, visible state; a class that is not an Activity fails asSubclass with
     * ClassCastException.
     */
    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Reads only fields declared on the owner's own runtime class, not inherited ones; any
     * reflection failure becomes an AssertionError, so a renamed field fails the test plainly.
     */
    private static Object field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
