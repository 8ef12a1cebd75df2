/*
 * Holds the request paths as string constants, one group per module: each group first builds a
 * module prefix from APPLICATION_URI, and its method paths append a method name to that prefix,
 * except CART_NET_MODULE_GETUSEORDERBYID_URI, which joins APPLICATION_URI with the IUserModule
 * segment directly. The values carry no scheme or host. HttpUtil hands its url argument straight
 * to java.net.URL, which throws MalformedURLException for a string without a protocol, and that
 * ends as NET_CONNECTION_ERROR, so a base address must be joined on first. Every member is a
 * compile-time constant, so Java copies the value into each class that reads it, and those classes
 * must be recompiled after an edit here.
 */
package com.zaltavan.mobile.net;

/**
 * Relative request paths of the form /Zaltavan/<module>/<method>, with no scheme or host. Module
 * segments are named after the interfaces in this package and method segments after their methods,
 * case included, e.g. UserRegister and CheckUserMobile start upper-case just as the IUserModule
 * methods do.
 */
public class HttpCommandList {

    // 网络中心
    public static final String APPLICATION_URI = "/Zaltavan/";

    //****************************************************购物车模块(ICartModule)**************************************************************//
    //购物车模块
    public static final String CART_NET_MODULE_URI = APPLICATION_URI + "ICartModule/";
    /**
     * Resolves to "/Zaltavan/ICartModule/getCartList". Every cart path below is built from
     * CART_NET_MODULE_URI, so changing it moves all of them at once.
     */
    public static final String CART_NET_MODULE_GETCARTLIST_URI = CART_NET_MODULE_URI + "getCartList";
    /**
     * Resolves to "/Zaltavan/ICartModule/delCartItem"; ICartModule.delCartItem takes the product
     * list and reports the outcome only as a boolean rather than handing back the updated cart.
     */
    public static final String CART_NET_MODULE_DELCARTITEM_URI = CART_NET_MODULE_URI + "delCartItem";
    /**
     * Path for ICartModule.getCartProductCheck, which takes a product list and answers with
     * another ArrayList; both are raw lists, so their element types are fixed only by the code
     * that fills and reads them.
     */
    public static final String CART_NET_MODULE_GETCARTPRODUCTCHECK_URI = CART_NET_MODULE_URI + "getCartProductCheck";
    /**
     * Path for ICartModule.getUserAddress, which takes no argument and returns an ArrayList, like
     * getAddressList, yet is a separate endpoint from CART_NET_MODULE_GETADDRESSLIST_URI further
     * down.
     */
    public static final String CART_NET_MODULE_GETUSERADDRESS_URI = CART_NET_MODULE_URI + "getUserAddress";
    /**
     * Path for ICartModule.setUserDefaultAddress, which picks the address by its address_id
     * string, the same key delUserAddress takes, and returns a boolean.
     */
    public static final String CART_NET_MODULE_SETUSERDEFAULTADDRESS_URI = CART_NET_MODULE_URI + "setUserDefaultAddress";
    /**
     * Path for ICartModule.delUserAddress; that method is declared without the public modifier,
     * which in an interface still makes it public, so callers reach it just like
     * setUserDefaultAddress.
     */
    public static final String CART_NET_MODULE_DELUSERADDRESS_URI = CART_NET_MODULE_URI + "delUserAddress";
    /**
     * Path for ICartModule.addUserAddress, which takes eleven String arguments, starting with
     * user_id and ending with tag_number, and returns a Coupon2 rather than a boolean.
     */
    public static final String CART_NET_MODULE_ADDUSERADDRESS_URI = CART_NET_MODULE_URI + "addUserAddress";
    /**
     * Path for ICartModule.getAddressList, the one ICartModule method that declares no
     * CommandException, so the compiler does not make its callers handle that exception.
     */
    public static final String CART_NET_MODULE_GETADDRESSLIST_URI = CART_NET_MODULE_URI + "getAddressList";
    // 指向用户模块
    public static final String CART_NET_MODULE_GETUSEORDERBYID_URI = APPLICATION_URI + "IUserModule/getUserOrderById";
    //订单列表
    public static final String CART_NET_MODULE_GETORDERS_URI = CART_NET_MODULE_URI + "getOrders";

    /**
     * Despite the USER_ prefix, this is built from CART_NET_MODULE_URI and resolves to
     * "/Zaltavan/ICartModule/couponCheck", matching ICartModule.couponCheck.
     */
    public static final String USER_NET_MODULE_COUPONCHECK_URI = CART_NET_MODULE_URI + "couponCheck";


    //****************************************************用户模块(IUserModule)**************************************************************//
    //用户模块
    public static final String USER_NET_MODULE_URI = APPLICATION_URI + "IUserModule/";

    //意见反馈
    public static final String USER_NET_MODULE_OPPINION_URI = USER_NET_MODULE_URI + "feedBackAdd";

    //优惠券兑换
    public static final String USER_NET_MODULE_YWCOUPON_URI = USER_NET_MODULE_URI + "ywCoupon";

    //会员积分详情列表
    public static final String USER_NET_MODULE_SCORE_URI = USER_NET_MODULE_URI + "userScoreDetailList";

    //用户注册
    public static final String USER_NET_MODULE_USERREGISTER_URI = USER_NET_MODULE_URI + "UserRegister";

    //校验用户是/否存在
    public static final String USER_NET_MODULE_CHECKUSERMOBILE_URI = USER_NET_MODULE_URI + "CheckUserMobile";

    //登录
    public static final String USER_NET_MODULE_VERIFICATIONINFORMATION_URI = USER_NET_MODULE_URI + "MobileVerificationInformation";
    //获取验证码
    public static final String USER_NET_MODULE_MOBILESMSVERIFICATION_URI = USER_NET_MODULE_URI + "mobileSmsVerification";
    //获取优惠券
    public static final String USER_NET_MODULE_COUPON_DETAIL_URI = USER_NET_MODULE_URI + "couponDetail";
    //获取订单信息
    public static final String USER_NET_MODULE_GETORDERBYIDANDUSERID_URI = USER_NET_MODULE_URI + "getOrderByIdAndUserId";

    //物流信息
    public static final String USER_NET_MODULE_WULIU_URI = USER_NET_MODULE_URI + "getLogisInfo";
    //id查询订单列表
    public static final String USER_NET_MODULE_GETUSERORDERBYID_URI = USER_NET_MODULE_URI + "getUserOrderById";

    //根据订单号和产品名查询订单
    public static final String USER_NET_MODULE_SEARCHUSERORDERBYNAME_URI = USER_NET_MODULE_URI + "searchUserOrderByName";

    //取消订单
    public static final String USER_NET_MODULE_CANCEL_ORDER_URI = USER_NET_MODULE_URI + "cancelOrder";

    //确认收货
    public static final String USER_NET_MODULE_CONFIRM_ORDER_URI = USER_NET_MODULE_URI + "confirmOrder";


    //分订单状态取订单
    public static final String USER_NET_MODULE_GETUSERORDERBYSTATUS_URI = USER_NET_MODULE_URI + "getUserOrderByStatus";

    //各状态订单的数量
    public static final String USER_NET_MODULE_GETUSERORDERSTATUSCOUNTSBYID_URI = USER_NET_MODULE_URI + "getUserOrderStatusCountsById";

    //评价详细信息
    public static final String USER_NET_MODULE_GETORDERAPPRAISEINFO_URI = USER_NET_MODULE_URI + "getOrderAppraiseInfo";

    //提交评价
    public static final String USER_NET_MODULE_SUBMITORDERAPPRAISEINFO_URI = USER_NET_MODULE_URI + "submitOrderAppraiseInfo";

    //获取用户信息
    public static final String USER_NET_MODULE_GETUSERINFO_URI = USER_NET_MODULE_URI + "getUserInfo";

    //找回密码
    public static final String USER_NET_MODULE_FINDPW_URI = USER_NET_MODULE_URI + "findPasswd";

    //密码重置
    public static final String USER_NET_MODULE_FINDPWRESET_URI = USER_NET_MODULE_URI + "changePasswd";

    //验证身份（找回密码）
    public static final String USER_NET_MODULE_FINDPWCONFIRM_URI = USER_NET_MODULE_URI + "verifyIdentity";

    //校验验证码(找回密码)
    public static final String USER_NET_MODULE_FINDPWGetCODE_URI = USER_NET_MODULE_URI + "findPasswdMobileVerificationInformation";

    //获取验证码(找回密码)
    public static final String USER_NET_MODULE_FINDPWSENDCODE_URI = USER_NET_MODULE_URI + "findPasswdmobileSmsVerification";


    //****************************************************分类模块(ICategoryModule)**************************************************************//
    //分类模块
    public static final String CATEGORY_NET_MODULE_URI = APPLICATION_URI + "ICategoryModule/";
    //大分类
    public static final String CATEGORY_NET_MODULE_GETONESC_URI = CATEGORY_NET_MODULE_URI + "getAllOneSCList";
    //获取列表
    public static final String CATEGORY_NET_MODULE_GETPRODUCTLIST_URI = CATEGORY_NET_MODULE_URI + "getProductListBySC";
    //获取详情
    public static final String CATEGORY_NET_MODULE_GETPRODUCTDETAILS_URI = CATEGORY_NET_MODULE_URI + "productDetail";
    //商品搜索
    public static final String CATEGORY_NET_MODULE_GETPRODUCTDETAILS_RESEARCH_URI = CATEGORY_NET_MODULE_URI + "productSearch";
    //评论模块
    public static final String CATEGORY_NET_MODULE_GETCOMMENTS_URI = CATEGORY_NET_MODULE_URI + "productComment";
    //获取店铺
    public static final String CATEGORY_NET_MODULE_GETSTORE_URI = CATEGORY_NET_MODULE_URI + "getTheShopByStoreId";

    //获取店铺搜索关键字搜索
    public static final String CATEGORY_NET_MODULE_GETSTORE_RESEARCH_URI = CATEGORY_NET_MODULE_URI + "TheShopSearch";

    //获取推荐关键字
    public static final String CATEGORY_NET_MODULE_GETSTORESEARCH_URI = CATEGORY_NET_MODULE_URI + "storeSearch";

    //零积分兑换
    public static final String CATEGORY_NET_MODULE_SCOREEXCHANGE_URI = CATEGORY_NET_MODULE_URI + "scoreExchange";


    //****************************************************本地（IDBModule）**************************************************************//
    //插入缓存模块
    public static final String DBMODULE_URI = APPLICATION_URI + "IDBModule/";
    //插入搜索列表
    public static final String DBMODULE_INSERT_SEARCH_URI = DBMODULE_URI + "insertSearch";
    //插入店铺搜索列表
    public static final String DBMODULE_INSERT_SEARCH_STORE_URI = DBMODULE_URI + "insertSearchStore";

    //****************************************************用户隐私模块（IUserPrivacyModule）**************************************************************//
    //用户隐私模块
    public static final String USER_PRIVACY_MODULE_URI = APPLICATION_URI + "IUserPrivacyModule/";
    //获得处理器
    public static final String USER_PRIVACY_MODULE_GETHANDLER_URI = USER_PRIVACY_MODULE_URI + "getUserPrivacyHandler";
    //注册处理器
    public static final String USER_PRIVACY_MODULE_REGISTERHANDLER_URI = USER_PRIVACY_MODULE_URI + "registerUserPrivacyHandler";
}
