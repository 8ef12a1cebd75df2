/*
 * Installs itself as the process-wide uncaught-exception handler when the application starts. On
 * any crash it shows the error message through CrashToastThread. It then schedules MainActivity to
 * reopen in a fresh task shortly afterwards and ends the process.
 */
package com.zaltavan.mobile;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.zaltavan.mobile.activity.MainActivity;

import java.util.Properties;

public class CrashHandler extends Application implements Thread.UncaughtExceptionHandler{
    Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Properties mDeviceCrashInfo = new Properties();
    @Override
    public void onCreate() {
        super.onCreate();
        installHandler(this);
    }
    /**
     * Keeps the handler that was installed before this one, then replaces it process-wide;
     * onCreate calls this once at startup.
     */
    public void installHandler(Context context) {
        mContext = context;
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // sendCrashReport always returns true, so this condition is never met and the restart
        // branch below always runs, whether or not a previous handler exists.
        if (!sendCrashReport(ex) && mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent restartIntent = PendingIntent.getActivity(getApplicationContext(), 0,
                    intent,Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // The alarm fires 100 ms after the current wall-clock time, so the activity is
            // launched after System.exit has already ended this process.
            AlarmManager mgr = (AlarmManager)getSystemService(this.ALARM_SERVICE);
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, restartIntent);
            System.exit(0);
        }
    }

    private boolean sendCrashReport(Throwable ex) {
        if (ex != null){
            String crashMessage = ex.getLocalizedMessage();
            new CrashToastThread(this,crashMessage).start();
        }
        return true;
    }

}
