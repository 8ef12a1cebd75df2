/*
 * Plain mutable holder for the signed-in user's account, credentials and session values, passed as
 * a whole to UserPrivacyHandler.save and returned by load. Every getter returns exactly what its
 * setter last stored, with no checks, copying or conversion, so a stored null stays null.
 */
package com.zaltavan.mobile.net.intercepter;

/**
 * 用户隐私信息（账号、密码、会话）
 */
public class UserPrivacy {

    private String userName;
    /**
     * The password is held as the plain String it was given, and anything that saves or logs this
     * object carries it along.
     */
    private String password;
    private String sid;
    private String version;
    private String nickName;
    private String photoUrl;
    private String deviceId;
    private String uid;
    private String registeAccount;
    private String spellingName;
    /**
     * Unlike the other fields, this one is a long, so it reads 0 until set rather than null.
     */
    private long registeTime;
    private String registeVerifyCode;
    /**
     * These two flags are Strings, not booleans; their values are whatever the caller stores, and
     * this class gives them no meaning.
     */
    private String IS_HAVE_LOGIN;
    private String FIRST_LOGIN_COUPON;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSid() {
        return sid;
    }

    /**
     * Each call replaces the session value as a whole; nothing ties it to userName or uid.
     */
    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRegisteAccount() {
        return registeAccount;
    }

    public void setRegisteAccount(String registeAccount) {
        this.registeAccount = registeAccount;
    }

    public String getSpellingName() {
        return spellingName;
    }

    public void setSpellingName(String spellingName) {
        this.spellingName = spellingName;
    }

    public long getRegisteTime() {
        return registeTime;
    }

    public void setRegisteTime(long registeTime) {
        this.registeTime = registeTime;
    }

    public String getRegisteVerifyCode() {
        return registeVerifyCode;
    }

    public void setRegisteVerifyCode(String registeVerifyCode) {
        this.registeVerifyCode = registeVerifyCode;
    }

    public String getIS_HAVE_LOGIN() {
        return IS_HAVE_LOGIN;
    }

    public void setIS_HAVE_LOGIN(String IS_HAVE_LOGIN) {
        this.IS_HAVE_LOGIN = IS_HAVE_LOGIN;
    }

    public String getFIRST_LOGIN_COUPON() {
        return FIRST_LOGIN_COUPON;
    }

    public void setFIRST_LOGIN_COUPON(String FIRST_LOGIN_COUPON) {
        this.FIRST_LOGIN_COUPON = FIRST_LOGIN_COUPON;
    }
}
