/*
 * Stand-in for Baidu Kirin's StatUpdateAgent (update statistics). There is no update service:
 * postUserChoice keeps the count of each answer in this process and answers the listener on the
 * main thread, as the agent does when the service replies.
 */
package com.baidu.kirin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class StatUpdateAgent {
    private static final Map<Integer, Integer> choices = new HashMap<Integer, Integer>();

    /**
     * The context is ignored and nothing is sent; the answer is built from the local count, not
     * from Baidu's service.
     */
    public static void postUserChoice(Context context, final int choice, final PostChoiceListener listener) {
        final int count;
        synchronized (choices) {
            Integer old = choices.get(choice);
            count = old == null ? 1 : old + 1;
            choices.put(choice, count);
        }
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject response = new JSONObject();
                try {
                    response.put("choice", choice);
                    response.put("count", count);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                listener.PostUpdateChoiceResponse(response);
            }
        });
    }
}
