/*
 * Routes three system broadcasts to one callback: the one whose activity was resumed most
 * recently. Entries start unbound in register, are bound by the next onActivityStarted and are
 * moved to the end by onActivityResumed. The receiver and the lifecycle callbacks are installed on
 * the first register and removed once unregister leaves the list empty.
 */
package com.zaltavan.mobile.receiver;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 监听亮屏/锁屏/系统对话框关闭广播，转给最前面那个 Activity 的 ScreenStateCallback。
 * 每个 Activity 在 onCreate 中 register 自己的回调（BaseFragmentActivity 的页面共用一个 monitor），
 * 回调在其 Activity 随后的 onStart 时与之对上；最前面的是最近一次 onResume 的那个。
 * Activity 在 onDestroy 中 unregister：只去掉已销毁页面的回调；页面都还在时（如回到桌面）则停止监听。
 */
public class ScreenStateMonitor implements Application.ActivityLifecycleCallbacks {

    /** 一个回调和登记它的 Activity（onStart 之前为 null） */
    private static final class Entry {
        final ScreenStateCallback callback;
        /**
         * Stays null until the next onActivityStarted binds it, and front skips entries that are
         * still unbound.
         */
        Activity activity;

        Entry(ScreenStateCallback callback) {
            this.callback = callback;
        }
    }

    private final Context context;
    /** 按其 Activity 最近一次 onResume 的先后排列，最后一个在最前面 */
    private final List<Entry> entries = new ArrayList<Entry>();
    /**
     * Tracks whether the receiver and lifecycle callbacks are installed, so each is added once and
     * removed once.
     */
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the front callback is told; the others get nothing even if their activities are
            // alive, and with no bound entry the broadcast is ignored.
            ScreenStateCallback callback = front();
            if (callback == null || action == null) {
                return;
            }
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                callback.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                callback.onScreenOff();
            } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                callback.onSystemDialogsClosed();
            }
        }
    };

    public ScreenStateMonitor(Context context) {
        this.context = context;
    }

    public void register(ScreenStateCallback callback) {
        entries.add(new Entry(callback));
        // Installing the listeners only on the first registration keeps the receiver from being
        // registered twice; later callbacks just join the list.
        if (!registered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            context.registerReceiver(receiver, filter);
            application().registerActivityLifecycleCallbacks(this);
            registered = true;
        }
    }

    public void unregister() {
        // Example: entries bound to A (alive) and B (destroyed) leave only A. If every entry is
        // bound to a live activity, nothing qualifies and the list is cleared, which stops
        // monitoring.
        boolean removed = false;
        for (Iterator<Entry> it = entries.iterator(); it.hasNext();) {
            Entry entry = it.next();
            if (entry.activity == null || entry.activity.isDestroyed()) {
                it.remove();
                removed = true;
            }
        }
        if (!removed) {
            entries.clear();
        }
        // Uninstalling resets registered, so a later register installs the receiver and the
        // lifecycle callbacks again.
        if (registered && entries.isEmpty()) {
            context.unregisterReceiver(receiver);
            application().unregisterActivityLifecycleCallbacks(this);
            registered = false;
        }
    }

    private ScreenStateCallback front() {
        // Scans from the end, so the most recently resumed bound entry wins.
        for (int i = entries.size() - 1; i >= 0; i--) {
            if (entries.get(i).activity != null) {
                return entries.get(i).callback;
            }
        }
        return null;
    }

    private Application application() {
        return (Application) context.getApplicationContext();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Binds every unbound entry to whichever activity starts next, which is why register has
        // to happen in onCreate, before that activity's own onStart.
        for (Entry entry : entries) {
            if (entry.activity == null) {
                entry.activity = activity;
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Moving the matched entry to the end keeps the list ordered by last resume; only the
        // first entry for that activity moves.
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).activity == activity) {
                entries.add(entries.remove(i));
                return;
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
