/*
 * On each broadcast it receives, creates a WeChat API instance and registers the app ID with it.
 */
package com.zaltavan.mobile.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {  
    @Override  
    public void onReceive(Context context, Intent intent) {  
        final IWXAPI api = WXAPIFactory.createWXAPI(context, null);  
        // 将该app注册到微信  
        api.registerApp("WECHAT_APP_ID_PLACEHOLDER");  
    }  
}
