/*
 * Persists the login and registration profile in the private SharedPreferences file "zaltavan",
 * mapping each UserPrivacy field to a fixed key. save writes the fields and load reads them back
 * with defaults. remove deletes them and blanks the app's userId and loginInfo, and isActive
 * reports whether an account is stored. Every method reopens the same file, so the key names must
 * stay identical across them.
 */
package com.zaltavan.mobile;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zaltavan.mobile.net.intercepter.UserPrivacy;
import com.zaltavan.mobile.net.intercepter.UserPrivacyHandler;

class UserPrivacyStore implements UserPrivacyHandler {
    final ZaltaVanApp app;

    UserPrivacyStore(ZaltaVanApp zaltaVanApp) {
        this.app = zaltaVanApp;
    }

    @Override
    public boolean isActive() {
        // Only the account key is checked. Because putString with null acts as remove, saving a
        // profile with a null user name makes this return false.
        return this.app.getSharedPreferences("zaltavan", Context.MODE_PRIVATE).getString("account", null) != null;
    }

    @Override
    public UserPrivacy load() {
        UserPrivacy userPrivacy = new UserPrivacy();
        SharedPreferences sharedPreferences = this.app.getSharedPreferences("zaltavan", Context.MODE_PRIVATE);
        userPrivacy.setUserName(sharedPreferences.getString("account", null));
        userPrivacy.setPassword(sharedPreferences.getString("password", null));
        // Missing sid and uid read as empty strings, while most other missing keys read as null.
        userPrivacy.setSid(sharedPreferences.getString("sid", ""));
        // An absent version or device id falls back to the app's current values rather than null.
        userPrivacy.setVersion(sharedPreferences.getString("version", ZaltaVanApp.getVersionName()));
        userPrivacy.setNickName(sharedPreferences.getString("nickname", null));
        userPrivacy.setPhotoUrl(sharedPreferences.getString("photourl", null));
        userPrivacy.setDeviceId(sharedPreferences.getString("deviceid", ZaltaVanApp.getDeviceUuid()));
        userPrivacy.setUid(sharedPreferences.getString("uid", ""));
        userPrivacy.setUid(sharedPreferences.getString("uid", ""));
        userPrivacy.setRegisteAccount(sharedPreferences.getString("registeAccount", null));
        userPrivacy.setSpellingName(sharedPreferences.getString("spellingName", null));
        // An absent registeTime reads as 0.
        userPrivacy.setRegisteTime(sharedPreferences.getLong("registeTime", 0));
        userPrivacy.setRegisteVerifyCode(sharedPreferences.getString("registeVerifyCode", null));
        userPrivacy.setIS_HAVE_LOGIN(sharedPreferences.getString("IS_HAVE_LOGIN", null));
        userPrivacy.setFIRST_LOGIN_COUPON(sharedPreferences.getString("FIRST_LOGIN_COUPON", null));
        return userPrivacy;
    }

    @Override
    public void remove() {
        // deviceid is not removed here, so the device id kept by save survives this call and load
        // still returns it.
        SharedPreferences.Editor edit = this.app.getSharedPreferences("zaltavan", Context.MODE_PRIVATE).edit();
        edit.remove("account");
        edit.remove("password");
        edit.remove("sid");
        edit.remove("nickname");
        edit.remove("photourl");
        edit.remove("uid");
        edit.remove("registeAccount");
        edit.remove("registeTime");
        edit.remove("registeAccount");
        edit.remove("spellingName");
        edit.remove("registeVerifyCode");
        edit.remove("version");
        edit.remove("IS_HAVE_LOGIN");
        edit.remove("FIRST_LOGIN_COUPON");
        // commit writes synchronously, so the keys are gone before the in-memory fields below are
        // cleared.
        edit.commit();
        this.app.userId = "";
        this.app.loginInfo = "";
    }

    @Override
    public void save(UserPrivacy userPrivacy) {
        SharedPreferences.Editor edit = this.app.getSharedPreferences("zaltavan", Context.MODE_PRIVATE).edit();
        edit.putString("account", userPrivacy.getUserName());
        edit.putString("password", userPrivacy.getPassword());
        edit.putString("sid", userPrivacy.getSid());
        String version = userPrivacy.getVersion();
        // A null or empty version is replaced with the app version name; for example, "" becomes
        // ZaltaVanApp.getVersionName().
        if (version == null || version.equals("")) {
            version = ZaltaVanApp.getVersionName();
        }
        edit.putString("version", version);
        edit.putString("nickname", userPrivacy.getNickName());
        edit.putString("photourl", userPrivacy.getPhotoUrl());
        edit.putString("spellingName", userPrivacy.getSpellingName());
        String deviceId = userPrivacy.getDeviceId();
        if (deviceId == null || deviceId.equals("")) {
            deviceId = ZaltaVanApp.getDeviceUuid();
        }
        edit.putString("deviceid", deviceId);
        edit.putString("uid", userPrivacy.getUid());
        edit.putString("registeAccount", userPrivacy.getRegisteAccount());
        edit.putLong("registeTime", userPrivacy.getRegisteTime());
        edit.putString("registeVerifyCode", userPrivacy.getRegisteVerifyCode());
        String is_have_login = userPrivacy.getIS_HAVE_LOGIN();
        // These two keys are written only when non-empty, so an empty value keeps the previously
        // stored value instead of clearing it.
        if (!TextUtils.isEmpty(is_have_login)) {
            edit.putString("IS_HAVE_LOGIN", is_have_login);
        }
        String firstLogin = userPrivacy.getFIRST_LOGIN_COUPON();
        if (!TextUtils.isEmpty(firstLogin)) {
            edit.putString("FIRST_LOGIN_COUPON", firstLogin);
        }
        edit.commit();
    }
}
