/*
 * Requests a verification code for the typed phone number, like the login listener. It differs in
 * showing a wait dialog first and in passing "3" instead of "1" as the second argument.
 */
package com.zaltavan.mobile.fragment;

import android.text.TextUtils;

import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.net.impl.UserModule2;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.mobile.util.VeriCodeSendListener;

class VeriCodeRegisterSmsListener implements VeriCodeSendListener
{
    final LoginVeriCodeFragment fragment;

    VeriCodeRegisterSmsListener(LoginVeriCodeFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void sendCode()
    {
        String s = fragment.phoneEdit.getText().toString();
        if(TextUtils.isEmpty(s))
        {
            ZaltaVanApp.showToast("请输入手机号");
            return;
        } else
        {
            // The wait dialog is shown only after the number check, so an empty field never opens
            // it.
            WaitDialogManager.show(fragment.getActivity());
            UserModule2.getInstance().mobileLoginSms(s, "3", fragment.verifyHandler);
            return;
        }
    }
}
