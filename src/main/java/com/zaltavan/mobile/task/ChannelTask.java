/*
 * Caches the channel icon list in the "Channel" SharedPreferences file as a JSON array under the
 * key CHANNEL. doInBackground uses params[0] to choose the action. Loading (0) parses the array
 * into Category objects and reports through the callback. Saving (1) serializes the list from
 * params[1].
 */
package com.zaltavan.mobile.task;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.Category;
import com.zaltavan.mobile.util.JsonMapper;
import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelTask extends CallbackTask {

    @Override
    protected Object doInBackground(Object... params) {
        int action = (Integer) params[0];
        switch (action) {
            case 0://加载
                loadChannels();
                break;
            case 1://保存
                ArrayList list = (ArrayList) params[1];
                saveChannels(list);
                break;
        }
        return null;
    }

    /**
     * 加载频道数据
     */
    private void loadChannels() {
        SharedPreferences channelPref = ZaltaVanApp.getInstance().getSharedPreferences(
                "Channel",
                Context.MODE_PRIVATE);
        ArrayList<Category> categoryArr = new ArrayList<Category>();
        try {
            // With nothing saved, the empty default string is not a valid JSON array, so the
            // constructor throws and the callback receives Failed.
            JSONArray icons = new JSONArray(channelPref.getString("CHANNEL", ""));
            for (int i = 0; i < icons.length(); i++) {
                // optJSONObject gives null for a non-object entry, which is passed to
                // parseCategoryIcon as is.
                categoryArr.add(JsonMapper.parseCategoryIcon(icons.optJSONObject(i)));
            }
            CommandResult cmdResult = new CommandResult();
            cmdResult.setResultType(ResultType.Success);
            cmdResult.setResult(categoryArr); // 数据内容
            callback.onResult(cmdResult);
        } catch (JSONException e) {
            CommandResult cmdResult = new CommandResult();
            cmdResult.setResultType(ResultType.Failed);
            cmdResult.setResult((Object) null);
            callback.onResult(cmdResult);
            e.printStackTrace();
        }
    }

    /**
     * 将更新后的频道数据保存至本地
     *
     * @param channelList
     */
    public void saveChannels(ArrayList channelList) {
        JSONObject category = new JSONObject();
        SharedPreferences categoryPref = ZaltaVanApp.getInstance().getSharedPreferences(
                "Channel",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = categoryPref.edit();
        // clear() drops the previous data, so the file holds only the new array.
        editor.clear();

        JSONArray icons = new JSONArray();
        // channelList must be non-null and hold only Category objects. An empty list stores an
        // empty array, which later loads as an empty, successful result.
        for (int i = 0; i < channelList.size(); i++) {
            icons.put(JsonMapper.categoryIconToJson((Category) channelList.get(i)));
        }
        editor.putString("CHANNEL", icons.toString());
        editor.commit();
    }
}
