/*
 * Shows a long toast with the crash message from a new thread. The thread prepares its own Looper
 * so that Toast can be created off the main thread.
 */
package com.zaltavan.mobile;

import android.os.Looper;
import android.widget.Toast;

class CrashToastThread extends Thread {
    final CrashHandler crashHandler;
    final String message;

    CrashToastThread(CrashHandler crashHandler, String str) {
        this.crashHandler = crashHandler;
        this.message = str;
    }

    @Override
    public void run() {
        Looper.prepare();
        Toast.makeText(this.crashHandler.mContext, "程序出错啦:" + this.message, Toast.LENGTH_LONG).show();
        // loop() blocks and keeps this thread alive, so the toast can be displayed.
        Looper.loop();
    }
}
