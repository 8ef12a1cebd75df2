/*
 * Fetches a JSON document from NetworkConstants.UPDATE on its own thread and copies its fields
 * into a CartLine. It then posts that CartLine to the supplied Handler as a message with what 300.
 * Any exception along the way is printed, and no message is sent.
 */
package com.zaltavan.mobile.util;

import android.os.Handler;
import android.os.Message;

import com.zaltavan.mobile.model.CartLine;
import com.zaltavan.mobile.net.HttpUtil;
import com.zaltavan.mobile.net.NetworkConstants;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONObject;

public class UpdateCheckThread extends Thread {

	private Handler handler;

	public UpdateCheckThread(Handler handler) {
		this.handler = handler;
	}
	
	
	@Override
	public void run() {
		try {
			URL url = new URL(NetworkConstants.UPDATE);
			URLConnection conn = url.openConnection();
			InputStream is = conn.getInputStream();
			byte[] data = HttpUtil.loadData(is);
			// The response bytes are decoded as UTF-8 before JSON parsing.
			String json = new String(data, "utf-8");
			JSONObject obj = new JSONObject(json);
			CartLine cart = new CartLine();
			// The optX getters give empty strings or 0 for absent keys, so a partial response
			// still produces a message.
			cart.setUnit(obj.optString("updateContext"));
			cart.setLevel(obj.optInt("updateStyle"));
			cart.setQuantity(obj.optInt("versionId"));
			cart.setName(obj.optString("versionName"));
			cart.setColor(obj.optString("updateUrl"));
			cart.setSort(obj.optInt("latestForceUpdateVer"));
			Message message = new Message();
			message.what = 300;
			message.obj = cart;
			handler.sendMessage(message);
			is.close();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.run();
	}

}
