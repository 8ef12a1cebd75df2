/*
 * Turns a product search reply string into a HashMap of results and filter lists and sends it to
 * the caller's Handler through CategoryModule2.sendMessage. The caller owns the map and all six
 * lists. onResponse parses the string and checks ret. For each JSON array it then appends
 * converted items to the matching list and stores that list under the JSON key's own name. Only
 * code 1539 carries data, and a failed ret is reported through 1539 with isNull rather than as an
 * error.
 */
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
 * Fills the caller's map with search results and filter lists, then posts code 1539. Only an
 * exception posts code 1540.
 */
class ProductSearchResponseListener implements Response.Listener<String> {
	final CategoryModule2 module;
	/**
	 * The map is the caller's payload and keys are only put. If the same map is reused, an isNull
	 * set by an earlier response stays on a later filled map.
	 */
	final HashMap map;
	final ArrayList searchList;
	final ArrayList searchBrandList;
	final ArrayList tagDataList;
	final ArrayList priceRangeList;
	final ArrayList attrList;
	final ArrayList specList;
	final Handler handler;

	ProductSearchResponseListener(CategoryModule2 module,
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
			// A string that is not a JSON object throws here and ends in the catch with code 1540.
			JSONObject json = new JSONObject(response);
			// A failed status is treated like empty data: isNull is set and the map still goes out
			// with code 1539.
			if (JsonMapper.isSuccess(json.optJSONObject("ret"))) {
				JSONObject data = json
						.optJSONObject("data");
				if (data != null) {
					// COUNT falls back to 0 when it is absent or not a number.
					this.map.put("COUNT", Integer.valueOf(data.optInt("COUNT")));
					JSONArray productArray = data
							.optJSONArray("PRODUCT_LIST");
					int j;
					JSONObject item;
					// Each list key is stored even when its array is missing, so when data exists
					// all six keys are present. A missing array leaves the caller's list as it
					// was, possibly empty.
					if (productArray != null) {
						for (j = 0; j < productArray.length(); j++) {
							item = productArray.optJSONObject(j);
							// optJSONObject yields null for an entry that is not an object, and
							// that null is passed to the JsonMapper parser unchanged. Every loop
							// below does the same.
							OrderItem orderItem = JsonMapper.parseSkuDetail(item);
							// Results are appended, so a list reused across pages keeps the
							// earlier pages' items.
							this.searchList.add(orderItem);
						}
					}
					// The map holds the list itself, not a copy, so later changes to searchList
					// show through the map.
					this.map.put("PRODUCT_LIST", this.searchList);
					JSONArray brandArray = data
							.optJSONArray("BRAND_LIST");
					if (brandArray != null) {
						for (j = 0; j < brandArray.length(); j++) {
							item = brandArray.optJSONObject(j);
							this.searchBrandList.add(JsonMapper.parseBrand(item));
						}
					}
					this.map.put("BRAND_LIST", this.searchBrandList);
					JSONArray tagArray = data
							.optJSONArray("TAG_DATA");
					if (tagArray != null) {
						for (j = 0; j < tagArray.length(); j++) {
							item = tagArray.optJSONObject(j);
							this.tagDataList.add(JsonMapper
									.parseTag(item));
						}
					}
					this.map.put("TAG_DATA", this.tagDataList);
					JSONArray priceRangeArray = data
							.optJSONArray("PRICE_RANGE");
					if (priceRangeArray != null) {
						for (j = 0; j < priceRangeArray.length(); j++) {
							// Price ranges are kept as plain strings, in the order the server
							// sends them.
							this.priceRangeList.add(priceRangeArray.optString(j));
						}
					}
					this.map.put("PRICE_RANGE", this.priceRangeList);
					JSONArray attrArray = data
							.optJSONArray("ATTR_LIST");
					if (attrArray != null) {
						for (j = 0; j < attrArray.length(); j++) {
							item = attrArray.optJSONObject(j);
							this.attrList.add(JsonMapper
									.parseProductAttribute(item));
						}
					}
					this.map.put("ATTR_LIST", this.attrList);
					JSONArray specArray = data
							.optJSONArray("SPEC_LIST");
					if (specArray != null) {
						for (j = 0; j < specArray.length(); j++) {
							item = specArray.optJSONObject(j);
							this.specList.add(JsonMapper.parseSpec(item));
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
			this.module.sendMessage(this.map, this.handler, 1539);
		} catch (Exception e) {
			// The exception's details are dropped, and the payload is VolleyError(0, "") whatever
			// went wrong. The lists may already hold items appended before the failure.
			this.module.sendMessage(new VolleyError(0, ""),
					this.handler, 1540);
		}
	}
}
