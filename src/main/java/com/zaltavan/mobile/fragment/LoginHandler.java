/*
 * Handles login replies for a LoginFragment on its handler's thread. Code 257 completes a
 * successful login and closes the login activity, 258 reports a failed one, and 289 records from a
 * sign-status map whether login is required. Any other code is ignored.
 */
package com.zaltavan.mobile.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.activity.MobileLoginActivity;
import com.zaltavan.mobile.net.impl.UserModule2;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.volley.VolleyError;

import java.util.HashMap;

class LoginHandler extends Handler
{
    final LoginFragment fragment;

    LoginHandler(LoginFragment loginFragment)
    {
        fragment = loginFragment;
    }

    public void handleMessage(Message message)
    {
        Object obj;
        switch(message.what)
        {
        case 257: // '\001'
            // Skipped when the fragment is detached, since getString and getActivity need an
            // attached fragment.
            if(!fragment.isAdded())
                break;
            ZaltaVanApp.showToast(fragment.getString(R.string.login_sucess));
            // Before the activity closes, the device is bound to the user id together with the
            // push registration id.
            UserModule2.getInstance().deviceBind(ZaltaVanApp.getInstance().getUid(), JPushInterface.getRegistrationID(ZaltaVanApp.getInstance()));
            fragment.loadData();
            fragment.fetchQiandaoStatus();
            // The trimmed user name is saved in the private "login" preferences, and commit writes
            // it before the activity finishes. The host must be a MobileLoginActivity for the cast
            // that follows.
            SharedPreferences.Editor editor = fragment.getActivity().getSharedPreferences("login", Context.MODE_PRIVATE).edit();
            editor.putString("username", fragment.userNameEdit.getText().toString().trim());
            editor.commit();
            ((MobileLoginActivity)fragment.getActivity()).loginSuccess = true;
            // The caller sees success, then the login screen closes.
            fragment.getActivity().setResult(Activity.RESULT_OK, new Intent());
            fragment.getActivity().finish();
            break;

        case 289:
            HashMap signResult = (HashMap)message.obj;
            String s = (String)signResult.get("IS_SIGNED");
            // Only "0" or an empty or missing IS_SIGNED clears the login-required flag; any other
            // value, for example "1", sets it. This case runs even when the fragment is detached.
            if("0".equals(s) || StringUtils.isEmpty(s))
                ZaltaVanApp.getInstance().setLoginRequired(false);
            else
                ZaltaVanApp.getInstance().setLoginRequired(true);
            break;

        case 258:
            if(!fragment.isAdded())
                break;
            obj = (VolleyError)message.obj;
            // An error whose message begins with the NullPointerException class name gets a fixed
            // phone-permission notice instead of onLoginError. A null error goes to onLoginError.
            if(obj != null && !StringUtils.isEmpty(((VolleyError) (obj)).getMessage()) && ((VolleyError) (obj)).getMessage().startsWith("java.lang.NullPointerException"))
                ZaltaVanApp.showToast("您未开启电话权限，为了识别手机设备和运营商网络需开启电话权限，未开启我们将无法为您提供服务，请前往“设置->权限管理->示例应用”开启电话权限。");
            else
                fragment.onLoginError(((VolleyError) (obj)));
            // The wait dialog is dismissed after both kinds of failure.
            WaitDialogManager.dismiss(fragment.getActivity());
            break;
        }
    }
}
