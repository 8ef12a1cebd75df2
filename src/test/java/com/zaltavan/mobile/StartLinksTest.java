package com.zaltavan.mobile;

import static com.zaltavan.mobile.testing.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zaltavan.mobile.activity.FullcutPromActivity;
import com.zaltavan.mobile.activity.MainActivity;
import com.zaltavan.mobile.activity.ProductDetailActivity;
import com.zaltavan.mobile.activity.WelcomeActivity;
import com.zaltavan.mobile.model.FilterOption2;
import com.zaltavan.mobile.model.UserInfo;
import com.zaltavan.mobile.testing.MallServerRule;
import com.zaltavan.mobile.testing.Screens;
import com.zaltavan.mobile.ui.UpdateDialog;
import com.zaltavan.mobile.util.UpdateCheckThread;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The rest of the start: the splash advert, the two deep links and the update check. */
@RunWith(RobolectricTestRunner.class)
public class StartLinksTest {

    @Rule
    public MallServerRule mall = new MallServerRule();


    @Test
    public void splashShowsTheStandInsAdvertThenOpensMain() throws Exception {
        Activity splash = Screens.launch();
        ViewPager pager = (ViewPager) splash.findViewById(R.id.advert_viewpage);
        // the page comes with a second answer (its picture) while the splash's 2 s and 3 s run: the clock moves no
        // faster than real time here, as on a phone, so a slow answer does not find main opened already
        Screens.run(() -> pager.getVisibility() == View.VISIBLE && pager.getAdapter().getCount() == 1, 20, 20000);
        assertEquals("AD1", RuntimeEnvironment.getApplication().getSharedPreferences("ADVERT", 0).getString("advID", ""));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        Screens.run(() -> shadowOf(splash).peekNextStartedActivity() != null, 500, 10000);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** A stored list of two current adverts gives the splash pager both, before the stand-in answers. */
    @Test
    public void splashPagesEveryCurrentStoredAdvert() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        ArrayList<UserInfo> items = new ArrayList<UserInfo>();
        for (String id : new String[] {"AD1", "AD2"}) {
            UserInfo advert = new UserInfo();
            advert.setId(id);
            advert.setImage("/img/adv/1.png");
            advert.setStartTime(now - 3600);
            advert.setEndTime(now + 3600);
            items.add(advert);
        }
        FilterOption2 stored = new FilterOption2();
        stored.setId("AD1");
        stored.setItems(items);
        ZaltaVanApp.getInstance().saveAdvert(stored);
        Activity splash = Robolectric.buildActivity(WelcomeActivity.class).create().get();
        assertEquals(2, ((ViewPager) splash.findViewById(R.id.advert_viewpage)).getAdapter().getCount());
    }

    @Test
    public void detailLinkOpensThatProduct() throws Exception {
        Activity product = Screens.follow(link("zaltavan://open?detail=3001"));
        assertTrue(product instanceof ProductDetailActivity);
        Screens.run(() -> texts(product.getWindow().getDecorView()).contains("果园红富士苹果"), 100, 20000);
    }

    @Test
    public void promLinkOpensThePromotionWithItsTitle() throws Exception {
        Activity prom = Screens.follow(link("zaltavan://open?prom_id=1&title=%E5%A4%A9%E5%A4%A9%E4%BD%8E%E4%BB%B7&img_url=x.png"));
        assertTrue(prom instanceof FullcutPromActivity);
        Screens.run(() -> texts(prom.getWindow().getDecorView()).contains("天天低价")
                && texts(prom.getWindow().getDecorView()).contains("田园纯牛奶 250ml 12盒装"), 100, 20000);
    }

    @Test
    public void updateDialogShowsForANewerVersionOnly() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        // the check answers on a thread of its own: a slow answer is in and handled before the seeded version is judged
        // (and cannot open its dialog on this first screen after the release below)
        Screens.run(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof UpdateCheckThread), 100, 20000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(updateDialog());

        MallServerRule.release(2, "2.0", "新版本: 更快的首页");
        Robolectric.buildActivity(MainActivity.class).setup();
        Screens.run(() -> updateDialog() != null, 100, 10000);
        Dialog dialog = updateDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).toString(), texts(dialog.getWindow().getDecorView()).contains("新版本: 更快的首页"));
    }

    private static Dialog updateDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof UpdateDialog) {
                return d;
            }
        }
        return null;
    }

    private static Activity link(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        return Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
    }
}
