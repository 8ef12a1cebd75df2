/*
 * Stand-in for Baidu Kirin's PostChoiceListener: told the update service's answer to a posted
 * user choice.
 */
package com.baidu.kirin;

import org.json.JSONObject;

public interface PostChoiceListener {
    void PostUpdateChoiceResponse(JSONObject response);
}
