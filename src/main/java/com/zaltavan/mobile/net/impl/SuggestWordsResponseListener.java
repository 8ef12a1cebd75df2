package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.mobile.util.JsonMapper;
import com.zaltavan.util.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Collects the word field of each entry in data.list and posts the strings with code 1539, the
 * same code ProductSearchResponseListener uses for its map.
 */
class SuggestWordsResponseListener implements Response.Listener<String> {
	final CategoryModule2 module;
	final Handler handler;

	SuggestWordsResponseListener(CategoryModule2 module, Handler handler) {
		this.module = module;
		this.handler = handler;
	}

	public void onResponse(String response) {
		try {
			JSONObject localJSONObject1 = new JSONObject(response);
			// Only a success status posts. A failed status or a parse error sends nothing to the
			// handler.
			if (JsonMapper.isSuccess(localJSONObject1.optJSONObject("ret"))) {
				ArrayList localArrayList = new ArrayList();
				JSONObject localJSONObject2 = localJSONObject1.optJSONObject("data");
				if (localJSONObject2 != null) {
					JSONArray localJSONArray = localJSONObject2.optJSONArray("list");
					if (localJSONArray != null)
						for (int i = 0; i < localJSONArray.length(); i++) {
							JSONObject localJSONObject3 = localJSONArray.optJSONObject(i);
							// An entry that is not an object throws here, and the whole list is
							// dropped.
							localArrayList.add(localJSONObject3.optString("word"));
						}
				}
				this.module.sendMessage(localArrayList, this.handler, 1539);
			}
		} catch (Exception localException) {
		}
	}
}
