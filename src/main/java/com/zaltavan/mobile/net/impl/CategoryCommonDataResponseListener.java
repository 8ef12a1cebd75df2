/*
 * Success callback that turns one common-data response into a ReceiverInfo for the Handler. The
 * string is parsed, "ret" is checked with JsonMapper.isSuccess, and three nested objects of "data"
 * are copied field by field. The setters they go into do not match the source keys: TITLE goes to
 * name, URL to phone, IMAGE to zipCode and DESC to address. A complete reply posts 1542, and every
 * other path ends in an empty VolleyError under 1543.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.mobile.model.City;
import com.zaltavan.mobile.model.Province;
import com.zaltavan.mobile.model.ReceiverInfo;
import com.zaltavan.mobile.util.JsonMapper;
import com.zaltavan.util.volley.Response.Listener;
import com.zaltavan.util.volley.VolleyError;

import org.json.JSONObject;

/**
 * Builds one ReceiverInfo from the WX_RECOMMEND_SHARE, EXT_INFO and ICON_INFO objects and posts it
 * as 1542.
 */
class CategoryCommonDataResponseListener implements Listener<String>
{

    /* param Handler */
    final Handler handler;

    CategoryCommonDataResponseListener(CategoryModule2 module, Handler handler)
    {
        this.module = module;
        this.handler = handler;
    }

    public void onResponse(String response)
    {
        try
        {
            // 创建一个JSONObject对象
            JSONObject json = new JSONObject(response);
            // A failed "ret", a missing "data" or an exception posts 1543.
            if(JsonMapper.isSuccess(json.optJSONObject("ret")))
            {
                JSONObject jobj = json.optJSONObject("data");
                if (jobj != null) {
                    // 微信分享
                    JSONObject jsonWxShare = jobj.optJSONObject("WX_RECOMMEND_SHARE");
                    ReceiverInfo receiverInfo = new ReceiverInfo();
                    receiverInfo.setName(jsonWxShare.optString("TITLE"));
                    receiverInfo.setPhone(jsonWxShare.optString("URL"));
                    receiverInfo.setZipCode(jsonWxShare.optString("IMAGE"));
                    receiverInfo.setAddress(jsonWxShare.optString("DESC"));
                    // 设置省
                    JSONObject jsonEXT_INFO = jobj.optJSONObject("EXT_INFO");
                    // The province takes EXT_INFO's IMAGE as its code and URL as its name; the
                    // city below does the same with ICON_INFO's TITLE and URL.
                    Province province = new Province();
                    province.setCode(jsonEXT_INFO.optString("IMAGE"));
                    province.setName(jsonEXT_INFO.optString("URL"));
                    receiverInfo.setRegion(province);
                    // 设置市
                    JSONObject jsonICON_INFO = jobj.optJSONObject("ICON_INFO");
                    City city = new City();
                    city.setCode(jsonICON_INFO.optString("TITLE"));
                    city.setName(jsonICON_INFO.optString("URL"));
                    receiverInfo.setArea(city);

                    module.sendMessage(receiverInfo, this.handler, 1542);
                    // This return stops the 1543 post below the if block from also firing after a
                    // success.
                    return;
                }
            }
            module.sendMessage(new VolleyError(0, ""), this.handler, 1543);
        } catch(Exception e) {
            module.sendMessage(new VolleyError(0, ""), this.handler, 1543);
        }
    } 

    final CategoryModule2 module;
}
