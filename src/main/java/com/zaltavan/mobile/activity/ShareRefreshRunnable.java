/*
 * Shares to QQ Zone when run, but only if the activity's tencent object exists.
 */
package com.zaltavan.mobile.activity;

class ShareRefreshRunnable implements Runnable {

    final ShareActivity activity;

    ShareRefreshRunnable(ShareActivity o) {
        activity = o;
    }

    @Override
    public void run() {
        if (activity.tencent != null) {
            activity.shareToQqZone();
        }
    }
}
