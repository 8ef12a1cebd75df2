/*
 * Completes a sign-in by verification code. When "retCod" inside "ret" is zero, it stores the sid
 * and the profile fields from "data" into the loaded UserPrivacy record, saves it, updates the
 * user and session ids in ZaltaVanApp and creates the cart table. It then sends the "IS_REG" value
 * to the handler with code 257. Any other code gets a fixed message on 258, a null body becomes a
 * ServerError on 258, and exceptions in the success path become a format error on 258.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.classmap.ServiceLocator;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.net.IUserPrivacyModule;
import com.zaltavan.mobile.net.intercepter.UserPrivacy;
import com.zaltavan.mobile.net.intercepter.UserPrivacyHandler;
import com.zaltavan.util.volley.Response;
import com.zaltavan.util.volley.ServerError;

import org.json.JSONObject;

class VerifyResponseListener implements
		Response.Listener<JSONObject> {
	final UserModule2 userModule;
	final Handler handler;
	VerifyResponseListener(UserModule2 userModule2 ,Handler handler) {
		userModule = userModule2;
		this.handler = handler;
	}

	public void onResponse(JSONObject response) {
		if (response != null) {
			JSONObject retJsonObject = response.optJSONObject("ret");
			// Both the code and, below, the sid are read from the nested "ret" object.
			int retCod = retJsonObject.optInt("retCod");
			if (0 == retCod) {
				try {
					// Unlike LoginResponseListener, which reads "sid" from the top level, this
					// listener takes it from inside "ret".
					String sid = retJsonObject.optString("sid");
					IUserPrivacyModule userPrivacyModule = (IUserPrivacyModule) ServiceLocator
							.getInstance().getModule(IUserPrivacyModule.class);
					UserPrivacyHandler userPrivacyHandler = userPrivacyModule
							.getUserPrivacyHandler();
					UserPrivacy userPrivacy = userPrivacyHandler.load();
					// No password is stored on this path; only the session and profile fields
					// change.
					userPrivacy.setSid(sid);

					// Both stay empty if "data" is absent, and the empty uid is still saved and
					// used for the cart table.
					String uid = "";
					String IS_REG = "";
					JSONObject dataJsonObject = response.optJSONObject("data");
					if (dataJsonObject != null) {
						uid = dataJsonObject.optString("USER_ID");
						userPrivacy.setUserName(dataJsonObject
								.optString("USER_NAME"));
						userPrivacy.setNickName(dataJsonObject
								.optString("NICKNAME"));
						userPrivacy.setRegisteAccount(dataJsonObject
								.optString("MOBILE"));
						userPrivacy.setIS_HAVE_LOGIN(dataJsonObject
								.optString("IS_HAVE_LOGIN"));
						userPrivacy.setFIRST_LOGIN_COUPON(dataJsonObject
								.optString("FIRST_LOGIN_COUPON"));

						userPrivacy.setUid(uid);
						IS_REG = dataJsonObject.optString("IS_REG");
					}
					// The record is saved before ZaltaVanApp is updated and the cart table
					// created, so an exception after this point still leaves the new session
					// stored.
					userPrivacyHandler.save(userPrivacy);
					ZaltaVanApp.getInstance().setUserId(uid);
					ZaltaVanApp.getInstance().setSessionId(sid);
					ZaltaVanApp.getDataManager().createCartTable(uid);
					// The payload is the IS_REG string, which is empty when "data" was missing.
					userModule.sendMessage(IS_REG, handler, 257);
				} catch (Exception e) {
					userModule
							.sendDataFormatErrorMessage(handler, 258);
				}
			} else {
				// Every non-zero retCod gets this fixed message; the server's own text is not
				// read.
				String errorMsg = "验证码错误";
				userModule.sendCodeErrorMessage(retCod, errorMsg, handler,
						258);
			}
		} else {
			ServerError error = new ServerError();
			userModule.sendMessage(error, handler, 258);
		}
	}
}
