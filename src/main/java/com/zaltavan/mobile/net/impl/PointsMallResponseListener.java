/*
 * Builds an Order from the points-mall sign-in reply and posts it to the caller's Handler through
 * UserModule2. The JSON string is parsed and ret is checked with JsonMapper.isSuccess. The data
 * object is then copied field by field into Order setters, and its list fields are converted by
 * JsonMapper helpers. How much is filled depends on ZaltaVanApp's logged-out state when the reply
 * arrives, so the same reply can yield different Orders. Success posts GET_JFSHOPTITIL_SUCCESS,
 * and the failure paths post GET_JFSHOPTITIL_FAILED.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.Order;
import com.zaltavan.mobile.util.JsonMapper;
import com.zaltavan.util.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the sign-in page reply into an Order and posts it with what 297. A failed ret posts 298
 * through sendDataFormatErrorMessage.
 */
class PointsMallResponseListener
  implements Response.Listener<String>
{
  final UserModule2 userModule;
  final Handler handler;

  PointsMallResponseListener(UserModule2 paramUserModule2, Handler paramHandler)
  {
    userModule = paramUserModule2;
    handler = paramHandler;
  }
  
  public void onResponse(String paramString)
  {
    try
    {
      JSONObject localResponse = new JSONObject(paramString);
      if (localResponse != null)
      {
        if (JsonMapper.isSuccess(localResponse.optJSONObject("ret")))
        {
          JSONObject localData = localResponse.optJSONObject("data");
          // When data is absent nothing is posted, so the handler gets no reply at all.
          if (localData != null)
          {
            Order localOrder = new Order();
            // Only a logged-in user gets the per-user fields filled. JF_RULE and FLASH below are
            // set in either case.
            if (!ZaltaVanApp.getInstance().isLoggedOut())
            {
              // Each JSON key lands in an Order setter whose name does not match it: HEADER_PIC
              // goes to setShopName, NICKNAME goes to setShopId, and so on. Code that reads this
              // Order must follow the pairing written here, not the setter names.
              localOrder.setShopName(localData.optString("HEADER_PIC"));
              localOrder.setShopId(localData.optString("NICKNAME"));
              // optLong and optInt give 0 when SERVER_TIME, IS_SIGNED or IS_YTD_SIGNED is missing
              // or not numeric, and optString gives an empty string, so none of these fields
              // throw.
              localOrder.setOrderTime(localData.optLong("SERVER_TIME"));
              localOrder.setLogisticsCompany(localData.optString("SIGN_JF_DESC"));
              localOrder.setStatus(localData.optInt("IS_SIGNED"));
              localOrder.setPayType(localData.optInt("IS_YTD_SIGNED"));
              localOrder.setOrderNo(localData.optString("TODAY_SIGN_JF"));
              localOrder.setReceiverName(localData.optString("CONSECUTIVE_DAYS"));
              localOrder.setReceiverPhone(localData.optString("BALANCE"));
              // getJSONArray and getJSONObject throw when their key is missing. A reply lacking
              // SIGN_JF_LIST, SIGNED_LIST, WX_SIGN_SHARE or JF_RULE_DESC therefore lands in the
              // catch, which posts 298.
              localOrder.setCouponList(JsonMapper.parseIntegralRecords(localData.getJSONArray("SIGN_JF_LIST")));
              localOrder.setGiftList(JsonMapper.parseMonthGroups(localData.getJSONArray("SIGNED_LIST")));
              JSONObject localJSONObject = localData.getJSONObject("WX_SIGN_SHARE");
              if (localJSONObject != null)
              {
                // WX_SIGN_SHARE supplies seven string fields, each stored through a setter
                // unrelated to its key. A missing inner key becomes an empty string.
                localOrder.setRemark(localJSONObject.optString("TITLE"));
                localOrder.setInvoiceTitle(localJSONObject.optString("URL"));
                localOrder.setInvoiceTaxNo(localJSONObject.optString("IMAGE"));
                localOrder.setReceiverAddress(localJSONObject.optString("REMIND_DESC"));
                localOrder.setStatusText(localJSONObject.optString("REMIND_TITLE"));
                localOrder.setCreateTime(localJSONObject.optString("REMIND_BUTTON_L"));
                localOrder.setUpdateTime(localJSONObject.optString("REMIND_BUTTON_R"));
              }
              localOrder.setGoodsList(JsonMapper.parseStrings(localData.getJSONArray("JF_RULE_DESC")));
            }
            // JF_RULE and FLASH use the opt forms, so a logged-out reply that lacks them still
            // produces an Order. For a missing FLASH, optJSONArray gives null and parseBanners
            // receives that null.
            localOrder.setPayTime(localData.optString("JF_RULE"));
            localOrder.setAttachments(JsonMapper.parseBanners(localData.optJSONArray("FLASH")));
            userModule.sendMessage(localOrder, handler, UserModule2.GET_JFSHOPTITIL_SUCCESS);
          }
        }
        else
        {
          // A failed ret reports through the same helper and code as a JSONException in the catch,
          // so receivers cannot tell the two apart.
          userModule.sendDataFormatErrorMessage(handler, UserModule2.GET_JFSHOPTITIL_FAILED);
          return;
        }
      }
      else
      {
        userModule.sendDataErrorMessage(handler, UserModule2.GET_JFSHOPTITIL_FAILED);
        return;
      }
    }
    catch (JSONException localJSONException)
    {
      // Parse errors are logged and reported to the handler as 298.
      localJSONException.printStackTrace();
      userModule.sendDataFormatErrorMessage(handler, UserModule2.GET_JFSHOPTITIL_FAILED);
    }
  }
}
