/*
 * Requests a login verification code for the phone number typed into a LoginVeriCodeFragment; the
 * reply goes to the fragment's verifyHandler.
 */
package com.zaltavan.mobile.fragment;

import android.text.TextUtils;

import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.net.impl.UserModule2;
import com.zaltavan.mobile.util.VeriCodeSendListener;

class VeriCodeLoginSmsListener implements VeriCodeSendListener
{
    final LoginVeriCodeFragment fragment;

    VeriCodeLoginSmsListener(LoginVeriCodeFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void sendCode()
    {
        String s = fragment.phoneEdit.getText().toString();
        // An empty field shows a prompt and sends nothing. The text is not trimmed, so spaces
        // alone count as a number.
        if(TextUtils.isEmpty(s))
        {
            ZaltaVanApp.showToast("请输入手机号");
            return;
        } else
        {
            UserModule2.getInstance().mobileLoginSms(s, "1", fragment.verifyHandler);
            return;
        }
    }
}
