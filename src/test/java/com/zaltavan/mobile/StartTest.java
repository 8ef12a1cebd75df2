/*
 * Covers MainActivity's tab host with MallServerRule serving the app: the launcher path to the
 * five tabs and their loaded content, fragment swapping, back-key handling and the categories
 * tab's check-in layer. Most tests build MainActivity directly through startMain. click and back
 * drive the UI, then idle the main looper 100 ms so posted work runs. Tabs are addressed by index
 * 0 to 4 and their fragments by tab tag.
 */
package com.zaltavan.mobile;

import static com.zaltavan.mobile.testing.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabHost;

import com.zaltavan.mobile.activity.MainActivity;
import com.zaltavan.mobile.testing.MallServerRule;
import com.zaltavan.mobile.testing.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    /**
     * Set by startMain or by the launcher test and read by every helper; JUnit builds a new
     * instance per test, so each test sets them afresh.
     */
    private MainActivity main;
    private TabHost tabHost;


    /** A tall screen, so that the points mall's list lays out its rows under its big header. */
    @Test
    @Config(qualifiers = "h2000dp")
    public void launcherOpensMainWhoseTabsShowTheirFirstContent() throws Exception {
        // the location stand-in places the phone in 义乌市, a city the seed serves
        System.setProperty("baidu.location", "29.3,120.07,浙江省,金华市,义乌市");
        // The location property set above is cleared in finally, so later tests in the same JVM
        // start without it even when an assert fails.
        try {
            Activity splash = Screens.launch();
            // Waits in 500 ms steps, up to 30 s, for the splash to start its next activity.
            Screens.run(() -> shadowOf(splash).peekNextStartedActivity() != null, 500, 30000);
            // Screens.follow builds the activity the splash started; the cast expects it to be
            // MainActivity.
            main = (MainActivity) Screens.follow(splash);
            tabHost = (TabHost) main.findViewById(android.R.id.tabhost);

            // each tab shows what the stand-in's seed holds, for the city home settled on
            showsAfterClick(0, "义乌站已开通");
            // Index 0 again: this only waits for a second text to appear on the home fragment that
            // is already shown.
            showsAfterClick(0, "今日特价");
            showsAfterClick(1, "牛奶乳品");
            // the categories' search box shows its word
            View searchBox = fragment(tabHost.getCurrentTabTag()).getView().findViewById(R.id.sc_search);
            // A positive height shows the box was laid out, not only inflated.
            assertTrue(texts(searchBox).contains("搜索商品") && searchBox.getHeight() > 0);
            showsAfterClick(2, "田园纯牛奶 250ml 12盒装");
            showsAfterClick(3, "购物车");
            showsAfterClick(4, "登录");
        } finally {
            System.clearProperty("baidu.location");
        }
    }

    @Test
    public void tabClickSwapsTheShownFragment() throws Exception {
        startMain();
        // The home button is visible only while the home tab is current, as the checks after each
        // click confirm.
        View homeButton = main.findViewById(R.id.main_to_home);
        assertEquals(View.VISIBLE, homeButton.getVisibility());

        click(3);
        assertEquals("CartFragment", tabHost.getCurrentTabTag());
        // Switching tabs detaches the previous fragment instead of removing it, so it stays
        // findable by its tag.
        assertTrue(fragment("CartFragment").isAdded());
        assertTrue(fragment("HomeNewFragment").isDetached());
        assertEquals(View.GONE, homeButton.getVisibility());

        click(0);
        assertTrue(fragment("CartFragment").isDetached());
        assertFalse(fragment("HomeNewFragment").isDetached());
        assertEquals(View.VISIBLE, homeButton.getVisibility());
    }

    @Test
    public void backOnAnotherTabReturnsToHome() throws Exception {
        startMain();
        click(4);
        // Back on a tab other than home switches to the home tab, without finishing the activity
        // or starting another.
        back();
        assertEquals("HomeNewFragment", tabHost.getCurrentTabTag());
        assertFalse(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void backOnHomeSendsTheAppToTheHomeScreen() throws Exception {
        startMain();
        // Back on home starts the launcher's home intent, moving the app away, while MainActivity
        // stays on its home tab.
        back();
        Intent home = shadowOf(main).getNextStartedActivity();
        assertNotNull(home);
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertEquals("HomeNewFragment", tabHost.getCurrentTabTag());
    }

    /** Not yet signed in today, the categories tab shows its check-in layer, as the home does. */
    @Test
    public void categoriesTabShowsTheCheckInLayer() throws Exception {
        startMain();
        click(1);
        // isShown is true only if the layer and all of its parents are visible, so a hidden parent
        // fails this too.
        assertTrue(fragment("ProductSecondClassifyFragment").getView().findViewById(R.id.chaoshi_qd_anim_layout).isShown());
    }

    private void startMain() {
        // Builds MainActivity directly, skipping the splash, and runs it through setup to the
        // resumed state.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tabHost = (TabHost) main.findViewById(android.R.id.tabhost);
    }

    private void click(int tab) throws InterruptedException {
        tabHost.getTabWidget().getChildTabViewAt(tab).performClick();
        // Idling the main looper 100 ms lets the tab switch and its fragment transaction commit
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private void back() {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private Fragment fragment(String tag) {
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Unlike click, this waits for loaded text instead of a fixed idle; the tag is read after the
     * click, so it names the new tab.
     */
    private void showsAfterClick(int tab, String text) throws InterruptedException {
        tabHost.getTabWidget().getChildTabViewAt(tab).performClick();
        String tag = tabHost.getCurrentTabTag();
        // Right after the click the fragment or its view may not exist yet, so both are checked
        // before its texts are read.
        Screens.run(() -> fragment(tag) != null && fragment(tag).getView() != null
                && texts(fragment(tag).getView()).contains(text), 100, 20000);
    }
}
