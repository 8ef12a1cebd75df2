/*
 * Builds and sends the app's login, coupon, order, points, address, sign-in and feedback HTTP
 * calls through the shared Volley RequestQueue owned by ZaltaVanApp, and turns each answer into an
 * android.os.Message posted to a Handler the caller passes in. Every request method follows one
 * path: it gathers fields into a JSONObject, pairs its text with an "api" name either in a form
 * map (completed by addRequestParams) or in a query string (completed by buildRequestParams),
 * queues the request and returns at once. The result arrives later on the Handler under one of the
 * what codes declared below, with msg.obj carrying parsed data where a call defines one. Callers
 * reach the single shared object through getInstance; decryptDES is a standalone static helper
 * that shares only the DES_IV field.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.net.NetworkConstants;
import com.zaltavan.mobile.util.DigestUtil;
import com.zaltavan.mobile.model.RecordEntry;
import com.zaltavan.mobile.util.JsonMapper;
import com.zaltavan.mobile.util.StringUtils;
import android.util.Base64;
import com.zaltavan.request.DesCipher;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.zaltavan.util.volley.Response.ErrorListener;
import com.zaltavan.util.volley.Response.Listener;
import com.zaltavan.util.volley.VolleyError;
import com.zaltavan.util.volley.toolbox.CustomRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserModule2 extends VolleyModule {
    /**
     * Initialization vector for the CBC mode in decryptDES. DES works on 8-byte blocks, so the
     * array has to stay exactly 8 bytes long, and it must equal the vector used when the data was
     * encrypted, because CBC decryption of the first block depends on it.
     */
    private static byte[] DES_IV = {0x12, 0x34, 0x56, 0x78, (byte) 0x90, (byte) 171, (byte) 205, (byte) 239};
    /**
     * Holds the shared instance handed out by getInstance; it stays null until the first call.
     */
    private static UserModule2 module = null;

    /**
     * Message.what codes posted to the caller's Handler. Most are RESULT_BASE plus a small offset,
     * e.g. LOGIN_SUCCESS = 256 + 1 = 257, while some groups further down use plain numbers such as
     * 100, 202 or 301. A handler tells results apart only by these values.
     */
    public static final int LOGIN_SUCCESS = 256 + 1;
    public static final int LOGIN_ERROR = 256 + 2;

    /**
     * userAccept posts ADDR_SUCCES whenever its request gets any response.
     */
    public static final int ADDR_SUCCES = 100;
    public static final int ADDR_FAILED = 101;

    /** 获取优惠卷成功 */
    public static final int GETCOUPON_SUCCESS = 256 + 3;
    public static final int GETCOUPON_FAILED = 256 + 4;
    
    /** 获取验证码成功*/
    public static final int GET_SMSVERI_SUCCESS = 256 + 5;
    public static final int GET_SMSVERI_FAILED = 256 + 6;
    
    /**获取登录验证码成功*/
    public static final int GET_LOGIN_SMS_SUCCESS = 256 + 7;
    public static final int GET_LOGIN_SMS_FAILED = 256 + 8;
    
    /** 获取街道地址数据*/
    public static final int GET_STREET_SUCCESS = 256 + 9;
    public static final int GET_STREET_FAILED = 256 + 10;
    
    /** 激活优惠卷*/
    public static final int COUPON_ACTIVE_SUCCESS = 256+11;
    public static final int COUPON_ACTIVE_ERROR = 256+12;
    
    /** 验证手机号用户*/
    public static final int CHECK_MOBILE_SUCCESS = 256 + 13;
    public static final int CHECK_MOBILE_FAILED = 256 + 14;
    
    /** 获取积分接口*/
    public static final int GET_MYSCORE_SUCCESS = 256 + 16;
    public static final int GET_MYSCORE_FAILED = 256 + 17;
    /** 获取积分网络错误 */
    public static final int GET_MYSCORE_NOCONECT_FAILED = 256 + 20;
    /** 个人信息上传 */
    public static final int UP_LOAD_PERSON_SUCCESS = 301;
    public static final int UP_LOAD_PERSON_FAILED = 302;
    public static final int GET_ORDERS_STATUS_SUCCESS = 256 + 23;
    public static final int GET_ORDERS_STATUS_FAILED = 256 + 24;
    /** 获取全部订单*/
    public static final int GET_ORDERS_ALL_SUCCESS = 256 + 25;
    public static final int GET_ORDERS_ALL_FAILED = 256 + 26;
    /**订单确认收货*/
    public static final int ORDER_CONFIRM_SUCCESS = 256 + 27;
    public static final int ORDER_CONFIRM_FAILED = 256 + 28;
    /** 订单搜索*/
    public static final int ORDER_SEARCH_SUCCESS = 256 + 29;
    public static final int ORDER_SEARCH_FAILED = 256 + 30;
    /** 获取优惠券个数*/
    public static final int GET_COUNPONCOUNT_SUCCESS = 256 + 21;
    public static final int GET_COUNPONCOUNT_FAILED = 256 + 22;
    
    //首页弹框红包
    public static final int GET_COUNPONID_SUCCESS = 256 + 31;
    public static final int GET_COUNPONID_FAILED = 256 + 32;
    public static final int GET_QIANDAOPOP_SUCCESS = 256 + 33;
    public static final int GET_QIAODAOPOP_FAILED = 256 + 34;
    
    //积分商城
    public static final int GET_JFSHOPLIST_SUCCESS = 256 + 35;
    public static final int GET_JFSHOPLIST_FAILED = 256 + 36;
    public static final int USER_SING_SUCCESS = 256 + 37;
    public static final int USER_SING_FAIlED = 256 + 38;
    public static final int HOME_QD_TX_SUCCESS = 256 + 39;
    public static final int HOME_QD_TX_FAILED = 256 + 40;

    //积分商城首页
    public static final int GET_JFSHOPTITIL_SUCCESS = 256 + 41;
    public static final int GET_JFSHOPTITIL_FAILED = 256 + 42;
    //积分明细列表
    public static final int GET_SCORELIST_SUCCESS = 256 + 43;
    public static final int GET_SCORELIST_FAILED = 256 + 44;
    
    public static final int ADDR_GET_SUCCES = 202;
    public static final int ADDR_GET_FAILED = 203;
    
    //获取收件人详情地址
    public static final int DETAIL_ADDR_GET_SUCCES = 302;
    public static final int DETAIL_ADDR_GET_FAILED = 303;
    //获取微信分享红包
    public static final int GET_WX_RED_SHARE_SUCCESS = 303;
    public static final int GET_WX_RED_SHARE_FAILED = 304;
    //便民通知信息
    public static final int GET_NOTICEINFO_SUCCESS=305;
    public static final int GET_NOTICEINFO_FAILED=306;
    //获取城市的信息
    public static final int GET_CITY_SUCCESS=307;
    public static final int GET_CITY_FAILED=308;
    //分享后获取优惠券
    public static final int GET_COUPON_LIST_SHARE_SUCCESS=309;
    public static final int GET_COUPON_LIST_SHARE_FAILED=310;
    
    /**
     * The base from which the 256 + n codes above are counted; those declarations spell the sum
     * out literally instead of referring to this field.
     */
    private static final int RESULT_BASE = 256;

    /**
     * Creates the instance on the first call and returns that same object on every later call. The
     * request methods keep no per-call state in fields; queue, uid and common parameters all come
     * from ZaltaVanApp.getInstance() each time.
     */
    public static UserModule2 getInstance() {
        if (module == null)
            module = new UserModule2();
        return module;
    }

    /**
     * Signs in through the userLogin api on CATEGORY_HOST. When pwDdecrypted is true, pwd is plain
     * text and is DES-encrypted by DesCipher and trimmed before sending. When it is false, pwd is
     * sent unchanged. Both the flag and the original pwd go to LoginResponseListener, and failures
     * go to LoginErrorListener.
     */
    public void Login(String uname, String pwd, boolean pwDdecrypted, final Handler mHandler) { //true未加密
        JSONObject data = new JSONObject();
        try {
            data.put("USER_NAME", uname);
            if(pwDdecrypted) {
            data.put("PWD", DesCipher.encryptString(pwd).trim());//加密
            } else {
            data.put("PWD", pwd);
            }
        } catch (JSONException e) {
            // A JSONException here leaves data partly filled, but the request is still built and
            // sent.
            e.printStackTrace();
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("data", data.toString());
        map.put("api", "userLogin");
        // Runs after data and api are in the map, so the fields ZaltaVanApp adds travel in the
        // same form body.
        ZaltaVanApp.getInstance().addRequestParams(map);//加密参数
        RequestQueue mQueue = ZaltaVanApp.getInstance().getRequestQueue();
        CustomRequest cRequest = new CustomRequest(Method.POST, NetworkConstants.CATEGORY_HOST, map, new LoginResponseListener(this, mHandler, pwDdecrypted, pwd), new LoginErrorListener(this, mHandler));
        // Volley's DefaultRetryPolicy here means a 10000 ms first timeout, one retry and the
        // default multiplier of 1. The retry therefore waits 10000 + 10000 × 1 = 20000 ms, and
        // only a failure of both attempts reaches the error listener.
        cRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(cRequest);
    }

    public void userAccept(String uid, String aid, final Handler mHandler) {
        // appKey and apiSecret depend on NetworkConstants.path. Paths 2 and 3 select the same
        // pair, and any other path leaves both at their initial values.
        String appKey = "";
        String apiSecret = "";
        switch (NetworkConstants.path) {
            case 1:
                appKey = "dev_android_key";
                apiSecret = "dev_android_secret";
                break;
            case 2:
                appKey="test_android_key";
                apiSecret = "test_android_secret";
                break;
            case 3:
                appKey="test_android_key";
                apiSecret = "test_android_secret";
                break;
        }
        RequestQueue rQueue = ZaltaVanApp.getInstance().getRequestQueue();
        String listener = NetworkConstants.ACCEPT_HOST;
        Map<String, String> params = new HashMap<String, String>();
        params.put("i_uid", uid);
        params.put("a_uid", aid);

        String phonenum = ZaltaVanApp.getInstance().fetchUserName();//电话号码

        params.put("a_tel", phonenum);
        params.put("device_id", ZaltaVanApp.getDeviceUuid());//获取设备号
        params.put("device_type", Build.MODEL);
        params.put("app_version", ZaltaVanApp.getVersionName());
        params.put("app_key", appKey);
        // rnd and ts are fresh for each call. They are sent in the clear and also fed into the
        // signature below. For example, rnd "0.42" and ts "1000" make the input appKey + apiSecret
        // + "0.42" + "1000", joined with no separator before sha1Sign.
        String rnd = String.valueOf(Math.random());
        String tsp = String.valueOf(System.currentTimeMillis());
        params.put("rnd", rnd);
        params.put("ts", tsp);

        StringBuilder builder = new StringBuilder(appKey);
        builder.append(apiSecret);
        builder.append(rnd);
        builder.append(tsp);
        params.put("app_sgn", ZaltaVanApp.sha1Sign(builder.toString()));
        // The map goes straight to ACCEPT_HOST without passing through addRequestParams, so only
        // the fields put above are sent.
        CustomRequest cRequest = new CustomRequest(Method.POST, listener, params,
                new Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject arg0) {
                        // Any response, whatever its content, is reported as ADDR_SUCCES with no
                        // obj.
                        Message m = new Message();
                        m.what = ADDR_SUCCES;
                        mHandler.sendMessage(m);
                    }
                }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                // 失败时不通知界面
            }
        });

        rQueue.add(cRequest);
    }

    public void apiLog(String what, String where, String data, long rendTime) {
    }

    /**
     * 设备绑定
     *
     * @param uid
     * @param devId
     */
    public void deviceBind(String uid, String devId) {
        // A null or empty devId sends nothing. Either way there is no Handler to notify; both
        // outcomes are only logged.
        if (!TextUtils.isEmpty(devId)) {
            RequestQueue mQQueue = ZaltaVanApp.getInstance().getRequestQueue();
            String url = NetworkConstants.DEVICE_BIND;
            Map<String, String> params = new HashMap<String, String>();
            params.put("api", "deviceBind");
            JSONObject data = new JSONObject();
            try {
                data.put("uid", uid);
                data.put("device_id", devId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            params.put("data", data.toString());
            // The map skips addRequestParams here, so the body carries only api and data.
            mQQueue.add(new CustomRequest(Method.POST, url, params, new Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d("tag", "deviceBind()反馈" + response.toString());
                }
            }, new ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError arg0) {
                    Log.d("tag", "deviceBind()反馈失败");
                }
            }));
        }
    }
    
    /*获取首页微信红包升级版*/
    public void getCouponByWxShare(final Handler mHandler){
        RequestQueue mQQueue = ZaltaVanApp.getInstance().getRequestQueue();
        String url = NetworkConstants.CATEGORY_HOST;
        Map<String, String> params = new HashMap<String, String>();
        params.put("api", "getCouponByWxShare");
        JSONObject data = new JSONObject();
        try {
            data.put("USER_ID", ZaltaVanApp.getInstance().getUid());
            // userShareWxKey is the MD5 hex of a fixed prefix followed by the uid, so it is the
            // same on every call for one user, and checkWxCouponStatus builds the identical key. A
            // null uid is concatenated as the text "null".
            String key =ZaltaVanApp.md5Hex("WX_SHARE_SALT_PLACEHOLDER"+ZaltaVanApp.getInstance().getUid());
            data.put("userShareWxKey", key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("data", data.toString());
        ZaltaVanApp.getInstance().addRequestParams(params);
        
        MapToString((HashMap<String, String>) params);
        // WxShareCouponResponseListener posts the retCod (1 received, 0 received before, -100 failed) that HomeShareHandler reads
        mQQueue.add(new CustomRequest(Method.POST, url, params, new WxShareCouponResponseListener(this, mHandler), new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                // Network or server errors post GET_WX_RED_SHARE_FAILED with no obj. No retry
                // policy is set on this request, so Volley's default applies.
                Message message = new Message();
                message.what = GET_WX_RED_SHARE_FAILED;
                mHandler.sendMessage(message);
            }
        }));
        
    }
    
    //点击首页微信按钮时请求是否已领用已领
    public void checkWxCouponStatus(final Handler mHandler){
        RequestQueue mQQueue = ZaltaVanApp.getInstance().getRequestQueue();
        String url = NetworkConstants.CATEGORY_HOST;
        Map<String, String> params = new HashMap<String, String>();
        params.put("api", "checkWxCouponStatus");
        JSONObject data = new JSONObject();
        try {
            data.put("USER_ID", ZaltaVanApp.getInstance().getUid());
            // The key is derived the same way as in getCouponByWxShare. The two calls differ only
            // in the api name and in the listener that reads the answer.
            String key =ZaltaVanApp.md5Hex("WX_SHARE_SALT_PLACEHOLDER"+ZaltaVanApp.getInstance().getUid());
            data.put("userShareWxKey", key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("data", data.toString());
        ZaltaVanApp.getInstance().addRequestParams(params);
        
        MapToString((HashMap<String, String>) params);
        // WxCouponStatusListener posts the retCod (0 received before, 2 not yet) that HomeShareHandler reads
        mQQueue.add(new CustomRequest(Method.POST, url, params, new WxCouponStatusListener(this, mHandler), new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                // This is the same failure code as getCouponByWxShare and carries no obj, so a
                // handler cannot tell from the message alone which of the two calls failed.
                Message message = new Message();
                message.what = GET_WX_RED_SHARE_FAILED;
                mHandler.sendMessage(message);
            }
        }));
        
    }

    /**
     * 获取地址
     */
    public void getStreet(String level, String pid, String type, final Handler mHandler) {
        // A null or empty pid returns without sending a request and without any message to
        // mHandler.
        if (!TextUtils.isEmpty(pid)) {
            // A fresh list is made for each call and captured by the listener, which fills it and
            // hands it over as msg.obj.
            final ArrayList<RecordEntry> shops = new ArrayList<RecordEntry>();
            RequestQueue mQQueue = ZaltaVanApp.getInstance().getRequestQueue();
            Map<String, String> params = new HashMap<String, String>();
            params.put("level", level);
            params.put("pid", pid);
            params.put("type", type);
            String url = NetworkConstants.ADDRESS_HOST;
            // Posts level, pid and type to ADDRESS_HOST as they are, without the common request
            // fields.
            mQQueue.add(new CustomRequest(Method.POST, url, params, new Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // Both fields fall back to -1 when missing. Success needs error == 0 and
                        // count > 0, so a reply with error 0 but count 0 is still reported as
                        // GET_STREET_FAILED.
                        int code = response.optInt("error", -1);
                        int count = response.optInt("count", -1);
                        if (code == 0 && count > 0) {
                            // getJSONArray throws if res is missing, and so does getJSONObject for
                            // a non-object element in the loop. Either way control jumps to the
                            // catch below, which only prints, so mHandler receives no message at
                            // all.
                            JSONArray addrs = response.getJSONArray("res");
                            int single_len = addrs.length();
                            for (int i = 0; i < single_len; i++) {
                                // Entries are converted one by one with JsonMapper.parseGeoSimple
                                // and keep the order of the res array.
                                shops.add(JsonMapper.parseGeoSimple(addrs.getJSONObject(i)));
                            }
                            Message msg = new Message();
                            msg.what = GET_STREET_SUCCESS;
                            msg.obj = shops;
                            mHandler.sendMessage(msg);
                        } else {
                            Message msg = new Message();
                            msg.what = GET_STREET_FAILED;
                            mHandler.sendMessage(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError arg0) {
                    Message message = new Message();
                    message.what = GET_STREET_FAILED;
                    mHandler.sendMessage(message);
                }
            }));
        }
    }

    /**
     * 获取优惠券列表
     * @param start 偏移量
     * @param count 每页的数量
     * @param fromflag 状态
     * @param storeId 为空时不传
     * @param list_type 列表类型
     */
    public void userCouponList(int  start,int count,String fromflag,Handler mHandler,String storeId,int list_type) {
    	RequestQueue rQueue = ZaltaVanApp.getInstance().getRequestQueue();
        StringBuilder url = new StringBuilder();
       
        	JSONObject data = new JSONObject();
        	try {
				// USER_ID, STATUS and STORE_ID are URL-encoded before they go into the JSON, so a
				// non-ASCII status reaches the JSON as %XX sequences. OFFSET, PAGE_NUM and
				// REQ_TYPE are numbers and are stored as they are. A null fromflag makes
				// URLEncoder throw NullPointerException, which neither catch handles.
				data.put("USER_ID",java.net.URLEncoder.encode(ZaltaVanApp.getInstance().getUid(),"UTF-8"));
				data.put("OFFSET", start);//偏移量
				data.put("PAGE_NUM", count);//每页的数量  
				data.put("REQ_TYPE", list_type);//列表类型
				data.put("STATUS", java.net.URLEncoder.encode(fromflag,"UTF-8"));//状态
				// STORE_ID is left out completely when storeId is empty, as the javadoc asks.
				if(!(StringUtils.isEmpty(storeId))){
				data.put("STORE_ID",java.net.URLEncoder.encode(storeId,"UTF-8"));
				}
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}catch (JSONException e) {
         	e.printStackTrace();
        }
        
        StringBuilder param=new StringBuilder();
        // The JSON text is appended as it is after "data=", followed by buildRequestParams, giving
        // CATEGORY_HOST?api=userCouponList&data={...} plus the common fields. The whole request
        // travels in the URL of a GET.
        param.append("api=userCouponList&").append("data=").append(data.toString()).append(ZaltaVanApp.getInstance().buildRequestParams());
        url.append(NetworkConstants.CATEGORY_HOST + "?" + param.toString());

        // ListResponseListener posts the parsed Coupon3 list with GETCOUPON_SUCCESS; failures post GETCOUPON_FAILED
        StringRequest s=new StringRequest(Method.GET,url.toString(),new ListResponseListener(this, mHandler),
                new ListErrorListener(this, mHandler));
        
    	// 10000 ms first timeout and one retry, so the second attempt waits 20000 ms.
    	s.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rQueue.add(s);
    }
    
    /**
     * 我的优惠券个数
     */
    
    public void userCouponCount(int  start,int count,String status,final Handler mHandler) {
    	RequestQueue mQQueue = ZaltaVanApp.getInstance().getRequestQueue();
        StringBuilder param = new StringBuilder();
		JSONObject data = new JSONObject();
		try {
				String userId=java.net.URLEncoder.encode(ZaltaVanApp.getInstance().getUid(),"UTF-8");
				data.put("STATUS", java.net.URLEncoder.encode(status,"UTF-8"));
				data.put("USER_ID", userId);
				data.put("REQ_TYPE", 1);
				// STORE_ID comes from the app's current city configuration, not from a parameter,
				// and REQ_TYPE is fixed at 1.
				data.put("STORE_ID", ZaltaVanApp.getInstance().cityConfig.getStoreId());
		} catch (UnsupportedEncodingException e2) {
			e2.printStackTrace();

		} catch (JSONException e) {
         	e.printStackTrace();
        }

		 param.append("api=userCouponCount&")
        .append("data=").append(data.toString());
		param.append(ZaltaVanApp.getInstance().buildRequestParams());
		StringBuilder urls=new StringBuilder();
		urls.append(NetworkConstants.CATEGORY_HOST + "?" + param.toString());
		StringRequest s=new StringRequest(Method.GET,urls.toString(),new Listener<String>() {

		@Override
		public void onResponse(String response) {
			try {
                JSONObject jObj = new JSONObject(response);
                // resultCode 0 posts the rows value with GETCOUPON_SUCCESS, and any other or
                // missing code posts GETCOUPON_FAILED. rows is read as a JSONObject; if it is
                // absent or not an object, getJSONObject throws and the catch posts nothing.
                int code = jObj.optInt("resultCode", -1);
                if (code == 0) {
                	Message msg = new Message();
                	msg.what = GETCOUPON_SUCCESS;
                	JSONObject jArray = jObj.getJSONObject("rows");//主数据
                	msg.obj = jArray;
                	mHandler.sendMessage(msg);
                }else {
                	Message msg= new Message();
                    msg.what = GETCOUPON_FAILED;
                	mHandler.sendMessage(msg);
                }
            } catch (JSONException e) {
                // JSON error
                e.printStackTrace();
            }
        }
	}, new ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			if (mHandler != null) {
                Message message = new Message();
                message.what = GETCOUPON_FAILED;
                mHandler.sendMessage(message);
            }
		}
	});
    
	s.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    mQQueue.add(s);
        
    }
    
    
    /*首页红包新*/
    public void getNewCouponID(final Handler mHandler){
    	RequestQueue mQQueue = ZaltaVanApp.getInstance().getRequestQueue();
        // The route is passed as an r query parameter, and no user or common fields are added.
        String url=NetworkConstants.CATEGORY_HOST + "?r=app/GetNewCouponsID";
        StringRequest s=new StringRequest(Method.GET,url,new Listener<String>() {

        	@Override
		public void onResponse(String response) {
			try {
                JSONObject jObj = new JSONObject(response);
                int code = jObj.optInt("resultCode", -1);
                if (code == 0) {
                	Message msg = new Message();
                	msg.what = GET_COUNPONID_SUCCESS;
                	// Only the first row is delivered. An empty rows array makes getJSONObject(0)
                	// throw, and the catch then posts nothing.
                	JSONArray jArray = jObj.getJSONArray("rows");//主数据
                   JSONObject jOb=jArray.getJSONObject(0);	
                   msg.obj = jOb;
                	mHandler.sendMessage(msg);
                	
                }else {
                	Message msg= new Message();
                    msg.what = GET_COUNPONID_FAILED;
                	mHandler.sendMessage(msg);
                }
            } catch (JSONException e) {
                // JSON error
                e.printStackTrace();
            }
        }
	}, new ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			if (mHandler != null) {
                Message message = new Message();
                message.what = GET_COUNPONID_FAILED;
                mHandler.sendMessage(message);
            }
		}
	});
        
    	s.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQQueue.add(s);
        
    	
    }
    /*首页签到点击状态*/
    public void getHomeQiandaoStatus(final Handler mHandler){
    	RequestQueue mQQueue = ZaltaVanApp.getInstance().getRequestQueue();
        StringBuilder param = new StringBuilder();
		JSONObject data = new JSONObject();
		try {						
             data.put("USER_ID", ZaltaVanApp.getInstance().getUid());  
        } catch (JSONException e) {
         	e.printStackTrace();
        }

		 // Only USER_ID is sent, under the api userStatusInfoForHome. SignInfoResponseListener
		 // reads the reply, and transport errors post GET_QIAODAOPOP_FAILED when a handler is
		 // present.
		 param.append("api=userStatusInfoForHome&")
        .append("data=").append(data.toString());
		param.append(ZaltaVanApp.getInstance().buildRequestParams());
		StringBuilder urls=new StringBuilder();
		urls.append(NetworkConstants.CATEGORY_HOST + "?" + param.toString());
		StringRequest s=new StringRequest(Method.GET,urls.toString(),new SignInfoResponseListener(this, mHandler), new ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			if (mHandler != null) {
                Message message = new Message();
                message.what = GET_QIAODAOPOP_FAILED;
                mHandler.sendMessage(message);
            }
		}
	});
        
    	s.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQQueue.add(s);
        
    	
    }
    /*首页签到红包*/
    public void userGoSign(final Handler mHandler, String uid, String isShare){
    	 JSONObject data = new JSONObject();
    	 // With an empty uid nothing is put, and the request still goes out carrying data equal to
    	 // {}.
    	 if(!(StringUtils.isEmpty(uid))){
         	try {
						data.put("USER_ID",uid);
						// The signature input is this fixed prefix (which ends in a comma), then
						// uid, a comma and addTime. For example, uid "42" at time 1000 gives
						// prefix + "42,1000". SENDTIME carries the same addTime value, so the two
						// always agree.
						String time = "SIGN_PREFIX_PLACEHOLDER,";
						 long  addTime = System.currentTimeMillis();
			             data.put("SENDTIME", addTime);
			             data.put("IS_SHARE", isShare);
			             // 签名为两次摘要的结果
			             try {
						 String s= time+ uid + "," + addTime;
			             s = DigestUtil.digest(s);
	                     s = DigestUtil.digest(s);
				           data.put("SIGNATURE",s);
		                } catch (NoSuchAlgorithmException e) {
		                       // If the digest algorithm is unavailable, the request is sent
		                       // without SIGNATURE.
		                       e.printStackTrace();
		                }
			      } catch (JSONException e) {
         	e.printStackTrace();
         }
    	}
    	
    	    final Map<String, String> map = new HashMap<String, String>();
            map.put("data", data.toString());
            map.put("api", "userGoSign");
            ZaltaVanApp.getInstance().addRequestParams(map);//添加用户额外的参数
            StringRequest cRequest = new StringRequest(Method.POST, NetworkConstants.CATEGORY_HOST, new UserGoSignResponseListener(this, mHandler), new ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError arg0) {
                    Message message = new Message();
                    message.what = USER_SING_FAIlED;
                    mHandler.sendMessage(message);
                }
            }) {
                // StringRequest sends no body by itself. Overriding getParams is what makes Volley
                // form-encode the map as the POST body.
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    return map;
                }
            };
    	
        	ZaltaVanApp.getInstance().getRequestQueue().add(cRequest);  	
    }
	/**
     * 获取短信验证码
     *
     * @param mobile
     * @param sourceTag
     * @param uiHandler
     */
    public void mobileSmsVerification(String mobile, String sourceTag, final Handler uiHandler) {
        RequestQueue mQQueue = ZaltaVanApp.getInstance().getRequestQueue();
        Map<String, String> map = new HashMap<String, String>();
        JSONObject data = new JSONObject();
        // The time is read once and used for both SENDTIME and the signature input, so the two
        // always match.
        long currTime = System.currentTimeMillis();
        try {
            data.put("MOBILE", mobile);
            data.put("SMSCONTENT", "");
            data.put("BIZCODE", "regSms");
            data.put("SENDTIME", currTime);
            // SMSTYPE is left out when sourceTag is null or empty.
            if (sourceTag != null && !"".equals(sourceTag)) {
                data.put("SMSTYPE", sourceTag);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The signature input is the fixed prefix (ending in a comma), then mobile, a comma
            // and currTime, passed twice through DigestUtil.digest. For example, mobile "m" at
            // time 1000 ends the input with "m,1000".
            String s = "SIGN_PREFIX_PLACEHOLDER," + mobile + "," + currTime;
            s = DigestUtil.digest(s);
            s = DigestUtil.digest(s);
            data.put("SIGNATURE", s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("data", data.toString());
        map.put("api", "mobileSmsVerification");
        ZaltaVanApp.getInstance().addRequestParams(map);//添加用户额外的参数
        String listener = NetworkConstants.CATEGORY_HOST;
        CustomRequest cRequest = new CustomRequest(Method.POST, listener, map, new Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject arg0) {
                Message m = new Message();
                m.what = GET_SMSVERI_SUCCESS;
                m.obj = arg0.optString("message");
                uiHandler.sendMessage(m);
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                Message m = new Message();
                m.what = GET_SMSVERI_FAILED;
                uiHandler.sendMessage(m);
            }
        });
        mQQueue.add(cRequest);
    }
    
    
	
    /**
     * 获取登录短信验证码
     *
     * @param mobile
     * @param sourceTag
     * @param uiHandler
     */
    
    public void mobileLoginSms(String mobile, String sourceTag, final Handler uiHandler) {
        // Builds the same body and signature as mobileSmsVerification, except for BIZCODE
        // mobileLogin, the api name and the what codes posted.
        RequestQueue mQQueue = ZaltaVanApp.getInstance().getRequestQueue();
        Map<String, String> map = new HashMap<String, String>();
        JSONObject data = new JSONObject();
        long currTime = System.currentTimeMillis();
        try {
            data.put("MOBILE", mobile);
            data.put("SMSCONTENT", "");
            data.put("BIZCODE", "mobileLogin");
            data.put("SENDTIME", currTime);
            if (sourceTag != null && !"".equals(sourceTag)) {
                data.put("SMSTYPE", sourceTag);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            String s = "SIGN_PREFIX_PLACEHOLDER," + mobile + "," + currTime;
            s = DigestUtil.digest(s);
            s = DigestUtil.digest(s);
            data.put("SIGNATURE", s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("data", data.toString());
        map.put("api", "mobileLoginSms");
        ZaltaVanApp.getInstance().addRequestParams(map);//添加用户额外的参数
        String listener = NetworkConstants.CATEGORY_HOST;
        Log.d("tag", "mobileLoginSms");
        CustomRequest cRequest = new CustomRequest(Method.POST, listener, map, new Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject arg0) {
                Message m = new Message();
                m.what = GET_LOGIN_SMS_SUCCESS;
                m.obj = arg0.optString("message");
                uiHandler.sendMessage(m);
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                Message m = new Message();
                m.what = GET_LOGIN_SMS_FAILED;
                uiHandler.sendMessage(m);
            }
        });
        mQQueue.add(cRequest);
    }
    
    
    
   /**
     * 手机号码+验证码登录
     *
     * @param mobile
     *            手机号
     * @param code
     *            验证码
     * @param uiHandler
     */
    public void mobileLoginVerification(String mobile, String code, final Handler uiHandler) {
        RequestQueue mQQueue = ZaltaVanApp.getInstance().getRequestQueue();
        Map<String, String> map = new HashMap<String, String>();
        JSONObject data = new JSONObject();

        try {
            data.put("MOBILE", mobile);
            // The entered code is never sent as typed. It is suffixed with a fixed string,
            // MD5-hashed and lower-cased, so only that hex digest leaves the device.
            data.put("VERIFICATIONCODE", ZaltaVanApp.md5Hex(code + "LOGIN_CODE_SALT_PLACEHOLDER").toLowerCase());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("data", data.toString());
        map.put("api", "mobileLoginVerification");
        ZaltaVanApp.getInstance().addRequestParams(map);//添加用户额外的参数
        String listener = NetworkConstants.CATEGORY_HOST;
        // VerifyResponseListener保存会话并以LOGIN_SUCCESS送出IS_REG（"1"为未注册），LoginVeriCodeHandler读取
        CustomRequest cRequest = new CustomRequest(Method.POST, listener, map, new VerifyResponseListener(this, uiHandler),
                new VerifyErrorListener(this, uiHandler));
        mQQueue.add(cRequest);
    }
    
    
    
    
    /**
     * 激活优惠券
     *
     * @param code
     *            券码
     * @param uiHandler
     */
    public void couponActive(String code, final Handler uiHandler) {
        RequestQueue mQQueue = ZaltaVanApp.getInstance().getRequestQueue();
        HashMap<String, String> map = new HashMap<String, String>();
        JSONObject data = new JSONObject();
        // The key joins the signature input but is never sent itself.
        String key = "COUPON_SALT_PLACEHOLDER";
        try {
            // RAND is the current millis plus a random fraction, added as a double. At about 13
            // digits, String.valueOf renders it in E12 scientific form. Because that same string
            // is used in both SIGN and RAND, the two stay consistent.
            String time = String.valueOf( System.currentTimeMillis() + Math.random());
            data.put("USER_ID", ZaltaVanApp.getInstance().getUid());
            data.put("COUPON_SN", code);
            // The signature input is code, uid, key and time concatenated with no separator, then
            // MD5 hex in lower case.
            String sign = code + ZaltaVanApp.getInstance().getUid() + key + time;
            sign = ZaltaVanApp.md5Hex(sign).toLowerCase();
            data.put("SIGN", sign);
            data.put("RAND", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("data", data.toString());
        map.put("api", "couponActive");
        ZaltaVanApp.getInstance().addRequestParams(map);//添加用户额外的参数
        Log.d("tag", MapToString(map));
        String listener = NetworkConstants.CATEGORY_HOST;
        CustomRequest cRequest = new CustomRequest(Method.POST, listener, map, new Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject arg0) {
                // Any HTTP success posts COUPON_ACTIVE_SUCCESS with the server's message text; a
                // transport error posts COUPON_ACTIVE_ERROR with no obj.
                Message m = new Message();
                m.what = COUPON_ACTIVE_SUCCESS;
                m.obj = arg0.optString("message");
                uiHandler.sendMessage(m);
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                Message m = new Message();
                m.what = COUPON_ACTIVE_ERROR;
                uiHandler.sendMessage(m);
            }
        });
        mQQueue.add(cRequest);
    }
    
    
    /**
     * 验证手机号用户
     */
    public void CheckUserMobile(String mobile,final Handler uiHandler) {
        RequestQueue mQQueue = ZaltaVanApp.getInstance().getRequestQueue();
        // Declared final because the anonymous request's getParams returns it as the form body.
        final HashMap<String, String> map = new HashMap<String, String>();

        JSONObject data = new JSONObject();
        try {
            data.put("MOBILE", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("data", data.toString());
        map.put("api", "CheckUserMobile");
        ZaltaVanApp.getInstance().addRequestParams(map);//添加用户额外的参数
        String listener = NetworkConstants.CATEGORY_HOST;

        mQQueue.add(new StringRequest(Method.POST, listener, new Listener<String>() {
            @Override
            public void onResponse(String response) {
                Message message = new Message();
                message.what = CHECK_MOBILE_SUCCESS;
                try {
                    // A reply that is not JSON, or that lacks message, goes through
                    // sendDataFormatErrorMessage with CHECK_MOBILE_FAILED. The early return stops
                    // the success message from also being sent.
                    JSONObject jsonObject = new JSONObject(response);
                    message.obj = jsonObject.getString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                    sendDataFormatErrorMessage(uiHandler, CHECK_MOBILE_FAILED);
                    return;
                }
                uiHandler.sendMessage(message);
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.i("tag", "API获取失败VolleyError:" + volleyError.getMessage());
                // The VolleyError and CHECK_MOBILE_FAILED are handed to the inherited sendMessage.
                sendMessage(volleyError, uiHandler, CHECK_MOBILE_FAILED);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        });
    }

    /**
     * 页面积分签效果优化
     */
    public void getMyScoreData(final Handler uiHandler) {
        RequestQueue mQQueue = ZaltaVanApp.getInstance().getRequestQueue();
        HashMap<String, String> params = new HashMap<String, String>();

        String userId = ZaltaVanApp.getInstance().getUid();
        // rnd is the current millis plus a random fraction, in E12 scientific form. tsp comes from
        // a second clock read, so the two can differ slightly.
        String rnd  = String.valueOf(System.currentTimeMillis() + Math.random());
        String tsp = String.valueOf(System.currentTimeMillis());
        // SIGN is the lower-case MD5 of tsp, userId, a fixed string and rnd in that order. RND and
        // TSP are sent next to it.
        String sign = tsp + userId + "SCORE_SALT_PLACEHOLDER" + rnd;
        sign = ZaltaVanApp.md5Hex(sign).toLowerCase();
        JSONObject datas = new JSONObject();
        try {

            datas.put("USER_ID", userId);
            datas.put("RND", rnd);
            datas.put("TSP", tsp);
            datas.put("SIGN", sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("api", "myScore");

        params.put("data", datas.toString());
        ZaltaVanApp.getInstance().addRequestParams(params);

        // The request is a POST, yet api, the raw JSON text and buildRequestParams all travel in
        // the URL query string.
        String url = NetworkConstants.CATEGORY_HOST + "?";
        StringBuilder check = new StringBuilder();
        check.append(url).append("api=myScore&data=").append(datas.toString())
                .append(ZaltaVanApp.getInstance().buildRequestParams());
        StringRequest request = new StringRequest(Method.POST, check.toString(), new MyScoreResponseListener(this, uiHandler), new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Message message=new Message();
                // Transport errors post GET_MYSCORE_NOCONECT_FAILED (256 + 20), a code kept apart
                // from GET_MYSCORE_FAILED.
                message.what=GET_MYSCORE_NOCONECT_FAILED;
                uiHandler.sendMessage(message);
            }
        });
        // 6000 ms first timeout and one retry, so the retry waits 12000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(6000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQQueue.add(request);
    }



    /**
     * 按状态获取订单
     */
    public void getUserOrderByStatus(final Handler uiHandler, String status, int offset, int len) {
        RequestQueue mQQueue = ZaltaVanApp.getInstance().getRequestQueue();
        HashMap<String, String> params = new HashMap<String, String>();
        StringBuilder orderparam = new StringBuilder();
        JSONObject datas = new JSONObject();
        try {
            datas.put("USER_ID", ZaltaVanApp.getInstance().getUid());
            datas.put("ORDER_STATUS", status);
            datas.put("OFFSET", offset);
            datas.put("COUNT", len);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The URL is CATEGORY_HOST?data={...}&api=getUserOrderByStatus followed by
        // buildRequestParams. Here status goes into the JSON without URL encoding, and OFFSET and
        // COUNT select the page.
        orderparam.append(NetworkConstants.CATEGORY_HOST + "?")
                .append("data=").append(datas.toString())
                .append("&api=getUserOrderByStatus")
                .append(ZaltaVanApp.getInstance().buildRequestParams());

        // 订单解析为Order2列表：成功279，失败280（Orders*Handler读取）
        StringRequest request = new StringRequest(Method.POST, orderparam.toString(), new OrdersByStatusResponseListener(this, uiHandler),
                new OrdersByStatusErrorListener(this, uiHandler));
        request.setRetryPolicy(new DefaultRetryPolicy(6000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQQueue.add(request);
    }
    /**
     * 获取全部订单
     */
    public void getUserOrderById(final Handler uiHandler,int offset, int count) {
        RequestQueue mQQueue = ZaltaVanApp.getInstance().getRequestQueue();
        HashMap<String, String> params = new HashMap<String, String>();
        StringBuilder orderparam = new StringBuilder();
        JSONObject datas = new JSONObject();
        try {
            datas.put("USER_ID", ZaltaVanApp.getInstance().getUid());
            datas.put("OFFSET", offset);
            datas.put("COUNT", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Same URL shape as getUserOrderByStatus but without ORDER_STATUS, so it pages through all
        // of the user's orders.
        orderparam.append(NetworkConstants.CATEGORY_HOST + "?")
                .append("data=").append(datas.toString())
                .append("&api=getUserOrderById")
                .append(ZaltaVanApp.getInstance().buildRequestParams());

        // 订单解析为Order2列表：成功281，失败282（OrdersAllHandler、ReturnListHandler读取）
        StringRequest request = new StringRequest(Method.POST, orderparam.toString(), new OrdersAllResponseListener(this, uiHandler),
                new OrdersAllErrorListener(this, uiHandler));
        request.setRetryPolicy(new DefaultRetryPolicy(6000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQQueue.add(request);
    }

    /**
     * 搜索订单
     */
    public void searchUserOrderByName(final Handler uiHandler, String str, int offset, int count) {
        RequestQueue mQQueue = ZaltaVanApp.getInstance().getRequestQueue();
        StringBuilder orderparam = new StringBuilder();
        JSONObject datas = new JSONObject();
        try {
            datas.put("USER_ID", ZaltaVanApp.getInstance().getUid());
            try {
                // The title is URL-encoded inside the JSON so that Chinese text survives the query
                // string. A null str makes URLEncoder throw NullPointerException, which neither
                // catch covers.
                datas.put("PROD_TITLE", URLEncoder.encode(str, "utf-8"));// 对中文进行编码
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            datas.put("OFFSET", offset);
            datas.put("COUNT", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The URL is built like the other order queries, but the request uses the StringRequest
        // constructor without a method, which Volley sends as GET.
        orderparam.append(NetworkConstants.CATEGORY_HOST + "?")
                .append("data=").append(datas.toString())
                .append("&api=searchUserOrderByName")
                .append(ZaltaVanApp.getInstance().buildRequestParams());
        // 订单解析为Order2列表：成功285，失败286（SearchOrdersHandler读取）
        StringRequest request = new StringRequest(orderparam.toString(), new OrderSearchResponseListener(this, uiHandler),
                new OrderSearchErrorListener(this, uiHandler));
        request.setRetryPolicy(new DefaultRetryPolicy(6000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQQueue.add(request);
    }


    /**
     * 订单确认收货
     */
    public void confirmOrder(final Handler uiHandler, String orderId) {
        RequestQueue mQQueue = ZaltaVanApp.getInstance().getRequestQueue();
        HashMap<String, String> params = new HashMap<String, String>();
        StringBuilder orderparam = new StringBuilder();
        JSONObject datas = new JSONObject();
        try {
            datas.put("orderId",orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This call targets CART_HOST's cart/mobile path and appends buildCommonParams and
        // buildCodeParams instead of buildRequestParams, so its common fields differ from the
        // other order calls.
        orderparam.append(NetworkConstants.CART_HOST + "cart/mobile?")
                .append("data=").append(datas.toString())
                .append("&api=confirmOrder")
                .append(ZaltaVanApp.getInstance().buildCommonParams())
                .append(ZaltaVanApp.getInstance().buildCodeParams());

        StringRequest request = new StringRequest(Method.POST, orderparam.toString(), new Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jObj = new JSONObject(response);
                    int code = jObj.optInt("resultCode", -1);
                    // resultCode 0 passes the raw response string as obj. Malformed JSON, a
                    // non-zero code and network errors all post ORDER_CONFIRM_FAILED, so every
                    // outcome reaches the handler.
                    if (code == 0) {
                        Message message=new Message();
                        message.what=ORDER_CONFIRM_SUCCESS;
                        message.obj=response;
                        uiHandler.sendMessage(message);
                    } else {
                        Message message=new Message();
                        message.what=ORDER_CONFIRM_FAILED;
                        uiHandler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    // JSON error
                    Message message=new Message();
                    message.what=ORDER_CONFIRM_FAILED;
                    uiHandler.sendMessage(message);
                    e.printStackTrace();
                }
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Message message=new Message();
                message.what=ORDER_CONFIRM_FAILED;
                uiHandler.sendMessage(message);
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(6000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQQueue.add(request);
    }


    /**
     * 获取地址接口
     *
     * @param level
     * @param pid 为空时传0
     * @param type
     * @param mHandler
     */
    public void getAddr(String level,String pid,String type,Handler mHandler){
    StringBuilder builder = new StringBuilder();
    builder.append(NetworkConstants.ADDR_GEO);
    builder.append("?level=").append(level)
            .append("&pid=");
    // A null or empty pid becomes 0. For example, level "1", pid null and type "2" give
    // ADDR_GEO?level=1&pid=0&type=2.
    if (!StringUtils.isEmpty(pid)) {
        builder.append(pid);
    } else {
        builder.append("0");
    }
    builder.append("&type=")
            .append(type);


    RequestQueue rQueue = ZaltaVanApp.getInstance().getRequestQueue();
    // RegionListResponseListener posts 100 with the parsed regions and their level; a null answer posts 101
    CustomRequest cRequest = new CustomRequest(builder.toString(), null, new RegionListResponseListener(this, level, mHandler),
            new RegionListErrorListener(this));
    cRequest.setRetryPolicy(new DefaultRetryPolicy(6000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    rQueue.add(cRequest);

}

    /**
     * 上报点击轨迹，空值传空串
     *
     * @param src
     * @param source_page
     * @param target_type
     * @param target_val
     * @param click_pos
     * @param module
     * @param uid
     * @param click_time
     */
    public void viewTrace(String src,String source_page,String target_type,String target_val,String click_pos,String module,String uid,String click_time){
        JSONObject json = new JSONObject();
        try {
            // Every key is always present: src falls back to "8" and the other seven keys to an
            // empty string, so the JSON keeps a fixed shape. For example, passing only src and uid
            // yields the remaining six keys as "".
            if (!StringUtils.isEmpty(src)) {
                json.put("src", src);
            }else {
                json.put("src", "8");
            }
            if (!StringUtils.isEmpty(source_page)) {
                json.put("source_page", source_page);
            }else {
                json.put("source_page", "");
            }
            if (!StringUtils.isEmpty(target_type)) {
                json.put("target_type", target_type);
            }else {
                json.put("target_type", "");
            }
            if (!StringUtils.isEmpty(target_val)) {
                json.put("target_val", target_val);
            }else {
                json.put("target_val", "");
            }
            if (!StringUtils.isEmpty(click_pos)) {
                json.put("click_pos", click_pos);
            }else {
                json.put("click_pos", "");
            }
            if (!StringUtils.isEmpty(module)) {
                json.put("module", module);
            }else {
                json.put("module", "");
            }
            if (!StringUtils.isEmpty(uid)) {
                json.put("uid", uid);
            }else {
                json.put("uid", "");
            }
            if (!StringUtils.isEmpty(click_time)) {
                json.put("click_time", click_time);
            }else {
                json.put("click_time", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestQueue s = ZaltaVanApp.getInstance().getRequestQueue();
        // JsonObjectRequest sends json as the request body. Both listeners do nothing, so the
        // caller never learns the outcome.
        JsonObjectRequest js = new JsonObjectRequest(Method.POST, NetworkConstants.APPLOG_VIEWTRACE, json, new Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // 这里不做任何的弹框提示逻辑，直接忽略
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // 这里不做任何的弹框提示逻辑，直接忽略
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String,String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        } ;
        js.setRetryPolicy(new DefaultRetryPolicy(6000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        s.add(js);
    }

    /**
    * des解密
    * @param data
    * @param yikey
    * @return
     * @throws InvalidAlgorithmParameterException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeySpecException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
    */

    public static String decryptDES(String data, String yikey)
                                                               throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
                                                               BadPaddingException, IllegalBlockSizeException,
                                                               NoSuchPaddingException {
        // data must be Base64 text of ciphertext made with the same key and DES_IV. Malformed
        // Base64 makes Base64.decode throw IllegalArgumentException, which is not among the
        // declared exceptions.
        byte[] bytes64 = Base64.decode(data, Base64.DEFAULT);
        IvParameterSpec iv = new IvParameterSpec(DES_IV);
        // 从原始密匙数据创建DESKeySpec对象
        DESKeySpec dks = new DESKeySpec(yikey.getBytes());
        // 创建一个密匙工厂，然后用它把DESKeySpec转换成SecretKey对象
        SecretKey securekey = SecretKeyFactory.getInstance("DES").generateSecret(dks);
        // Cipher对象实际完成解密操作
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        // DESKeySpec uses only the first 8 bytes of yikey.getBytes() and throws
        // InvalidKeyException when there are fewer. A wrong key or IV usually surfaces from
        // doFinal as BadPaddingException.
        cipher.init(Cipher.DECRYPT_MODE, securekey, iv);
        // 真正开始解密操作
        byte[] result = cipher.doFinal(bytes64);
        // The plaintext bytes are decoded with the platform default charset, which is UTF-8 on
        // Android.
        return new String(result);
    }


    /**
     * 新版获取收件人地址
     */
    public void getAddrByUid(final Handler uiHandler) {
        final Map<String, String> map = new HashMap<String, String>();
        JSONObject object = new JSONObject();
        // When logged out, the data object stays empty and the request is still sent. STORE_ID is
        // added only when a city configuration with a non-empty store id exists.
        if (!ZaltaVanApp.getInstance().isLoggedOut()) {
            try {
                object.put("USER_ID", ZaltaVanApp.getInstance().getUid());
                if(null != ZaltaVanApp.getInstance().cityConfig && !StringUtils.isEmpty(ZaltaVanApp.getInstance().cityConfig.getStoreId())){
                    object.put("STORE_ID", ZaltaVanApp.getInstance().cityConfig.getStoreId());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        map.put("api", "getUserAddress");
        map.put("data", object.toString());
        // The map must be complete before this call, because getParams below returns this same map
        // as the POST body.
        ZaltaVanApp.getInstance().addRequestParams(map);
        RequestQueue rQueue = ZaltaVanApp.getInstance().getRequestQueue();
        String url = NetworkConstants.CATEGORY_HOST;
        // UserAddressResponseListener posts the parsed addresses as 202 (ADDR_GET_SUCCES), which ProductDetailHandler reads
        rQueue.add(new StringRequest(Method.POST, url, new UserAddressResponseListener(this, uiHandler), new UserAddressErrorListener(this, uiHandler)) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        });
    }
	    public void getSupportArea(final Handler uiHandler,String skuId) {
	        StringBuilder areaParam = new StringBuilder();
	        JSONObject data = new JSONObject();
			try {
					// org.json drops a key whose value is null, so a null skuId leaves data as {}.
					data.put("SKU_ID", skuId);
				
			} catch (JSONException e) {

					e.printStackTrace();
			}

			// Sent as GET to CATEGORY_HOST?api=supportArea&data={...} followed by
			// buildRequestParams.
			areaParam.append("api=supportArea&")
            .append("data=" + data.toString());

			areaParam.append(ZaltaVanApp.getInstance().buildRequestParams());

			String url = NetworkConstants.CATEGORY_HOST + "?" + areaParam.toString();
	
			RequestQueue mQQueue = ZaltaVanApp.getInstance().getRequestQueue();
			// SupportAreaResponseListener posts the parsed PROVINCELIST (the areas the sku is delivered to) with
			// what 302; failures post 303.
			StringRequest myReq = new StringRequest(Method.GET, url.toString(),
					new SupportAreaResponseListener(this, uiHandler), new SupportAreaErrorListener(this, uiHandler));

			myReq.setRetryPolicy(new DefaultRetryPolicy(6000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			mQQueue.add(myReq);

	    }




    /**
	* 积分兑换首页列表，积分值
	*/
	public void getUserPointsMall(final Handler uiHandler) {
		RequestQueue mQQueue = ZaltaVanApp.getInstance().getRequestQueue();
		StringBuilder param = new StringBuilder();
		JSONObject data = new JSONObject();
		try {						
        		data.put("USER_ID", ZaltaVanApp.getInstance().getUid());  
		} catch (JSONException e) {
         	e.printStackTrace();
		}

		// Only USER_ID is sent. Replies and errors are handled by the PointsMall listener pair.
		param.append("api=userPointsMall&")
        .append("data=" + data.toString());

		param.append(ZaltaVanApp.getInstance().buildRequestParams());

		String urls = NetworkConstants.CATEGORY_HOST + "?" + param.toString();

		StringRequest s=new StringRequest(Method.GET,urls,new PointsMallResponseListener(this, uiHandler), new PointsMallErrorListener(this, uiHandler));
    
			s.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			mQQueue.add(s);

	}
	
	
	/**
	 * 积分兑换列表
	 */
	public void pointsMallProductList(final Handler uiHandler,int offset, int list_type,int page_num) {
	        RequestQueue mQQueue = ZaltaVanApp.getInstance().getRequestQueue();
	        StringBuilder param = new StringBuilder();
			JSONObject data = new JSONObject();
			try {						
	             data.put("OFFSET", offset);	             
	             // The parameters are not sent under their own names: list_type fills LIMIT and
	             // page_num fills ORDER_TYPE, so callers have to pass the page size as list_type
	             // and the ordering as page_num.
	             data.put("LIMIT", list_type);
	             data.put("ORDER_TYPE", page_num);
	        } catch (JSONException e) {
	         	e.printStackTrace();
	        }

			param.append("api=pointsMallProductList&")
	        .append("data=" + data.toString());

			param.append(ZaltaVanApp.getInstance().buildRequestParams());

			String urls = NetworkConstants.CATEGORY_HOST + "?" + param.toString();

			StringRequest s=new StringRequest(Method.GET,urls,new PointsMallProductListResponseListener(this, uiHandler), new PointsMallProductListErrorListener(this, uiHandler));
        
    	s.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    	mQQueue.add(s);
        
	 }
     
    
	
	/*
    用户每天签到,调用接口返回结果中是否显示领红包，
    从而取得点击领红包按钮的点击参数
	*/
	public void sign_remind(final Handler uiHandler) {
	        RequestQueue mQQueue = ZaltaVanApp.getInstance().getRequestQueue();
	        // HOME_QD_URL is used as the full URL, with no user or common fields added.
	        String url=NetworkConstants.HOME_QD_URL.toString();

			StringRequest s=new StringRequest(Method.GET,url,new Listener<String>() {	
			@Override
			public void onResponse(String response) {
			try {
                JSONObject jObj = new JSONObject(response);
                int code = jObj.optInt("resultCode", -1);
                // resultCode 0 posts the content string, which is empty when absent. A non-zero
                // code, malformed JSON and network errors all post HOME_QD_TX_FAILED, so each call
                // yields exactly one message.
                if (code == 0) {
                	Message msg = new Message();
                		msg.what = HOME_QD_TX_SUCCESS;
                		msg.obj = jObj.optString("content");                  	                 
                		uiHandler.sendMessage(msg);
                }else {
                	Message msg= new Message();
                    msg.what = HOME_QD_TX_FAILED;
                    uiHandler.sendMessage(msg);
                }
            } catch (JSONException e) {
                // JSON error
                Message msg= new Message();
                msg.what = HOME_QD_TX_FAILED;
                uiHandler.sendMessage(msg);
                e.printStackTrace();
            }
        }
	}, new ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
		Message msg= new Message();
		msg.what = HOME_QD_TX_FAILED;
		uiHandler.sendMessage(msg);

		}
	});
        
    s.setRetryPolicy(new DefaultRetryPolicy(6000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    mQQueue.add(s);
        
	 }
	
    /*
	* 轮询积分列表
	*/
	public void userScoreDetailList(final Handler uiHandler,String userid) {
			RequestQueue mQQueue = ZaltaVanApp.getInstance().getRequestQueue();
	        StringBuilder param = new StringBuilder();
			JSONObject data = new JSONObject();
			try {
				try {						
		             // userid is URL-encoded inside the JSON. A null userid throws
		             // NullPointerException out of the method, since only the encoding and JSON
		             // exceptions are caught.
		             data.put("USER_ID", java.net.URLEncoder.encode(userid,"UTF-8"));           
		        } catch (UnsupportedEncodingException e) {
				    e.printStackTrace();
		        }
	        } catch (JSONException e) {
	         	e.printStackTrace();
	        }

			param.append("api=userScoreDetailList&")
	        .append("data=").append(data.toString());

			param.append(ZaltaVanApp.getInstance().buildRequestParams());

			String urls = NetworkConstants.CATEGORY_HOST + "?" + param.toString();

			StringRequest s=new StringRequest(Method.GET,urls,new ScoreDetailListResponseListener(this, uiHandler), new ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
		Message msg= new Message();
		msg.what = GET_SCORELIST_FAILED;
		uiHandler.sendMessage(msg);

		}
	});
        
    // 10000 ms first timeout and one retry; errors post GET_SCORELIST_FAILED.
    s.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    mQQueue.add(s);
        
	 }

	/*
	* 修改用户信息
	*/
	public void editUserInfo(final Handler uiHandler,String userid,String uid,String modifyData,String modifyType) {
	        RequestQueue mQQueue = ZaltaVanApp.getInstance().getRequestQueue();
	        StringBuilder param = new StringBuilder();
			JSONObject data = new JSONObject();
			long  addTime = System.currentTimeMillis();
			try {
					data.put("USER_ID", java.net.URLEncoder.encode(userid,"UTF-8"));
		            data.put("SENDTIME", addTime);
		            // The signature uses uid, while USER_ID carries the URL-encoded userid, so the
		            // caller supplies both. The input is the prefix, uid, a comma and SENDTIME,
		            // passed twice through DigestUtil.digest.
		            String users="SIGN_PREFIX_PLACEHOLDER,"+uid+","+addTime;
			        String uids=DigestUtil.digest(DigestUtil.digest(users));
		            data.put("SIGNATURE",uids);
		            // Exactly one field is added, chosen by modifyType PIC, NICKNAME, GENDER or
		            // BIRTHDAY, and only NICKNAME is URL-encoded. Any other type sends just
		            // USER_ID, SENDTIME and SIGNATURE.
		            if("PIC".equals(modifyType)) {
		            	data.put("HEADER_PIC", modifyData);
		            }else if("NICKNAME".equals(modifyType)) {
		            	data.put("NICKNAME", java.net.URLEncoder.encode(modifyData,"UTF-8"));
		            }else if("GENDER".equals(modifyType)) {
		            	data.put("GENDER", modifyData);            	
		            }else if("BIRTHDAY".equals(modifyType)) {
		            	data.put("BIRTHDAY", modifyData);
		            }
				} catch (Exception e) {
					// Any failure above is swallowed, and the request is sent with whatever fields
					// were already set.
					e.printStackTrace();
				}
				param.append("api=editUserInfo&")					
		        .append("data=").append(data.toString());
		        
				param.append(ZaltaVanApp.getInstance().buildRequestParams());

				String urls = NetworkConstants.CATEGORY_HOST + "?" + param.toString();

				StringRequest s=new StringRequest(Method.GET,urls,new Listener<String>() {	
				@Override
				public void onResponse(String response) {
				try {
	                JSONObject jObj = new JSONObject(response);
	                int code = jObj.optInt("resultCode", -1);
	                if (code == 0) {
	                	Message msg = new Message();
                		msg.what = UP_LOAD_PERSON_SUCCESS;
                		// modifyType is echoed back as obj, so the handler knows which field the
                		// success refers to.
                		msg.obj = modifyType;                  	                 
                		uiHandler.sendMessage(msg);
	                }else {
	                	Message msg= new Message();
	                    msg.what = UP_LOAD_PERSON_FAILED;
	                    uiHandler.sendMessage(msg);
	                }
	            } catch (JSONException e) {
	                // JSON error
	                Message msg= new Message();
	                msg.what = UP_LOAD_PERSON_FAILED;
	                uiHandler.sendMessage(msg);
	                e.printStackTrace();
	            }
	            
	            
	        }
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
			Message msg= new Message();
			msg.what = UP_LOAD_PERSON_FAILED;
			uiHandler.sendMessage(msg);
			}
		});
        
	        s.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
	        mQQueue.add(s);
        
	 }
	/*
	* 获取公用数据
	*/
	public void getCommonData(final Handler uiHandler) {
	        RequestQueue mQQueue = ZaltaVanApp.getInstance().getRequestQueue();
	        StringBuilder param = new StringBuilder();

			// data= is left empty and the common params follow right after it:
			// CATEGORY_HOST?api=getCommonData&data= followed by the buildRequestParams text.
			param.append("api=getCommonData&")
	        .append("data=");

			param.append(ZaltaVanApp.getInstance().buildRequestParams());

			String urls = NetworkConstants.CATEGORY_HOST + "?" + param.toString();

			StringRequest s=new StringRequest(Method.GET,urls,new Listener<String>() {
	
			@Override
			public void onResponse(String response) {
			try {
				JSONObject jObj = new JSONObject(response);
                int code = jObj.optInt("resultCode", -1);
                if (code == 0) {
                Message msg = new Message();
            	msg.what = GET_CITY_SUCCESS;
            	// obj here is the whole reply JSONObject, while getCityForUserAddress posts a list
            	// under the same code. A handler therefore needs to know which call it made before
            	// casting obj.
            	msg.obj = jObj;
            	uiHandler.sendMessage(msg);
            	}else {
            		Message msg= new Message();
                    msg.what = GET_CITY_FAILED;
                    uiHandler.sendMessage(msg);
                }     
            } catch (JSONException e) {
                // JSON error
                Message msg= new Message();
                msg.what = GET_CITY_FAILED;
                uiHandler.sendMessage(msg);
                e.printStackTrace();
            }
        }
	}, new ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
		Message msg= new Message();
		msg.what = GET_CITY_FAILED;
		uiHandler.sendMessage(msg);

		}
	});
        
    s.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    mQQueue.add(s);
        
	 }

	 /*
	* 便民通知信息
	*/
	public void getNoticeInfo(final Handler uiHandler) {
		   RequestQueue mQQueue = ZaltaVanApp.getInstance().getRequestQueue();
		   StringBuilder param = new StringBuilder();

		   // api=getNoticeInfo is appended straight after HOME_TITLE_HOST, with no separator added
		   // here.
		   param.append(NetworkConstants.HOME_TITLE_HOST).append("api=getNoticeInfo");
		   param.append(ZaltaVanApp.getInstance().buildRequestParams());
		   // 公告解析为HomeSection2（ZaltaVanFragment的公告栏读取）
		   StringRequest s=new StringRequest(Method.GET,param.toString(),new NoticeInfoResponseListener(this, uiHandler), new ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
		Message msg= new Message();
		msg.what = GET_NOTICEINFO_FAILED;
		uiHandler.sendMessage(msg);

		}
	});
        
   s.setRetryPolicy(new DefaultRetryPolicy(6000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
   mQQueue.add(s);
        
	 }


	/*
	*用户反馈意见提交
	*/
	public void feedBackAdd(String content, int type, String email,final Handler uiHandler) {
	        RequestQueue mQQueue = ZaltaVanApp.getInstance().getRequestQueue();
	        StringBuilder param = new StringBuilder();
			JSONObject data = new JSONObject();
			try {
				 // A logged-in user sends their stored name with IS_YW_USER "1"; otherwise a fixed
				 // anonymous name is sent with "0".
				 if (!ZaltaVanApp.getInstance().isLoggedOut()) {
	                data.put("USER_NAME", ZaltaVanApp.getInstance().getUserName2());
                    data.put("IS_YW_USER", "1");
	             } else {
	               data.put("USER_NAME", "匿名用户");
                   data.put("IS_YW_USER", "0");
	            }
				
				data.put("FDER_TYPE", "0");
				data.put("SOURCE_FROM", "3");
	            try {
	                // The content is URL-encoded inside the JSON because the JSON itself travels
	                // in the GET query string.
	                data.put("FD_CONTENT", URLEncoder.encode(content, "UTF-8"));// 对内容进行编码
	            } catch (UnsupportedEncodingException e) {
	                e.printStackTrace();
	            }
	            data.put("FD_TYPE", type+"");
	            data.put("FD_NAME", email);
	            data.put("FD_IP",JsonMapper.getLocalIpAddress());
				
			} catch (JSONException e) {
			e.printStackTrace();
			}
			param.append(NetworkConstants.CATEGORY_HOST).append("?");
			param.append("data=").append(data.toString())
			.append("&api=feedBackAdd")
		    .append(ZaltaVanApp.getInstance().buildRequestParams());   
			StringRequest s=new StringRequest(Method.GET,param.toString(),new Listener<String>() {
		
				@Override
				public void onResponse(String response) {
				try {
                JSONObject jObj = new JSONObject(response);
                int code = jObj.optInt("resultCode", -1);
                if (code == 0) {
                	Message msg = new Message();
                	// Results reuse GET_CITY_SUCCESS and GET_CITY_FAILED, with no obj on success.
                	msg.what = GET_CITY_SUCCESS;
                	uiHandler.sendMessage(msg);
                }else {
                	Message msg= new Message();
                    msg.what = GET_CITY_FAILED;
                    uiHandler.sendMessage(msg);
                }
            } catch (JSONException e) {
                // JSON error
                Message msg= new Message();
                msg.what = GET_CITY_FAILED;
                uiHandler.sendMessage(msg);
                e.printStackTrace();
            }
        }
	}, new ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
		Message msg= new Message();
		msg.what = GET_CITY_FAILED;
		uiHandler.sendMessage(msg);

		}
	});
        
   s.setRetryPolicy(new DefaultRetryPolicy(6000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
   mQQueue.add(s);
        
	 }

    /*获取投放城市*/
    public void getCityForUserAddress(final Handler uiHandler) {
        StringBuilder builder = new StringBuilder();
        builder.append(NetworkConstants.CATEGORY_HOST);
        builder.append("?api=getCityForUserAddress");
        builder.append(ZaltaVanApp.getInstance().buildRequestParams());
        RequestQueue rQueue = ZaltaVanApp.getInstance().getRequestQueue();
        StringRequest s = new StringRequest(Method.GET, builder.toString(), new Listener<String>() {

            @Override
            public void onResponse(String s) {
                // A null reply returns without posting any message.
                if (s == null)
                    return;
                try {
                    JSONObject js = new JSONObject(s);
                    int success = js.optInt("resultCode", -1);
                    if (success == 0) {
                        if(uiHandler != null) {
                            Message msg = new Message();
                            msg.what = GET_CITY_SUCCESS;
                            // 省(total 1) -> items: 各区县(total 3), 无区县的市(total 2)
                            ArrayList<com.zaltavan.mobile.model.HomeSection> provinces = new ArrayList<com.zaltavan.mobile.model.HomeSection>();
                            // A missing PROVINCELIST leaves pa null, and the loop condition then
                            // yields an empty province list. The same applies to a missing
                            // CITYLIST for a single province.
                            JSONArray pa = js.optJSONObject("data").optJSONArray("PROVINCELIST");
                            for (int i = 0; pa != null && i < pa.length(); i++) {
                                com.zaltavan.mobile.model.HomeSection p = new com.zaltavan.mobile.model.HomeSection();
                                p.setId(pa.optJSONObject(i).optString("GEO_ID"));
                                p.setTitle(pa.optJSONObject(i).optString("GEO_NAME"));
                                p.setTotal(1);
                                p.setItems(new ArrayList<com.zaltavan.mobile.model.HomeSection>());
                                JSONArray ca = pa.optJSONObject(i).optJSONArray("CITYLIST");
                                for (int j = 0; ca != null && j < ca.length(); j++) {
                                    JSONArray aa = ca.optJSONObject(j).optJSONArray("AREALIST");
                                    int n = aa == null ? 0 : aa.length();
                                    // k starts at -1 when a city has no AREALIST, so the loop runs
                                    // once and adds one entry for the city itself; otherwise it
                                    // adds one entry per area. For example, city A with 3 areas
                                    // and city B with none give items A/area0, A/area1, A/area2
                                    // with total 3, plus B with total 2.
                                    for (int k = n == 0 ? -1 : 0; k < n; k++) {
                                        com.zaltavan.mobile.model.HomeSection c = new com.zaltavan.mobile.model.HomeSection();
                                        // Every item repeats the province id and title, stores the
                                        // city id and name in subtitle and cover, and, for area
                                        // entries only, stores the area id and name in url and
                                        // desc.
                                        c.setId(p.getId());
                                        c.setTitle(p.getTitle());
                                        c.setSubtitle(ca.optJSONObject(j).optString("GEO_ID"));
                                        c.setCover(ca.optJSONObject(j).optString("GEO_NAME"));
                                        c.setTotal(k < 0 ? 2 : 3);
                                        if (k >= 0) {
                                            c.setUrl(aa.optJSONObject(k).optString("GEO_ID"));
                                            c.setDesc(aa.optJSONObject(k).optString("GEO_NAME"));
                                        }
                                        p.getItems().add(c);
                                    }
                                }
                                provinces.add(p);
                            }
                            msg.obj = provinces;
                            uiHandler.sendMessage(msg);
                        }

                    } else {
                        if(uiHandler != null) {
                            Message msg = new Message();
                            msg.what = GET_CITY_FAILED;
                            uiHandler.sendMessage(msg);
                        }
                    }
                } catch (JSONException jsone1) {
                    Message msg = new Message();
                    msg.what = GET_CITY_FAILED;
                    uiHandler.sendMessage(msg);
                    jsone1.printStackTrace();
                }
            }

        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Message msg_fail = new Message();
                msg_fail.what = GET_CITY_FAILED;
                uiHandler.sendMessage(msg_fail);
            }
        });
        s.setRetryPolicy(new DefaultRetryPolicy(6000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rQueue.add(s);
    }

    /*获取微信分享的信息*/
    public void getWXShareInfo(final Handler uiHandler, String storeId, String type) {
        StringBuilder builder = new StringBuilder();
        builder.append(NetworkConstants.CATEGORY_HOST).append("?api=getWXShareInfo");
        builder.append(ZaltaVanApp.getInstance().buildRequestParams());
        JSONObject data = new JSONObject();
        try {
            data.put("STORE_ID", storeId);
            data.put("TYPE",type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Here data is appended after the common params, so the query reads api=getWXShareInfo,
        // then the buildRequestParams text, then &data={...}.
        builder.append("&data=").append(data.toString());
        RequestQueue rQueue = ZaltaVanApp.getInstance().getRequestQueue();
        StringRequest s = new StringRequest(Method.GET, builder.toString(),new Listener<String>() {

            @Override
            public void onResponse(String s) {
                // A null reply returns without posting any message.
                if (s == null)
                    return;
                try {
                    JSONObject js = new JSONObject(s);
                    int success = js.optInt("resultCode", -1);
                    if (success == 0) {
                        Message msg = new Message();
                        msg.what = GET_COUPON_LIST_SHARE_SUCCESS;
                        // On resultCode 0, obj is the whole reply JSONObject. A non-zero code,
                        // malformed JSON and network errors all post GET_COUPON_LIST_SHARE_FAILED.
                        msg.obj = js;
                        uiHandler.sendMessage(msg);

                    }  else {

                        Message msg = new Message();
                        msg.what = GET_COUPON_LIST_SHARE_FAILED;
                        uiHandler.sendMessage(msg);


                    }
                } catch (JSONException jsone1) {
                    Message msg = new Message();
                    msg.what = GET_COUPON_LIST_SHARE_FAILED;
                    uiHandler.sendMessage(msg);
                    jsone1.printStackTrace();
                }
            }

        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
               Message msg = new Message();
                msg.what = GET_COUPON_LIST_SHARE_FAILED;
                uiHandler.sendMessage(msg);

            }
        });
        s.setRetryPolicy(new DefaultRetryPolicy(6000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rQueue.add(s);
    }
}
