/*
 * Declares the account, order, coupon, feedback, score and password-recovery calls; each method
 * name is the last segment of a USER_NET_MODULE_ path in HttpCommandList. Password recovery has
 * its own SMS pair, findPasswdmobileSmsVerification and findPasswdMobileVerificationInformation,
 * which take the same parameters as mobileSmsVerification and MobileVerificationInformation but
 * use separate paths.
 */
package com.zaltavan.mobile.net;

import com.zaltavan.classmap.Marker;
import com.zaltavan.mobile.model.Order2;
import com.zaltavan.mobile.model.OrderDetail;
import com.zaltavan.mobile.model.Coupon3;
import com.zaltavan.request.error.CommandException;

import java.util.ArrayList;
import java.util.HashMap;

public interface IUserModule extends Marker {


    /**
     * 校验当前手机号是否已注册
     */
    public boolean CheckUserMobile(String mobile) throws CommandException;


    /**
     * 校验当前用户输入的手机验证码是否正确
     */
    public boolean MobileVerificationInformation(String mobile, String security) throws CommandException;

    /**
     * Returns a String, unlike the boolean checks declared above it.
     */
    public String mobileSmsVerification(String mobile, String countryCode) throws CommandException;

    public String UserRegister(String mobile, String throughPrivilege, String security) throws CommandException;


    /**
     * Takes no user id. Both USER_NET_MODULE_GETUSERORDERBYID_URI and
     * CART_NET_MODULE_GETUSEORDERBYID_URI resolve to "/Zaltavan/IUserModule/getUserOrderById".
     */
    public ArrayList getUserOrderById(int startItem, int listItems) throws CommandException;


    /**
     * cancelOrder needs both userId and uoId, while confirmOrder below takes uoId alone.
     */
    boolean cancelOrder(String userId, String uoId) throws CommandException;

    boolean confirmOrder(String uoId) throws CommandException;


    /**
     * Takes a single localUserId parameter and returns one Order2.
     */
    Order2 getOrderByIdAndUserId(String localUserId) throws CommandException;

    /**
     * Pages with int startItem and listItems, as searchUserOrderByName and userScoreDetailList do
     * with their own int pairs.
     */
    ArrayList getUserOrderByStatus(String userId, int startItem, int listItems) throws CommandException;

    HashMap getUserOrderStatusCountsById() throws CommandException;

    ArrayList searchUserOrderByName(String blurQuery, int startItems, int listItems) throws CommandException;


    ArrayList getOrderAppraiseInfo(String uoId) throws CommandException;

    /**
     * The four scores are separate ints passed next to the Order2, in the order overallintsocre,
     * transitintsocre, deliveryManIntScore, useTheCarIntScore.
     */
    boolean submitOrderAppraiseInfo(Order2 bo, int overallintsocre, int transitintsocre, int deliveryManIntScore, int useTheCarIntScore) throws CommandException;

    /**
     * Returns an OrderDetail, the same type findPasswd returns.
     */
    OrderDetail getUserInfo() throws CommandException;

    Coupon3 couponDetail(String ticketPassword) throws CommandException;

    /**
     * 获取物流跟踪信息
     */
    ArrayList getLogisInfo(String orderNo) throws CommandException;

    boolean ywCoupon(String ticketCode) throws CommandException;

    boolean feedBackAdd(String Encode_detail, int radioGroupValue, String phone) throws CommandException;

    ArrayList userScoreDetailList(String userId, int startItem, int listItems) throws CommandException;

    /**
     * 找回密码
     */
    OrderDetail findPasswd(String account, String mobile) throws CommandException;

    /**
     * 获取验证码(找回密码)
     */
    String findPasswdmobileSmsVerification(String mobile, String countryCode) throws CommandException;

    /**
     * ----找回密码验证-----
     */
    boolean verifyIdentity(String name, String certnumber, String mobile, String verifycode) throws CommandException;

    /**
     * 密码重置(传入旧密码为找回修改)
     */
    boolean changePasswd(String MD5password, String oldpassword, String newpassword) throws CommandException;

    /**
     * 校验当前用户输入的手机验证码是否正确(找回密码)
     */
    public boolean findPasswdMobileVerificationInformation(String mobile, String security) throws CommandException;


}
