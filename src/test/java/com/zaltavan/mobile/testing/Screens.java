/*
 * Helpers for tests that drive whole screens. launch and follow build activities through
 * Robolectric from the intents the app itself produces, and open builds one directly with string
 * extras. run and shows advance the main looper's clock in steps while real network threads do
 * their work. Nothing advances on its own, because MallServerRule pauses the Choreographer. texts,
 * find and listed walk the view tree depth first to read what a screen shows.
 */
package com.zaltavan.mobile.testing;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.zaltavan.mobile.model.Commodity;
import com.zaltavan.mobile.model.Order2;

/**
 * Drives the app as a user would under Robolectric: launches the manifest's MAIN/LAUNCHER activity,
 * follows the activities it starts, runs the main looper with its clock moving on (delayed messages
 * fire, answers the network threads post arrive) and reads the texts a screen shows.
 */
public final class Screens {

    /**
     * A holder of static methods only, never instantiated.
     */
    private Screens() {
    }

    /** Starts the launcher activity through the intent the home screen sends. */
    public static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent is the manifest's MAIN/LAUNCHER activity for this package; if there is
        // none, it is null and start fails on it.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return start(intent);
    }

    /** Starts the activity that from started last, with the intent it sent. */
    public static Activity follow(Activity from) throws Exception {
        // getNextStartedActivity takes the intent off the started queue, so calling follow again
        // on the same activity reads the next one, or fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        return start(intent);
    }

    private static Activity start(Intent intent) throws Exception {
        // The class is loaded from the intent's component name, so only explicit intents work
        // here; an implicit intent's null component throws.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs the activity through create, start, resume and on until it is visible, so
        // its views exist when this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Runs the main looper, moving its clock on stepMs a round and giving the network threads real
     * time, until done holds; fails after timeoutMs of rounds once as much real time has passed too (a loaded
     * machine answers slower).
     */
    public static void run(BooleanSupplier done, long stepMs, long timeoutMs) throws InterruptedException {
        long start = System.currentTimeMillis();
        // waited counts rounds of stepMs of looper time plus the 20 ms sleep. Failure needs both
        // waited and real time past the timeout. For example, with stepMs 100 and timeoutMs 20000,
        // waited passes 20000 after 167 rounds, about 3.3 s of real time, so the loop keeps going
        // until 20 s have really passed.
        for (long waited = 0; !done.getAsBoolean(); waited += stepMs + 20) {
            if (waited > timeoutMs && System.currentTimeMillis() - start > timeoutMs) {
                throw new AssertionError("not reached within " + timeoutMs + " ms");
            }
            // idleFor moves the paused looper's clock on and runs every task that falls due,
            // including delayed messages and answers posted by network threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs));
            Thread.sleep(20);
        }
    }

    /** The non-empty texts of the TextViews and Buttons shown under root, in tree order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<String>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // isShown is false for a hidden view or one under a hidden parent, so whole hidden
        // subtrees are skipped; Buttons are TextViews and are covered by the check below.
        if (view == null || !view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            String text = String.valueOf(((TextView) view).getText()).trim();
            if (!text.isEmpty()) {
                // Newlines become spaces, so a label that wraps onto several lines still matches
                // as one string.
                out.add(text.replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Starts an activity with the string extras given as name, value pairs, as its callers' intents carry them. */
    public static Activity open(Class<? extends Activity> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            // Keys and values alternate; an odd number of arguments throws
            // ArrayIndexOutOfBoundsException on the last pair.
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits until the screen shows text. */
    public static void shows(Activity screen, String text) throws InterruptedException {
        // contains compares whole trimmed texts, so text must equal one view's full label, not
        // part of it.
        run(() -> texts(screen.getWindow().getDecorView()).contains(text), 100, 20000);
    }

    /** The first view of the type under root, in tree order, or null. */
    public static <V extends View> V find(View root, Class<V> type) {
        // The search is depth first in pre-order and checks root itself first; the loop condition
        // ends at once when root is not a ViewGroup.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            V found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The item titles of the orders an order list under root shows, order by order. */
    public static List<String> listed(View root) {
        List<String> titles = new ArrayList<>();
        // With no ExpandableListView or no adapter, the result is an empty list.
        ExpandableListView list = find(root, ExpandableListView.class);
        ExpandableListAdapter adapter = list == null ? null : list.getExpandableListAdapter();
        for (int g = 0; adapter != null && g < adapter.getGroupCount(); g++) {
            for (Object item : ((Order2) adapter.getGroup(g)).getItems()) {
                // Each group must be an Order2 and each item a Commodity, whose getUnit value is
                // collected; any other type throws ClassCastException.
                titles.add(((Commodity) item).getUnit());
            }
        }
        return titles;
    }
}
