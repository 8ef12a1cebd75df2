/*
 * Handles the replies of verification-code login for a LoginVeriCodeFragment. Code 269 starts a
 * 60-second countdown once a code is sent, and 270 shows a send error. Code 257 either opens
 * registration or finishes a successful login, 258 and 264 report login failures, and 289 records
 * whether login is required. The wait dialog is dismissed before any code is examined.
 */
package com.zaltavan.mobile.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.activity.MobileLoginActivity;
import com.zaltavan.mobile.activity.RegisterActivity;
import com.zaltavan.mobile.net.impl.UserModule2;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.volley.VolleyError;

import java.util.HashMap;

class LoginVeriCodeHandler extends Handler
{
    final LoginVeriCodeFragment fragment;

    LoginVeriCodeHandler(LoginVeriCodeFragment loginVeriCodeFragment)
    {
        fragment = loginVeriCodeFragment;
    }

    public void handleMessage(Message message)
    {
        Object obj;
        super.handleMessage(message);
        WaitDialogManager.dismiss(fragment.getActivity());
        switch(message.what)
        {
            case 269:
                // codeMode 0 sets codeSent and runs sendCodeTimer; any other mode sets verifying
                // and runs voiceCodeTimer. Both paths log an event under id "1000" before the
                // countdown starts.
                if(fragment.codeMode == 0)
                {
                    StatService.onEvent(fragment.getActivity(), "1000", fragment.getString(R.string.register_countdown_tobaodu), 1);
                    fragment.codeSent = true;
                    fragment.sendCodeTimer.start(60);
                } else
                {
                    StatService.onEvent(fragment.getActivity(), "1000", fragment.getString(R.string.register_yuyin), 1);
                    fragment.verifying = true;
                    fragment.voiceCodeTimer.start(60);
                }
                break;

            case 270:
                obj = (VolleyError)message.obj;
                // Here message.obj must be a non-null VolleyError, because it is read without a
                // null check.
                if(((VolleyError) (obj)).getMessage() != null)
                    ZaltaVanApp.showToast(((VolleyError) (obj)).getMessage());
                break;

            case 257:
                String s = (String)message.obj;
                // A reply of "1" sends the entered phone number to RegisterActivity with request
                // code 0, so the result comes back to this fragment. Any other value, null
                // included, is handled as a completed login.
                if("1".equals(s))
                {
                    String s1 = fragment.phoneEdit.getText().toString();
                    Intent intent = new Intent(fragment.getActivity(), RegisterActivity.class);
                    intent.putExtra("phoneNumber", s1);
                    fragment.startActivityForResult(intent, 0);
                } else
                {
                    ZaltaVanApp.showToast(fragment.getString(R.string.login_sucess));
                    UserModule2.getInstance().deviceBind(ZaltaVanApp.getInstance().getUid(), JPushInterface.getRegistrationID(ZaltaVanApp.getInstance()));
                    fragment.loadData();
                    // When fromActivity is "RegisterCheckActivity", the host is not cast to
                    // MobileLoginActivity; otherwise it must be one. Either way RESULT_OK is set
                    // and the activity finishes.
                    if("RegisterCheckActivity".equals(fragment.fromActivity))
                        fragment.getActivity().setResult(Activity.RESULT_OK, new Intent());
                    else
                        ((MobileLoginActivity)fragment.getActivity()).loginSuccess = true;
                    fragment.getActivity().setResult(Activity.RESULT_OK, new Intent());
                    fragment.getActivity().finish();
                }
                // Runs for both outcomes, and in the login branch it runs after finish().
                fragment.fetchQiandaoStatus();
                break;

            case 258:
                obj = (VolleyError)message.obj;
                // A message that starts with the NullPointerException class name shows the fixed
                // phone-permission notice. Anything else, a null error included, goes to
                // onLoginError.
                if(obj != null && !StringUtils.isEmpty(((VolleyError) (obj)).getMessage()) && ((VolleyError) (obj)).getMessage().startsWith("java.lang.NullPointerException"))
                    ZaltaVanApp.showToast("您未开启电话权限，为了识别手机设备和运营商网络需开启电话权限，未开启我们将无法为您提供服务，请前往“设置->权限管理->示例应用”开启电话权限。");
                else
                    fragment.onLoginError(((VolleyError) (obj)));
                WaitDialogManager.dismiss(fragment.getActivity());
                break;

            case 264:
                // Handled like 258.
                obj = (VolleyError)message.obj;
                if(obj != null && !StringUtils.isEmpty(((VolleyError) (obj)).getMessage()) && ((VolleyError) (obj)).getMessage().startsWith("java.lang.NullPointerException"))
                    ZaltaVanApp.showToast("您未开启电话权限，为了识别手机设备和运营商网络需开启电话权限，未开启我们将无法为您提供服务，请前往“设置->权限管理->示例应用”开启电话权限。");
                else
                    fragment.onLoginError(((VolleyError) (obj)));
                break;
            case 289:
                HashMap signResult = (HashMap)message.obj;
                String s2 = (String)signResult.get("IS_SIGNED");
                // Only "0" or an empty or missing IS_SIGNED clears the login-required flag; any
                // other value sets it.
                if("0".equals(s2) || StringUtils.isEmpty(s2))
                    ZaltaVanApp.getInstance().setLoginRequired(false);
                else
                    ZaltaVanApp.getInstance().setLoginRequired(true);
                break;
        }
    }
}
