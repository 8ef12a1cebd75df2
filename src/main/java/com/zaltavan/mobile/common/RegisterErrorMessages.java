/*
 * Maps negative registration and login result codes to messages. -4 reads a string resource
 * through the app singleton and -3 gives an empty string. All other codes give null, so callers
 * must check for null.
 */
package com.zaltavan.mobile.common;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;

public class RegisterErrorMessages {
    public static String getErrorMessage(int i) {
        switch (i) {
            case -7:
                return "您输入验证码错误";
            case -6:
                return "您输入密码错误";
            case -5:
                return "您输入手机号/用户名不存在";
            case -4:
                return ZaltaVanApp.getInstance().getString(R.string.net_error_mobile_already_exist);
            case -3:
                return "";
            default:
                return null;
        }
    }
}
