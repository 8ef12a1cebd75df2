/*
 * Parses a raw string reply and, when JsonMapper.isSuccess accepts its "ret" object, copies four
 * fields of "data" into a string map sent to the handler with code 289. A failed "ret" is reported
 * as a format error on 290.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.mobile.util.JsonMapper;
import com.zaltavan.util.volley.Response;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class SignInfoResponseListener implements
		Response.Listener<String> {
	final UserModule2 userModule;
	final Handler handler;
	SignInfoResponseListener(UserModule2 userModule2 , Handler handler){
		userModule = userModule2;
		this.handler = handler;
	}
	
	public void onResponse(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject != null) {
				if (JsonMapper.isSuccess(jsonObject.optJSONObject("ret"))) {
					JSONObject jsonSignInfo = jsonObject
							.optJSONObject("data");
					if (jsonSignInfo != null) {
						// optString gives "" for missing fields, so all four keys are always
						// present in the map, though some may hold empty strings.
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("SERVER_TIME",
								jsonSignInfo.optString("SERVER_TIME"));
						map.put("IS_SIGNED",
								jsonSignInfo.optString("IS_SIGNED"));
						// BALANCE is kept as text, so the receiver must convert it if it needs a
						// number.
						map.put("BALANCE", jsonSignInfo.optString("BALANCE"));
						map.put("REMIND_DESC",
								jsonSignInfo.optString("REMIND_DESC"));
						userModule.sendMessage(map, handler,
								289);
					}
				} else {
					userModule.sendDataFormatErrorMessage(
							handler, 290);
				}
			} else {
				userModule.sendDataErrorMessage(handler, 290);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
