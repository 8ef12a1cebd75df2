/*
 * Prints rather than asserts: it launches the splash, waits for MainActivity, then clicks each
 * tab, lets it settle and prints its texts and the latest toast. settle polls the tab's fragment
 * until its texts stay the same for a stretch, so the printed screens include answers that arrive
 * late. show writes one header line per screen followed by its texts, indented.
 */
package com.zaltavan.mobile;

import static com.zaltavan.mobile.testing.Screens.texts;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.zaltavan.mobile.activity.MainActivity;
import com.zaltavan.mobile.testing.MallServerRule;
import com.zaltavan.mobile.testing.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, shown: `mvn -q test -Dtest=StartTour` launches the app's launcher activity against the
 * mall stand-in, lets the splash run on to MainActivity, clicks each of the five tabs and prints
 * the texts each screen shows. (Named so that the plain test run leaves it out.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // a tall screen: lists lay out all their rows
public class StartTour {

    @Rule
    public MallServerRule mall = new MallServerRule();

    @Test
    public void tour() throws Exception {
        // the Baidu location stand-in places the phone in 义乌市, a city the seed serves
        System.setProperty("baidu.location", "29.3,120.07,浙江省,金华市,义乌市");
        Activity splash = Screens.launch();
        show(splash.getClass().getSimpleName() + " (splash)", texts(splash.getWindow().getDecorView()));

        // the splash's handler moves on to main after its delay: run the clock on until it has
        Screens.run(() -> shadowOf(splash).peekNextStartedActivity() != null, 500, 30000);
        MainActivity main = (MainActivity) Screens.follow(splash);
        TabHost tabHost = (TabHost) main.findViewById(android.R.id.tabhost);
        TabWidget tabs = tabHost.getTabWidget();
        show("MainActivity tab bar", texts(tabs));

        // Loops over the tab count the widget reports, not a fixed five.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabs.getChildTabViewAt(i).performClick();
            String tag = tabHost.getCurrentTabTag();
            // Settling before reading means the printed texts come from loaded answers, not from a
            // placeholder layout.
            settle(main, tag);
            Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tag);
            show("tab " + (i + 1) + ": " + tag, texts(fragment.getView()));
        }
    }

    /** Runs the looper until the tab's texts stop changing for a while (its answers are in), 20 s at most. */
    private static void settle(MainActivity main, String tag) throws InterruptedException {
        // One-element arrays hold the state because the lambda can only capture effectively final
        // variables.
        final String[] last = {""};
        final int[] still = {0};
        try {
            Screens.run(() -> {
                Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
                // A missing fragment or view counts as empty text, so the count restarts once it
                // appears.
                String now = f == null || f.getView() == null ? "" : texts(f.getView()).toString();
                // Counts consecutive polls with identical text; any change resets the count to 0.
                still[0] = now.equals(last[0]) ? still[0] + 1 : 0;
                last[0] = now;
                // 15 unchanged polls at 100 ms steps means about 1.5 s of stable text.
                return still[0] >= 15;
            }, 100, 20000);
        } catch (AssertionError stillChanging) {
            System.out.println("(still changing after 20 s)");
        }
    }

    private static void show(String screen, List<String> texts) {
        System.out.println("== " + screen);
        for (String text : texts) {
            System.out.println("   " + text);
        }
        // Prints a toast shown since the last reset, then resets, so the next screen prints only
        // its own toast.
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            System.out.println("   [toast] " + toast);
            ShadowToast.reset();
        }
    }
}
