/*
 * Builds and queues HTTP requests for catalog pages, product detail, search, favorites and
 * browsing history, all through the app-wide Volley RequestQueue that ZaltaVanApp supplies. Most
 * methods copy their non-empty arguments into a JSONObject. The CATEGORY_HOST calls append that
 * JSON as data= to a GET URL followed by ZaltaVanApp.buildRequestParams(). The favorite and
 * history calls post the JSON as the body instead. Results that are reported reach the caller as
 * Messages sent to the Handler it passes in, mostly with what set to one of the int codes declared
 * further down, so callers switch on those codes. Every request gets the same one-retry policy,
 * except that appSearchKw uses a longer timeout, and the only state kept between calls is the
 * lazily created singleton.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;
import android.os.Message;

import com.zaltavan.request.error.CommandException;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.Brand;
import com.zaltavan.mobile.model.Coupon3;
import com.zaltavan.mobile.model.LevelMode;
import com.zaltavan.mobile.net.NetworkConstants;
import com.zaltavan.mobile.util.StringUtils;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.zaltavan.util.volley.Response;
import com.zaltavan.util.volley.VolleyError;
import com.zaltavan.util.volley.toolbox.CustomRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryModule2 extends VolleyModule {
	/**
	 * Holds the single shared instance; it stays null until the first getInstance call, and
	 * nothing in this class resets it.
	 */
	private static CategoryModule2 module = null;

	public static CategoryModule2 getInstance() {
		// Creates the instance on the first call; every later call returns that same object, since
		// nothing else assigns module.
		if (module == null) {
			module = new CategoryModule2();
		}
		return module;
	}

	/**
	 * 获取下级子类目
	 * 
	 * @param scId
	 * @param handler
	 */
	public void classChannel(String scId, final Handler handler) {
		// Asks for the category page of scId. ClassChannelResponseListener posts the parsed HOTLIST, TOPLIST,
		// PROMLIST and CLASSLIST map with what 1024; failures post a VolleyError with what 1025.
		final HashMap<String, String> response = new HashMap<String, String>();
		// The only JSON field is SC_ID, unencoded, and the JSON text goes into the query as is, so
		// the URL reads CATEGORY_HOST?&api=classChannel&data={"SC_ID":...} followed by the app's
		// request params.
		StringBuilder sb = new StringBuilder();
		JSONObject json = new JSONObject();
		try {
			json.put("SC_ID", scId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		sb.append("&").append("api=classChannel").append("&data=").append(
				json.toString()).append(ZaltaVanApp.getInstance().buildRequestParams());

		RequestQueue requestQueue = ZaltaVanApp.getInstance().getRequestQueue();
		StringRequest stringRequest = new StringRequest(Request.Method.GET, NetworkConstants.CATEGORY_HOST + "?"
				+ sb.toString(), new ClassChannelResponseListener(this, response, handler), new ClassChannelErrorListener(this, handler));
		// DefaultRetryPolicy(6000, 1, 1.0f) gives the first attempt 6000 ms and allows one retry;
		// Volley adds the timeout times the multiplier on retry, so with 1.0 the retry may wait up
		// to 12000 ms before the error listener runs.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(
				6000, 1, 1.0f));
		requestQueue.add(stringRequest);
	}

	/**
	 * 获取商品详情
	 * 
	 * @param skuId
	 * @param prodId
	 * @param handler
	 */
	public void productDetail(String skuId, String prodId, final Handler handler) {

		// Fetches product detail for skuId. skuId must not be null because it is trimmed before
		// encoding. ProductDetailResponseListener posts the parsed detail map with what 25; a format or
		// network failure posts a VolleyError with what 26.
		final HashMap<String, String> response = new HashMap<String, String>();
		final ArrayList<JSONObject> promsList = new ArrayList<JSONObject>();
		final ArrayList<JSONObject> shareinList = new ArrayList<JSONObject>();
		StringBuilder sb = new StringBuilder();
		JSONObject json = new JSONObject();
		String url = "";

		try {
			try {
				// The SKU id is trimmed and then percent-encoded before it enters the JSON, so for
				// example " 12 34 " is sent as "12+34" inside the data text.
				json.put("SKU_ID", URLEncoder.encode(skuId.trim(), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// PROD_ID is optional: null or "" leaves it out, and unlike SKU_ID it is trimmed but
			// not encoded.
			if (prodId != null && !"".equals(prodId)) {
				json.put("PROD_ID", prodId.trim());
			}
			// USER_ID is added only while the app's isLoggedOut() returns false, so the same SKU
			// can produce two different requests depending on sign-in state.
			if (!ZaltaVanApp.getInstance().isLoggedOut()) {
				json.put("USER_ID", ZaltaVanApp.getInstance().getUid());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The query is api=productDetail&data= followed by the raw JSON text and then the app's
		// request params.
		sb.append("api=productDetail").append("&data=").append(json.toString())
				.append(ZaltaVanApp.getInstance().buildRequestParams());
		url = NetworkConstants.CATEGORY_HOST + "?" + sb.toString();
		RequestQueue requestQueue = ZaltaVanApp.getInstance().getRequestQueue();
		// CustomRequest gets null as its second argument; the listener is handed the response map
		// and two new empty lists together with the handler.
		CustomRequest infoRequest = new CustomRequest(NetworkConstants.CATEGORY_HOST + "?"
				+ sb.toString(), null, new ProductDetailResponseListener(this, response,
				new ArrayList(), new ArrayList(), handler), new ProductDetailErrorListener(this, handler));
		infoRequest.setRetryPolicy(new DefaultRetryPolicy(
				6000, 1, 1.0f));
		requestQueue.add(infoRequest);

	}

	/**
	 * canBuy
	 * 
	 * @param skuId
	 * @param unm
	 * @param promId
	 * @param storeId
	 * @param uId
	 * @param successHandler
	 * @param failedHandler
	 */
	public void canbuy(String skuId, String unm, String promId, String storeId,
			String uId, final Handler successHandler, final Handler failedHandler) throws CommandException {
		// Sent as form fields through getParams below rather than as JSON; promId goes under the
		// key "promdId" as written, and unm under "num".
		final HashMap<String, String> params = new HashMap<String, String>();
		String url = NetworkConstants.CANBUY_HOST;
		params.put("promdId", promId);
		params.put("skuId", skuId);
		params.put("num", unm);
		params.put("uid", uId);
		params.put("source", storeId);
		// addCodeParams receives this same map before the request is built; because getParams
		// returns this map, anything it puts in is posted along with the five fields above.
		ZaltaVanApp.getInstance().addCodeParams(params);

		RequestQueue requestQueue = ZaltaVanApp.getInstance().getRequestQueue();
		// Method 1 is Volley's POST, which is why Volley asks getParams for the body; the URL is
		// CANBUY_HOST with no query string.
		StringRequest request = new StringRequest(1, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String arg0) {
						try {
							// A body that is not JSON throws JSONException here; it is only
							// logged, so neither handler hears about it.
							JSONObject json = new JSONObject(arg0);
							String ret_code = json.optString("ret_code");
							// 成功
							if ("2000".equals(ret_code)) {
								Message message = successHandler.obtainMessage();
								message.obj = arg0;
								message.sendToTarget();
							} else {
								Message message = failedHandler.obtainMessage();
								// getString throws if ret_msg is missing, which falls into the
								// catch and sends nothing to either handler.
								message.obj = json.getString("ret_msg");
								message.sendToTarget();
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						Message message = failedHandler.obtainMessage();
						// Transport and HTTP errors post the Integer 0 as obj, so failedHandler
						// may receive either a String ret_msg or 0.
						message.obj = 0;
						message.sendToTarget();

					}

				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Volley calls getParams when it encodes the POST body, so the map's contents at
				// send time are what goes out.
				return params;
			}
		};

		request.setRetryPolicy(new DefaultRetryPolicy(
				6000, 1, 1.0f));
		requestQueue.add(request);
	}

	/**
	 * 获取搜索热词
	 * 
	 * @param handler
	 */
	public void appSearchKw(final Handler handler) {

		// Loads hot search words from the HOT_SEARCH host. HotSearchWordsResponseListener posts the parsed
		// "content" groups with what 8; a reply without data posts 9. Network errors send nothing.
		StringBuilder sb = new StringBuilder();
		// Unlike the CATEGORY_HOST calls there is no data= part: the URL is
		// HOT_SEARCH?api=getSearchKW directly followed by the app's request params.
		sb.append(NetworkConstants.HOT_SEARCH).append("?").append(
				"api=getSearchKW").append(ZaltaVanApp.getInstance().buildRequestParams());

		RequestQueue requestQueue = ZaltaVanApp.getInstance().getRequestQueue();
		StringRequest stringRequest = new StringRequest(Request.Method.GET, sb.toString(),
				new HotSearchWordsResponseListener(this, handler), new HotSearchWordsErrorListener(this));
		// A 10000 ms first timeout with one retry and multiplier 1.0 lets the retry wait up to
		// 20000 ms, longer than the 6000/12000 ms used everywhere else here.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(
				10000, 1, 1.0f));
		requestQueue.add(stringRequest);
	}

	/**
	 * 检查收藏
	 * 
	 * @param uId
	 * @param ftype
	 * @param skuId
	 * @param storeId
	 * @param handler
	 */
	public void checkProduct(String uId, String ftype, String skuId,
			String storeId, final Handler handler) {

		// Any field that StringUtils.isEmpty reports as empty is left out of the body rather than
		// sent as an empty string; followProduct, unfollowProduct and the list and history calls
		// build their bodies the same way.
		JSONObject json = new JSONObject();
		try {
			if (!StringUtils.isEmpty(uId))
				json.put("uid", uId);
			if (!StringUtils.isEmpty(ftype))
				json.put("ftype", ftype);
			if (!StringUtils.isEmpty(skuId))
				json.put("skuId", skuId);
			if (!StringUtils.isEmpty(storeId))
				json.put("storeId", storeId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		RequestQueue requestQueue = ZaltaVanApp.getInstance().getRequestQueue();
		// Method 1 posts this JSON object as the request body, not as form fields.
		// FavoriteCheckResponseListener posts the reply's data.isFollow as a Boolean with what 1281;
		// failures post 1282.
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
				NetworkConstants.PRODUCT_FAVORITE + "check", json,
				new FavoriteCheckResponseListener(this, handler), new FavoriteCheckErrorListener(this, handler));
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
				6000, 1, 1.0f));
		requestQueue.add(jsonObjectRequest);

	}

	/**
	 * 添加收藏
	 * 
	 * @param uId
	 * @param ftype
	 * @param skuId
	 * @param storeId
	 * @param handler
	 */
	public void followProduct(String uId, String ftype, String skuId,
			String storeId, final Handler handler) {

		JSONObject json = new JSONObject();
		try {
			if (!StringUtils.isEmpty(uId))
				json.put("uid", uId);
			if (!StringUtils.isEmpty(ftype))
				json.put("ftype", ftype);
			if (!StringUtils.isEmpty(skuId))
				json.put("skuId", skuId);
			if (!StringUtils.isEmpty(storeId))
				json.put("storeId", storeId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		RequestQueue requestQueue = ZaltaVanApp.getInstance().getRequestQueue();
		// The favorite host uses a different reply envelope from CATEGORY_HOST: success is status
		// "50000" rather than ret_code "2000", and the error text is under message rather than
		// ret_msg.
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
				NetworkConstants.PRODUCT_FAVORITE + "follow", json,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {

						try {
							// getString throws if status or message is absent; catch (Exception)
							// swallows that, so such a reply posts nothing to handler.
							String ret_code = response.getString("status");
							if ("50000".equals(ret_code)) {
								// On success obj is the whole reply turned back into text with
								// toString(), not the JSONObject itself; the return only ends the
								// callback.
								handler.obtainMessage(FOLLOW_SUCCESS,
										response.toString()).sendToTarget();
								return;
							} else {
								String message = response.getString("message");
								handler.obtainMessage(FOLLOW_FAILED, message)
										.sendToTarget();
							}

						} catch (Exception e) {

						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Transport failures post FOLLOW_FAILED (1283 + 1 = 1284) with Integer 0,
						// whereas a refusal from the server posts the message String.
						handler.obtainMessage(FOLLOW_FAILED, 0).sendToTarget();

					}
				});
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
				6000, 1, 1.0f));
		requestQueue.add(jsonObjectRequest);

	}

	/**
	 * 取消收藏
	 * 
	 * @param uId
	 * @param ftype
	 * @param skuId
	 * @param storeId
	 * @param handler
	 */
	public void unfollowProduct(String uId, String ftype, String skuId,
			String storeId, final Handler handler) {

		JSONObject json = new JSONObject();
		try {
			if (!StringUtils.isEmpty(uId))
				json.put("uid", uId);
			if (!StringUtils.isEmpty(ftype))
				json.put("ftype", ftype);
			if (!StringUtils.isEmpty(skuId))
				json.put("skuId", skuId);
			if (!StringUtils.isEmpty(storeId))
				json.put("storeId", storeId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		RequestQueue requestQueue = ZaltaVanApp.getInstance().getRequestQueue();
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
				NetworkConstants.PRODUCT_FAVORITE + "unfollow", json,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						try {
							// Same status rules as followProduct, reporting with UNFOLLOW_SUCCESS
							// 1285 and UNFOLLOW_FAILED 1286; a reply missing status or message
							// posts nothing.
							String ret_code = response.getString("status");

							if ("50000".equals(ret_code)) {
								handler.obtainMessage(UNFOLLOW_SUCCESS,
										response.toString()).sendToTarget();
								return;
							} else {
								String message = response.getString("message");
								handler.obtainMessage(UNFOLLOW_FAILED, message)
										.sendToTarget();
							}

						} catch (Exception e) {

						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// A network error posts 1286 with Integer 0 as obj.
						handler.obtainMessage(UNFOLLOW_FAILED, 0)
								.sendToTarget();
					}
				});
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
				6000, 1, 1.0f));
		requestQueue.add(jsonObjectRequest);

	}

	/**
	 * 收藏列表
	 * 
	 * @param uId
	 * @param ftype
	 * @param page
	 * @param pageSize
	 * @param sortby
	 * @param handler
	 */
	public void favoriteList(String uId, String ftype, String page,
			String pageSize, String sortby, final Handler handler) {

		// Lists favorites one page at a time. page and pageSize stay strings, and pageSize goes
		// out under the lowercase key "pagesize". FavoriteListResponseListener posts the page as parsed Goods
		// with what 1291; failures post 1292.
		JSONObject json = new JSONObject();
		try {
			if (!StringUtils.isEmpty(uId))
				json.put("uid", uId);
			if (!StringUtils.isEmpty(ftype))
				json.put("ftype", ftype);
			if (!StringUtils.isEmpty(page))
				json.put("page", page);
			if (!StringUtils.isEmpty(pageSize))
				json.put("pagesize", pageSize);
			if (!StringUtils.isEmpty(sortby))
				json.put("sortby", sortby);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		RequestQueue requestQueue = ZaltaVanApp.getInstance().getRequestQueue();
		// page, pageSize and sortby keep the caller's strings, so "1" is sent as "1" rather than
		// 1; any that are empty are left out of the body altogether.
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
				NetworkConstants.PRODUCT_FAVORITE + "list", json,
				new FavoriteListResponseListener(this, handler), new FavoriteListErrorListener(this, handler));
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
				6000, 1, 1.0f));
		requestQueue.add(jsonObjectRequest);
	}

	/**
	 * 浏览列表
	 * 
	 * @param uId
	 * @param page
	 * @param pagesize
	 * @param sortby
	 * @param handler
	 */
	public void historyList(String uId, String page, String pagesize,
			String sortby, final Handler handler) {

		// Lists browsing history with the same paging keys as favoriteList. HistoryListResponseListener posts
		// the page as parsed CartItems with what 1289.
		JSONObject json = new JSONObject();
		// Unlike favoriteList no ftype is sent, only uid and the paging and sort fields.
		try {
			if (!StringUtils.isEmpty(uId))
				json.put("uid", uId);
			if (!StringUtils.isEmpty(page))
				json.put("page", page);
			if (!StringUtils.isEmpty(pagesize))
				json.put("pagesize", pagesize);
			if (!StringUtils.isEmpty(sortby))
				json.put("sortby", sortby);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		RequestQueue requestQueue = ZaltaVanApp.getInstance().getRequestQueue();
		// The path ends in "list?" with an empty query, and the body still goes as JSON in the
		// POST.
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
				NetworkConstants.PRODUCT_HISTOTY + "list?", json,
				new HistoryListResponseListener(this, handler), new HistoryListErrorListener(this, handler));
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
				6000, 1, 1.0f));
		requestQueue.add(jsonObjectRequest);

	}

	/**
	 * 添加浏览记录
	 * 
	 * @param uId
	 * @param skuId
	 * @param handler
	 */
	public void historyView(String uId, String skuId, final Handler handler) {

		JSONObject json = new JSONObject();
		try {
			if (!StringUtils.isEmpty(uId))
				json.put("uid", uId);
			if (!StringUtils.isEmpty(skuId))
				json.put("skuId", skuId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		RequestQueue requestQueue = ZaltaVanApp.getInstance().getRequestQueue();
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
				NetworkConstants.PRODUCT_HISTOTY + "view", json,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {

						// 成功
						try {
							String ret_code = response.getString("status");

							// Status "50000" posts HISTOTY_SUCCESS (1287) with the reply text; any
							// other status posts HISTOTY_FAILED (1288) with the message String,
							// and a reply missing either key posts nothing.
							if ("50000".equals(ret_code)) {
								handler.obtainMessage(HISTOTY_SUCCESS,
										response.toString()).sendToTarget();
								return;
							} else {
								String message = response.getString("message");
								handler.obtainMessage(HISTOTY_FAILED, message)
										.sendToTarget();
							}

						} catch (Exception e) {

						}

					}
				}, new Response.ErrorListener() {

					// Network errors post nothing, so after a failed connection neither 1287 nor
					// 1288 arrives at the handler.
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
				6000, 1, 1.0f));
		requestQueue.add(jsonObjectRequest);

	}

	/**
	 * 请求指定地址，不处理结果
	 * 
	 * @param url
	 */
	public void requestUrl(String url) {
		RequestQueue requestQueue = ZaltaVanApp.getInstance().getRequestQueue();
		// url is used exactly as given; both listeners have empty bodies, so the reply and any
		// error are dropped after the single retry.
		CustomRequest infoRequest = new CustomRequest(url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
		infoRequest.setRetryPolicy(new DefaultRetryPolicy(
				6000, 1, 1.0f));
		requestQueue.add(infoRequest);
	}

	/**
	 * Message.what codes used by the listeners. Each FAILED code is its SUCCESS code plus one, for
	 * example GETPRODUCT_CLASSIFY_FAILED = 1024 + 1 = 1025 and CHECK_FAILED = 1281 + 1 = 1282.
	 */
	public static final int GETPRODUCT_CLASSIFY_SUCCESS = 1024;
	public static final int GETPRODUCT_CLASSIFY_FAILED = GETPRODUCT_CLASSIFY_SUCCESS + 1;
	public static final int GET_COUPON_SUCCESS = 1026;
	public static final int GET_COUPON_FAILED = GET_COUPON_SUCCESS + 1;
	public static final int CHECK_SUCCESS = 1281;
	public static final int CHECK_FAILED = CHECK_SUCCESS + 1;
	public static final int FOLLOW_SUCCESS = 1283;
	public static final int FOLLOW_FAILED = FOLLOW_SUCCESS + 1;
	public static final int UNFOLLOW_SUCCESS = 1285;
	public static final int UNFOLLOW_FAILED = UNFOLLOW_SUCCESS + 1;
	public static final int HISTOTY_SUCCESS = 1287;
	public static final int HISTOTY_FAILED = HISTOTY_SUCCESS + 1;
	public static final int HISTOTY_LIST_SUCCESS = 1289;
	public static final int HISTOTY_LIST_FAILED = HISTOTY_LIST_SUCCESS + 1;
	public static final int LIST_SUCCESS = 1291;
	public static final int LIST_FAILED = LIST_SUCCESS + 1;
	/**
	 * Derived from HISTOTY_SUCCESS: 1287 + 6 = 1293, one past LIST_FAILED at 1292.
	 */
	public static final int HISTOTY_NOTINTENTNET_LIST_FAILED = HISTOTY_SUCCESS + 6;
	public static final int BC_SUCCESS = 100;
	public static final int BC_FAILED = BC_SUCCESS + 1;
	public static final int ESTIMATE_TIME_SUCCESS = 102;
	public static final int ESTIMATE_TIME_FAILED = ESTIMATE_TIME_SUCCESS + 1;
	public static final int SAME_LEVEL_SUCCESS = 104;
	public static final int SAME_LEVEL_FAILED = SAME_LEVEL_SUCCESS + 1;
	public static final int GET_PRODUCTLIST_SUCCESS = 1537;
	public static final int GET_PRODUCTLIST_FAILED = GET_PRODUCTLIST_SUCCESS + 1;
	public static final int KEY_SUCCESS = 1539;
	/**
	 * GET_SEARCH_LIST_SUCCESS and KEY_SUCCESS are both 1539, and GET_SEARCH_LIST_FAILED and
	 * GET_SCAN_SUCCESS are both 1540, so one switch on what cannot carry case labels for both
	 * names of a pair.
	 */
	public static final int GET_SEARCH_LIST_SUCCESS = 1539;
	public static final int GET_SEARCH_LIST_FAILED = 1540;
	/**
	 * The chain continues from 1540: GET_SCAN_FAILED 1541, GET_SHARE 1542/1543, GET_RECOMPROD
	 * 1544/1545.
	 */
	public static final int GET_SCAN_SUCCESS = 1540;
	public static final int GET_SCAN_FAILED = GET_SCAN_SUCCESS + 1;
	public static final int GET_SHARE_SUCCESS = GET_SCAN_FAILED + 1;
	public static final int GET_SHARE_FAILED = GET_SHARE_SUCCESS + 1;
	public static final int GET_RECOMPROD_SUCCESS = GET_SHARE_FAILED + 1;
	public static final int GET_RECOMPROD_FAILED = GET_RECOMPROD_SUCCESS + 1;

	/**
	 * 获取所有平级商品类别列表
	 */
	public void getBcList(String storeId, final Handler handler) {
		StringBuilder sb = new StringBuilder();
		// "&STORE_ID=" is always written, so an empty or null storeId leaves a blank value, giving
		// ...?api=getBcList&STORE_ID= followed directly by the app's request params.
		sb.append(NetworkConstants.CATEGORY_HOST).append("?").append("api=getBcList").append(
				"&STORE_ID=");
		if (!StringUtils.isEmpty(storeId)) {
			sb.append(storeId);
		}
		sb.append(ZaltaVanApp.getInstance().buildRequestParams());

		RequestQueue requestQueue = ZaltaVanApp.getInstance().getRequestQueue();
		StringRequest stringRequest = new StringRequest(Request.Method.GET, sb.toString(),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(
				6000, 1, 1.0f));
		requestQueue.add(stringRequest);
	}

	/**
	 * 获取同级别bc
	 */
	public void sameLevelCategory(String storeId, String bcIdTwo, String bcid,
			final Handler handler) {
		StringBuilder sb = new StringBuilder();
		// The query becomes api=sameLevelCategory&data={...}; with all three ids empty it still
		// sends data={}.
		sb.append(NetworkConstants.CATEGORY_HOST).append("?").append("api=sameLevelCategory");
		JSONObject json = new JSONObject();
		try {
			if (!StringUtils.isEmpty(storeId))
				json.put("STORE_ID", storeId);
			if (!StringUtils.isEmpty(bcIdTwo))
				json.put("BC_ID_TWO", bcIdTwo);
			if (!StringUtils.isEmpty(bcid))
				json.put("BC_ID", bcid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		sb.append("&data=").append(json.toString());
		sb.append(ZaltaVanApp.getInstance().buildRequestParams());

		RequestQueue requestQueue = ZaltaVanApp.getInstance().getRequestQueue();
		StringRequest stringRequest = new StringRequest(Request.Method.GET, sb.toString(),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							JSONObject json = new JSONObject(response
									.toString());
							String retCode = json.optString("ret_code");
							// ret_code "2000" posts the prodBeans JSONArray itself as obj;
							// optJSONArray gives null when the key is missing, so
							// SAME_LEVEL_SUCCESS can arrive with a null obj.
							if ("2000".equals(retCode)) {
								JSONArray itemListArray = json
										.optJSONArray("prodBeans");
								handler.obtainMessage(SAME_LEVEL_SUCCESS,
										itemListArray).sendToTarget();
								return;
							} else {
								// A failing reply without ret_msg throws here and posts nothing; a
								// body that is not JSON also posts nothing.
								String message = json.getString("ret_msg");
								handler.obtainMessage(SAME_LEVEL_FAILED,
										message).sendToTarget();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Network errors post SAME_LEVEL_FAILED (104 + 1 = 105) with Integer 0.
						handler.obtainMessage(SAME_LEVEL_FAILED, 0)
								.sendToTarget();
					}
				});
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(
				6000, 1, 1.0f));
		requestQueue.add(stringRequest);
	}

	public void estimateTimeOfArrival(String storeId, String prodId,
			String arrivalGeoId, String districtName, final Handler handler) {
		// Asks for a delivery time estimate. ArrivalTimeResponseListener posts the REMIND_MSG text with what
		// 102; a failed status or a network failure posts a VolleyError with what 103.
		JSONObject json = new JSONObject();
		try {
			if (!StringUtils.isEmpty(storeId))
				json.put("STORE_ID", storeId);
			if (!StringUtils.isEmpty(prodId))
				json.put("PROD_ID", prodId);
			// For example, arrivalGeoId "12" with districtName "X" sends only ARRIVAL_GEO_ID; with
			// arrivalGeoId empty the same call sends DISTRICT_NAME "X" instead, and with both
			// empty neither is sent.
			if (!StringUtils.isEmpty(arrivalGeoId))
				json.put("ARRIVAL_GEO_ID", arrivalGeoId);
			// 没有区域id时才按区域名称查询
			if (!StringUtils.isEmpty(districtName) && StringUtils.isEmpty(arrivalGeoId))
				json.put("DISTRICT_NAME", districtName);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		StringBuilder sb = new StringBuilder();
		sb.append(NetworkConstants.CATEGORY_HOST).append("?api=estimateTimeOfArrival")
				.append("&data=").append(json.toString());
		sb.append(ZaltaVanApp.getInstance().buildRequestParams());

		RequestQueue requestQueue = ZaltaVanApp.getInstance().getRequestQueue();
		StringRequest stringRequest = new StringRequest(Request.Method.GET, sb.toString(),
				new ArrivalTimeResponseListener(this, handler), new ArrivalTimeErrorListener(this, handler));
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(
				6000, 1, 1.0f));
		requestQueue.add(stringRequest);
	}

	/**
	 * 获取关键词搜索商品列表
	 */
	public void productSearch(final Handler handler,
			String SEARCH_KEY,
			String START_PAGE, String PAGE_NUM,
			String SC_ID, String BRAND_ID,
			String SALE_PRICE, ArrayList attrList,
			ArrayList specList, ArrayList lowScList, String SORT_ID,
			String STORE_ID) {
		// Runs a keyword search. SEARCH_KEY must not be null: URLEncoder.encode then throws
		// NullPointerException, and neither catch handles it. ProductSearchResponseListener posts the parsed
		// map (COUNT, PRODUCT_LIST, ...) under GET_SEARCH_LIST_SUCCESS.
		final HashMap<String, String> response = new HashMap<String, String>();
		final ArrayList productList = new ArrayList();
		final ArrayList brandList = new ArrayList();
		final ArrayList lowClassificationList = new ArrayList();
		final ArrayList classificationList = new ArrayList();
		final ArrayList sortList = new ArrayList();
		final ArrayList extraScreenList = new ArrayList();

		StringBuilder sb = new StringBuilder();
		JSONObject json = new JSONObject();
		try {
			try {
				// The key is percent-encoded before it goes into the JSON, so "red tea" is sent as
				// "red+tea".
				json.put("SEARCH_KEY", URLEncoder.encode(SEARCH_KEY, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if (START_PAGE != null && !START_PAGE.equals(""))
				json.put("START_PAGE", START_PAGE);
			if (PAGE_NUM != null && !PAGE_NUM.equals(""))
				json.put("PAGE_NUM", PAGE_NUM);
			if (SC_ID != null && !SC_ID.equals(""))
				 json.put("SC_ID", SC_ID);
			if (BRAND_ID != null && !BRAND_ID.equals(""))
				try {
					json.put("BRAND_ID", URLEncoder.encode(
							BRAND_ID, "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			// attrList must hold LevelMode objects, or the loop's cast throws ClassCastException.
			// For each entry only the first sub-item counts, its getName() going to ATTR_ID and
			// its getCode() to ATTR_NAME; entries with no sub-items are skipped, and if all are
			// skipped ATTR_LIST is still sent as [].
			if (attrList != null && !attrList.isEmpty() && !attrList.isEmpty()) {
				JSONArray array = new JSONArray();
				JSONObject subJson = null;
				for (LevelMode item : (ArrayList<LevelMode>) attrList) {
					subJson = new JSONObject();
					try {
						if (item.getItems().size() > 0) {
							String attrId = URLEncoder.encode(
									((LevelMode) item.getItems().get(0)).getName(),
									"UTF-8");
							String attrName = URLEncoder.encode(
									((LevelMode) item.getItems().get(0)).getCode(),
									"UTF-8");
							subJson.put("ATTR_ID", attrId);
							subJson.put("ATTR_NAME", attrName);
							array.put(subJson);
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				json.put("ATTR_LIST", array);
			}
			// specList works the same way with Brand entries: the first sub-item's getName() goes
			// to SPEC_ID and its getId() to SPEC_NAME, both encoded.
			if (specList != null && !specList.isEmpty() && !specList.isEmpty()) {
				JSONArray array = new JSONArray();
				JSONObject subJson = null;
				for (Brand item : (ArrayList<Brand>) specList) {
					subJson = new JSONObject();
					try {
						if (item.getItems().size() > 0) {
							String name = URLEncoder.encode(
									item.getItems().get(0).getName(), "UTF-8");
							String id = URLEncoder.encode(
									item.getItems().get(0).getId(), "UTF-8");
							subJson.put("SPEC_ID", name);
							subJson.put("SPEC_NAME", id);
							array.put(subJson);
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				json.put("SPEC_LIST", array);
			}
			if (SALE_PRICE != null && !SALE_PRICE.equals(""))
				json.put("SALE_PRICE", SALE_PRICE);
			if (STORE_ID != null && !STORE_ID.equals(""))
				json.put("STORE_ID", STORE_ID);
			// SORT_ID becomes a nested object: "0" or "1" gives {"SALE_PRICE":"1"}, "5" or "6"
			// gives {"SALED_AMOUNT":"5"}, "-1" or empty leaves the key out, and any other value,
			// say "3", sends an empty {}.
			if (!StringUtils.isEmpty(SORT_ID) && !SORT_ID.equals("-1")) {
				JSONObject sortJson = new JSONObject();

				if ("0".equals(SORT_ID) || "1".equals(SORT_ID))
					sortJson.put("SALE_PRICE", SORT_ID);
				else if ("5".equals(SORT_ID) || "6".equals(SORT_ID))
					sortJson.put("SALED_AMOUNT", SORT_ID);

				json.put("SORT_ID", sortJson);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The response map and the six new lists are handed only to ProductSearchResponseListener;
		// once the request is queued this method holds no reference to them.
		sb.append("api=productSearch&").append("data=").append(json.toString())
				.append(ZaltaVanApp.getInstance().buildRequestParams());

		RequestQueue requestQueue = ZaltaVanApp.getInstance().getRequestQueue();
		String url = NetworkConstants.CATEGORY_HOST + "?" + sb.toString();
		StringRequest stringRequest = new StringRequest(Request.Method.GET,
				url.toString(), new ProductSearchResponseListener(this,
						response, productList, brandList, lowClassificationList, classificationList, sortList, extraScreenList, handler),
				new ProductSearchErrorListener(this, handler));
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(
				6000, 1, 1.0f));
		requestQueue.add(stringRequest);
	}

	/**
	 * 获取商品类别下的商品列表
	 */
	public void getProductListBySC(final Handler handler, String SEARCH_KEY,
			String START_PAGE, String PAGE_NUM, String SC_ID,
			String BRAND_ID, String SALE_PRICE,
			ArrayList attrList, ArrayList specList, ArrayList lowScList,
			String SORT_ID, String STORE_ID, String STORE_CATE,
			String P_STORE_CATE) {
		// Lists the products of a category or store category. SEARCH_KEY is optional here: null
		// skips it instead of throwing. CategoryProductListResponseListener posts the parsed map (COUNT,
		// PRODUCT_LIST, ...) under GET_PRODUCTLIST_SUCCESS.
		final HashMap<String, String> response = new HashMap<String, String>();
		final ArrayList productList = new ArrayList();
		final ArrayList brandList = new ArrayList();
		final ArrayList lowClassificationList = new ArrayList();
		final ArrayList classificationList = new ArrayList();
		final ArrayList sortList = new ArrayList();
		final ArrayList extraScreenList = new ArrayList();
		new ArrayList();

		StringBuilder sb = new StringBuilder();
		JSONObject json = new JSONObject();
		try {
			if (SEARCH_KEY != null) {
				try {
					json.put("SEARCH_KEY", URLEncoder.encode(SEARCH_KEY, "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			if (START_PAGE != null && !START_PAGE.equals(""))
				json.put("START_PAGE", START_PAGE);
			if (PAGE_NUM != null && !PAGE_NUM.equals(""))
				json.put("PAGE_NUM", PAGE_NUM);
			if (SC_ID != null && !SC_ID.equals(""))
				json.put("SC_ID", SC_ID);
			// STORE_CATE and P_STORE_CATE are the fields productSearch does not send; the
			// attribute and spec lists below follow the same rules as there, including the
			// LevelMode and Brand casts.
			if (STORE_CATE != null && !STORE_CATE.equals(""))
				json.put("STORE_CATE", STORE_CATE);
			if (!StringUtils.isEmpty(P_STORE_CATE)) {
				json.put("P_STORE_CATE", P_STORE_CATE);
			}
			if (BRAND_ID != null && !BRAND_ID.equals(""))
				try {
					json.put("BRAND_ID", URLEncoder.encode(
							BRAND_ID, "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			if (attrList != null && !attrList.isEmpty() && !attrList.isEmpty()) {
				JSONArray array = new JSONArray();
				JSONObject subJson = null;
				for (LevelMode item : (ArrayList<LevelMode>) attrList) {
					subJson = new JSONObject();
					try {
						if (item.getItems().size() > 0) {
							String attrId = URLEncoder.encode(
									((LevelMode) item.getItems().get(0)).getName(),
									"UTF-8");
							String attrName = URLEncoder.encode(
									((LevelMode) item.getItems().get(0)).getCode(),
									"UTF-8");
							subJson.put("ATTR_ID", attrId);
							subJson.put("ATTR_NAME", attrName);
							array.put(subJson);
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				json.put("ATTR_LIST", array);
			}
			if (specList != null && !specList.isEmpty() && !specList.isEmpty()) {
				JSONArray array = new JSONArray();
				JSONObject subJson = null;
				for (Brand item : (ArrayList<Brand>) specList) {
					subJson = new JSONObject();
					try {
						if (item.getItems().size() > 0) {
							String name = URLEncoder.encode(
									item.getItems().get(0).getName(), "UTF-8");
							String id = URLEncoder.encode(
									item.getItems().get(0).getId(), "UTF-8");
							subJson.put("SPEC_ID", name);
							subJson.put("SPEC_NAME", id);
							array.put(subJson);
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				json.put("SPEC_LIST", array);
			}
			if (SALE_PRICE != null && !SALE_PRICE.equals(""))
				json.put("SALE_PRICE", SALE_PRICE);
			if (STORE_ID != null && !STORE_ID.equals(""))
				json.put("STORE_ID", STORE_ID);
			// There is no "-1" check here, so SORT_ID "-1" sends SORT_ID:{} rather than leaving
			// the key out.
			if (!StringUtils.isEmpty(SORT_ID)) {
				JSONObject sortJson = new JSONObject();

				if ("0".equals(SORT_ID) || "1".equals(SORT_ID))
					sortJson.put("SALE_PRICE", SORT_ID);
				else if ("5".equals(SORT_ID) || "6".equals(SORT_ID))
					sortJson.put("SALED_AMOUNT", SORT_ID);

				json.put("SORT_ID", sortJson);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// getScanResult and getProductListByProm use this same api name; they differ only in the
		// JSON fields they send and in the listener that reads the reply.
		sb.append("api=getProductListBySC&").append("data=")
				.append(json.toString()).append(ZaltaVanApp.getInstance().buildRequestParams());

		RequestQueue requestQueue = ZaltaVanApp.getInstance().getRequestQueue();
		String url = NetworkConstants.CATEGORY_HOST + "?" + sb.toString();
		StringRequest stringRequest = new StringRequest(Request.Method.GET,
				url.toString(), new CategoryProductListResponseListener(this,
						response, productList, brandList, lowClassificationList, classificationList, sortList, extraScreenList, handler),
				new CategoryProductListErrorListener(this, handler));
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(
				6000, 1, 1.0f));
		requestQueue.add(stringRequest);
	}

	/**
	 * 获取搜索栏联想关键词
	 */
	public void searchSuggestWords(final Handler handler, String key) {
		// Fetches type-ahead words for key. An empty key still sends the request, with data={}.
		// Success reuses KEY_SUCCESS with the searchWords as a list of strings, and failures post
		// nothing.
		JSONObject json = new JSONObject();
		if (!StringUtils.isEmpty(key)) {
			try {
				try {
					// If the encoding threw, key would keep its raw value and would still be put,
					// because only the assignment is skipped.
					key = URLEncoder.encode(key, "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				json.put("key", key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		StringBuilder sb = new StringBuilder();
		sb.append("api=searchSuggestWords&").append("data=").append(
				json.toString()).append(ZaltaVanApp.getInstance().buildRequestParams());
		String url = NetworkConstants.CATEGORY_HOST + "?" + sb.toString();
		RequestQueue requestQueue = ZaltaVanApp.getInstance().getRequestQueue();
		StringRequest stringRequest = new StringRequest(Request.Method.GET,
				url.toString(), new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// 成功
						try {
							JSONObject json = new JSONObject(response
									.toString());
							String ret_code = json.optString("ret_code");
							// Any ret_code other than "2000" is ignored, as is a body that is not
							// JSON; a missing searchWords array yields an empty list rather than
							// null.
							if ("2000".equals(ret_code)) {
								JSONArray searchWords = json
										.optJSONArray("searchWords");
								// the search screen's handler lists the words as strings
								ArrayList<String> words = new ArrayList<String>();
								for (int i = 0; searchWords != null && i < searchWords.length(); i++) {
									// optString gives the text form of each entry, so numbers in
									// the array arrive as strings too.
									words.add(searchWords.optString(i));
								}
								handler.obtainMessage(KEY_SUCCESS,
										words).sendToTarget();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(
				6000, 1, 1.0f));
		requestQueue.add(stringRequest);
	}

	/**
	 * 获取扫码结果
	 */
	public void getScanResult(final Handler handler, String prodCode,
			int START_PAGE, int PAGE_NUM, String SORT_ID) {
		// Looks up a scanned product code through the getProductListBySC api. START_PAGE and
		// PAGE_NUM are ints, so they enter the JSON as numbers, for example 1 rather than "1" as
		// in the other list calls. ScanResultResponseListener posts the parsed COUNT and PRODUCT_LIST map
		// with what 1540; failures post 1541.
		final HashMap<String, String> response = new HashMap<String, String>();
		final ArrayList productList = new ArrayList();

		StringBuilder sb = new StringBuilder();
		JSONObject json = new JSONObject();
		try {
			// A null prodCode is skipped, and the request then carries only the paging and sort
			// fields.
			if (prodCode != null) {
				try {
					json
							.put("PROD_CODE", URLEncoder.encode(prodCode,
									"UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			json.put("START_PAGE", START_PAGE);
			json.put("PAGE_NUM", PAGE_NUM);
			if (!StringUtils.isEmpty(SORT_ID)) {
				JSONObject sortJson = new JSONObject();

				// Same SORT_ID mapping as getProductListBySC: "-1" is not filtered out and sends
				// {}.
				if ("0".equals(SORT_ID) || "1".equals(SORT_ID))
					sortJson.put("SALE_PRICE", SORT_ID);
				else if ("5".equals(SORT_ID) || "6".equals(SORT_ID))
					sortJson.put("SALED_AMOUNT", SORT_ID);

				json.put("SORT_ID", sortJson);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		sb.append("api=getProductListBySC&").append("data=")
				.append(json.toString()).append(ZaltaVanApp.getInstance().buildRequestParams());

		RequestQueue requestQueue = ZaltaVanApp.getInstance().getRequestQueue();
		String url = NetworkConstants.CATEGORY_HOST + "?" + sb.toString();
		// ScanResultResponseListener gets the response map, a single product list and the handler.
		StringRequest stringRequest = new StringRequest(Request.Method.GET,
				url.toString(), new ScanResultResponseListener(this, response, productList, handler),
				new ScanResultErrorListener(this, handler));
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(
				6000, 1, 1.0f));
		requestQueue.add(stringRequest);
	}

	/**
	 * 获取全局data
	 */
	public void getCommonData(final Handler handler) {
		// Loads app-wide data: CategoryCommonDataResponseListener posts the share, EXT_INFO and ICON_INFO parts as
		// one ReceiverInfo with what 1542; failures post 1543.
		StringBuilder sb = new StringBuilder();
		// No JSON is built here: the app's request params follow "data=" directly, so the URL is
		// CATEGORY_HOST?api=getCommonData&data= followed by whatever buildRequestParams returns.
		sb.append("api=getCommonData&").append("data=").append(
				ZaltaVanApp.getInstance().buildRequestParams());
		RequestQueue requestQueue = ZaltaVanApp.getInstance().getRequestQueue();
		String url = NetworkConstants.CATEGORY_HOST + "?" + sb.toString();
		StringRequest stringRequest = new StringRequest(Request.Method.GET,
				url.toString(), new CategoryCommonDataResponseListener(this, handler), new CategoryCommonDataErrorListener(this, handler));
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(
				6000, 1, 1.0f));
		requestQueue.add(stringRequest);
	}

	/**
	 * 获取品牌推荐商品
	 * 
	 * @param handler
	 * @param brand_id 品牌id
	 * @param store_cate 门店分类
	 * @param store_id 门店id
	 */
	public void getRecomProdsByBrand(final Handler handler,String brand_id,String store_cate,String store_id) {
		// Fetches products recommended for a brand. brand_id is only checked for null, so "" is
		// still sent. One try covers all three puts, so an encoding failure on one field skips the
		// fields after it. BrandRecommendResponseListener posts the parsed products with what 1544; failures
		// post a VolleyError with what 1545.
		final ArrayList productList = new ArrayList();
		StringBuilder sb = new StringBuilder();
		JSONObject json = new JSONObject();
		try {
			if (brand_id != null) {
				// BRAND_ID and STORE_CATE are percent-encoded before entering the JSON, while
				// STORE_ID is put as passed.
				json.put("BRAND_ID", URLEncoder.encode(brand_id,"UTF-8"));
			}
			if (!StringUtils.isEmpty(store_cate)) {
				json.put("STORE_CATE", URLEncoder.encode(store_cate,"UTF-8"));
			}
			if (!StringUtils.isEmpty(store_id)) {
				json.put("STORE_ID", store_id);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		sb.append("api=getRecomProdsByBrand&").append("data=")
				.append(json.toString()).append(ZaltaVanApp.getInstance().buildRequestParams());
		RequestQueue requestQueue = ZaltaVanApp.getInstance().getRequestQueue();
		String url = NetworkConstants.CATEGORY_HOST + "?" + sb.toString();
		// productList starts empty and goes to BrandRecommendResponseListener together with the
		// handler.
		StringRequest stringRequest = new StringRequest(Request.Method.GET,url.toString(), new BrandRecommendResponseListener(this, productList, handler),
				new BrandRecommendErrorListener(this, handler));
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(6000, 1, 1.0f));
		requestQueue.add(stringRequest);
	}

	/**
	 * 获取促销活动下的商品列表
	 * 
	 * @param handler
	 * @param PROM_ID
	 *            促销活动Id
	 * @param START_PAGE
	 *            读取页号
	 * @param PAGE_NUM
	 *            页大小
	 * @param STORE_CATE
	 *            门店分类ID
	 * @param P_STORE_CATE
	 *            父门店分类ID
	 * @param BRAND_ID
	 *            品牌ID，只取第一个
	 * @param SALE_PRICE
	 * @param SALED_AMOUNT
	 * @param block
	 * @param INSERT_SKUID
	 */
	public void getProductListByProm(final Handler handler, String PROM_ID,
			String START_PAGE, String PAGE_NUM, String STORE_CATE,
			String P_STORE_CATE, ArrayList BRAND_ID, String SALE_PRICE,
			String SALED_AMOUNT, Boolean block, String INSERT_SKUID) {
		// Builds a getProductListBySC query for one promotion; the response map, the three new
		// lists and block go to PromotionProductListResponseListener.
		final HashMap<String, String> response = new HashMap<String, String>();
		final ArrayList productList = new ArrayList();
		final ArrayList broadcastList = new ArrayList();
		final ArrayList referList = new ArrayList();

		StringBuilder sb = new StringBuilder();
		JSONObject json = new JSONObject();
		try {
			if (!StringUtils.isEmpty(PROM_ID))
				json.put("PROM_ID", PROM_ID);
			if (!StringUtils.isEmpty(START_PAGE))
				json.put("START_PAGE", START_PAGE);
			if (!StringUtils.isEmpty(PAGE_NUM))
				json.put("PAGE_NUM", PAGE_NUM);
			if (!StringUtils.isEmpty(STORE_CATE))
				json.put("STORE_CATE", STORE_CATE);
			if (!StringUtils.isEmpty(P_STORE_CATE)) {
				json.put("P_STORE_CATE", P_STORE_CATE);
			}
			// Only BRAND_ID.get(0) is used, and it must be a String or the cast throws
			// ClassCastException; a null or empty list sends no BRAND_ID.
			if (BRAND_ID != null && !BRAND_ID.isEmpty()) {
				try {
					json.put("BRAND_ID", URLEncoder.encode((String) BRAND_ID
							.get(0), "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			if (!StringUtils.isEmpty(INSERT_SKUID)) {
				try {
					// INSERT_SKUID is percent-encoded like BRAND_ID and is sent only when
					// non-empty.
					json.put("INSERT_SKUID", URLEncoder.encode(
							INSERT_SKUID, "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			// Sorting here comes from two separate values rather than one code: SALE_PRICE "1"
			// with SALED_AMOUNT "" gives SORT_ID {"SALE_PRICE":"1"}, both set give an object with
			// both keys, and neither set leaves SORT_ID out.
			if (!StringUtils.isEmpty(SALE_PRICE)
					|| !StringUtils.isEmpty(SALED_AMOUNT)) {
				JSONObject sortJson = new JSONObject();

				if (!StringUtils.isEmpty(SALE_PRICE))
					sortJson.put("SALE_PRICE", SALE_PRICE);
				if (!StringUtils.isEmpty(SALED_AMOUNT))
					sortJson.put("SALED_AMOUNT", SALED_AMOUNT);
				json.put("SORT_ID", sortJson);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		sb.append("api=getProductListBySC&").append("data=")
				.append(json.toString()).append(ZaltaVanApp.getInstance().buildRequestParams());

		RequestQueue requestQueue = ZaltaVanApp.getInstance().getRequestQueue();
		String url = NetworkConstants.CATEGORY_HOST + "?" + sb.toString();
		// block goes straight to the listener and does not change the request itself.
		StringRequest stringRequest = new StringRequest(Request.Method.GET,
				url.toString(), new PromotionProductListResponseListener(this, response, block,
						productList, broadcastList, referList, handler),
				new PromotionProductListErrorListener(this, handler));
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(
				6000, 1, 1.0f));
		requestQueue.add(stringRequest);
	}

	/**
	 * 获取同级商品类别
	 * 
	 * @param scId
	 * @param storeCateId
	 *            门店分类id。
	 * @param handler
	 */
	public void sameLevelStoreCate(String scId, String storeCateId,
			final Handler handler) {
		// Fetches sibling store categories. It reports with the SAME_LEVEL codes used by
		// sameLevelCategory: SameLevelStoreCategoryResponseListener posts the parsed LIST entries, failures post 105.
		StringBuilder sb = new StringBuilder();
		// The query is api=sameLevelStoreCate&data={...} and the app's request params; empty ids
		// are left out, so with both empty data={} is sent.
		sb.append(NetworkConstants.CATEGORY_HOST).append("?").append("api=sameLevelStoreCate");
		JSONObject json = new JSONObject();
		try {
			if (!StringUtils.isEmpty(scId))
				json.put("SC_ID", scId);
			// storeCateId is sent under the key STORE_CATE_IDS exactly as passed, with no
			// splitting or encoding.
			if (!StringUtils.isEmpty(storeCateId))
				json.put("STORE_CATE_IDS", storeCateId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		sb.append("&data=").append(json.toString());
		sb.append(ZaltaVanApp.getInstance().buildRequestParams());

		RequestQueue requestQueue = ZaltaVanApp.getInstance().getRequestQueue();
		StringRequest stringRequest = new StringRequest(Request.Method.GET,
				sb.toString(), new SameLevelStoreCategoryResponseListener(this, handler), new SameLevelStoreCategoryErrorListener(this, handler));
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(
				6000, 1, 1.0f));
		requestQueue.add(stringRequest);
	}

	/**
	 * 获取优惠券详情
	 * 
	 * @param skuId
	 * @param prodId
	 * @param handler
	 */
	public void productDetailCoupon(String skuId, String prodId, final Handler handler) {

		// Sends the same productDetail request as productDetail but reads only couponList. skuId
		// must not be null because it is trimmed. On success obj is an ArrayList of Coupon3.
		final ArrayList<Coupon3> couponList = new ArrayList<Coupon3>();
		StringBuilder sb = new StringBuilder();
		JSONObject json = new JSONObject();
		String url = "";

		try {
			try {
				// Builds the same JSON as productDetail (encoded trimmed SKU_ID, optional trimmed
				// PROD_ID, USER_ID while signed in), so the two requests stay identical only while
				// both are edited together.
				json.put("SKU_ID", URLEncoder.encode(skuId.trim(), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if (prodId != null && !"".equals(prodId)) {
				json.put("PROD_ID", prodId.trim());
			}
			if (!ZaltaVanApp.getInstance().isLoggedOut()) {
				json.put("USER_ID", ZaltaVanApp.getInstance().getUid());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		sb.append("api=productDetail").append("&data=")
				.append(json.toString()).append(ZaltaVanApp.getInstance().buildRequestParams());
		url = NetworkConstants.CATEGORY_HOST + "?" + sb.toString();
		RequestQueue requestQueue = ZaltaVanApp.getInstance().getRequestQueue();
		// Only couponList and the handler go to ProductCouponResponseListener, and
		// ProductCouponErrorListener receives the handler for failures.
		CustomRequest infoRequest = new CustomRequest(NetworkConstants.CATEGORY_HOST + "?"
				+ sb.toString(), null, new ProductCouponResponseListener(this, couponList, handler),
				new ProductCouponErrorListener(this, handler));
		infoRequest.setRetryPolicy(new DefaultRetryPolicy(
				6000, 1, 1.0f));
		requestQueue.add(infoRequest);

	}
}
