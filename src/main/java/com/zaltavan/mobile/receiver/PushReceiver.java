/*
 * Turns an alarm broadcast into a notification. The optional content extra becomes the
 * notification text, and a tap opens JFShoppingActivity with that text plus fixed id and type
 * extras.
 */
package com.zaltavan.mobile.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.activity.JFShoppingActivity;

/**
 * 签到提醒闹钟的广播接收者：到点后发一条通知，点开进入积分商城（签到页）
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String content = intent.getStringExtra("content");
        if (content == null || content.length() == 0) {
            content = "今天还没有签到哦";
        }
        Intent target = new Intent(context, JFShoppingActivity.class);
        target.putExtra("id", "2");
        target.putExtra("content", content);
        target.putExtra("type", 2);
        // Needed because the PendingIntent starts the activity from outside any existing task.
        target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Notification.Builder builder = new Notification.Builder(context);
        builder.setContentTitle("签到提醒");
        builder.setContentText(content);
        builder.setSmallIcon(R.drawable.ic_launcher);
        // Auto-cancel removes the notification once the user taps it.
        builder.setAutoCancel(true);
        builder.setWhen(System.currentTimeMillis());
        builder.setContentIntent(PendingIntent.getActivity(context, 0, target, PendingIntent.FLAG_IMMUTABLE));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 1 means a newer reminder replaces the previous one instead of stacking
        // beside it.
        manager.notify(1, builder.build());
    }
}
