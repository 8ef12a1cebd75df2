/*
 * Stand-in for the Testin crash-reporting agent (com.testin.agent). There is no report server:
 * init installs a handler that writes an uncaught crash to the log and then hands it on to the
 * handler that was there before, as the agent does after recording it.
 */
package com.testin.agent;

import android.content.Context;
import android.util.Log;

public class TestinAgent {
    private static boolean installed;

    public static synchronized void init(Context context) {
        if (installed) {
            return;
        }
        installed = true;
        final String app = context.getPackageName();
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable error) {
                Log.e("TestinAgent", "crash in " + app + " on thread " + thread.getName(), error);
                if (previous != null) {
                    previous.uncaughtException(thread, error);
                }
            }
        });
    }
}
