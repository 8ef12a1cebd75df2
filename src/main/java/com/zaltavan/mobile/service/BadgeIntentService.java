/*
 * Puts a number on the launcher icon badge by posting a blank notification. For each intent it
 * reads the count, cancels the notification it posted last, moves to the next id, lets
 * ShortcutBadger attach the count to a new empty notification, and posts that. The id counter
 * belongs to the service instance, so it starts again at 0 whenever the service is recreated.
 */
package com.zaltavan.mobile.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;

import com.zaltavan.mobile.R;

import me.leolin.shortcutbadger.ShortcutBadger;

public class BadgeIntentService extends IntentService {

    private int notificationId = 0;
    private NotificationManager notificationManager;

    public BadgeIntentService() {
        super("BadgeIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(getApplicationContext().NOTIFICATION_SERVICE);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            // A missing badgeCount extra gives 0.
            int badgeCount = intent.getIntExtra("badgeCount", 0);
            notificationManager.cancel(notificationId);
            notificationId++;
            Notification.Builder builder = new Notification.Builder(
                    getApplicationContext()).setContentTitle("").setContentText("").setSmallIcon(R.drawable.ic_launcher);
            Notification notification = null;
            // build() runs only on API 16 and above. On older releases, notification stays null
            // when it is passed on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                notification = builder.build();
            }
            ShortcutBadger.applyNotification(getApplicationContext(), notification, badgeCount);
            notificationManager.notify(notificationId, notification);
        }
    }
}
