/*
 * Caches home-page activity data in the "Home" SharedPreferences file as a JSON array under the
 * key home. doInBackground chooses the action from params[0]. Loading (0) parses the array into a
 * list via JsonMapper.parseActivity and reports through the callback. Saving (1) serializes the
 * list in params[1] with JsonMapper.activitiesToJson.
 */
package com.zaltavan.mobile.task;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.util.JsonMapper;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class HomeTask extends CallbackTask {

    @Override
    protected Object doInBackground(Object... params) {
        int action = (Integer) params[0];
        switch (action) {
            case 0://加载
                loadHome();
                break;
            case 1://保存
                ArrayList activityArr = (ArrayList) params[1];
                saveHome(activityArr);
        }
        return null;
    }

    /**
     * 加载首页数据
     */
    private void loadHome() {
        SharedPreferences merchantPref = ZaltaVanApp.getInstance().getSharedPreferences(
                "Home",
                Context.MODE_PRIVATE);
        ArrayList merchantArr = new ArrayList();
        try {
            // The empty check reports a missing cache as Failed directly, rather than relying on
            // the JSON parser to throw for an empty string.
            if (!StringUtils.isEmpty(merchantPref.getString("home", ""))) {
                JSONArray merchantList = new JSONArray(merchantPref.getString("home", ""));
                if (merchantList != null) {
                    for (int i = 0; i < merchantList.length(); i++) {
                        // Elements that are not JSON objects reach parseActivity as null.
                        merchantArr.add(JsonMapper.parseActivity(merchantList.optJSONObject(i)));
                    }
                }
                CommandResult cmdResult = new CommandResult();
                cmdResult.setResultType(ResultType.Success);
                cmdResult.setResult(merchantArr); // 数据内容
                // Success is sent even when the stored array is empty, with an empty list as the
                // result.
                callback.onResult(cmdResult);
            } else {
                CommandResult cmdResult = new CommandResult();
                cmdResult.setResultType(ResultType.Failed);
                cmdResult.setResult((Object) null);
                callback.onResult(cmdResult);
            }
        } catch (JSONException e) {
            // A stored string that is not a valid JSON array lands here and is reported as Failed
            // with a null result.
            CommandResult cmdResult = new CommandResult();
            cmdResult.setResultType(ResultType.Failed);
            cmdResult.setResult((Object) null);
            callback.onResult(cmdResult);
            e.printStackTrace();
        }
    }

    /**
     * 将更新后的首页数据保存至本地
     *
     * @param merchantArr
     */
    public void saveHome(ArrayList merchantArr) {
        SharedPreferences merchantPref = ZaltaVanApp.getInstance().getSharedPreferences(
                "Home",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = merchantPref.edit();
        // clear() removes older data before the new array is written, and commit() blocks until
        // the file is saved.
        editor.clear();

        editor.putString("home", JsonMapper.activitiesToJson(merchantArr).toString());
        editor.commit();
    }
}
