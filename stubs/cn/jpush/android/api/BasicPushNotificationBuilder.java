/*
 * Stand-in for the JPush SDK's BasicPushNotificationBuilder (the default look of a pushed
 * notification). The stand-in has no push server, so it only keeps the context it was made with.
 */
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {
    protected final Context mContext;

    public BasicPushNotificationBuilder(Context context) {
        this.mContext = context;
    }
}
