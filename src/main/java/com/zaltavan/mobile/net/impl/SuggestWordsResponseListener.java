/*
 * Parses the keyword suggestion reply into a list of plain strings and posts it through
 * CategoryModule2.sendMessage to the handler given at construction. Entries are read from
 * data.list in server order, and only their word field is kept.
 */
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
			JSONObject json = new JSONObject(response);
			// Only a success status posts. A failed status or a parse error sends nothing to the
			// handler.
			if (JsonMapper.isSuccess(json.optJSONObject("ret"))) {
				ArrayList words = new ArrayList();
				JSONObject data = json.optJSONObject("data");
				if (data != null) {
					// The key here is lower-case list, unlike the LIST key read by the category
					// listeners.
					JSONArray wordArray = data.optJSONArray("list");
					if (wordArray != null)
						for (int i = 0; i < wordArray.length(); i++) {
							JSONObject item = wordArray.optJSONObject(i);
							// An entry that is not an object throws here, and the whole list is
							// dropped.
							words.add(item.optString("word"));
						}
				}
				// A missing data object or list posts an empty list. Because search results share
				// KEY_SUCCESS, the handler must tell the two apart by payload type: an ArrayList
				// here.
				this.module.sendMessage(words, this.handler, CategoryModule2.KEY_SUCCESS);
			}
		} catch (Exception e) {
		}
	}
}
