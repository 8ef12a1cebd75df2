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
	final HashMap map;
	final ArrayList productDetailsSkuList;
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
					JSONObject localJSONObject1 = response.optJSONObject("data");
					if (localJSONObject1 != null) {
						JSONObject localJSONObject2 = localJSONObject1
								.optJSONObject("PRESKUINFO");
						if (localJSONObject2 != null) {
							this.map.put("PreSkuInfo", JsonMapper.parseSku(localJSONObject2));
						}
						JSONArray localJSONArray1 = localJSONObject1
								.optJSONArray("SKU_LIST");
						int i;
						// Each block below is optional. A key is put into the map only when its
						// JSON part is present, so an absent key means the server left that part
						// out.
						if (localJSONArray1 != null) {
							for (i = 0; i < localJSONArray1.length(); i++) {
								JSONObject localJSONObject6 = localJSONArray1
										.optJSONObject(i);
								SkuInfo localSkuInfo1 = JsonMapper.parseSku(localJSONObject6);
								// Items are appended to the caller's list rather than to a fresh
								// one, so a list reused across calls keeps its earlier entries.
								this.productDetailsSkuList.add(localSkuInfo1);
							}
							this.map.put("productDetailsSkuList",
									this.productDetailsSkuList);
						}
						JSONObject localJSONObject3 = localJSONObject1
								.optJSONObject("COMMENT");
						if (localJSONObject3 != null) {
							this.map.put("productDetailsCommentVo", JsonMapper.parseCommentStats(localJSONObject3));
						}
						JSONObject localJSONObject4 = localJSONObject1
								.optJSONObject("INFO");
						if (localJSONObject4 != null) {
							ProductDetail2 localProductDetail = JsonMapper.parseProduct(localJSONObject4);
							if (localProductDetail != null) {
								// JF_RULE sits beside INFO in data, not inside it, so it is copied
								// onto the parsed detail here. A null detail is still stored under
								// productDetailVo.
								localProductDetail.setPointRule(localJSONObject1.optString("JF_RULE"));
							}
							this.map.put("productDetailVo", localProductDetail);
						}
						JSONObject localJSONObject5 = localJSONObject1.optJSONObject("STORE_INFO");
						if (localJSONObject5 != null) {
							this.map.put("stroreInfoVo", JsonMapper.parseStore(localJSONObject5));
						}
						String isShowList = localJSONObject1.optString("IS_SHOW_LIST");
						// optString returns an empty string when the key is missing, so this check
						// always passes and IS_SHOW_LIST is always stored.
						if (isShowList != null)
							this.map.put("IS_SHOW_LIST", isShowList);
						JSONArray localJSONArray2 = localJSONObject1
								.optJSONArray("STORE_SERVICE");
						if (localJSONArray2 != null) {
							for (i = 0; i < localJSONArray2.length(); i++) {
								this.serviceList.add(localJSONArray2.optString(i));
							}
							this.map.put("STORE_SERVICE", this.serviceList);
						}
						JSONArray localJSONArray3 = localJSONObject1
								.optJSONArray("PROM_EXPLAIN");
						if (localJSONArray3 != null) {
							ArrayList localArrayList1 = new ArrayList();
							for (i = 0; i < localJSONArray3.length(); i++) {
								// A PROM_EXPLAIN entry that is not an object gives null here, and
								// the setter call throws. The catch then posts code 26 instead of
								// the map.
								PromotionExplain localPromotion = new PromotionExplain();
								JSONObject localJSONObject7 = localJSONArray3
										.optJSONObject(i);
								localPromotion.setPromName(localJSONObject7
										.optString("PROM_NAME"));
								localPromotion.setPromSlogan(localJSONObject7
										.optString("PROM_SLOGAN"));
								localPromotion.setStorePromName(localJSONObject7
										.optString("STORE_PROM_NAME"));
								localPromotion.setPromRemark(localJSONObject7
										.optString("PROM_REMARK"));
								localArrayList1.add(localPromotion);
							}
							this.map.put("PROM_EXPLAIN", localArrayList1);
						}
						JSONObject localJSONObject8 = localJSONObject1
								.optJSONObject("STORE_DELIVERY");
						if (localJSONObject8 != null) {
							StoreDelivery localDelivery = new StoreDelivery();
							localDelivery.setDeliveryTip(localJSONObject8
									.optString("DELIVERY_TIP"));
							localDelivery.setFreightTip(localJSONObject8
									.optString("FREIGHT_TIP"));
							this.map.put("STORE_DELIVERY", localDelivery);
						}
						JSONArray localJSONArray4 = localJSONObject1
								.optJSONArray("couponList");
						if (localJSONArray4 != null) {
							ArrayList localArrayList2 = new ArrayList();
							for (i = 0; i < localJSONArray4.length(); i++) {
								JSONObject localJSONObject9 = localJSONArray4
										.optJSONObject(i);
								// Unlike the other lists, coupon entries that are not objects are
								// skipped rather than failing the whole parse.
								if (localJSONObject9 != null) {
									localArrayList2.add(JsonMapper.parseCoupon(localJSONObject9));
								}
							}
							this.map.put("couponList", localArrayList2);
						}
						JSONArray localJSONArray5 = localJSONObject1.optJSONArray("arriveArea");
						if (localJSONArray5 != null) {
							ArrayList localArrayList3 = new ArrayList();
							for (i = 0; i < localJSONArray5.length(); i++) {
								JSONObject localJSONObject10 = localJSONArray5.optJSONObject(i);
								// Each arriveArea entry must be an object; otherwise the call
								// below throws and the response ends as code 26.
								GeoArea localArea = new GeoArea();
								localArea.setGeoName(localJSONObject10.optString("GEO_NAME"));
								localArea.setGeoId(localJSONObject10.optString("GEO_ID"));
								localArrayList3.add(localArea);
							}
							this.map.put("arriveArea", localArrayList3);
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
				} catch (Exception localException) {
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
				this.map.put("isNull", Boolean.valueOf(true));
				this.module.sendMessage(this.map, this.handler, 25);
			}
		} else {
			this.module.sendMessage(new VolleyError(), this.handler, 26);
		}
	}
}
