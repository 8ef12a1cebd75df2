package com.zaltavan.mobile.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听亮屏/锁屏/系统对话框关闭广播，转给最近一次 register 的 ScreenStateCallback
 */
public class ScreenStateMonitor {

    private final Context context;
    private ScreenStateCallback callback;
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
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
        this.callback = callback;
        if (!registered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            context.registerReceiver(receiver, filter);
            registered = true;
        }
    }

    public void unregister() {
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
        callback = null;
    }
}
