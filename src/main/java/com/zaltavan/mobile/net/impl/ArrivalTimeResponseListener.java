/*
 * Success callback paired with ArrivalTimeErrorListener. It parses the raw response string and
 * checks the "ret" object with JsonMapper.isSuccess. On success it posts data.REMIND_MSG as a
 * String under code 102 to the Handler; otherwise it posts an empty VolleyError under 103, the
 * same code the error listener uses.
 */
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
			JSONObject json = new JSONObject(response);
			if (JsonMapper.isSuccess(json.optJSONObject("ret"))) {
				JSONObject data = json.optJSONObject("data");
				String remindMsg;
				// A missing data block sends an empty string with code 102 rather than an error.
				if (data != null)
					remindMsg = data.optString("REMIND_MSG");
				else
					remindMsg = "";
				this.module.sendMessage(remindMsg, this.handler, 102);
			} else {
				this.module.sendMessage(new VolleyError(0, ""),
						this.handler, 103);
			}
		} catch (Exception e) {
			this.module.sendMessage(new VolleyError(0, ""),
					this.handler, 103);
		}
	}
}
