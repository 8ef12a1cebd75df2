/*
 * Storage contract for UserPrivacy: implementations report whether they are active, and load, save
 * and remove the stored record.
 */
package com.zaltavan.mobile.net.intercepter;

/**
 * 用户隐私信息的存取
 */
public interface UserPrivacyHandler {

    public boolean isActive();

    public UserPrivacy load();

    public void remove();

    public void save(UserPrivacy userPrivacy);
}
