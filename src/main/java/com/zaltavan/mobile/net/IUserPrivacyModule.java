/*
 * Declares a register and get pair for a UserPrivacyHandler, each matching a USER_PRIVACY_MODULE_
 * path in HttpCommandList.
 */
package com.zaltavan.mobile.net;

import com.zaltavan.classmap.Marker;
import com.zaltavan.mobile.net.intercepter.UserPrivacyHandler;

/**
 * 用户隐私的处理器
 */
public interface IUserPrivacyModule extends Marker {

    public void registerUserPrivacyHandler(UserPrivacyHandler userPrivacyHandler);


    public UserPrivacyHandler getUserPrivacyHandler();

}
