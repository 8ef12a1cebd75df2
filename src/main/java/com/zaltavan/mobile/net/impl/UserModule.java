/*
 * Implements the account, order, SMS-verification, score and coupon calls of IUserModule, with one
 * remote request per method. Each method fills a JSONObject with its fields, appends it as data=
 * together with an api= name and the session parameters from the application singleton, and sends
 * it through HttpUtil.execRequest, either as a POST form body or as a GET query string. Every
 * response passes the same two gates: a null result throws a CommandException (usually
 * NET_GETDATA_ERROR), and a ret block that JsonMapper.isSuccess rejects throws with retCod and
 * either the server's retMsg or RegisterErrorMessages text. Only then is data read, mostly inside
 * a try that turns any parsing exception into NET_GETDATA_FORMAT_MSG. Registration writes the
 * stored UserPrivacy and coupon redemption reads it, both reaching it through the
 * IUserPrivacyModule that ServiceLocator returns; the SMS calls return a session id that the
 * matching verification calls send back.
 */
package com.zaltavan.mobile.net.impl;

import com.zaltavan.request.DesCipher;
import com.zaltavan.request.error.CommandException;
import com.zaltavan.classmap.ServiceLocator;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.common.RegisterErrorMessages;
import com.zaltavan.mobile.error.NetErrorCode;
import com.zaltavan.mobile.model.Order2;
import com.zaltavan.mobile.model.OrderDetail;
import com.zaltavan.mobile.model.Coupon3;
import com.zaltavan.mobile.net.HttpUtil;
import com.zaltavan.mobile.net.IUserModule;
import com.zaltavan.mobile.net.IUserPrivacyModule;
import com.zaltavan.mobile.net.NetworkConstants;
import com.zaltavan.mobile.net.intercepter.UserPrivacy;
import com.zaltavan.mobile.net.intercepter.UserPrivacyHandler;
import com.zaltavan.mobile.util.DigestUtil;
import com.zaltavan.mobile.util.JsonMapper;
import com.zaltavan.mobile.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields of its own. Per-call state lives in local builders and JSON objects, and session
 * data is read from the application singleton again on every request.
 */
public class UserModule implements IUserModule {

	/**
	 * Sends one feedback entry to CATEGORY_HOST as a POST form. The method either returns true or
	 * throws, so callers never see false. feedType is sent as text, so 2 goes out as "2". A
	 * JSONException while filling the object is only printed, and the request still goes out with
	 * whatever keys were put before the failure.
	 */
	@Override
	public boolean feedBackAdd(String content, int feedType, String linkWay)
			throws CommandException {
		StringBuilder builder = new StringBuilder();
		JSONObject jsonObject = new JSONObject();
		try {
			// A logged-in user is sent with getUserName2 and IS_YW_USER "1". When isLoggedOut is
			// true, a fixed anonymous-user name and IS_YW_USER "0" are sent instead.
			if (!com.zaltavan.mobile.ZaltaVanApp.getInstance().isLoggedOut()) {
				jsonObject.put("USER_NAME", com.zaltavan.mobile.ZaltaVanApp.getInstance().getUserName2());
				jsonObject.put("IS_YW_USER", "1");
			}else{
				jsonObject.put("USER_NAME", "匿名用户");
				jsonObject.put("IS_YW_USER", "0");
			}
			jsonObject.put("FDER_TYPE", "0");
			jsonObject.put("SOURCE_FROM", "3");
			jsonObject.put("FD_CONTENT", content);// 反馈内容
			jsonObject.put("FD_TYPE", "" + feedType);
			jsonObject.put("FD_NAME", linkWay);
			// The address reported by JsonMapper.getLocalIpAddress is sent as FD_IP with every
			// feedback entry.
			jsonObject.put("FD_IP", JsonMapper.getLocalIpAddress());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The JSON text is appended as it is, right after data=. It is followed by the api name
		// and then by buildRequestParams, with no separator added between them.
		builder.append("data=")
				.append(jsonObject.toString())
				.append("&api=feedBackAdd")
				.append(com.zaltavan.mobile.ZaltaVanApp.getInstance()
						.buildRequestParams());
		JSONObject jsonObj = HttpUtil.execRequest(
				"application/x-www-form-urlencoded;charset=UTF-8", NetworkConstants.CATEGORY_HOST,
				"POST", builder.toString());
		// A null response means no usable JSON came back, and it always becomes NET_GETDATA_ERROR.
		if (jsonObj == null) {
			throw new CommandException(
					NetErrorCode.NET_GETDATA_ERROR.getCode(),
					NetErrorCode.NET_GETDATA_ERROR.getMessage());
		} else {
			JSONObject retObj = jsonObj.optJSONObject("ret");
			// For a failure, the message comes from RegisterErrorMessages looked up by retCod, not
			// from the server's retMsg.
			if (!JsonMapper.isSuccess(retObj)) {
				throw new CommandException(retObj.optInt("retCod"),
						RegisterErrorMessages.getErrorMessage(retObj.optInt("retCod")));
			}
			return true;
		}
	}

	/**
	 * Registers an account, then saves the sid, encrypted password, user name, nickname and
	 * registered mobile from the reply into the stored UserPrivacy. It returns USER_ID from data,
	 * or an empty string when data is absent.
	 */
	@Override
	public String UserRegister(String userName, String password, String mobile)
			throws CommandException {
		String userId = "";
		StringBuilder builder = new StringBuilder();
		JSONObject jsonObject = new JSONObject();
		// The password is encrypted through DesCipher.encryptString and trimmed once. That same
		// string is sent as PWD and later saved locally, so the stored password is the encrypted
		// form, never the plain text.
		String str = DesCipher.encryptString(password).trim();
		try {
			jsonObject.put("USER_NAME", userName);
			jsonObject.put("PWD", str);
			jsonObject.put("MOBILE", mobile);
			// REG_FROM goes out as the number 1, not as the string "1".
			jsonObject.put("REG_FROM", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		builder.append("data=")
				.append(jsonObject.toString())
				.append("&api=userRegister")
				.append(com.zaltavan.mobile.ZaltaVanApp.getInstance()
						.buildRequestParams());
		JSONObject jsonObj = HttpUtil.execRequest(
				"application/x-www-form-urlencoded;charset=UTF-8", NetworkConstants.CATEGORY_HOST,
				"POST", builder.toString());
		// Failing codes are turned into text by RegisterErrorMessages, the same way as in
		// feedBackAdd.
		if (jsonObj == null) {
			throw new CommandException(
					NetErrorCode.NET_GETDATA_ERROR.getCode(),
					NetErrorCode.NET_GETDATA_ERROR.getMessage());
		} else {
			JSONObject retObj = jsonObj.optJSONObject("ret");
			if (!JsonMapper.isSuccess(retObj)) {
				throw new CommandException(retObj.optInt("retCod"),
						RegisterErrorMessages.getErrorMessage(retObj.optInt("retCod")));
			}
		}
		// This block runs only after the server has already accepted the account. Any exception
		// here, including one from the privacy module, load or save, is rethrown as
		// NET_GETDATA_FORMAT_MSG.
		try {
			JSONObject dataObj = jsonObj.optJSONObject("data");
			if (dataObj != null) {
				userId = dataObj.optString("USER_ID");
				String sid = dataObj.optString("sid");
				// The privacy module is looked up through ServiceLocator on each call, not kept in
				// a field.
				IUserPrivacyModule module = (IUserPrivacyModule) ServiceLocator
						.getInstance().getModule(IUserPrivacyModule.class);
				UserPrivacyHandler userPrivacyHandler = module
						.getUserPrivacyHandler();
				// The record is loaded first and then only some of its fields are set, so fields
				// this method does not touch keep their stored values when save writes the record
				// back.
				UserPrivacy up = userPrivacyHandler.load();
				up.setSid(sid);
				up.setPassword(str);
				up.setUserName(userName);
				JSONObject object = jsonObj.optJSONObject("data");
				if (object != null) {
					userId = object.optString("USER_ID");
					up.setNickName(object.optString("USER_NAME"));
					up.setRegisteAccount(object.optString("MOBILE"));
				}
				// The save happens only when data was present. Without data nothing is stored, and
				// the method returns the empty userId.
				userPrivacyHandler.save(up);
			}
		} catch (Exception e) {
			throw new CommandException(
					NetErrorCode.NET_GETDATA_FORMAT_MSG.getCode(),
					NetErrorCode.NET_GETDATA_FORMAT_MSG.getMessage());
		}
		return userId;
	}

	/**
	 * Fetches the number of orders in each status for the current uid. It returns a raw HashMap
	 * keyed by the six names below, with Integer values.
	 */
	@Override
	public HashMap getUserOrderStatusCountsById() throws CommandException {
		HashMap hashMap = new HashMap();
		StringBuilder builder = new StringBuilder();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("USER_ID", com.zaltavan.mobile.ZaltaVanApp.getInstance()
					.getUid());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		builder.append("data=")
				.append(jsonObject.toString())
				.append("&api=getUserOrderStatusCountsById")
				.append(com.zaltavan.mobile.ZaltaVanApp.getInstance()
						.buildRequestParams());
		JSONObject jsonObj = HttpUtil.execRequest(
				"application/x-www-form-urlencoded;charset=UTF-8", NetworkConstants.CATEGORY_HOST,
				"POST", builder.toString());
		if (jsonObj == null) {
			throw new CommandException(
					NetErrorCode.NET_GETDATA_ERROR.getCode(),
					NetErrorCode.NET_GETDATA_ERROR.getMessage());
		} else {
			JSONObject retObj = jsonObj.optJSONObject("ret");
			// Unlike the registration calls, failures here carry the server's own retMsg.
			if (!JsonMapper.isSuccess(retObj)) {
				throw new CommandException(retObj.optInt("retCod"),
						retObj.optString("retMsg"));
			}
		}

		try {
			JSONObject dataObj = jsonObj.optJSONObject("data");
			// A count missing from data becomes 0 through optInt. If data itself is absent, the
			// map comes back empty rather than filled with zeros, so callers must handle absent
			// keys.
			if (dataObj != null) {
				hashMap.put("unPayment", Integer.valueOf(dataObj
						.optInt("unPayment")));
				hashMap.put("unShipped", Integer.valueOf(dataObj
						.optInt("unShipped")));
				hashMap.put("unReceipt", Integer.valueOf(dataObj
						.optInt("unReceipt")));
				hashMap.put("unEvaluation", Integer.valueOf(dataObj
						.optInt("unEvaluation")));
				hashMap.put("returnGoods", Integer.valueOf(dataObj
						.optInt("returnGoods")));
				hashMap.put("allOrders", Integer.valueOf(dataObj
						.optInt("allOrders")));
			}
		} catch (Exception e) {
			throw new CommandException(
					NetErrorCode.NET_GETDATA_FORMAT_MSG.getCode(),
					NetErrorCode.NET_GETDATA_FORMAT_MSG.getMessage());
		}
		return hashMap;
	}

	/**
	 * Pages through the current user's orders on CATEGORY_HOST. OFFSET and COUNT are passed
	 * through unchanged, so offset 20 and limit 10 are sent exactly as 20 and 10. Each element of
	 * the data array becomes an Order2 through JsonMapper.parseOrder, and a missing array yields
	 * an empty list.
	 */
	@Override
	public ArrayList getUserOrderById(int offset, int limit)
			throws CommandException {
		ArrayList order_array = new ArrayList();
		StringBuilder builder = new StringBuilder();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("USER_ID", com.zaltavan.mobile.ZaltaVanApp.getInstance()
					.getUid());
			jsonObject.put("OFFSET", offset);
			jsonObject.put("COUNT", limit);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		builder.append("data=")
				.append(jsonObject.toString())
				.append("&api=getUserOrderById")
				.append(com.zaltavan.mobile.ZaltaVanApp.getInstance()
						.buildRequestParams());
		JSONObject jsonObj = HttpUtil.execRequest(
				"application/x-www-form-urlencoded;charset=UTF-8", NetworkConstants.CATEGORY_HOST,
				"POST", builder.toString());
		if (jsonObj == null) {
			throw new CommandException(
					NetErrorCode.NET_GETDATA_ERROR.getCode(),
					NetErrorCode.NET_GETDATA_ERROR.getMessage());
		} else {
			JSONObject retObj = jsonObj.optJSONObject("ret");
			if (!JsonMapper.isSuccess(retObj)) {
				throw new CommandException(retObj.optInt("retCod"),
						retObj.optString("retMsg"));
			}
		}
		try {
			JSONArray array = jsonObj.optJSONArray("data");
			if (array != null) {
				// Elements are added in the order the server lists them.
				for (int i = 0; i < array.length(); i++) {
					Order2 or = JsonMapper.parseOrder(array.optJSONObject(i));
					// If the order's product spec is "8" and the shop name of any item equals "0"
					// ignoring case, the spec is rewritten to "c". For example, spec "8" with shop
					// names "5" then "0" ends as "c". After the rewrite the "8" test fails, so
					// later items no longer matter. An order with no items is left unchanged. A
					// null spec or shop name throws, and that ends as NET_GETDATA_FORMAT_MSG.
					for (int j = 0; j < or.getItems().size(); j++) {
						if(or.getProductSpec().equals("8")){
							if(or.getItems().get(j).getShopName().equalsIgnoreCase("0")){
								or.setProductSpec("c");
							}
						}
					}
					order_array.add(or);
				}
			}

		} catch (Exception e) {
			throw new CommandException(
					NetErrorCode.NET_GETDATA_FORMAT_MSG.getCode(),
					NetErrorCode.NET_GETDATA_FORMAT_MSG.getMessage());
		}
		return order_array;
	}

	/**
	 * Sends the same request as getUserOrderById but adds PROD_TITLE as a search text, placed in
	 * the JSON as given, and takes the page size from count.
	 */
	@Override
	public ArrayList searchUserOrderByName(String prodTitle, int offset,
			int count) throws CommandException {
		ArrayList order_array = new ArrayList();
		StringBuilder builder = new StringBuilder();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("USER_ID", com.zaltavan.mobile.ZaltaVanApp.getInstance()
					.getUid());
			jsonObject.put("PROD_TITLE", prodTitle);
			jsonObject.put("OFFSET", offset);
			jsonObject.put("COUNT", count);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		builder.append("data=")
				.append(jsonObject.toString())
				.append("&api=searchUserOrderByName")
				.append(com.zaltavan.mobile.ZaltaVanApp.getInstance()
						.buildRequestParams());
		JSONObject jsonObj = HttpUtil.execRequest(
				"application/x-www-form-urlencoded;charset=UTF-8", NetworkConstants.CATEGORY_HOST,
				"POST", builder.toString());
		if (jsonObj == null) {
			throw new CommandException(
					NetErrorCode.NET_GETDATA_ERROR.getCode(),
					NetErrorCode.NET_GETDATA_ERROR.getMessage());
		} else {
			JSONObject retObj = jsonObj.optJSONObject("ret");
			if (!JsonMapper.isSuccess(retObj)) {
				throw new CommandException(retObj.optInt("retCod"),
						retObj.optString("retMsg"));
			}
		}
		try {
			JSONArray array = jsonObj.optJSONArray("data");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					Order2 or = JsonMapper.parseOrder(array.optJSONObject(i));
					for (int j = 0; j < or.getItems().size(); j++) {
						// This is the same spec rewrite as in getUserOrderById. It is repeated in
						// getUserOrderByStatus and getOrderByIdAndUserId, so a change to the rule
						// must be made in all four places.
						if(or.getProductSpec().equals("8")){
							if(or.getItems().get(j).getShopName().equalsIgnoreCase("0")){
								or.setProductSpec("c");
							}
						}
					}
					order_array.add(or);
				}
			}

		} catch (Exception e) {
			throw new CommandException(
					NetErrorCode.NET_GETDATA_FORMAT_MSG.getCode(),
					NetErrorCode.NET_GETDATA_FORMAT_MSG.getMessage());
		}
		return order_array;
	}

	/**
	 * Sends the same paged order request but filters by ORDER_STATUS, which is passed through as a
	 * string exactly as the caller gives it.
	 */
	@Override
	public ArrayList getUserOrderByStatus(String orderStatus, int offset,
			int count) throws CommandException {
		ArrayList order_array = new ArrayList();
		StringBuilder builder = new StringBuilder();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("USER_ID", com.zaltavan.mobile.ZaltaVanApp.getInstance()
					.getUid());
			jsonObject.put("ORDER_STATUS", orderStatus);
			jsonObject.put("OFFSET", offset);
			jsonObject.put("COUNT", count);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		builder.append("data=")
				.append(jsonObject.toString())
				.append("&api=getUserOrderByStatus")
				.append(com.zaltavan.mobile.ZaltaVanApp.getInstance()
						.buildRequestParams());
		JSONObject jsonObj = HttpUtil.execRequest(
				"application/x-www-form-urlencoded;charset=UTF-8", NetworkConstants.CATEGORY_HOST,
				"POST", builder.toString());
		if (jsonObj == null) {
			throw new CommandException(
					NetErrorCode.NET_GETDATA_ERROR.getCode(),
					NetErrorCode.NET_GETDATA_ERROR.getMessage());
		} else {
			JSONObject retObj = jsonObj.optJSONObject("ret");
			if (!JsonMapper.isSuccess(retObj)) {
				throw new CommandException(retObj.optInt("retCod"),
						retObj.optString("retMsg"));
			}
		}
		try {
			JSONArray array = jsonObj.optJSONArray("data");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					Order2 or = JsonMapper.parseOrder(array.optJSONObject(i));
					for (int j = 0; j < or.getItems().size(); j++) {
						// This is the same "8" to "c" rewrite used by the other order lists.
						if(or.getProductSpec().equals("8")){
							if(or.getItems().get(j).getShopName().equalsIgnoreCase("0")){
								or.setProductSpec("c");
							}
						}
					}
					order_array.add(or);
				}
			}

		} catch (Exception e) {
			throw new CommandException(
					NetErrorCode.NET_GETDATA_FORMAT_MSG.getCode(),
					NetErrorCode.NET_GETDATA_FORMAT_MSG.getMessage());
		}
		return order_array;
	}

	/**
	 * Loads one order through the cart endpoint (CART_HOST plus cart/mobile) instead of
	 * CATEGORY_HOST. The order id goes under the lower-case key orderId, while the user goes under
	 * USER_ID. The method returns null when data is absent.
	 */
	@Override
	public Order2 getOrderByIdAndUserId(String userOrderId)
			throws CommandException {
		Order2 order = null;
		StringBuilder builder = new StringBuilder();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("USER_ID", com.zaltavan.mobile.ZaltaVanApp.getInstance()
					.getUid());
			jsonObject.put("orderId", userOrderId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The cart endpoint gets buildCommonParams followed by buildCodeParams instead of
		// buildRequestParams. confirmOrder and cancelOrder build their requests the same way.
		builder.append("data=")
				.append(jsonObject.toString())
				.append("&api=getOrderByIdAndUserId")
				.append(com.zaltavan.mobile.ZaltaVanApp.getInstance().buildCommonParams());
		builder.append(com.zaltavan.mobile.ZaltaVanApp.getInstance().buildCodeParams());
		JSONObject jsonObj = HttpUtil.execRequest(
				"application/x-www-form-urlencoded;charset=UTF-8", NetworkConstants.CART_HOST
						+ "cart/mobile", "POST",
				builder.toString());
		if (jsonObj == null) {
			throw new CommandException(
					NetErrorCode.NET_GETDATA_ERROR.getCode(),
					NetErrorCode.NET_GETDATA_ERROR.getMessage());
		} else {
			JSONObject retObj = jsonObj.optJSONObject("ret");
			if (!JsonMapper.isSuccess(retObj)) {
				throw new CommandException(retObj.optInt("retCod"),
						retObj.optString("retMsg"));
			}
		}
		try {
			JSONObject dataObj = jsonObj.optJSONObject("data");
			if (dataObj != null) {
				// A single order is parsed with parseOrderDetail rather than parseOrder, and then
				// gets the same spec rewrite as the list methods.
				order = JsonMapper.parseOrderDetail(dataObj);
				for (int i = 0; i < order.getItems().size(); i++) {
					if(order.getProductSpec().equals("8")){
						if(order.getItems().get(i).getShopName().equalsIgnoreCase("0")){
							order.setProductSpec("c");
						}
					}
				}
				// The top-level userScore and scoreRule fields, which sit beside data rather than
				// inside it, are stored through setPayTime and setTrackNo. Callers that read pay
				// time or track number from this result therefore get those two values.
				order.setPayTime(jsonObj.optLong("userScore"));
				order.setTrackNo(jsonObj.optString("scoreRule"));
			}
		} catch (Exception e) {
			throw new CommandException(
					NetErrorCode.NET_GETDATA_FORMAT_MSG.getCode(),
					NetErrorCode.NET_GETDATA_FORMAT_MSG.getMessage());
		}
		return order;
	}

	/**
	 * Checks a mobile number with the server. Unlike every other call here, a null response
	 * returns false instead of throwing. On success it returns true.
	 */
	@Override
	public boolean CheckUserMobile(String mobile) throws CommandException {
		StringBuilder builder = new StringBuilder();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("MOBILE", mobile);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		builder.append("data=")
				.append(jsonObject.toString())
				.append("&api=CheckUserMobile")
				.append(com.zaltavan.mobile.ZaltaVanApp.getInstance()
						.buildRequestParams());
		JSONObject jsonObj = HttpUtil.execRequest(
				"application/x-www-form-urlencoded;charset=UTF-8", NetworkConstants.CATEGORY_HOST,
				"POST", builder.toString());
		if (jsonObj == null) {
			return false;
		} else {
			JSONObject retObj = jsonObj.optJSONObject("ret");
			if (!JsonMapper.isSuccess(retObj)) {
				// Only retCod -4 takes its text from RegisterErrorMessages. Every other failing
				// code, such as -1, carries the server's retMsg.
				if(-4 == retObj.optInt("retCod")){
					throw new CommandException(retObj.optInt("retCod"),
							RegisterErrorMessages.getErrorMessage(retObj.optInt("retCod")));
				}else{
					throw new CommandException(retObj.optInt("retCod"),
							retObj.optString("retMsg"));
				}
			}
		}
		return true;
	}

	/**
	 * Requests an SMS code with BIZCODE regSms and returns the SESSIONID from data, or an empty
	 * string when data is absent. That id is what MobileVerificationInformation later takes as
	 * sessionId.
	 */
	@Override
	public String mobileSmsVerification(String mobile, String smsType)
			throws CommandException {
		String sessionId = "";
		StringBuilder builder = new StringBuilder();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("MOBILE", mobile);
			// SMSCONTENT is always sent, as an empty string.
			jsonObject.put("SMSCONTENT", "");
			jsonObject.put("BIZCODE", "regSms");
			// SMSTYPE is added only for a non-null, non-empty smsType. A null or "" value omits
			// the key entirely.
			if(smsType != null && !"".equals(smsType)){
				jsonObject.put("SMSTYPE", smsType);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		builder.append("data=")
				.append(jsonObject.toString())
				.append("&api=mobileSmsVerification")
				.append(com.zaltavan.mobile.ZaltaVanApp.getInstance()
						.buildRequestParams());
		JSONObject jsonObj = HttpUtil.execRequest(
				"application/x-www-form-urlencoded;charset=UTF-8", NetworkConstants.CATEGORY_HOST,
				"POST", builder.toString());
		if (jsonObj == null) {
			throw new CommandException(
					NetErrorCode.NET_GETDATA_ERROR.getCode(),
					NetErrorCode.NET_GETDATA_ERROR.getMessage());
		} else {
			JSONObject retObj = jsonObj.optJSONObject("ret");
			if (!JsonMapper.isSuccess(retObj)) {
				throw new CommandException(retObj.optInt("retCod"),
						retObj.optString("retMsg"));
			}
		}
		try {
			JSONObject dataObj = jsonObj.optJSONObject("data");
			if (dataObj != null) {
				sessionId = dataObj.optString("SESSIONID");
			}
		} catch (Exception e) {
			throw new CommandException(
					NetErrorCode.NET_GETDATA_FORMAT_MSG.getCode(),
					NetErrorCode.NET_GETDATA_FORMAT_MSG.getMessage());
		}
		return sessionId;
	}

	/**
	 * Checks the code the user typed against the SESSIONID that mobileSmsVerification returned,
	 * sent as a POST form. It returns true or throws, with RegisterErrorMessages text on failure.
	 * findPasswdMobileVerificationInformation sends the same api and fields as a GET query.
	 */
	@Override
	public boolean MobileVerificationInformation(String verification,
			String sessionId) throws CommandException {
		StringBuilder builder = new StringBuilder();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("MOBILEVERIFICATION", verification);
			jsonObject.put("SESSIONID", sessionId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		builder.append("data=")
				.append(jsonObject.toString())
				.append("&api=MobileVerificationInformation")
				.append(com.zaltavan.mobile.ZaltaVanApp.getInstance()
						.buildRequestParams());
		JSONObject jsonObj = HttpUtil.execRequest(
				"application/x-www-form-urlencoded;charset=UTF-8", NetworkConstants.CATEGORY_HOST,
				"POST", builder.toString());
		if (jsonObj == null) {
			throw new CommandException(
					NetErrorCode.NET_GETDATA_ERROR.getCode(),
					NetErrorCode.NET_GETDATA_ERROR.getMessage());
		} else {
			JSONObject retObj = jsonObj.optJSONObject("ret");
			if (!JsonMapper.isSuccess(retObj)) {
				throw new CommandException(retObj.optInt("retCod"),
						RegisterErrorMessages.getErrorMessage(retObj.optInt("retCod")));
			}
		}
		return true;
	}

	/**
	 * 获取订单评点信息
	 * 
	 * @param orderId
	 *            订单id
	 * @return
	 * @throws CommandException
	 */
	@Override
	public ArrayList getOrderAppraiseInfo(String orderId)
			throws CommandException {
		// Sends USER_ID with ORDER_ID and parses each data element into an Order2 with parseOrder,
		// like the order lists. Unlike them, no spec rewrite is applied here. A missing array
		// yields an empty list.
		ArrayList comment_array = new ArrayList();
		StringBuilder builder = new StringBuilder();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("USER_ID", com.zaltavan.mobile.ZaltaVanApp.getInstance()
					.getUid());
			jsonObject.put("ORDER_ID", orderId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		builder.append("data=")
				.append(jsonObject.toString())
				.append("&api=getOrderAppraiseInfo")
				.append(com.zaltavan.mobile.ZaltaVanApp.getInstance()
						.buildRequestParams());
		JSONObject jsonObj = HttpUtil.execRequest(
				"application/x-www-form-urlencoded;charset=UTF-8", NetworkConstants.CATEGORY_HOST,
				"POST", builder.toString());
		if (jsonObj == null) {
			throw new CommandException(
					NetErrorCode.NET_GETDATA_ERROR.getCode(),
					NetErrorCode.NET_GETDATA_ERROR.getMessage());
		} else {
			JSONObject retObj = jsonObj.optJSONObject("ret");
			if (!JsonMapper.isSuccess(retObj)) {
				throw new CommandException(retObj.optInt("retCod"),
						retObj.optString("retMsg"));
			}
		}
		try {
			JSONArray array = jsonObj.optJSONArray("data");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					Order2 order = JsonMapper.parseOrder(array.optJSONObject(i));
					comment_array.add(order);
				}
			}

		} catch (Exception e) {
			throw new CommandException(
					NetErrorCode.NET_GETDATA_FORMAT_MSG.getCode(),
					NetErrorCode.NET_GETDATA_FORMAT_MSG.getMessage());
		}
		return comment_array;
	}

	/**
	 * 订单评价
	 * 
	 * @return 是否提交成功
	 * @throws CommandException
	 */
	@Override
	public boolean submitOrderAppraiseInfo(Order2 order,
			int merchantScore, int deliverySpeed,
			int expressService, int babyScore) throws CommandException {
		// Submits one review for an order together with four integer scores. The Order2 passed in
		// may be modified, because a missing order time is written back to it.
		StringBuilder builder = new StringBuilder();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId",
					com.zaltavan.mobile.ZaltaVanApp.getInstance().getUid());
			jsonObject.put("orderId", order.getOrderId());
			// The order's items are turned into their JSON form by JsonMapper.commentsToJson and
			// sent under orderItems.
			jsonObject.put("orderItems",
					JsonMapper.commentsToJson(order.getItems()));
			// Order2 fields are reused for other request keys: getSkuId is sent as storeId,
			// getOrderTime as orderCode, and getProductId as buyDate. Changing which getter feeds
			// a key changes what the server receives under it.
			jsonObject.put("storeId", order.getSkuId());
			// A null order time, or the literal text "null" in any case, is replaced with an empty
			// string on the caller's order itself. An empty orderCode is then sent.
			if(order.getOrderTime() != null && !"null".equalsIgnoreCase(order.getOrderTime())){
			jsonObject.put("orderCode",
					order.getOrderTime());
			}else{
				order.setOrderTime("");
				jsonObject.put("orderCode",
						order.getOrderTime());
			}
			jsonObject.put("buyDate",
					order.getProductId());
			// The nickname is read from a fresh load of the stored UserPrivacy on every submit.
			// This is the value UserRegister saved from the server's USER_NAME.
			jsonObject.put(
					"nickName",
					((IUserPrivacyModule) ServiceLocator.getInstance().getModule(
							IUserPrivacyModule.class)).getUserPrivacyHandler()
							.load().getNickName());
			// The four scores go under storeScore with renamed keys: babyScore as babyDes,
			// merchantScore as sellerAttitude, deliverySpeed unchanged, and expressService as
			// logisticsSpeed.
			JSONObject storeObj = new JSONObject();
			storeObj.put("babyDes", babyScore);
			storeObj.put("sellerAttitude", merchantScore);
			storeObj.put("deliverySpeed", deliverySpeed);
			storeObj.put("logisticsSpeed", expressService);
			jsonObject.put("storeScore", storeObj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		builder.append("data=")
				.append(jsonObject.toString())
				.append("&api=submitOrderAppraiseInfo")
				.append(com.zaltavan.mobile.ZaltaVanApp.getInstance()
						.buildRequestParams());
		JSONObject jsonObj = HttpUtil.execRequest(
				"application/x-www-form-urlencoded;charset=UTF-8", NetworkConstants.CATEGORY_HOST,
				"POST", builder.toString());
		String result = "";
		// Here a null response is reported as NET_ERROR_EVALUATE_SERVER_BUSY rather than the
		// general NET_GETDATA_ERROR.
		if (jsonObj == null) {
			throw new CommandException(
					NetErrorCode.NET_ERROR_EVALUATE_SERVER_BUSY.getCode(),
					NetErrorCode.NET_ERROR_EVALUATE_SERVER_BUSY.getMessage());
		} else {
			JSONObject retObj = jsonObj.optJSONObject("ret");
			if (!JsonMapper.isSuccess(retObj)) {
				int retCode = retObj.optInt("retCod");
				// retCod -1 and -2 both map to server busy. Every other failing code, such as -7,
				// maps to NET_ERROR_EVALUATE_ORDERS_EDIT, so the server's own message is never
				// shown.
				if (retCode == -1 || retCode == -2) {
					throw new CommandException(
							NetErrorCode.NET_ERROR_EVALUATE_SERVER_BUSY
									.getCode(),
							NetErrorCode.NET_ERROR_EVALUATE_SERVER_BUSY
									.getMessage());
				} else {
					throw new CommandException(
							NetErrorCode.NET_ERROR_EVALUATE_ORDERS_EDIT
									.getCode(),
							NetErrorCode.NET_ERROR_EVALUATE_ORDERS_EDIT
									.getMessage());
				}
			}
		}
		try {
			// data is read as text. Only the exact string "false" is treated as a failure.
			// Anything else, including the empty string that optString gives for a missing key,
			// counts as success.
			result = jsonObj.optString("data");
			if (result != null && "false".equals(result)) {
				throw new CommandException(
						NetErrorCode.NET_ERROR_EVALUATE_SERVER_BUSY.getCode(),
						NetErrorCode.NET_ERROR_EVALUATE_SERVER_BUSY
								.getMessage());
			} else {
				return true;
			}
		} catch (Exception e) {
			throw new CommandException(
					NetErrorCode.NET_GETDATA_FORMAT_MSG.getCode(),
					NetErrorCode.NET_GETDATA_FORMAT_MSG.getMessage());
		}
	}

	/**
	 * 确认订单
	 * 
	 * @param orderId
	 * @return
	 * @throws CommandException
	 */
	@Override
	public boolean confirmOrder(String orderId) throws CommandException {
		// Confirms an order through the cart endpoint, built like getOrderByIdAndUserId. A null
		// response maps to NET_ERROR_ORDER_NOT_EXIST.
		StringBuilder builder = new StringBuilder();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("orderId", orderId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		builder.append("data=")
				.append(jsonObject.toString())
				.append("&api=confirmOrder")
				.append(com.zaltavan.mobile.ZaltaVanApp.getInstance()
						.buildCommonParams());
		builder.append(com.zaltavan.mobile.ZaltaVanApp.getInstance().buildCodeParams());
		JSONObject jsonObj = HttpUtil.execRequest(
				"application/x-www-form-urlencoded;charset=UTF-8", NetworkConstants.CART_HOST
						+ "cart/mobile", "POST",
				builder.toString());
		String result = "";
		if (jsonObj == null) {
			throw new CommandException(
					NetErrorCode.NET_ERROR_ORDER_NOT_EXIST.getCode(),
					NetErrorCode.NET_ERROR_ORDER_NOT_EXIST.getMessage());
		} else {
			JSONObject retObj = jsonObj.optJSONObject("ret");
			if (!JsonMapper.isSuccess(retObj)) {
				int retCode = retObj.optInt("retCod");
				// retCod -1, -2 and -3 map to order-not-exist, order-status error and
				// confirm-failed. Any other failing code returns false without an exception, so
				// callers must check the boolean as well as catch CommandException.
				if (retCode == -1) {
					throw new CommandException(
							NetErrorCode.NET_ERROR_ORDER_NOT_EXIST.getCode(),
							NetErrorCode.NET_ERROR_ORDER_NOT_EXIST.getMessage());
				} else if (retCode == -2) {
					throw new CommandException(
							NetErrorCode.NET_ERROR_ORDER_STATUS_ERR.getCode(),
							NetErrorCode.NET_ERROR_ORDER_STATUS_ERR.getMessage());
				} else if (retCode == -3) {
					throw new CommandException(
							NetErrorCode.NET_ERROR_CONFIRMORDER_FAILED
									.getCode(),
							NetErrorCode.NET_ERROR_CONFIRMORDER_FAILED
									.getMessage());
				}
				return false;
			}
		}
		try {
			// Success is reported once the ret check has passed and data has been read; the
			// content of data is not examined.
			result = jsonObj.optString("data");
			if (result != null) {
				return true;
			}
		} catch (Exception e) {
			throw new CommandException(
					NetErrorCode.NET_GETDATA_FORMAT_MSG.getCode(),
					NetErrorCode.NET_GETDATA_FORMAT_MSG.getMessage());
		}
		return false;
	}

	/**
	 * 取消订单
	 * 
	 * @param orderId
	 * @param cancelReason
	 *            取消原因
	 * @return
	 * @throws CommandException
	 */
	@Override
	public boolean cancelOrder(String orderId, String cancelReason)
			throws CommandException {
		// Cancels an order through the cart endpoint. It has the same result mapping as
		// confirmOrder, except that -3 becomes NET_ERROR_CANCELORDER_FAILED. Other failing codes
		// return false.
		StringBuilder builder = new StringBuilder();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("orderId", orderId);
			// An empty reason, as judged by StringUtils.isEmpty, leaves the key out. Otherwise the
			// reason is URL-encoded as UTF-8 before being placed in the JSON, so the JSON string
			// holds escapes; for example, "too late" is sent as "too+late".
			if(!StringUtils.isEmpty(cancelReason))
			try {
				jsonObject.put("cancelReason", URLEncoder.encode(cancelReason, "utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		builder.append("data=")
				.append(jsonObject.toString())
				.append("&api=cancelOrder")
				.append(com.zaltavan.mobile.ZaltaVanApp.getInstance()
						.buildCommonParams());
		builder.append(com.zaltavan.mobile.ZaltaVanApp.getInstance().buildCodeParams());
		JSONObject jsonObj = HttpUtil.execRequest(
				"application/x-www-form-urlencoded;charset=UTF-8", NetworkConstants.CART_HOST
						+ "cart/mobile", "POST",
				builder.toString());
		String result = "";
		if (jsonObj == null) {
			throw new CommandException(
					NetErrorCode.NET_ERROR_ORDER_NOT_EXIST.getCode(),
					NetErrorCode.NET_ERROR_ORDER_NOT_EXIST.getMessage());
		} else {
			JSONObject retObj = jsonObj.optJSONObject("ret");
			if (!JsonMapper.isSuccess(retObj)) {
				int retCode = retObj.optInt("retCod");
				if (retCode == -1) {
					throw new CommandException(
							NetErrorCode.NET_ERROR_ORDER_NOT_EXIST.getCode(),
							NetErrorCode.NET_ERROR_ORDER_NOT_EXIST.getMessage());
				} else if (retCode == -2) {
					throw new CommandException(
							NetErrorCode.NET_ERROR_ORDER_STATUS_ERR.getCode(),
							NetErrorCode.NET_ERROR_ORDER_STATUS_ERR.getMessage());
				} else if (retCode == -3) {
					throw new CommandException(
							NetErrorCode.NET_ERROR_CANCELORDER_FAILED.getCode(),
							NetErrorCode.NET_ERROR_CANCELORDER_FAILED
									.getMessage());
				}
				return false;
			}
		}
		try {
			result = jsonObj.optString("data");
			if (result != null) {
				return true;
			}
		} catch (Exception e) {
			throw new CommandException(
					NetErrorCode.NET_GETDATA_FORMAT_MSG.getCode(),
					NetErrorCode.NET_GETDATA_FORMAT_MSG.getMessage());
		}
		return false;
	}

	/**
	 * Looks up shipment traces for the given AWB_NO. It returns the list built by
	 * JsonMapper.parseTraces from the data object, or an empty list when data is missing.
	 */
	@Override
	public ArrayList getLogisInfo(String awbNo) throws CommandException {
		ArrayList trace_array = new ArrayList();
		StringBuilder builder = new StringBuilder();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("USER_ID", com.zaltavan.mobile.ZaltaVanApp.getInstance()
					.getUid());
			jsonObject.put("AWB_NO", awbNo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		builder.append("data=")
				.append(jsonObject.toString())
				.append("&api=getLogisInfo")
				.append(com.zaltavan.mobile.ZaltaVanApp.getInstance()
						.buildRequestParams());
		JSONObject jsonObj = HttpUtil.execRequest(
				"application/x-www-form-urlencoded;charset=UTF-8", NetworkConstants.CATEGORY_HOST,
				"POST", builder.toString());
		if (jsonObj == null) {
			throw new CommandException(
					NetErrorCode.NET_GETDATA_ERROR.getCode(),
					NetErrorCode.NET_GETDATA_ERROR.getMessage());
		} else {
			JSONObject retObj = jsonObj.optJSONObject("ret");
			if (!JsonMapper.isSuccess(retObj)) {
				throw new CommandException(retObj.optInt("retCod"),
						retObj.optString("retMsg"));
			}
		}
		try {
			JSONObject dataObj = jsonObj.optJSONObject("data");
			if (dataObj != null)
				trace_array = JsonMapper.parseTraces(dataObj);
		} catch (Exception e) {
			throw new CommandException(
					NetErrorCode.NET_GETDATA_FORMAT_MSG.getCode(),
					NetErrorCode.NET_GETDATA_FORMAT_MSG.getMessage());
		}
		return trace_array;
	}

	/**
	 * Returns the current user's profile as the OrderDetail built by parseUser from data. If data
	 * is absent, an empty OrderDetail is returned, not null, and the store block is ignored.
	 */
	@Override
	public OrderDetail getUserInfo() throws CommandException {
		OrderDetail user = new OrderDetail();
		StringBuilder builder = new StringBuilder();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("USER_ID", com.zaltavan.mobile.ZaltaVanApp.getInstance()
					.getUid());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		builder.append("data=")
				.append(jsonObject.toString())
				.append("&api=getUserInfo")
				.append(com.zaltavan.mobile.ZaltaVanApp.getInstance()
						.buildRequestParams());
		JSONObject jsonObj = HttpUtil.execRequest(
				"application/x-www-form-urlencoded;charset=UTF-8", NetworkConstants.CATEGORY_HOST,
				"POST", builder.toString());
		if (jsonObj == null) {
			throw new CommandException(
					NetErrorCode.NET_GETDATA_ERROR.getCode(),
					NetErrorCode.NET_GETDATA_ERROR.getMessage());
		} else {
			JSONObject retObj = jsonObj.optJSONObject("ret");
			if (!JsonMapper.isSuccess(retObj)) {
				throw new CommandException(retObj.optInt("retCod"),
						retObj.optString("retMsg"));
			}
		}
		try {
			JSONObject dataObj = jsonObj.optJSONObject("data");
			// store sits beside data at the top level. Its service start time, end time and phone
			// are copied into the title, note and remark setters, so readers of those getters
			// receive the service hours and phone.
			JSONObject storeObj = jsonObj.optJSONObject("store");
			if (dataObj != null) {
				user = JsonMapper.parseUser(dataObj);
				if (storeObj != null) {
					user.setTitle(storeObj.optString("SERVICE_START_TIME"));
					user.setNote(storeObj.optString("SERVICE_END_TIME"));
					user.setRemark(storeObj.optString("SERVICE_TEL"));
				}
			}
		} catch (Exception e) {
			throw new CommandException(
					NetErrorCode.NET_GETDATA_FORMAT_MSG.getCode(),
					NetErrorCode.NET_GETDATA_FORMAT_MSG.getMessage());
		}
		return user;
	}

	/**
	 * 忘记密码 第一步验证
	 * 
	 * @param userName
	 * @param captcha
	 * @return
	 * @throws CommandException
	 */
	@Override
	public OrderDetail findPasswd(String userName, String captcha)
			throws CommandException {
		// Sends the user name and captcha in the query of a GET request. It returns the
		// OrderDetail built by parseUserAuth from data, or an empty OrderDetail when data is
		// absent.
		OrderDetail user = new OrderDetail();
		StringBuilder builder = new StringBuilder();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("USERNAME", userName);
			jsonObject.put("CAPTCHA", captcha);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		builder.append("data=")
				.append(jsonObject.toString())
				.append("&api=findPasswd")
				.append(com.zaltavan.mobile.ZaltaVanApp.getInstance()
						.buildRequestParams());
		// The whole data=...&api=... string is appended after "?" on CATEGORY_HOST, and an empty
		// body is passed.
		JSONObject jsonObj = HttpUtil.execRequest(
				"application/x-www-form-urlencoded;charset=UTF-8",
				NetworkConstants.CATEGORY_HOST + "?" + builder.toString(),
				"GET", "");
		if (jsonObj == null) {
			throw new CommandException(
					NetErrorCode.NET_GETDATA_ERROR.getCode(),
					NetErrorCode.NET_GETDATA_ERROR.getMessage());
		} else {
			JSONObject retObj = jsonObj.optJSONObject("ret");
			if (!JsonMapper.isSuccess(retObj)) {
				throw new CommandException(retObj.optInt("retCod"),
						retObj.optString("retMsg"));
			}
		}
		try {
			JSONObject dataObj = jsonObj.optJSONObject("data");
			if (dataObj != null)
				user = JsonMapper.parseUserAuth(dataObj);
		} catch (Exception e) {
			throw new CommandException(
					NetErrorCode.NET_GETDATA_FORMAT_MSG.getCode(),
					NetErrorCode.NET_GETDATA_FORMAT_MSG.getMessage());
		}
		return user;
	}

	/**
	 * 根据手机验证忘记密码时向用户发送验证码短信
	 * 
	 * @param mobile
	 * @param smsType
	 * @return
	 * @throws CommandException
	 */
	@Override
	public String findPasswdmobileSmsVerification(String mobile,
			String smsType) throws CommandException {
		// Requests a password-reset SMS with BIZCODE user_forget, a send time and a signature, as
		// a GET query. It returns the SESSIONID from data, or an empty string when data is absent.
		String sessionid = "";
		StringBuilder builder = new StringBuilder();
		JSONObject jsonObject = new JSONObject();
		// The time is read once, so SENDTIME and the signature always use the same value. For
		// example, mobile "555" at time 42 signs the text made of the prefix, ",555" and ",42".
		long time = System.currentTimeMillis();
		try {
			jsonObject.put("MOBILE", mobile);
			jsonObject.put("BIZCODE",
					"user_forget");
			// SMSTYPE is sent only when StringUtils.isEmpty reports the value non-empty.
			if(!StringUtils.isEmpty(smsType)){
			jsonObject.put("SMSTYPE", smsType);
			}
			jsonObject.put("SENDTIME", time);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 请求签名：对前缀、手机号和发送时间做两次摘要
		try {
			// DigestUtil.hash is applied twice, the second time to the output of the first. If
			// hashing throws, the error is only printed and the request goes out without
			// SIGNATURE.
			jsonObject.put("SIGNATURE", DigestUtil
					.hash(DigestUtil
							.hash("SIGN_PREFIX_PLACEHOLDER,"+mobile+","+time)));
		} catch (Exception e) {
			e.printStackTrace();
		}

		builder.append("data=")
				.append(jsonObject.toString())
				.append("&api=mobileSmsVerification")
				.append(com.zaltavan.mobile.ZaltaVanApp.getInstance()
						.buildRequestParams());
		String uurl = NetworkConstants.CATEGORY_HOST + "?" + builder.toString();
		JSONObject jsonObj = HttpUtil.execRequest(
				"application/x-www-form-urlencoded;charset=UTF-8",
				NetworkConstants.CATEGORY_HOST + "?" + builder.toString(),
				"GET", "");
		if (jsonObj == null) {
			throw new CommandException(
					NetErrorCode.NET_GETDATA_ERROR.getCode(),
					NetErrorCode.NET_GETDATA_ERROR.getMessage());
		} else {
			JSONObject retObj = jsonObj.optJSONObject("ret");
			if (!JsonMapper.isSuccess(retObj)) {
				throw new CommandException(retObj.optInt("retCod"),
						retObj.optString("retMsg"));
			}
		}
		// The returned id is the sessionid that findPasswdMobileVerificationInformation expects.
		try {
			JSONObject dataObj = jsonObj.optJSONObject("data");
			if (dataObj != null) {
				sessionid = dataObj.optString("SESSIONID");
			}
		} catch (Exception e) {
			throw new CommandException(
					NetErrorCode.NET_GETDATA_FORMAT_MSG.getCode(),
					NetErrorCode.NET_GETDATA_FORMAT_MSG.getMessage());
		}
		return sessionid;
	}

	/**
	 * 忘记密码时验证验证码
	 * 
	 * @param verification
	 * @param sessionid
	 * @return
	 * @throws CommandException
	 */
	@Override
	public boolean findPasswdMobileVerificationInformation(String verification,
			String sessionid) throws CommandException {
		// Sends the same api and keys as MobileVerificationInformation, but in the query of a GET
		// request instead of a POST body. It returns true or throws with RegisterErrorMessages
		// text.
		StringBuilder builder = new StringBuilder();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("SESSIONID", sessionid);
			jsonObject.put("MOBILEVERIFICATION", verification);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		builder.append("data=")
				.append(jsonObject.toString())
				.append("&api=MobileVerificationInformation")
				.append(com.zaltavan.mobile.ZaltaVanApp.getInstance()
						.buildRequestParams());
		JSONObject jsonObj = HttpUtil.execRequest(
				"application/x-www-form-urlencoded;charset=UTF-8",
				NetworkConstants.CATEGORY_HOST + "?" + builder.toString(),
				"GET", "");
		if (jsonObj == null) {
			throw new CommandException(
					NetErrorCode.NET_GETDATA_ERROR.getCode(),
					NetErrorCode.NET_GETDATA_ERROR.getMessage());
		} else {
			JSONObject retObj = jsonObj.optJSONObject("ret");
			if (!JsonMapper.isSuccess(retObj)) {
				throw new CommandException(retObj.optInt("retCod"),
						RegisterErrorMessages.getErrorMessage(retObj.optInt("retCod")));
			}
		}
		return true;
	}

	/**
	 * 忘记密码供验证用户信息
	 * 
	 * @param userId
	 * @param smsSessionid
	 * @param verification
	 * @param authCode
	 * @return
	 * @throws CommandException
	 */
	@Override
	public boolean verifyIdentity(String userId, String smsSessionid,
			String verification, String authCode) throws CommandException {
		// Also uses the MobileVerificationInformation api, adding USER_ID and AUTHCODE to the SMS
		// session id and code. The result is true or a thrown CommandException with
		// RegisterErrorMessages text.
		StringBuilder builder = new StringBuilder();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("USER_ID", userId);
			jsonObject.put("SESSIONID", smsSessionid);
			jsonObject.put("AUTHCODE", authCode);
			jsonObject.put("MOBILEVERIFICATION", verification);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		builder.append("data=")
				.append(jsonObject.toString())
				.append("&api=MobileVerificationInformation")
				.append(com.zaltavan.mobile.ZaltaVanApp.getInstance()
						.buildRequestParams());
		JSONObject jsonObj = HttpUtil.execRequest(
				"application/x-www-form-urlencoded;charset=UTF-8",
				NetworkConstants.CATEGORY_HOST + "?" + builder.toString(),
				"GET", "");
		if (jsonObj == null) {
			throw new CommandException(
					NetErrorCode.NET_GETDATA_ERROR.getCode(),
					NetErrorCode.NET_GETDATA_ERROR.getMessage());
		} else {
			JSONObject retObj = jsonObj.optJSONObject("ret");
			if (!JsonMapper.isSuccess(retObj)) {
				throw new CommandException(retObj.optInt("retCod"),
						RegisterErrorMessages.getErrorMessage(retObj.optInt("retCod")));
			}
		}
		return true;
	}

	/**
	 * 修改密码
	 * 
	 * @param authCode
	 * @param userId
	 * @param password
	 * @return
	 * @throws CommandException
	 */
	@Override
	public boolean changePasswd(String authCode, String userId, String password)
			throws CommandException {
		// Sends the new password encrypted through DesCipher and trimmed, as UserRegister does,
		// together with USER_ID and AUTHCODE in a GET query. Unlike registration, the stored
		// UserPrivacy is not updated here.
		StringBuilder builder = new StringBuilder();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("USER_ID", userId);
			jsonObject.put("AUTHCODE", authCode);
			String str = DesCipher.encryptString(password).trim();
			jsonObject.put("NEWPASSWD", str);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		builder.append("data=")
				.append(jsonObject.toString())
				.append("&api=changePasswd")
				.append(com.zaltavan.mobile.ZaltaVanApp.getInstance()
						.buildRequestParams());
		JSONObject jsonObj = HttpUtil.execRequest(
				"application/x-www-form-urlencoded;charset=UTF-8",
				NetworkConstants.CATEGORY_HOST + "?" + builder.toString(),
				"GET", "");
		if (jsonObj == null) {
			throw new CommandException(
					NetErrorCode.NET_GETDATA_ERROR.getCode(),
					NetErrorCode.NET_GETDATA_ERROR.getMessage());
		} else {
			JSONObject retObj = jsonObj.optJSONObject("ret");
			if (!JsonMapper.isSuccess(retObj)) {
				throw new CommandException(retObj.optInt("retCod"),
						RegisterErrorMessages.getErrorMessage(retObj.optInt("retCod")));
			}
		}
		return true;
	}

	/**
	 * 得到用户积分明细列表
	 * 
	 * @param userId
	 *            用户ID
	 * @param offset
	 *            开始记录数
	 * @param pageNum
	 *            每页条数
	 * @return
	 * @throws CommandException
	 */
	@Override
	public ArrayList userScoreDetailList(String userId, int offset, int pageNum)
			throws CommandException {
		// Returns one page of score records, each built by parseIntegralRecord. A missing data
		// array yields an empty list.
		ArrayList score_array = new ArrayList();
		StringBuilder builder = new StringBuilder();
		JSONObject jsonObject = new JSONObject();
		try {
			try {
				// USER_ID is URL-encoded before going into the JSON, so a user id containing a
				// space is sent with "+" in its place.
				jsonObject.put("USER_ID", URLEncoder.encode(userId, "UTF-8"));
				jsonObject.put("OFFSET", offset);
				jsonObject.put("PAGE_NUM", pageNum);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Here api comes first in the query and data second; the server reads them by name.
		builder.append("api=userScoreDetailList&").append("data=")
				.append(jsonObject.toString())
				.append(com.zaltavan.mobile.ZaltaVanApp.getInstance().buildRequestParams());

		// A null body is passed for this GET, where the forgot-password calls pass an empty
		// string.
		JSONObject jsonObj = HttpUtil.execRequest(
				"application/x-www-form-urlencoded;charset=UTF-8",
				NetworkConstants.CATEGORY_HOST + "?" + builder.toString(),
				"GET", null);

		if (jsonObj == null) {
			throw new CommandException(
					NetErrorCode.NET_GETDATA_ERROR.getCode(),
					NetErrorCode.NET_GETDATA_ERROR.getMessage());
		} else {
			JSONObject retObj = jsonObj.optJSONObject("ret");
			// Any failing ret is reported as NET_GETDATA_FORMAT_MSG, and the server's code and
			// message are dropped.
			if (!JsonMapper.isSuccess(retObj)) {
				throw new CommandException(
						NetErrorCode.NET_GETDATA_FORMAT_MSG.getCode(),
						NetErrorCode.NET_GETDATA_FORMAT_MSG.getMessage());
			}
		}
		// This parsing runs outside any try, so an exception from parseIntegralRecord reaches the
		// caller unwrapped.
		JSONArray array = jsonObj.optJSONArray("data");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				score_array.add(JsonMapper.parseIntegralRecord(array
						.optJSONObject(i)));
			}
		}
		return score_array;
	}

	/**
	 * 优惠券详情
	 * 
	 * @param couponId
	 *            优惠券ID
	 * @return
	 * @throws CommandException
	 */
	@Override
	public Coupon3 couponDetail(String couponId) throws CommandException {
		// Built like userScoreDetailList: the coupon id is URL-encoded inside the JSON, api comes
		// first in the query, and every ret failure becomes NET_GETDATA_FORMAT_MSG. It returns
		// parseCoupon's result, or an empty Coupon3 when data is absent.
		Coupon3 coupon = new Coupon3();
		StringBuilder builder = new StringBuilder();
		JSONObject jsonObject = new JSONObject();
		try {
			try {
				jsonObject.put("YW_COUPON_ID", URLEncoder.encode(couponId, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		builder.append("api=couponDetail&")
				.append("data=")
				.append(jsonObject.toString())
				.append(com.zaltavan.mobile.ZaltaVanApp.getInstance()
						.buildRequestParams());

		JSONObject jsonObj = HttpUtil.execRequest(
				"application/x-www-form-urlencoded;charset=UTF-8",
				NetworkConstants.CATEGORY_HOST + "?" + builder.toString(),
				"GET", null);

		if (jsonObj == null) {
			throw new CommandException(
					NetErrorCode.NET_GETDATA_ERROR.getCode(),
					NetErrorCode.NET_GETDATA_ERROR.getMessage());
		} else {
			JSONObject retObj = jsonObj.optJSONObject("ret");
			if (!JsonMapper.isSuccess(retObj)) {
				throw new CommandException(
						NetErrorCode.NET_GETDATA_FORMAT_MSG.getCode(),
						NetErrorCode.NET_GETDATA_FORMAT_MSG.getMessage());
			}
		}

		JSONObject dataObj = jsonObj.optJSONObject("data");
		if (dataObj != null) {
			coupon = JsonMapper.parseCoupon(dataObj);
		}
		return coupon;
	}

	/**
	 * @param couponCode
	 *            红包号码
	 * @return
	 * @throws CommandException
	 */
	@Override
	public boolean ywCoupon(String couponCode) throws CommandException {
		// Redeems a coupon code against COUPON_HOST using plain query parameters rather than a
		// data JSON block. The user name and registered account come from the stored UserPrivacy,
		// which must already hold both.
		StringBuilder builder = new StringBuilder();
		IUserPrivacyModule userPrivacy = (IUserPrivacyModule) ServiceLocator
				.getInstance().getModule(IUserPrivacyModule.class);
		UserPrivacyHandler userPrivacyHandler = userPrivacy
				.getUserPrivacyHandler();
		UserPrivacy accountInfo = userPrivacyHandler.load();
		try {
			String username = URLEncoder.encode(accountInfo.getUserName(), "UTF-8");

			// s holds the encoded coupon code, u the encoded uid, m the trimmed registered account
			// without encoding, n the encoded user name, and f the constant 1. buildRequestParams
			// follows them.
			builder.append("s=").append(URLEncoder.encode(couponCode, "UTF-8"))
					.append("&u=")
					.append(URLEncoder.encode(com.zaltavan.mobile.ZaltaVanApp.getInstance().getUid(), "UTF-8"))
					.append("&m=")
					.append(accountInfo.getRegisteAccount().trim())
					.append("&n=")
					.append(username)
					 .append("&f=")
					 .append(1)
					.append(com.zaltavan.mobile.ZaltaVanApp.getInstance()
							.buildRequestParams());

			JSONObject jsonObj = HttpUtil.execRequest(
					"application/x-www-form-urlencoded;charset=UTF-8",
					NetworkConstants.COUPON_HOST + "?" + builder.toString(),
					"GET", null);

			if (jsonObj == null) {
				throw new CommandException(
						NetErrorCode.NET_GETDATA_ERROR.getCode(),
						NetErrorCode.NET_GETDATA_ERROR.getMessage());
			} else {
				// This reply has no ret block, and its integer code decides the outcome; a missing
				// code defaults to 0. A positive code returns true. 0, -1 and -100 throw, with the
				// coupon-not-exist string, the not-belong string and a fixed message. Any other
				// negative code, such as -5, falls through to return false.
				int result = jsonObj.optInt("code", 0);
				if(result>0){
					return true;
				}else if(result == 0){
					throw new CommandException(0,
							com.zaltavan.mobile.ZaltaVanApp.getInstance().getString(
									R.string.error_coupon_valid_coupon_not_exist));
				}else if(-1 == result){
					throw new CommandException(-1,
							com.zaltavan.mobile.ZaltaVanApp.getInstance().getString(
									R.string.error_coupon_valid_not_belong));
				}else if(-100 == result){
					// This message is a fixed literal, not a string resource like the two cases
					// above.
					throw new CommandException(-100,
							"红包号码输入错误,请确认红包号码后重新输入!");
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return false;

	}
}
