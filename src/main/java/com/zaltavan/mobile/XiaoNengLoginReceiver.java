/*
 * On any broadcast, ignores the intent's contents and passes the app's current userId and userName
 * to the Ntalker login. It then writes a success or failure log entry depending on whether login
 * returns 0.
 */
package com.zaltavan.mobile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.xiaoneng.uiapi.Ntalker;

class XiaoNengLoginReceiver extends BroadcastReceiver {
    final ZaltaVanApp app;

    XiaoNengLoginReceiver(ZaltaVanApp zaltaVanApp) {
        this.app = zaltaVanApp;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Ntalker.getInstance().login(this.app.userId, this.app.userName, 0);
        //返回 0 表示登录成功
        if (Ntalker.getInstance().login(this.app.userId, this.app.userName, 0) == 0)
            Log.e("TAG", "xiaoxiong-----小能登陆成功");
        else
            Log.e("TAG","xiaoxiong-----小能登陆失败");
    }

}
