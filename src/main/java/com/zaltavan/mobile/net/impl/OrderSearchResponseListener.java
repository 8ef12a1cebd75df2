/*
 * Parses the order-search reply into Order2 objects with JsonMapper.parseOrder, adjusts each
 * order's product spec, and posts the list straight to the handler as ORDER_SEARCH_SUCCESS. Only a
 * successful "ret" produces a message. The UI learns of failures only through
 * OrderSearchErrorListener, and only for network errors.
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
 * Order-list parsing identical to the other listeners, with delivery under 285.
 */
class OrderSearchResponseListener implements Response.Listener<String> {

    final UserModule2          userModule;
    final  Handler handler;

    OrderSearchResponseListener(UserModule2 userModule, Handler handler) {
        this.userModule = userModule;
        this.handler = handler;
    }

    public void onResponse(String response) {
        // A null body sends nothing.
        if (response != null) {
            try {
                JSONObject json = new JSONObject(response);
                // A missing "ret" throws, and a failed ret sends nothing. An absent or empty
                // "data" array still yields an empty list.
                if (JsonMapper.isSuccess(json.getJSONObject("ret"))) {
                    ArrayList list = new ArrayList();
                    JSONArray array = json.optJSONArray("data");
                    if ((array != null) && (array.length() != 0)) {
                        for (int i = 0; i < array.length(); i++) {
                            // An element that is not an object reaches parseOrder as null.
                            Order2 order = JsonMapper.parseOrder(array.optJSONObject(i));

                            // getItems() is read on every pass. Example: spec "8" with shop names
                            // "A", "0", "B" becomes "c" at j=1, and at j=2 the equals("8") test
                            // fails, so it stays "c".
                            for (int j = 0; j < order.getItems().size(); j++) {
                                // If the spec is "8" and any item's shop name is "0" in any case,
                                // the spec becomes "c". After that, no further item matches.
                                if ((order.getProductSpec().equals("8")) && (order.getItems().get(j).getShopName().equalsIgnoreCase("0"))) {
                                    order.setProductSpec("c");
                                }
                            }

                            // Orders keep the order of the "data" array, whether they were
                            // adjusted or not.
                            list.add(order);
                        }
                    }
                    Message message = new Message();
                    message.what = UserModule2.ORDER_SEARCH_SUCCESS;
                    message.obj = list;
                    handler.sendMessage(message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
