/*
 * Stand-in for the Tencent QQ SDK's Tencent (com.tencent.tauth): sharing to QQ friends and Qzone.
 * The share is a sign-in service that cannot be had here, so the stand-in only ever reaches the
 * listener's error or cancel path, on the main thread as the SDK does: bad parameters or no QQ
 * client give onError; with a QQ client the share intent is started, and its return comes back
 * through onActivityResultData as onCancel (no share can be confirmed).
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.open.utils.ThreadManager;

public class Tencent {
    static final int REQUEST_QQ_SHARE = 10103;
    static final int REQUEST_QZONE_SHARE = 10104;
    static final int ERROR_PARAM = -5;
    static final int ERROR_QQ_NOT_INSTALLED = -6;
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private final String appId;
    private final Context context;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        if (TextUtils.isEmpty(appId) || context == null) {
            return null;
        }
        return new Tencent(appId, context.getApplicationContext());
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener, REQUEST_QQ_SHARE);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener, REQUEST_QZONE_SHARE);
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, final IUiListener listener) {
        if (requestCode != REQUEST_QQ_SHARE && requestCode != REQUEST_QZONE_SHARE) {
            return false;
        }
        if (listener != null) {
            ThreadManager.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    listener.onCancel();
                }
            });
        }
        return true;
    }

    private void share(Activity activity, Bundle params, final IUiListener listener, int requestCode) {
        if (activity == null || params == null || TextUtils.isEmpty(params.getString("targetUrl"))
                || TextUtils.isEmpty(params.getString("title"))) {
            error(listener, ERROR_PARAM, "传入参数有误!", "targetUrl and title are required");
            return;
        }
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            error(listener, ERROR_QQ_NOT_INSTALLED, "没有安装手机QQ", QQ_PACKAGE);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(QQ_PACKAGE);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, params.getString("title"));
        intent.putExtra(Intent.EXTRA_TEXT, params.getString("targetUrl"));
        intent.putExtra("appid", appId);
        intent.putExtras(params);
        activity.startActivityForResult(intent, requestCode);
    }

    private static void error(final IUiListener listener, final int code, final String message, final String detail) {
        if (listener == null) {
            return;
        }
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(code, message, detail));
            }
        });
    }
}
