/*
 * Parses the all-orders reply into Order2 objects with JsonMapper.parseOrder, may rewrite each
 * order's product spec from its items, and posts the list as what 281 straight to the handler.
 * Nothing is posted unless "ret" succeeds. Network failures arrive separately as 282 from
 * OrdersAllErrorListener.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;
import android.os.Message;

import com.zaltavan.mobile.model.Order2;
import com.zaltavan.mobile.util.JsonMapper;
import com.zaltavan.util.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Same order-list parsing as the other listeners, but delivered under 281.
 */
class OrdersAllResponseListener implements Response.Listener<String> {

    final UserModule2          userModule;
    final Handler handler;

    OrdersAllResponseListener(UserModule2 userModule, Handler handler) {
        this.userModule = userModule;
        this.handler = handler;
    }

    public void onResponse(String response) {
        // A null body is ignored and posts nothing.
        if (response != null) {
            try {
                // Text that is not a JSON object, or a missing "ret", throws and only prints a
                // stack trace.
                JSONObject json = new JSONObject(response);
                // A failed or missing "ret" sends nothing. A successful ret with no "data" array
                // still sends an empty list.
                if (JsonMapper.isSuccess(json.getJSONObject("ret"))) {
                    ArrayList list = new ArrayList();
                    JSONArray array = json.optJSONArray("data");
                    if ((array != null) && (array.length() != 0)) {
                        for (int i = 0; i < array.length(); i++) {
                            // A non-object element comes through optJSONObject as null and is
                            // passed to parseOrder as is.
                            Order2 myOrder2 = JsonMapper.parseOrder(array.optJSONObject(i));

                            // Example: spec "8" with shop names "x" and "0" is left alone at j=0
                            // and set to "c" at j=1. An order whose spec is "7" is never changed.
                            for (int j = 0; j < myOrder2.getItems().size(); j++) {
                                // Spec "8" turns into "c" when any item's shop name is "0",
                                // compared without case. Later items then no longer match.
                                if ((myOrder2.getProductSpec().equals("8")) && (myOrder2.getItems().get(j).getShopName().equalsIgnoreCase("0"))) {
                                    myOrder2.setProductSpec("c");
                                }
                            }

                            list.add(myOrder2);
                        }
                    }
                    // The message goes straight to the handler rather than through
                    // userModule.sendMessage.
                    Message message = new Message();
                    message.what = 281;
                    message.obj = list;
                    handler.sendMessage(message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
