/*
 * Holds the app's server endpoint URLs as public static strings and fills them in once, from a
 * static initializer that switches on path. Each of the four cases assigns its own set of URLs,
 * sets callcontext to an environment label and writes ZaltaVanApp.getInstance().isRefreshing.
 * Fields a case does not assign keep their initial value, so which URLs are non-empty differs by
 * case. Other code reads the fields directly, and since none is final, any later write replaces
 * the value for every read that follows it.
 */
package com.zaltavan.mobile.net;

import com.zaltavan.mobile.ZaltaVanApp;

import java.util.Random;

public class NetworkConstants
{
	public static String CART_HOST = "";
	public static String CATEGORY_HOST = "";
	/**
	 * Only cases 2 and 3 set this, so under path 1 or 4 it stays an empty string.
	 */
	public static String RETURN_URL = "";
	//新版首页接口地址
	public static String HOME_TITLE_HOST = "";
	public static String HOME_HOST = "";
	/**
	 * Only cases 1 and 4 set this, so under the default path of 3 it stays empty.
	 */
	public static String HOME_CATEGORY_HOST = "";
	public static String HOME_SECOND = "";
	/**
	 * Only cases 2 and 3 set this, and they give it the same address.
	 */
	public static String HOME_WEB = "";
	//appcall 传值
	public static String callcontext = "";
	/**
	 * Each case points this at an update.txt file on that case's own host.
	 */
	public static String UPDATE ="";
	public static String COUPON_HOST = "";
	public static String HOME_SECOND_TITLE = "";

	
	/**
	 * Cases 2 and 3 give GAME1_HOST and GAME2_HOST one shared pair of addresses, and cases 1 and 4
	 * give them another.
	 */
	public static String GAME1_HOST = "";
	public static String GAME2_HOST = "";
	public static String ACCEPT_HOST = "";
	
	/**
	 * All four cases set this, and cases 1 and 4 use the same address.
	 */
	public static String ADDRESS_HOST = "";//获取省市区地址
	
	/**购物车前台验证**/
	public static String CANBUY_HOST = "";
	
	//调用环境
	public static int path = 3; //1=测试环境2=beta产品环境3=product产品环境 4=测 dev
	public static String DEVICE_BIND = "";
	public static String QR_UTIL = "";
	/**
	 * Cases 2 and 3 build this as the payment host plus alipay/appCallback, case 4 writes it in
	 * full, and case 1 leaves it empty.
	 */
	public static String APPCallback = "";
	/**
	 * The static block never assigns this, so it keeps this address whatever path is.
	 */
	public static String APILOG = "http://l.mall.example/app/apilog";
	public static String AVDERT = "";
	public static String DELIVERY_TIME = "";
	public static String LOGISTICS_URL = "";
	public static String HOT_SEARCH = "";
	public static String JF_HOST = "";
	public static String DETAIL_URL = "";
	public static String PRODUCT_FAVORITE = "";
	public static String PRODUCT_HISTOTY = "";
	public static String JF_SIGN = "";
	public static String ZHAOSHAN_URL = "";
	public static String CITY_ADV = "";
	public static String ADDR_GEO = "";
	public static String APPLOG_VIEWTRACE = "";
	/**
	 * The static block never reassigns this either. It ends at rid=, so text appended directly
	 * becomes the value of that query parameter.
	 */
	public static String IM_IMG_URL = "http://img4.mallimg.example/rc/getimg?rid=";
	/**
	 * Only cases 2 and 3 set this.
	 */
	public static String JF_GUIZE_URL = "";
	/**
	 * Cases 2, 3 and 4 set this, and it stays empty under path 1.
	 */
	public static String HOME_QD_URL = "";
	/**
	 * This has no initializer, so it is null rather than empty if path matches no case. Cases 1 to
	 * 4 all set it.
	 */
	public static String TRADE_HOST;

	/**
	 * Runs once, when the class is first initialised. path is read only here, so changing it later
	 * leaves every URL as already set. The block dereferences ZaltaVanApp.getInstance(), so this
	 * class must not be touched before that instance exists. An exception here surfaces as
	 * ExceptionInInitializerError, and the class cannot be used after that.
	 */
	static
	{
		Random rand = new Random();
        
		
		// path is read only here, and a value outside 1 to 4 goes to default.
		switch (path)
		{
		
		case 1:
			// Cases 1, 2 and 4 all set this flag to true.
			ZaltaVanApp.getInstance().isRefreshing = true;
			
			// host is declared inside case 1, but its scope is the whole switch block, so cases 2
			// to 4 reuse it and assign it before each read. Removing case 1, or moving it after
			// the others, leaves the later cases without a declaration, and they no longer
			// compile.
			String host = "";
			host = "http://192.168.1.25:8088/mall_mobile_shopping/";
			CART_HOST =  host ;
			TRADE_HOST = host;
			COUPON_HOST = "http://mobile.mall.example/ywCoupon/grant";
			ADDRESS_HOST = "http://192.168.1.25:8088/mall_mobile_shopping/geo/query";
			
			// host is reassigned before each group of fields, so each field takes whatever value
			// host has at its own assignment. Moving a line across a reassignment changes that
			// field's URL.
			host = "http://192.168.1.24:8099";
			GAME1_HOST = host;
			host = "http://192.168.1.24:8089";
			GAME2_HOST = host;

			// callcontext becomes test in cases 1 and 4, beta in case 2 and product in case 3.
			callcontext = "test";
			
			host = "http://192.168.1.7:8091/index.php";//测试服务器
			CATEGORY_HOST = host;
			
			UPDATE = "http://192.168.1.7:8099/android/update.txt";
			
			HOME_CATEGORY_HOST = "http://192.168.1.7:8099/cate-1.html";//二级栏目 数据接口
			HOME_HOST = "http://192.168.1.7:8098/i-1-4.html";//首页接口（全量编辑）
			
			//二维码扫描相关接口
			ACCEPT_HOST = "http://192.168.1.24/user/accept";
			DEVICE_BIND = "http://192.168.1.7:8098/msg_push/index.php";
			QR_UTIL = "http://192.168.1.24/qr/bw/";
			
			CANBUY_HOST = "http://192.168.1.25:8088/mall_mobile_shopping/cart/canbuy";
			
			AVDERT = "http://192.168.1.7:8098/adv.html";
			
			host = "http://192.168.1.24:6060";
			DELIVERY_TIME = host + "/order/deliverytime";
			LOGISTICS_URL = host + "/order/logisticsinfo";
			
			host = "http://m2.beta.mall.example/index.php";
			HOT_SEARCH = host;
			
			host = "http://jf.h.beta.mall.example/jfmall/";
			JF_HOST = host;
			host = "http://item.h.mall.example/detail/";
			DETAIL_URL = host;
			host = "http://192.168.1.24:6060/favorite/";
			PRODUCT_FAVORITE = host;
			host = "http://192.168.1.24:6060/skuviewhistory/";
			PRODUCT_HISTOTY = host;
			host = "http://jf.h.beta.mall.example/getpoints/";
			JF_SIGN = host;
			host = "http://192.168.1.27:8088/geo/query";
			ADDR_GEO = host;
			host = "http://192.168.1.24:6060/applog/viewtrace";
			APPLOG_VIEWTRACE = host;
			
			host = "http://h.mall.example/staticHtml/attractInvestment.html?v=2.0";
			ZHAOSHAN_URL = host;
			
			host = "http://m2.beta.mall.example/index.php?r=app/getCityAdvHtml";
			CITY_ADV = host;
			HOME_SECOND_TITLE = "http://192.168.1.7:8098/channle/show_activity_info.html";
			break;
		// Compared with case 1, this case also sets HOME_TITLE_HOST, HOME_SECOND, HOME_WEB,
		// APPCallback, JF_GUIZE_URL, HOME_QD_URL and RETURN_URL, but it does not set
		// HOME_CATEGORY_HOST.
		case 2:
			ZaltaVanApp.getInstance().isRefreshing = true;
			
			host = "https://mobile.beta.mall.example/";
			CART_HOST = host;
			TRADE_HOST = host;
			COUPON_HOST = "https://mobile.beta.mall.example/ywCoupon/grant";
			callcontext = "beta";
			
			host = "https://game.mall.example/ywyl/";
			GAME1_HOST = host;
			host = "https://game.mall.example/zjh/";
			GAME2_HOST = host;
			
			host = "https://m2.beta.mall.example/index.php";
			CATEGORY_HOST = host;
			UPDATE = "https://m2.beta.mall.example/android/update.txt";
			
			ADDRESS_HOST = "https://mobile.beta.mall.example/geo/query";
			
			// This ends in ?, so text appended directly starts the query string.
			HOME_TITLE_HOST = "https://m2.beta.mall.example/index.php?";
			
			HOME_HOST = "https://m2.beta.mall.example/index.php?r=version2/App&api=GetHomeData";
			HOME_SECOND = "https://m2.beta.mall.example/index.php?r=version2/App&api=getChannleData";
			HOME_WEB = "https://m2.mall.example/app/cuxiaozhuanchang.html";
			
			//二维码扫描相关接口
			ACCEPT_HOST = "https://m2.beta.mall.example/user/accpt";
			DEVICE_BIND = "https://m2.beta.mall.example/msg_push/index.php";
			QR_UTIL = "https://util.mallimg.example/qr/bw/";
			
			host = "https://pay.beta.mall.example/";
			APPCallback = host + "alipay/appCallback";
			
			host = "https://mobile.beta.mall.example/cart/canbuy";
			CANBUY_HOST = host;
			
			AVDERT = "https://m2.beta.mall.example/adv.html";
			
			host = "https://mapi.beta.mall.example";
			DELIVERY_TIME = host + "/order/deliverytime";
			LOGISTICS_URL = host + "/order/logisticsinfo";
			
			host = "https://m2.beta.mall.example/index.php";
			HOT_SEARCH = host;
			
			host = "https://jfh.beta.mall.example/jfmall/";
			JF_HOST = host;
			host = "https://item.mall.example/detail/";
			DETAIL_URL = host;
			host = "https://mapi.beta.mall.example/favorite/";
			PRODUCT_FAVORITE = host;
			host = "https://mapi.beta.mall.example/skuviewhistory/";
			PRODUCT_HISTOTY = host;
			host = "https://jfh.beta.mall.example/getpoints/";
			JF_SIGN = host;
			host = "https://mobile.beta.mall.example/geo/query";
			ADDR_GEO = host;
			host = "https://mapi.beta.mall.example/applog/viewtrace";
			APPLOG_VIEWTRACE = host;
			
			host = "https://h.mall.example/staticHtml/attractInvestment.html";
			ZHAOSHAN_URL = host;
			
			host = "https://m2.beta.mall.example/index.php?r=app/getCityAdvHtml";
			CITY_ADV = host;
			
			host = "https://h.beta.mall.example/";
			JF_GUIZE_URL = host;
			
			host = "http://m2.beta.mall.example/index.php?r=app/GetSignRemind";
			HOME_QD_URL = host;
			
			host = "http://m2.beta.mall.example/channle/show_activity_info.html";
			HOME_SECOND_TITLE =host;
			
			host = "https://mobile.beta.mall.example/trade/";
			RETURN_URL = host;
			
			break;
		// Because path starts at 3, this is the case that runs. It assigns exactly the same fields
		// as case 2, using the non-beta hosts.
		case 3:
			// Of the four cases, only this one sets isRefreshing to false.
			ZaltaVanApp.getInstance().isRefreshing = false;
			
			host = "https://mobile.mall.example/";
			CART_HOST = host;
			TRADE_HOST = host;
			COUPON_HOST = "https://mobile.mall.example/ywCoupon/grant";
			callcontext = "product";
			
			host = "https://game.mall.example/ywyl/";
			GAME1_HOST = host;
			host = "https://game.mall.example/zjh/";

			GAME2_HOST = host;
			
			host = "https://m2.mall.example/index.php";
			
			CATEGORY_HOST = host;
			UPDATE = "https://m2.mall.example/android/update.txt";
			HOME_HOST = "https://m2.mall.example/index.php?r=version2/App&api=GetHomeData";
			HOME_TITLE_HOST = "https://m2.mall.example/index.php?";
			HOME_SECOND = "https://m2.mall.example/index.php?r=version2/App&api=getChannleData";
			HOME_WEB = "https://m2.mall.example/app/cuxiaozhuanchang.html";
			
			//二维码扫描相关接口
			ACCEPT_HOST = "https://qr.mall.example/user/accept";
			DEVICE_BIND = "https://m2.mall.example/msg_push/index.php";
			QR_UTIL = "https://util.mallimg.example/qr/bw/";
			ADDRESS_HOST = "https://mobile.mall.example/geo/query";
			
			host = "https://pay.mall.example/";
			APPCallback = host + "alipay/appCallback";
			
			host = "https://mobile.mall.example/cart/canbuy";
			CANBUY_HOST = host;
			
			AVDERT = "https://m2.mall.example/adv.html";
			
			host = "https://mapi.mall.example";
			DELIVERY_TIME = host + "/order/deliverytime";
			LOGISTICS_URL = host + "/order/logisticsinfo";
			
			host = "https://m2.mall.example/index.php";
			HOT_SEARCH = host;
			
			host = "https://jfh.mall.example/jfmall/";
			JF_HOST = host;
			host = "https://item.mall.example/detail/";
			DETAIL_URL = host;
			host = "https://mapi.mall.example/favorite/";
			PRODUCT_FAVORITE = host;
			host = "https://mapi.mall.example/skuviewhistory/";
			PRODUCT_HISTOTY = host;
			host = "https://jfh.mall.example/getpoints/";
			JF_SIGN = host;
			host = "https://mobile.mall.example/geo/query";
			ADDR_GEO = host;
			host = "https://mapi.mall.example/applog/viewtrace";
			APPLOG_VIEWTRACE = host;
			
			host = "https://h.mall.example/staticHtml/attractInvestment.html?v=2.0";
			ZHAOSHAN_URL = host;
			
			host = "https://m2.mall.example/index.php?r=app/getCityAdvHtml";
			CITY_ADV = host;
			
			host = "https://h.mall.example/";
			JF_GUIZE_URL = host;
			
			host = "https://m2.mall.example/index.php?r=app/GetSignRemind";
			HOME_QD_URL = host;
			
			host = "https://m2.mall.example/channle/show_activity_info.html";
			HOME_SECOND_TITLE =host;
			
			host = "https://mobile.mall.example/trade/";
			RETURN_URL = host;
			
			break;
		// Like case 1, this uses local addresses, but the cart, category, home and update URLs
		// differ. It also sets HOME_SECOND, APPCallback and HOME_QD_URL, which case 1 leaves
		// empty.
		case 4:
			
			ZaltaVanApp.getInstance().isRefreshing = true;
			
			host = "http://192.168.1.82:8088/mall_mobile_shopping/";//测试服务器
			CART_HOST =  host ;
			TRADE_HOST = host;
			
			COUPON_HOST = "http://mobile.mall.example/ywCoupon/grant";
			ADDRESS_HOST = "http://192.168.1.25:8088/mall_mobile_shopping/geo/query";
			
			host = "http://192.168.1.24:8099";
			GAME1_HOST = host;
			host = "http://192.168.1.24:8089";
			GAME2_HOST = host;

			callcontext = "test";
			
			host = "http://192.168.1.7:8090/index.php";
			CATEGORY_HOST = host;
			
			UPDATE = "http://192.168.1.7:8090/android/update.txt";
			
			HOME_CATEGORY_HOST = "http://192.168.1.7:8099/cate-1.html";//二级栏目 数据接口
			
			// The path and query here match the beta and product HOME_HOST values, only on a local
			// host.
			HOME_HOST = "http://192.168.1.7:8090/index.php?r=version2/App&api=GetHomeData";
			HOME_SECOND = "http://192.168.1.7:8090/index.php?r=version2/App&api=getChannleData";
			
			//二维码扫描相关接口
			ACCEPT_HOST = "http://192.168.1.24/user/accept";
			DEVICE_BIND = "http://192.168.1.7:8098/msg_push/index.php";
			QR_UTIL = "http://192.168.1.24/qr/bw/";
			
			APPCallback = "http://192.168.1.27:8088/mall_service_payment/alipay/appCallback";
			CANBUY_HOST = "http://192.168.1.27:8088/mall_mobile_shopping/cart/canbuy";
			
			AVDERT = "http://192.168.1.7:8098/adv.html";
			
			host = "http://192.168.1.24:6060";
			DELIVERY_TIME = host + "/order/deliverytime";
			LOGISTICS_URL = host + "/order/logisticsinfo";
			
			host = "http://m2.beta.mall.example/index.php";
			HOT_SEARCH = host;
			
			host = "http://192.168.1.7:9090/jfmall/";
			JF_HOST = host;
			host = "http://item.h.mall.example/detail/";
			DETAIL_URL = host;
			host = "http://192.168.1.24:6060/favorite/";
			PRODUCT_FAVORITE = host;
			host = "http://192.168.1.24:6060/skuviewhistory/";
			PRODUCT_HISTOTY = host;
			host = "http://192.168.1.7:9090/getpoints/";
			JF_SIGN = host;
			host = "http://192.168.1.27:8088/geo/query";
			ADDR_GEO = host;
			host = "http://192.168.1.24:6060/applog/viewtrace";
			APPLOG_VIEWTRACE = host;
			
			host = "http://h.mall.example/staticHtml/attractInvestment.html?v=2.0";
			ZHAOSHAN_URL = host;
			
			host = "http://m2.mall.example/index.php?r=app/getCityAdvHtml";
			CITY_ADV = host;
			HOME_SECOND_TITLE = "http://192.168.1.7:8098/channle/show_activity_info.html";
			
			HOME_QD_URL = "http://192.168.1.7:8098/index.php?r=app/GetSignRemind";
			
			break;

		// For any other path, this leaves every field at its initializer and leaves isRefreshing
		// untouched. Readers then see empty strings, callcontext is empty, TRADE_HOST is null, and
		// only APILOG and IM_IMG_URL carry addresses.
		default:
			break;
		}
	}
}
