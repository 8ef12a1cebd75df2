/*
 * Parses the same-level category reply, a JSON text with a "ret" status object and a "data" object
 * holding a LIST array. Each LIST entry becomes one item built by
 * JsonMapper.parseStoreCategoryItem. The result goes back through CategoryModule2.sendMessage to
 * the handler given at construction. Code 101 is shared with SameLevelCategoryErrorListener, so
 * the handler cannot tell a network failure from a bad reply.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.mobile.util.JsonMapper;
import com.zaltavan.util.volley.Response;
import com.zaltavan.util.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Posts the store category list with code 100. A failed status, a parse error or a network error
 * posts an empty VolleyError with code 101.
 */
class SameLevelCategoryResponseListener implements Response.Listener<String> {
	final CategoryModule2 module;
	final Handler handler;

	SameLevelCategoryResponseListener(CategoryModule2 module, Handler handler) {
		this.module = module;
		this.handler = handler;
	}

	public void onResponse(String response) {
		// The catch also covers the JSONObject constructor, so a body that is not JSON posts 101
		// instead of throwing out of the callback.
		try {
			JSONObject json = new JSONObject(response);
			if (JsonMapper.isSuccess(json.optJSONObject("ret"))) {
				ArrayList list = new ArrayList();
				JSONObject data = json.optJSONObject("data");
				if (data != null) {
					JSONArray listArray = data.optJSONArray("LIST");
					if (listArray != null)
						for (int i = 0; i < listArray.length(); i++) {
							list.add(JsonMapper.parseStoreCategoryItem(listArray.optJSONObject(i)));
						}
				}
				// A missing data or LIST still counts as success and posts an empty list.
				this.module.sendMessage(list, this.handler, 100);
			} else {
				this.module.sendMessage(new VolleyError(0, ""),
						this.handler, 101);
			}
		} catch (Exception e) {
			this.module.sendMessage(new VolleyError(0, ""),
					this.handler, 101);
		}
	}
}
