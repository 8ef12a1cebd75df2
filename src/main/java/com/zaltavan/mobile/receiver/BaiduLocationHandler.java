/*
 * Location listener that forwards each fix as the obj of a message with what 259 to the given
 * Handler; with a null handler, fixes are dropped.
 */
package com.zaltavan.mobile.receiver;

import android.os.Handler;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 百度定位回调：把定位结果作为 259（HomeModule.LOCATION）消息发给首页的 handler
 */
public class BaiduLocationHandler implements BDLocationListener {

    private static final int LOCATION = 259;

    private final Handler handler;

    public BaiduLocationHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (handler != null) {
            handler.obtainMessage(LOCATION, location).sendToTarget();
        }
    }
}
