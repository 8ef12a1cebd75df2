/*
 * Drives the app under Robolectric from the launcher through the main tab host to the screens its
 * profile tab opens, and checks login, logout, registration, orders, settings and the web game
 * screen against the server that MallServerRule runs, reading that server's stored state to
 * confirm what reached it. Activities the app starts for a result are not built by Robolectric
 * itself. start() takes the matching intent from main's queue, builds the activity and records its
 * request and controller, and returnResult() later feeds the finished activity's result back to
 * the activity that asked. openProfile() sets main and tabHost, and profile(), clickTab(), start()
 * and started() all read them, so each flow that uses those helpers opens the profile first.
 */
package com.zaltavan.mobile.activity;

import static com.zaltavan.mobile.testing.Screens.listed;
import static com.zaltavan.mobile.testing.Screens.find;
import static com.zaltavan.mobile.testing.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.zaltavan.classmap.ServiceLocator;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.fragment.LoginFragment;
import com.zaltavan.mobile.fragment.OrdersAllFragment;
import com.zaltavan.mobile.fragment.OrdersPayFragment;
import com.zaltavan.mobile.model.CartGroup;
import com.zaltavan.mobile.model.Product2;
import com.zaltavan.mobile.net.IUserPrivacyModule;
import com.zaltavan.mobile.net.impl.CartModule2;
import com.zaltavan.mobile.net.intercepter.UserPrivacy;
import com.zaltavan.mobile.net.intercepter.UserPrivacyHandler;
import com.zaltavan.mobile.testing.MallServerRule;
import com.zaltavan.mobile.testing.Screens;
import com.zaltavan.request.ApiRequest;
import com.zaltavan.request.CommandCenter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The profile tab's user jobs from the launcher, against the mall stand-in (seed user demo,
 * nickname 演示用户, password 123456): log in from the profile, log out in the settings, a wrong
 * password.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    /**
     * Tests read MallServerRule.state() to check what the server stored, such as its sessions
     * object keyed by session id with the uid as value.
     */
    @Rule
    public MallServerRule mall = new MallServerRule();

    /**
     * Null until openProfile() runs, so the game tests, which never call it, must not use the
     * helpers that read it.
     */
    private MainActivity main;
    /**
     * The tab host of main, where tab index 4 is the profile that profile() looks up by fragment
     * tag.
     */
    private TabHost tabHost;
    /** The request each started activity answers. */
    private final Map<Activity, ShadowActivity.IntentForResult> requests = new HashMap<>();
    /**
     * Requests taken from main's shadow and not yet used. getNextStartedActivityForResult removes
     * each intent it returns, so started() parks all of them here and intents of other types are
     * not lost while it searches.
     */
    private final List<ShadowActivity.IntentForResult> startedForResult = new ArrayList<>();
    /**
     * Kept so a test can later drive an activity's lifecycle, as the screen-on test does when it
     * destroys the login screen.
     */
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    /**
     * The value is comma-separated: latitude, longitude, province, city, district. The ad test
     * clears it so the phone is located nowhere.
     */
    @Before
    public void placeThePhoneInYiwu() throws Exception {
        // the Baidu location stand-in places the phone in 义乌市, a city the seed serves
        System.setProperty("baidu.location", "29.3,120.07,浙江省,金华市,义乌市");
    }

    @Test
    public void loginFromTheProfileShowsTheUser() throws Exception {
        // The profile opens logged out, so the nickname must be absent before any login.
        assertFalse(texts(openProfile()).contains("演示用户"));
        // the profile asks for the user's record as it opens (logged out, refused); CommandCenter answers
        // a like request made while that one is out with "waiting" only, so the one the login's result
        // makes would be lost: the password is typed once that first answer is in, as a user would
        Screens.run(() -> !CommandCenter.getInstance().isPending(ApiRequest.create("/Zaltavan/IUserModule/getUserInfo")), 100, 20000);
        // submitLogin only submits the form. The login screen finishes by itself once the server
        // accepts, and only then is its result handed to main so the profile can refresh.
        MobileLoginActivity login = submitLogin("demo", "123456");
        Screens.run(login::isFinishing, 100, 20000);
        returnResult(login);

        Screens.run(() -> texts(profile()).contains("演示用户"), 100, 20000);
        // unlogin_layout is the logged-out entry, and it is hidden once a user is shown.
        assertEquals(View.GONE, profile().findViewById(R.id.unlogin_layout).getVisibility());
        // the points come from the stand-in's user record (getUserInfo)
        Screens.run(() -> texts(profile()).contains("320积分"), 100, 20000);
        // the profile's rows show their words and its settings and message icons a picture
        List<String> rows = texts(profile());
        // The list is passed as the failure message so a missing row shows what was actually
        // there.
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("全部订单", "待付款", "待收货", "我的积分", "收货地址", "联系我们", "意见反馈", "关于我们")));
        assertTrue(((ImageView) profile().findViewById(R.id.zaltavan_setting)).getDrawable() != null
                && ((ImageView) profile().findViewById(R.id.zaltavan_xiaoxi)).getDrawable() != null);
        // 10001 is the seed user's uid. Finding it under the app's session id in the server's
        // sessions shows the session is live on the server, not only in the app.
        assertEquals("10001", ZaltaVanApp.getInstance().getUid());
        assertEquals("10001", MallServerRule.state().getJSONObject("sessions").optString(ZaltaVanApp.getInstance().getSessionId()));
    }

    @Test
    public void logoutInTheSettingsShowsTheLoginEntryAgain() throws Exception {
        loginAsDemo();

        // The settings icon starts the settings screen for a result, which start() then builds
        // from main's queue.
        profile().findViewById(R.id.zaltavan_setting).performClick();
        MobileYWSettingsActivity settings = start(MobileYWSettingsActivity.class);
        settings.findViewById(R.id.zaltavan_logout).performClick();
        // Logout finishes the settings screen itself. Once its result reaches main, main is
        // expected to switch to the home tab.
        assertTrue(settings.isFinishing());
        returnResult(settings);
        assertEquals("HomeNewFragment", tabHost.getCurrentTabTag());

        // Going back to the profile tab lets the test check the logged-out look there.
        clickTab(4);
        assertTrue(ZaltaVanApp.getInstance().isLoggedOut());
        assertFalse(texts(profile()).contains("演示用户"));
        assertEquals(View.VISIBLE, profile().findViewById(R.id.unlogin_layout).getVisibility());
    }

    /** After the login screen is gone, the screen coming back on makes the screen in front log in again. */
    @Test
    public void screenBackOnLogsInAgainAfterTheLoginScreenClosed() throws Exception {
        openProfile();
        MobileLoginActivity login = submitLogin("demo", "123456");
        Screens.run(login::isFinishing, 100, 20000);
        returnResult(login);
        // The login screen is destroyed so that the next login must come from the screen in front,
        // not from the login screen.
        controllers.get(login).destroy();
        // Kept so the wait below can tell a fresh session from this one.
        String firstSession = ZaltaVanApp.getInstance().getSessionId();

        ZaltaVanApp.getInstance().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ZaltaVanApp.getInstance().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // A changed session id means a new login ran after the screen came back on. The next line
        // checks that the server knows that new session.
        Screens.run(() -> !firstSession.equals(ZaltaVanApp.getInstance().getSessionId()), 100, 20000);
        assertEquals("10001", MallServerRule.state().getJSONObject("sessions").optString(ZaltaVanApp.getInstance().getSessionId()));
    }

    /**
     * Located nowhere, the profile asks for a city; once one is picked, its ad picture and 商家招商 open the
     * stand-in's pages (getCommonData) and 推荐给好友 shares its title and text.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    public void adJoinAndRecommendFromTheProfileUseTheCommonData() throws Exception {
        // With no location set, the profile shows its no-data button, which leads to the city
        // picker.
        System.clearProperty("baidu.location");
        openProfile().findViewById(R.id.zaltavan_no_data_button).performClick();
        ReceiveAreaActivity areas = start(ReceiveAreaActivity.class);
        ListView cities = (ListView) areas.findViewById(R.id.receive_area_list);
        // The city list fills from the server, so the test waits until the wanted city has been
        // drawn.
        Screens.run(() -> texts(cities).contains("义乌市"), 100, 20000);
        for (int i = 0; i < cities.getChildCount(); i++) {
            if (texts(cities.getChildAt(i)).contains("义乌市")) {
                // The child index is turned into an adapter position. For example, if the first
                // visible position is 3 and the city is child 2, the click goes to position 5.
                cities.performItemClick(cities.getChildAt(i), cities.getFirstVisiblePosition() + i, 0);
                break;
            }
        }
        // Handing back the picker's result lets the profile load the chosen city's common data,
        // which is what shows the ad picture.
        returnResult(areas);
        View ad = profile().findViewById(R.id.zaltavan_gaoguang_img);
        // The ad only shows once the common data has arrived.
        Screens.run(ad::isShown, 100, 20000);
        ad.performClick();
        assertEquals("https://h.mall.example/adv/summer.html", loadedUrl(Screens.follow(main)));
        profile().findViewById(R.id.zaltavan_tongtai_layout).performClick();
        assertEquals("https://h.mall.example/staticHtml/attractInvestment.html", loadedUrl(Screens.follow(main)));
        profile().findViewById(R.id.zaltavan_tuijian_layout).performClick();
        // Sharing is a plain start, not a start for a result, so it is read from main's ordinary
        // started queue.
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("城市生活馆，好物当日送达", share.getStringExtra("title"));
        assertEquals("我在城市生活馆买到了新鲜好物，快来一起逛吧！", share.getStringExtra("description"));
    }

    private static String loadedUrl(Activity page) {
        // Finds a WebView inside the page's window and returns the last URL its shadow recorded as
        // loaded.
        return shadowOf(find(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
    }

    /** Settings -> 清除缓存 -> 确定 clears the image caches and says so. */
    @Test
    public void clearingTheCacheInTheSettingsSaysSo() throws Exception {
        openProfile();
        profile().findViewById(R.id.zaltavan_setting).performClick();
        MobileYWSettingsActivity settings = start(MobileYWSettingsActivity.class);
        assertTrue(texts(settings.getWindow().getDecorView()).containsAll(Arrays.asList("清除缓存", "关于我们")));
        settings.findViewById(R.id.zaltavan_setting_clear).performClick();
        // Confirms the clear in the dialog the settings screen just opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.zaltavan_yes).performClick();
        Screens.run(() -> "缓存已清除".equals(ShadowToast.getTextOfLatestToast()), 100, 20000);
    }

    @Test
    public void wrongPasswordShowsTheErrorAndStaysLoggedOut() throws Exception {
        openProfile();
        // Toasts are reset so the wait below reacts only to the toast from this login attempt.
        ShadowToast.reset();
        MobileLoginActivity login = submitLogin("demo", "654321");
        Screens.run(() -> ShadowToast.getTextOfLatestToast() != null, 100, 20000);
        assertEquals("您输入密码错误", ShadowToast.getTextOfLatestToast());
        // On a wrong password the login screen stays open, and the app stays logged out.
        assertFalse(login.isFinishing());
        assertTrue(ZaltaVanApp.getInstance().isLoggedOut());
    }

    @Test
    public void registerWithAnSmsCodeLogsTheNewUserIn() throws Exception {
        // The new user's expected nickname ends with this number's last four digits, 0009.
        String mobile = "13900000009";
        openProfile();
        profile().findViewById(R.id.yiwagn_login_button).performClick();
        MobileLoginActivity login = start(MobileLoginActivity.class);
        // The login screen opens on another page, so its page strip's password-login tab is tapped
        // by its text.
        tapText(login.findViewById(R.id.pageSliding), "密码登录");
        Screens.run(() -> passwordForm(login) != null, 100, 20000);
        passwordForm(login).findViewById(R.id.free_register_button).performClick();

        RegisterCheckActivity check = start(RegisterCheckActivity.class);
        ((EditText) check.findViewById(R.id.login_phone)).setText(mobile);
        check.findViewById(R.id.login_checkcode_button).performClick();
        // Waits until the server has recorded an SMS code for this number, then types that code.
        Screens.run(() -> !smsCode(mobile).isEmpty(), 100, 20000);
        ((EditText) check.findViewById(R.id.register_check_checkcode)).setText(smsCode(mobile));
        ((android.widget.CheckBox) check.findViewById(R.id.register_read)).setChecked(true);
        check.findViewById(R.id.login_button).performClick();

        RegisterActivity register = start(RegisterActivity.class);
        ((EditText) register.findViewById(R.id.register_pwd_edit)).setText("abc123");
        ((EditText) register.findViewById(R.id.register_repwd_edit)).setText("abc123");
        register.findViewById(R.id.register_next).performClick();
        Screens.run(register::isFinishing, 100, 20000);
        // The results are passed back along the chain of screens. Register's result goes to the
        // check screen, which finishes, then the check screen's result goes to login, then login's
        // result goes to main. Each step needs the one before it to have finished.
        returnResult(check, register);
        assertTrue(check.isFinishing());
        returnResult(login, check);
        assertTrue(login.isFinishing());
        returnResult(login);

        // The new uid comes from the app, since it is only known after registering.
        String uid = ZaltaVanApp.getInstance().getUid();
        assertFalse(ZaltaVanApp.getInstance().isLoggedOut());
        assertEquals(uid, MallServerRule.state().getJSONObject("sessions").optString(ZaltaVanApp.getInstance().getSessionId()));
        Screens.run(() -> profile().findViewById(R.id.zaltavan_info_layout).getVisibility() == View.VISIBLE, 100, 20000);
        assertTrue(texts(profile()).contains("用户0009"));
        // no photo yet: the avatar shows its placeholder picture; the notice bar shows the mall's notice
        ImageView avatar = (ImageView) profile().findViewById(R.id.zaltavan_logo);
        // A positive width shows the avatar was laid out as well as given a picture.
        assertTrue(avatar.getDrawable() != null && avatar.getWidth() > 0);
        Screens.run(() -> texts(profile().findViewById(R.id.zaltavan_adver_rl_layout)).contains("春节期间正常配送"), 100, 20000);
        // the new user's 性别 row asks for a choice; a second visit shows the notice once
        profile().findViewById(R.id.my_qr).performClick();
        // The details screen is started for a result, so start() builds it from main's queue.
        assertEquals("请选择", ((TextView) start(PersonalDetailsActivity.class).findViewById(R.id.person_detail_gender)).getText().toString());
        // The current profile view is kept so the wait can tell when leaving and returning to the
        // tab has built a new one.
        View first = profile();
        tabHost.getTabWidget().getChildTabViewAt(0).performClick();
        clickTab(4);
        Screens.run(() -> profile() != first && texts(profile().findViewById(R.id.zaltavan_adver_rl_layout)).contains("春节期间正常配送"), 100, 20000);
        // Even after the view is rebuilt, the notice must appear exactly once in the notice bar.
        assertEquals(1, Collections.frequency(texts(profile().findViewById(R.id.zaltavan_adver_rl_layout)), "春节期间正常配送"));
    }

    @Test
    public void myOrdersFromTheProfileListAllAndUnpaid() throws Exception {
        loginAsDemo();
        // an unpaid order for 1001 (as the order screen places it); the seed's order O900001 (2001) is shipped
        MallServerRule.Inbox inbox = new MallServerRule.Inbox();
        CartGroup group = new CartGroup();
        Product2 line = new Product2();
        line.setSkuId("1001");
        line.setCount(1);
        group.setProducts(new ArrayList<>(Arrays.asList(line)));
        // The order is placed through the app's own module. Its answer arrives as a message in the
        // inbox, which the next line waits for.
        CartModule2.getInstance().saveorder(inbox, new ArrayList<>(Arrays.asList(group)), "120.07", "29.31", "A1", "1", true, null);
        Screens.run(() -> !inbox.messages.isEmpty(), 100, 20000);
        // The first message must report success, otherwise the order lists below would not contain
        // the new order.
        assertEquals(CartModule2.SAVE_ORDER_SUCCESS, inbox.messages.get(0).what);

        profile().findViewById(R.id.zaltavan_all).performClick();
        View all = ordersPage(OrdersAllFragment.class);
        // The all-orders page lists both the new order and the seed's shipped order.
        Screens.run(() -> listed(all).contains("田园纯牛奶 250ml"), 100, 20000);
        assertTrue(listed(all).contains("好味坚果礼盒"));

        profile().findViewById(R.id.zaltavan_pay_layout).performClick();
        View unpaid = ordersPage(OrdersPayFragment.class);
        Screens.run(() -> listed(unpaid).contains("田园纯牛奶 250ml"), 100, 20000);
        // The unpaid page lists only the new order, not the shipped one.
        assertFalse(listed(unpaid).contains("好味坚果礼盒"));
    }

    /** The game screen (opened for a logged-in user) hands the stored login to its own host's pages only, as script strings. */
    @Test
    public void gameScreenHandsTheLoginToItsOwnHostOnly() {
        // The login is saved in the app's privacy store before the game opens, so that the game
        // screen can find it there.
        UserPrivacyHandler store = ((IUserPrivacyModule) ServiceLocator.getInstance().getService(IUserPrivacyModule.class)).getUserPrivacyHandler();
        UserPrivacy user = store.load();
        user.setUserName("o'neil");
        user.setPassword("pw");
        store.save(user);
        GameWebActivity game = openGame();
        // The client reports a finished page on a foreign host, and the last loaded URL staying
        // the game URL shows nothing was injected.
        shadowOf(game.webView).getWebViewClient().onPageFinished(game.webView, "https://elsewhere.example/");
        assertEquals(game.url, shadowOf(game.webView).getLastLoadedUrl());
        shadowOf(game.webView).getWebViewClient().onPageFinished(game.webView, game.url);
        // The apostrophe passes through as is, since the values are wrapped in double quotes.
        assertEquals("javascript:postStr(\"o'neil\",\"pw\")", shadowOf(game.webView).getLastLoadedUrl());
    }

    /** A channel message reaches the game page as one script string (a javascript: url is %-decoded first). */
    @Test
    public void gameChannelMessageReachesThePageAsAScriptString() {
        GameWebActivity game = openGame();
        // The message has what 1 and the text as its obj. Because a javascript: URL is %-decoded,
        // the % sign arrives as %25 so the page reads it back as %.
        new GameWebHandler(game).handleMessage(Message.obtain(null, 1, "it's 5% off"));
        assertEquals("javascript:receiveAndroidMessage(\"it's 5%25 off\")", shadowOf(game.webView).getLastLoadedUrl());
    }

    /** The page's script asks for the timeout dialog from the WebView's script thread. */
    @Test
    public void gameTimeoutDialogAskedByThePageShows() throws Exception {
        GameWebActivity game = openGame();
        // The call runs on its own thread, like the WebView's script thread, and join() makes sure
        // it has returned before the wait for the dialog starts.
        Thread script = new Thread(game::showTimeoutDialog);
        script.start();
        script.join();
        Screens.run(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 100, 20000);
    }

    /** The game screen as the home's web page opens it for a game link. */
    private static GameWebActivity openGame() {
        // The game URL goes in the extra named "http", as the home's web page would pass it.
        Intent intent = new Intent(ZaltaVanApp.getInstance(), GameWebActivity.class);
        intent.putExtra("http", "https://game.mall.example/zjh/index.html");
        return Robolectric.buildActivity(GameWebActivity.class, intent).setup().get();
    }

    /** The page of that type in the orders screen the profile just opened. */
    private View ordersPage(Class<? extends Fragment> type) throws Exception {
        // The orders screen is a plain start from main, not a start for a result.
        Intent intent = shadowOf(main).getNextStartedActivity();
        OrdersAllActivity orders = Robolectric.buildActivity(OrdersAllActivity.class, intent).setup().get();
        Screens.run(() -> page(orders, type) != null, 100, 20000);
        return page(orders, type);
    }

    /** The product titles of the orders the page's list holds (shown or scrolled off). */
    private static View page(OrdersAllActivity orders, Class<? extends Fragment> type) {
        // Returns the view of the first fragment of that type that already has one, or null while
        // none does, so callers can wait on it.
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    private static String smsCode(String mobile) {
        try {
            // Checked exceptions are turned into AssertionError so the helper can be called inside
            // the wait conditions.
            return MallServerRule.smsCode(mobile);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** From the start to the profile showing the seed user. */
    private void loginAsDemo() throws Exception {
        openProfile();
        MobileLoginActivity login = submitLogin("demo", "123456");
        Screens.run(login::isFinishing, 100, 20000);
        returnResult(login);
        Screens.run(() -> texts(profile()).contains("演示用户"), 100, 20000);
    }

    /** Launcher -> MainActivity (city located) -> tab 5; its texts. */
    private View openProfile() throws Exception {
        // The launcher screen starts MainActivity itself. The wait polls more slowly and allows
        // longer here, and Screens.follow then builds the started activity.
        Activity splash = Screens.launch();
        Screens.run(() -> shadowOf(splash).peekNextStartedActivity() != null, 500, 30000);
        main = (MainActivity) Screens.follow(splash);
        tabHost = (TabHost) main.findViewById(android.R.id.tabhost);
        // The tab clicks wait until the app's isTablet field becomes true.
        Screens.run(() -> ZaltaVanApp.getInstance().isTablet, 100, 20000);
        clickTab(4);
        return profile();
    }

    private void clickTab(int tab) throws InterruptedException {
        tabHost.getTabWidget().getChildTabViewAt(tab).performClick();
        // The wait checks the profile fragment, so this helper fits only the profile tab, index 4.
        // Other tabs are clicked directly.
        Screens.run(() -> profile() != null, 100, 20000);
    }

    private View profile() {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag("ZaltaVanFragment");
        // A missing or detached fragment yields null, so the waits keep polling until the profile
        // is really attached.
        return f == null || f.isDetached() ? null : f.getView();
    }

    /** Taps the profile's login entry, picks the password page and submits the form. */
    private MobileLoginActivity submitLogin(String name, String password) throws Exception {
        // The login entry starts MobileLoginActivity for a result, and start() builds it.
        profile().findViewById(R.id.yiwagn_login_button).performClick();
        MobileLoginActivity login = start(MobileLoginActivity.class);
        tapText(login.findViewById(R.id.pageSliding), "密码登录");
        Screens.run(() -> passwordForm(login) != null, 100, 20000);
        View form = passwordForm(login);
        ((EditText) form.findViewById(R.id.login_name_edit)).setText(name);
        ((EditText) form.findViewById(R.id.login_pwd_edit)).setText(password);
        // Only submits the form. Callers wait on finishing or on a toast, depending on the outcome
        // they expect.
        form.findViewById(R.id.login_button).performClick();
        return login;
    }

    private static View passwordForm(MobileLoginActivity login) {
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoginFragment && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    /** Starts the activity of that type the app last asked for a result, as the system would. */
    private <T extends Activity> T start(Class<T> type) throws Exception {
        // Waits for the request, then removes it from the buffer so a later start of the same type
        // takes the next one.
        Screens.run(() -> started(type) != null, 100, 20000);
        ShadowActivity.IntentForResult request = started(type);
        startedForResult.remove(request);
        ActivityController<T> controller = Robolectric.buildActivity(type, request.intent).setup();
        T next = controller.get();
        controllers.put(next, controller);
        // Running the main looper for half a second lets work the new activity posted during setup
        // finish before the test touches it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The request is kept so returnResult() can reuse its intent when answering.
        requests.put(next, request);
        return next;
    }

    private ShadowActivity.IntentForResult started(Class<?> type) {
        // Drains every pending request from main into the buffer before searching.
        for (ShadowActivity.IntentForResult r; (r = shadowOf(main).getNextStartedActivityForResult()) != null; ) {
            startedForResult.add(r);
        }
        for (ShadowActivity.IntentForResult r : startedForResult) {
            // Matches on the component's class name and returns the oldest buffered request of
            // that type.
            if (type.getName().equals(r.intent.getComponent().getClassName())) {
                return r;
            }
        }
        return null;
    }

    private void returnResult(Activity finished) throws InterruptedException {
        returnResult(main, finished);
    }

    /** Hands the finished activity's result back to from, which routes it to the asking fragment. */
    private void returnResult(Activity from, Activity finished) throws InterruptedException {
        ShadowActivity.IntentForResult request = requests.get(finished);
        // Answering with the original request intent lets the shadow match the request code, so
        // the activity routes the result to the fragment that asked.
        shadowOf(from).receiveResult(request.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        // The looper is run afterwards so the handling of the result is done before the test goes
        // on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void tapText(View root, String text) {
        // contentEquals compares the text as a CharSequence. Every matching view in the tree is
        // clicked, not only the first one.
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) {
            root.performClick();
        } else if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                tapText(((android.view.ViewGroup) root).getChildAt(i), text);
            }
        }
    }
}
