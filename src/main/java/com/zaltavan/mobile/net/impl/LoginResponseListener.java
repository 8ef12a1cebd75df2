/*
 * Completes a login. On a successful "ret" it writes the session id, the password and the profile
 * fields from "data" into the loaded UserPrivacy record and saves it. It then copies the user id,
 * session id and nickname into ZaltaVanApp, creates the per-user cart table and sends 257 straight
 * to the handler. A failed "ret" removes the stored UserPrivacy and reports the code with text
 * from RegisterErrorMessages on 258, and any exception in the success path becomes a format error
 * on 258.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.classmap.ServiceLocator;
import com.zaltavan.request.DesCipher;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.common.RegisterErrorMessages;
import com.zaltavan.mobile.net.IUserPrivacyModule;
import com.zaltavan.mobile.net.intercepter.UserPrivacy;
import com.zaltavan.mobile.net.intercepter.UserPrivacyHandler;
import com.zaltavan.mobile.util.JsonMapper;
import com.zaltavan.util.volley.Response;

import org.json.JSONObject;

class LoginResponseListener implements
		Response.Listener<JSONObject> {
	
	final Handler handler;
	/**
	 * When true, the password is stored as the trimmed output of DesCipher.encryptString; when
	 * false, it is stored exactly as given.
	 */
	final boolean encryptPassword;
	final String password;
	final UserModule2 userModule;
	
	LoginResponseListener(UserModule2 userModule2 ,Handler handler,
			boolean encryptPassword, String password) {
		userModule = userModule2;
		this.handler = handler;
		this.encryptPassword = encryptPassword;
		this.password = password;
	}
	
	public void onResponse(JSONObject response) {
		// With no handler the response is dropped before any stored credentials are touched.
		if (handler == null) {
			return;
		}
		if (response != null) {
			JSONObject retJsonObject = response.optJSONObject("ret");
			if (JsonMapper.isSuccess(retJsonObject)) {
				try {
					String sid = response.optString("sid");
					// Stays empty when "data" is absent; that empty id is still saved, set on
					// ZaltaVanApp and passed to createCartTable.
					String uid = "";
					// The privacy module is looked up through ServiceLocator on each response
					// rather than held in a field.
					IUserPrivacyModule userPrivacyModule = (IUserPrivacyModule) ServiceLocator.getInstance().getModule(IUserPrivacyModule.class);
					UserPrivacyHandler userPrivacyHandler = userPrivacyModule.getUserPrivacyHandler();
					UserPrivacy userPrivacy = userPrivacyHandler.load();
					userPrivacy.setSid(sid);
					if (encryptPassword) {
						String encryptPwd = DesCipher.encryptString(password)
								.trim();
						userPrivacy.setPassword(encryptPwd);
					} else {
						userPrivacy.setPassword(password);
					}
					// The nickname goes to ZaltaVanApp.setLastMessage and stays empty when "data"
					// is missing.
					String nickName = "";
					JSONObject dataJsonObject = response
							.optJSONObject("data");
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
						nickName = dataJsonObject.optString("NICKNAME");
						userPrivacy.setUid(uid);
					}
					// The record is saved before ZaltaVanApp is updated, so the stored session and
					// profile are written even if a later step throws and 258 is sent.
					userPrivacyHandler.save(userPrivacy);
					ZaltaVanApp.getInstance().setUserId(uid);
					ZaltaVanApp.getInstance().setSessionId(sid);
					ZaltaVanApp.getInstance().setLastMessage(nickName);
					ZaltaVanApp.getInstance().isDebug=true;
					// The cart table is keyed by uid, so this call must come after uid has been
					// read from "data".
					ZaltaVanApp.getDataManager().createCartTable(uid);
					
					// Sent directly on the handler rather than through UserModule2, so the success
					// message carries no payload.
					handler.sendEmptyMessage(257);	
				} catch (Exception e) {
					userModule.sendDataFormatErrorMessage(handler, 258);
				}
			} else {
				IUserPrivacyModule userPrivacyModule = (IUserPrivacyModule) ServiceLocator.getInstance().getModule(IUserPrivacyModule.class);
				UserPrivacyHandler userPrivacyHandler = userPrivacyModule.getUserPrivacyHandler();
				// A rejected login clears saved credentials before the error is reported.
				userPrivacyHandler.remove();
				// The error code is read from inside "ret", and RegisterErrorMessages supplies the
				// text that goes with it.
				int retCod = retJsonObject.optInt("retCod");
				String errorMsg = RegisterErrorMessages.getErrorMessage(retCod);
				userModule.sendCodeErrorMessage(retCod, errorMsg, handler, 258);
			}	
		} else
			userModule.sendDataErrorMessage(handler, 258);
	}
	
}
