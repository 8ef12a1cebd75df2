package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.mobile.model.OrderItem;
import com.zaltavan.mobile.model.Brand;
import com.zaltavan.mobile.util.JsonMapper;
import com.zaltavan.util.volley.Response;
import com.zaltavan.util.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the same layout as ProductSearchResponseListener, but posts the map with code 1537 and an error with
 * code 1538.
 */
class CategoryProductListResponseListener implements Response.Listener<String> {
	final CategoryModule2 module;
	final HashMap map;
	final ArrayList searchList;
	final ArrayList searchBrandList;
	final ArrayList tagDataList;
	final ArrayList priceRangeList;
	final ArrayList attrList;
	final ArrayList specList;
	final Handler handler;

	CategoryProductListResponseListener(CategoryModule2 module,
			HashMap map, ArrayList searchList,
			ArrayList searchBrandList, ArrayList tagDataList,
			ArrayList priceRangeList, ArrayList attrList,
			ArrayList specList, Handler handler) {
		this.module = module;
		this.map = map;
		this.searchList = searchList;
		this.searchBrandList = searchBrandList;
		this.tagDataList = tagDataList;
		this.priceRangeList = priceRangeList;
		this.attrList = attrList;
		this.specList = specList;
		this.handler = handler;
	}

	public void onResponse(String response) {
		try {
			JSONObject localJSONObject1 = new JSONObject(response);
			// A failed status is treated like empty data: isNull is set and the map still goes out
			// with code 1537.
			if (JsonMapper.isSuccess(localJSONObject1.optJSONObject("ret"))) {
				JSONObject localJSONObject2 = localJSONObject1
						.optJSONObject("data");
				if (localJSONObject2 != null) {
					// COUNT falls back to 0 when it is absent or not a number.
					this.map.put("COUNT", Integer.valueOf(localJSONObject2.optInt("COUNT")));
					JSONArray localJSONArray1 = localJSONObject2
							.optJSONArray("PRODUCT_LIST");
					int j;
					JSONObject localJSONObject3;
					// Each list key is stored even when its array is missing, so when data exists
					// all six keys are present. A missing array leaves the caller's list as it
					// was.
					if (localJSONArray1 != null) {
						for (j = 0; j < localJSONArray1.length(); j++) {
							localJSONObject3 = localJSONArray1.optJSONObject(j);
							OrderItem localOrderItem = JsonMapper
									.parseSkuDetail(localJSONObject3);
							// Results are appended to the caller's list, so a list reused across
							// pages keeps the earlier pages' items.
							this.searchList.add(localOrderItem);
						}
					}
					this.map.put("PRODUCT_LIST", this.searchList);
					JSONArray localJSONArray2 = localJSONObject2
							.optJSONArray("BRAND_LIST");
					if (localJSONArray2 != null) {
						for (j = 0; j < localJSONArray2.length(); j++) {
							localJSONObject3 = localJSONArray2.optJSONObject(j);
							this.searchBrandList.add(JsonMapper
									.parseBrand(localJSONObject3));
						}
					}
					this.map.put("BRAND_LIST", this.searchBrandList);
					JSONArray localJSONArray3 = localJSONObject2
							.optJSONArray("TAG_DATA");
					if (localJSONArray3 != null) {
						for (j = 0; j < localJSONArray3.length(); j++) {
							localJSONObject3 = localJSONArray3.optJSONObject(j);
							this.tagDataList.add(JsonMapper
									.parseTag(localJSONObject3));
						}
					}
					this.map.put("TAG_DATA", this.tagDataList);
					JSONArray localJSONArray4 = localJSONObject2
							.optJSONArray("PRICE_RANGE");
					if (localJSONArray4 != null) {
						for (j = 0; j < localJSONArray4.length(); j++) {
							// Price ranges are kept as plain strings, in server order.
							this.priceRangeList.add(localJSONArray4.optString(j));
						}
					}
					this.map.put("PRICE_RANGE", this.priceRangeList);
					JSONArray localJSONArray5 = localJSONObject2
							.optJSONArray("ATTR_LIST");
					if (localJSONArray5 != null) {
						for (j = 0; j < localJSONArray5.length(); j++) {
							localJSONObject3 = localJSONArray5.optJSONObject(j);
							this.attrList.add(JsonMapper
									.parseProductAttribute(localJSONObject3));
						}
					}
					this.map.put("ATTR_LIST", this.attrList);
					JSONArray localJSONArray6 = localJSONObject2
							.optJSONArray("SPEC_LIST");
					if (localJSONArray6 != null) {
						for (j = 0; j < localJSONArray6.length(); j++) {
							localJSONObject3 = localJSONArray6.optJSONObject(j);
							this.specList.add(JsonMapper
									.parseSpec(localJSONObject3));
						}
					}
					this.map.put("SPEC_LIST", this.specList);
				} else {
					this.map.put("isNull", Boolean.valueOf(true));
				}
			} else {
				this.map.put("isNull", Boolean.valueOf(true));
			}
			// Sent on both the filled and the isNull paths; receivers tell them apart by the
			// isNull key.
			this.module.sendMessage(this.map, this.handler, 1537);
		} catch (Exception localException) {
			// Only a parse or mapping exception reaches here; the map is not sent.
			this.module.sendMessage(new VolleyError(0, ""),
					this.handler, 1538);
		}
	}
}
