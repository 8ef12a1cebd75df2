/*
 * Turns a JSON region list reply into a handler message for UserModule2. The listener is built
 * with a level string and a handler. onResponse reads the status from "code", parses each "geos"
 * entry with JsonMapper.parseGeoSimple, and hands a two-key map to the module's sendMessage. The
 * level goes back unchanged next to the list.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.mobile.util.JsonMapper;
import com.zaltavan.util.volley.Response;
import com.zaltavan.util.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

class RegionListResponseListener implements Response.Listener<JSONObject> {

    final UserModule2          userModule;
    /**
     * Copied into the result map under "level" and not read anywhere else in this class.
     */
    final  String level;
    final Handler handler;

    RegionListResponseListener(UserModule2 userModule, String level, Handler handler) {
        this.userModule = userModule;
        this.level = level;
        this.handler = handler;
    }

    /**
     * On "code" 0, sends 100 with a map of "list" (the parsed geos) and "level" (the constructor
     * value). A nonzero code sends nothing, and a null response sends 101.
     */
    public void onResponse(JSONObject response) {
        if (response != null) {
            // optInt returns 0 when "code" is missing or not a number, so a reply without a code
            // takes the success path.
            if (0 == response.optInt("code")) {
                HashMap map = new HashMap();
                ArrayList list = new ArrayList();
                JSONArray array = response.optJSONArray("geos");
                // A missing "geos" array yields an empty list instead of failing.
                for (int i = 0; array != null && i < array.length(); i++) {
                    // optJSONObject yields null for an entry that is not an object, and that null
                    // is passed to parseGeoSimple as is.
                    list.add(JsonMapper.parseGeoSimple(array.optJSONObject(i)));
                }
                map.put("list", list);
                map.put("level", level);
                userModule.sendMessage(map, handler, UserModule2.ADDR_SUCCES);
            }
        } else {
            userModule.sendMessage(new VolleyError(), handler, UserModule2.ADDR_FAILED);
        }
    }
}
