package com.zaltavan.mobile.activity;

import static com.zaltavan.mobile.testing.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.net.impl.UserModule2;
import com.zaltavan.mobile.testing.MallServerRule;
import com.zaltavan.mobile.testing.Screens;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The points jobs (sign-in, exchange, points and history) from the launcher, user demo (320 points in the seed). */
@RunWith(RobolectricTestRunner.class)
public class PointsJobTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    private MainActivity main;

    @Before
    public void placeThePhoneInYiwu() throws Exception {
        System.setProperty("baidu.location", "29.3,120.07,浙江省,金华市,义乌市");
    }

    @Test
    public void homeSignInAddsPointsAndTheCalendarShowsToday() throws Exception {
        Fragment jf = openPointsTab(R.id.home_qiandao_btn);
        TextView sign = (TextView) field(jf, "titleButton");
        assertEquals("签到", sign.getText().toString());
        sign.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.jf_share_dialog_btn).performClick();
        Screens.run(() -> "已签到".equals(sign.getText().toString()), 100, 20000);
        assertEquals(325, user().getInt("points"));
        assertEquals(1, user().getJSONArray("signDays").length());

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
        Screens.run(() -> texts(page.getWindow().getDecorView()).contains("200"), 100, 20000);
        assertTrue(texts(page.getWindow().getDecorView()).contains("洁家抽纸 3层100抽 10包"));
        page.findViewById(R.id.exchange_confrirm).performClick();
        Screens.run(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()), 100, 20000);
        assertEquals(120, user().getInt("points"));
    }

    @Test
    public void myPointsAndTheirHistoryComeFromTheLog() throws Exception {
        Fragment jf = openPointsTab(0);
        MallServerRule.Inbox inbox = new MallServerRule.Inbox();
        UserModule2.getInstance().userGoSign(inbox, ZaltaVanApp.getInstance().getUid(), "2");
        next(inbox);

        Activity score = start(new Intent(main, MyScoreActivity.class));
        Screens.run(() -> "325".equals(((TextView) score.findViewById(R.id.my_score_fen)).getText().toString()), 100, 20000);
        assertEquals("+5", ((TextView) score.findViewById(R.id.my_score_qiandao_tv)).getText().toString());

        jf.getView().findViewById(R.id.jf_shop_myscore_layout).performClick();
        Activity list = Screens.follow(main);
        ListView rows = (ListView) list.findViewById(R.id.score_list_view);
        Screens.run(() -> rows.getAdapter().getCount() > 1, 100, 20000);
        assertEquals("325", ((TextView) list.findViewById(R.id.my_score_fen)).getText().toString());
        rows.setSelection(1); // scrolls the records up under the balance header
        Screens.run(() -> texts(list.getWindow().getDecorView()).contains("签到送积分"), 100, 20000);
        assertTrue(texts(rows).toString(), texts(rows).contains("+5"));
    }

    /** Launcher -> MainActivity, logs in as LoginFragment does, clicks the view (or tab 2) to reach the points tab. */
    private Fragment openPointsTab(int viewId) throws Exception {
        Activity splash = Screens.launch();
        Screens.run(() -> shadowOf(splash).peekNextStartedActivity() != null, 500, 30000);
        main = (MainActivity) Screens.follow(splash);
        Screens.run(() -> ZaltaVanApp.getInstance().isTablet, 100, 20000);
        MallServerRule.Inbox inbox = new MallServerRule.Inbox();
        UserModule2.getInstance().Login("demo", "123456", true, inbox);
        Message login = next(inbox);
        assertEquals(String.valueOf(login.obj), UserModule2.LOGIN_SUCCESS, login.what);

        TabHost tabHost = (TabHost) main.findViewById(android.R.id.tabhost);
        if (viewId != 0) {
            Screens.run(() -> main.findViewById(viewId) != null, 100, 20000);
            main.findViewById(viewId).performClick();
        } else {
            tabHost.getTabWidget().getChildTabViewAt(2).performClick();
        }
        Screens.run(() -> "JFShoppingFragment".equals(tabHost.getCurrentTabTag()), 100, 5000);
        Screens.run(() -> jf() != null && jf().getView() != null, 100, 5000);
        Screens.run(() -> (Boolean) field(jf(), "signPending"), 100, 20000);
        return jf();
    }

    private Fragment jf() {
        return main.getSupportFragmentManager().findFragmentByTag("JFShoppingFragment");
    }

    private static Message next(MallServerRule.Inbox inbox) throws InterruptedException {
        Screens.run(() -> !inbox.messages.isEmpty(), 100, 20000);
        return inbox.messages.remove(0);
    }

    private static JSONObject user() throws Exception {
        return MallServerRule.state().getJSONArray("users").getJSONObject(0);
    }

    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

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
