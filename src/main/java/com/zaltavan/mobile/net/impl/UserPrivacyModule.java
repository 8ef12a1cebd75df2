/*
 * Holds a single UserPrivacyHandler for the networking layer: each registration replaces the
 * previous one, and the getter returns null until a handler has been registered.
 */
package com.zaltavan.mobile.net.impl;

import com.zaltavan.mobile.net.IUserPrivacyModule;
import com.zaltavan.mobile.net.intercepter.UserPrivacyHandler;

public class UserPrivacyModule implements IUserPrivacyModule {

    private UserPrivacyHandler userPrivacyHandler;

    @Override
    public void registerUserPrivacyHandler(UserPrivacyHandler userPrivacyHandler) {
        this.userPrivacyHandler = userPrivacyHandler;
    }

    @Override
    public UserPrivacyHandler getUserPrivacyHandler() {
        return userPrivacyHandler;
    }
}
