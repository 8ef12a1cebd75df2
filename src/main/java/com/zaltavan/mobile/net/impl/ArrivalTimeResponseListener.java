package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.mobile.util.JsonMapper;
import com.zaltavan.util.volley.Response;
import com.zaltavan.util.volley.VolleyError;

import org.json.JSONObject;

class ArrivalTimeResponseListener implements Response.Listener<String> {
	final CategoryModule2 module;
	final Handler handler;

	ArrivalTimeResponseListener(CategoryModule2 module, Handler handler) {
		this.module = module;
		this.handler = handler;
	}

	/**
	 * A failed status and a parse error both post code 103 with an empty VolleyError.
	 */
	public void onResponse(String response) {
		try {
			JSONObject localJSONObject1 = new JSONObject(response);
			if (JsonMapper.isSuccess(localJSONObject1.optJSONObject("ret"))) {
				JSONObject localJSONObject2 = localJSONObject1.optJSONObject("data");
				String str;
				// A missing data block sends an empty string with code 102 rather than an error.
				if (localJSONObject2 != null)
					str = localJSONObject2.optString("REMIND_MSG");
				else
					str = "";
				this.module.sendMessage(str, this.handler, 102);
			} else {
				this.module.sendMessage(new VolleyError(0, ""),
						this.handler, 103);
			}
		} catch (Exception localException) {
			this.module.sendMessage(new VolleyError(0, ""),
					this.handler, 103);
		}
	}
}
