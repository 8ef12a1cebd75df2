/*
 * Converts the coupon entries of a product coupon reply into Coupon3 objects and hands them to the
 * caller's Handler through CategoryModule2.sendMessage. The caller supplies the module, the list
 * and the handler at construction. onResponse checks ret with JsonMapper.isSuccess, walks
 * data.couponList, copies each entry's keys into Coupon3 setters and appends the result. The
 * success message carries the caller's list object itself, so the receiver sees the same instance
 * the caller passed in.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.mobile.error.NetErrorCode;
import com.zaltavan.mobile.model.Coupon3;
import com.zaltavan.mobile.util.JsonMapper;
import com.zaltavan.util.volley.Response.Listener;
import com.zaltavan.util.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills the caller's list with Coupon3 objects and posts it as 1026, or posts 1027 on failure.
 */
class ProductCouponResponseListener implements Listener<JSONObject>
{

    /* param Handler */
    final Handler myHandler;
    
    /**
     * The list is owned by the caller and this listener only appends to it. A list reused for a
     * second request keeps the first request's coupons ahead of the new ones.
     */
    @SuppressWarnings("rawtypes")
    final ArrayList couponList;

    @SuppressWarnings({ "rawtypes", "unchecked" })
    ProductCouponResponseListener(CategoryModule2 module, ArrayList couponList, Handler myHandler)
    {
        this.module = module;
        this.couponList = couponList;
        this.myHandler = myHandler;
    }

    public void onResponse(JSONObject response)
    {
        // A null response, a failed "ret" and a parse exception all post 1027; only the exception
        // case carries the NET_GETDATA_FORMAT_MSG code and message.
        if (response != null) 
        {
            if (JsonMapper.isSuccess(response.optJSONObject("ret"))) 
            {
                try
                {
                    JSONObject data = response.optJSONObject("data");
                    // When "data" is missing nothing is posted at all.
                    if(data != null) {
                        // A couponList that is present but not an array gives null here too, so it
                        // is treated the same as a missing one.
                        JSONArray couponArray = data.optJSONArray("couponList");
                        if(couponArray != null) {
                            // Json 列表
                            for(int i = 0; i < couponArray.length(); i++) {

                                JSONObject couponJson = couponArray.optJSONObject(i);
                                // Null or non-object entries in couponList are skipped instead of
                                // failing the whole list.
                                if(couponJson != null) {
                                    Coupon3 coupon = new Coupon3();
                                    // set 每个coupon属性值
                                    coupon.setBatchId(couponJson.optString("YW_COUPON_BATCH_ID"));
                                    coupon.setStatus(couponJson.optInt("STATUS"));
                                    coupon.setCouponId(couponJson.optString("YW_COUPON_ID"));
                                    coupon.setCouponVal(couponJson.optString("COUPON_VAL"));
                                    coupon.setIsNew(couponJson.optString("IS_NEW"));
                                    coupon.setName(couponJson.optString("NAME"));
                                    // optDouble yields NaN for a missing key, so VALUE and
                                    // AMT_LIMIT can be NaN; the optInt fields default to 0.
                                    coupon.setValue(couponJson.optDouble("VALUE"));
                                    coupon.setAmtLimit(couponJson.optDouble("AMT_LIMIT"));
                                    coupon.setReceiveMode(couponJson.optInt("RECEIVE_MODE"));
                                    coupon.setStoreName(couponJson.optString("STORE_NAME"));
                                    coupon.setUseLimit(couponJson.optString("COUPON_USE_LIMIT"));
                                    coupon.setStartDate(couponJson.optString("START_DATE"));
                                    coupon.setEndDate(couponJson.optString("END_DATE"));
                                    coupon.setStoreId(couponJson.optString("STORE_ID"));
                                    coupon.setUseDevice(couponJson.optString("COUPON_USE_DEVICE"));
                                    coupon.setSn(couponJson.optString("COUPON_SN"));
                                    // 每个coupon 对象，存放到一个数据列表
                                    couponList.add(coupon);
                                }
                            }
                        }
                        // The list is the caller's and only appended to; a missing couponList
                        // still posts 1026 with the list unchanged.
                        module.sendMessage(couponList, myHandler, 1026);
                    }
                } catch (Exception e)
                {
                    // This catch also covers exceptions from the Coupon3 setters and from
                    // sendMessage, and the outcome is 1027 with the format code. Coupons appended
                    // before the exception stay in the caller's list.
                    module.sendMessage(new VolleyError(NetErrorCode.NET_GETDATA_FORMAT_MSG.getCode(), NetErrorCode.NET_GETDATA_FORMAT_MSG.getMessage()), myHandler, 1027);
                }
            } else {
                // A failed ret and a null response post the same empty VolleyError, and both leave
                // the caller's list untouched.
                module.sendMessage(new VolleyError(), myHandler, 1027);
            }
        } else {
            module.sendMessage(new VolleyError(), myHandler, 1027);
        }
    }

    final CategoryModule2 module;
}
