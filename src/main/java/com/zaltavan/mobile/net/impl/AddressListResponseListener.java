/*
 * Turns an address-list JSON reply into RecordEntry objects and hands the result, or a failure, to
 * a handler through UserModule2. A zero "code" means success: each element of "geos" goes through
 * JsonMapper.parseCityRegion, is appended to the caller's list, and the list is then sent with
 * code 265. Every failure path, whether a bad code, a malformed body or a null body, uses 266.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.mobile.model.RecordEntry;
import com.zaltavan.mobile.util.JsonMapper;
import com.zaltavan.util.volley.Response;
import com.zaltavan.util.volley.ServerError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class AddressListResponseListener implements
		Response.Listener<JSONObject> {
	final UserModule2 userModule;
	final Handler handler;
	/**
	 * Supplied by the caller and filled in place; entries are appended, so a list that already
	 * holds items keeps them ahead of the new ones.
	 */
	final ArrayList addressSelectList;
	AddressListResponseListener(UserModule2 userModule2, ArrayList addressSelectList, Handler handler) {
		userModule = userModule2;
		this.handler = handler;
		this.addressSelectList = addressSelectList;
	}
	
	public void onResponse(JSONObject jsonObject) {
		if (null != jsonObject) {
			int code = jsonObject.optInt("code");
			if (0 == code) {
				try {
					JSONArray jsonArray = jsonObject
							.optJSONArray("geos");
					// If "geos" is absent, optJSONArray returns null and length() throws, which
					// the catch below reports as a format error on 266.
					for (int i = 0; i < jsonArray
							.length(); i++) {
						RecordEntry record = JsonMapper
								.parseCityRegion(jsonArray
										.optJSONObject(i));
						addressSelectList.add(record);
					}
					userModule.sendMessage(
							addressSelectList, handler,
							265);
				} catch (Exception e) {
					userModule.sendDataFormatErrorMessage(handler, 266);
				}
			} else {
				// A non-zero code is passed on together with a fixed message string.
				userModule.sendCodeErrorMessage(code, "\u672A\u80FD\u83B7\u5F97\u5730\u5740",
						handler, 266);
			}

		} else {
			// A null body is reported as a ServerError, so the handler still receives an error
			// object.
			ServerError serverError = new ServerError();
			userModule.sendMessage(serverError,
					handler, 266);
		}
	}
	
}
