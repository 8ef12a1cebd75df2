/*
 * Splits a product detail reply into typed parts and delivers them together as one HashMap to the
 * caller's Handler through CategoryModule2.sendMessage. The caller owns the map and the SKU and
 * service lists. onResponse checks ret, then walks the data object block by block, converting each
 * optional part with a JsonMapper helper or a model setter and storing it under a fixed key.
 * Nothing is sent until every block has parsed, so the receiver gets either the whole map with
 * code 25 or a single error with code 26.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.mobile.error.NetErrorCode;
import com.zaltavan.mobile.model.GeoArea;
import com.zaltavan.mobile.model.ProductDetail2;
import com.zaltavan.mobile.model.PromotionExplain;
import com.zaltavan.mobile.model.SkuInfo;
import com.zaltavan.mobile.model.StoreDelivery;
import com.zaltavan.mobile.util.JsonMapper;
import com.zaltavan.util.volley.Response;
import com.zaltavan.util.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills the caller's map with product detail parts and posts it with code 25; a parse or format
 * error posts a VolleyError with code 26.
 */
class ProductDetailResponseListener implements Response.Listener<JSONObject> {
	final CategoryModule2 module;
	/**
	 * The map is supplied by the caller and sent back as the message payload. Keys written by an
	 * earlier response stay in it, because entries are only put and never removed.
	 */
	final HashMap map;
	/**
	 * Owned by the caller. It is appended to from SKU_LIST and then stored in the map by
	 * reference, so the map entry and this field are the same list.
	 */
	final ArrayList productDetailsSkuList;
	/**
	 * Owned by the caller. It is filled with STORE_SERVICE strings and stored in the map by
	 * reference, the same way as productDetailsSkuList.
	 */
	final ArrayList serviceList;
	final Handler handler;

	ProductDetailResponseListener(CategoryModule2 module,
			HashMap map, ArrayList productDetailsSkuList,
			ArrayList serviceList, Handler handler) {
		this.module = module;
		this.map = map;
		this.productDetailsSkuList = productDetailsSkuList;
		this.serviceList = serviceList;
		this.handler = handler;
	}

	public void onResponse(JSONObject response) {
		// A null response is reported as code 26 with an empty VolleyError.
		if (response != null) {
			// A failed status is not an error here: the map gets isNull and still goes out with
			// code 25, the same as a missing data block.
			if (JsonMapper.isSuccess(response.optJSONObject("ret")))
				try {
					JSONObject data = response.optJSONObject("data");
					if (data != null) {
						JSONObject preSkuJson = data
								.optJSONObject("PRESKUINFO");
						if (preSkuJson != null) {
							// PRESKUINFO and each SKU_LIST entry go through the same
							// JsonMapper.parseSku.
							this.map.put("PreSkuInfo", JsonMapper.parseSku(preSkuJson));
						}
						JSONArray skuArray = data
								.optJSONArray("SKU_LIST");
						int i;
						// Each block below is optional. A key is put into the map only when its
						// JSON part is present, so an absent key means the server left that part
						// out.
						if (skuArray != null) {
							for (i = 0; i < skuArray.length(); i++) {
								JSONObject skuJson = skuArray
										.optJSONObject(i);
								SkuInfo sku = JsonMapper.parseSku(skuJson);
								// Items are appended to the caller's list rather than to a fresh
								// one, so a list reused across calls keeps its earlier entries.
								this.productDetailsSkuList.add(sku);
							}
							this.map.put("productDetailsSkuList",
									this.productDetailsSkuList);
						}
						// Map keys differ from the JSON keys: COMMENT becomes
						// productDetailsCommentVo and STORE_INFO becomes stroreInfoVo. Receivers
						// must use the spelling written here.
						JSONObject commentJson = data
								.optJSONObject("COMMENT");
						if (commentJson != null) {
							this.map.put("productDetailsCommentVo", JsonMapper.parseCommentStats(commentJson));
						}
						JSONObject infoJson = data
								.optJSONObject("INFO");
						if (infoJson != null) {
							ProductDetail2 productDetail = JsonMapper.parseProduct(infoJson);
							if (productDetail != null) {
								// JF_RULE sits beside INFO in data, not inside it, so it is copied
								// onto the parsed detail here. A null detail is still stored under
								// productDetailVo.
								productDetail.setPointRule(data.optString("JF_RULE"));
							}
							this.map.put("productDetailVo", productDetail);
						}
						JSONObject storeJson = data.optJSONObject("STORE_INFO");
						if (storeJson != null) {
							this.map.put("stroreInfoVo", JsonMapper.parseStore(storeJson));
						}
						// IS_SHOW_LIST is stored as a string and is never converted to a boolean.
						String isShowList = data.optString("IS_SHOW_LIST");
						// optString returns an empty string when the key is missing, so this check
						// always passes and IS_SHOW_LIST is always stored.
						if (isShowList != null)
							this.map.put("IS_SHOW_LIST", isShowList);
						JSONArray serviceArray = data
								.optJSONArray("STORE_SERVICE");
						if (serviceArray != null) {
							for (i = 0; i < serviceArray.length(); i++) {
								// Each STORE_SERVICE element is stored as its string form, so list
								// positions match the JSON array.
								this.serviceList.add(serviceArray.optString(i));
							}
							this.map.put("STORE_SERVICE", this.serviceList);
						}
						JSONArray promArray = data
								.optJSONArray("PROM_EXPLAIN");
						if (promArray != null) {
							// Unlike the SKU and service lists, promotions, coupons and areas go
							// into fresh lists, so they do not accumulate across responses.
							ArrayList promList = new ArrayList();
							for (i = 0; i < promArray.length(); i++) {
								// A PROM_EXPLAIN entry that is not an object gives null here, and
								// the setter call throws. The catch then posts code 26 instead of
								// the map.
								PromotionExplain promotion = new PromotionExplain();
								JSONObject promJson = promArray
										.optJSONObject(i);
								promotion.setPromName(promJson
										.optString("PROM_NAME"));
								promotion.setPromSlogan(promJson
										.optString("PROM_SLOGAN"));
								promotion.setStorePromName(promJson
										.optString("STORE_PROM_NAME"));
								promotion.setPromRemark(promJson
										.optString("PROM_REMARK"));
								promList.add(promotion);
							}
							this.map.put("PROM_EXPLAIN", promList);
						}
						JSONObject deliveryJson = data
								.optJSONObject("STORE_DELIVERY");
						if (deliveryJson != null) {
							// Only DELIVERY_TIP and FREIGHT_TIP are read, and a missing one
							// becomes an empty string.
							StoreDelivery delivery = new StoreDelivery();
							delivery.setDeliveryTip(deliveryJson
									.optString("DELIVERY_TIP"));
							delivery.setFreightTip(deliveryJson
									.optString("FREIGHT_TIP"));
							this.map.put("STORE_DELIVERY", delivery);
						}
						JSONArray couponArray = data
								.optJSONArray("couponList");
						if (couponArray != null) {
							ArrayList couponList = new ArrayList();
							for (i = 0; i < couponArray.length(); i++) {
								JSONObject couponJson = couponArray
										.optJSONObject(i);
								// Unlike the other lists, coupon entries that are not objects are
								// skipped rather than failing the whole parse.
								if (couponJson != null) {
									// Coupons here go through JsonMapper.parseCoupon, whereas
									// ProductCouponResponseListener builds its Coupon3 objects
									// field by field.
									couponList.add(JsonMapper.parseCoupon(couponJson));
								}
							}
							this.map.put("couponList", couponList);
						}
						JSONArray areaArray = data.optJSONArray("arriveArea");
						if (areaArray != null) {
							ArrayList areaList = new ArrayList();
							for (i = 0; i < areaArray.length(); i++) {
								JSONObject areaJson = areaArray.optJSONObject(i);
								// Each arriveArea entry must be an object; otherwise the call
								// below throws and the response ends as code 26.
								GeoArea area = new GeoArea();
								area.setGeoName(areaJson.optString("GEO_NAME"));
								area.setGeoId(areaJson.optString("GEO_ID"));
								areaList.add(area);
							}
							this.map.put("arriveArea", areaList);
						}
					} else {
						// The map still goes out with code 25, so receivers must check isNull
						// before reading other keys.
						this.map.put("isNull", Boolean.valueOf(true));
					}
					// Runs only after every block is parsed; an exception earlier leaves the
					// partly filled map unsent.
					this.module.sendMessage(this.map, this.handler,
							25);
				} catch (Exception e) {
					// The payload is a VolleyError built from NET_GETDATA_FORMAT_MSG. A receiver
					// of code 26 can therefore get either this error or the empty one posted for a
					// null response.
					this.module
							.sendMessage(
									new VolleyError(
											NetErrorCode.NET_GETDATA_FORMAT_MSG
													.getCode(),
											NetErrorCode.NET_GETDATA_FORMAT_MSG
													.getMessage()),
									this.handler, 26);
				}
			else {
				// A failed ret sends only isNull, plus whatever earlier responses left in the
				// caller's map.
				this.map.put("isNull", Boolean.valueOf(true));
				this.module.sendMessage(this.map, this.handler, 25);
			}
		} else {
			this.module.sendMessage(new VolleyError(), this.handler, 26);
		}
	}
}
