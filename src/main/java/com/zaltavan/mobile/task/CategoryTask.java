/*
 * Caches a mall's category page in SharedPreferences as one JSON object with four arrays: HOTLIST,
 * TOPLIST, PROMLIST and CLASSLIST. doInBackground reads params[0] as the action and params[2] as
 * the mall id for both actions, so a load call must still pass three parameters. Action 1 takes
 * the map to save from params[1]. Loading rebuilds a map of four FilterOption lists keyed by the
 * same names and hands it to the callback; saving writes those lists back.
 */
package com.zaltavan.mobile.task;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.FilterOption;
import com.zaltavan.mobile.util.JsonMapper;
import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultType;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分类数据缓存异步任务
 * 
 */
public class CategoryTask extends CallbackTask {

    @Override
    protected Object doInBackground(Object... params) {
        int type = (Integer) params[0];
        String mallId = (String) params[2];
        switch (type) {
            case 0: // 获取分类数据
                loadCategories(mallId);
                break;
            case 1: // 将获取到的分类数据存储至本地
                HashMap map = (HashMap) params[1];
                saveCategories(map, mallId);
                break;
        }
        return null;
    }

    /**
     * 加载分类数据
     */
    private void loadCategories(String mallId) {
        // The file name and the key are both "Category" plus the mall id, giving one preferences
        // file per mall.
        SharedPreferences categoryPref = ZaltaVanApp.getInstance().getSharedPreferences(
                "Category" + mallId,
                Context.MODE_PRIVATE);
        HashMap<String, ArrayList>  map = new HashMap<String, ArrayList>();
        try {
            // If nothing is saved, the empty default string is rejected by the JSONObject
            // constructor, so the callback gets Failed with a null result.
            JSONObject category = new JSONObject(categoryPref.getString("Category" + mallId, ""));

            // optJSONArray returns null for a missing or non-array key. Each section below then
            // falls back to an empty list, so a successful result always holds all four keys.
            JSONArray hotList = category.optJSONArray("HOTLIST");
            ArrayList<FilterOption> optionArr = new ArrayList<FilterOption>();
            if (hotList != null) {
                for (int i = 0; i < hotList.length(); i++) {
                    // HOTLIST and CLASSLIST entries go through JsonMapper, while TOPLIST and
                    // PROMLIST entries are built field by field here.
                    optionArr.add(JsonMapper.parseCategorySectionList(hotList.optJSONObject(i)));
                }
            }
            map.put("HOTLIST", optionArr);

            JSONArray topList = category.optJSONArray("TOPLIST");
            ArrayList<FilterOption> topArr = new ArrayList<FilterOption>();
            if (topList != null) {
                for (int i = 0; i < topList.length(); i++) {
                    JSONObject topObj = topList.optJSONObject(i);
                    // A null entry still adds a FilterOption with no fields set, so list positions
                    // match the JSON array.
                    FilterOption fo = new FilterOption();
                    if (topObj != null) {
                        fo.setImage(topObj.optString("IMG"));
                        fo.setLink(topObj.optString("LINK"));
                    }

                    topArr.add(fo);
                }
            }
            map.put("TOPLIST", topArr);

            JSONArray promList = category.optJSONArray("PROMLIST");
            ArrayList<FilterOption> promArr = new ArrayList<FilterOption>();
            if (promList != null) {
                for (int i = 0; i < promList.length(); i++) {
                    JSONObject promObj = promList.optJSONObject(i);
                    FilterOption fo = new FilterOption();
                    if (promObj != null) {
                        fo.setImage(promObj.optString("IMG"));
                        fo.setLink(promObj.optString("LINK"));
                        // PROMLIST entries carry a background image and a title in addition to
                        // TOPLIST's image and link.
                        fo.setBackgroundImage(promObj.optString("BGIMG"));
                        fo.setTitle(promObj.optString("TITLE"));
                    }

                    promArr.add(fo);
                }
            }
            map.put("PROMLIST", promArr);

            JSONArray classList = category.optJSONArray("CLASSLIST");
            ArrayList<FilterOption> classArr = new ArrayList<FilterOption>();
            if (classList != null) {
                for (int i = 0; i < classList.length(); i++) {
                    classArr.add(JsonMapper.parseCategorySection(classList.optJSONObject(i)));
                }
            }
            map.put("CLASSLIST", classArr);

            CommandResult cmdResult = new CommandResult();
            cmdResult.setResultType(ResultType.Success);
            cmdResult.setResult(map); // 数据内容
            // The callback is invoked on the background thread, not the UI thread.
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
     * 将更新后的分类数据保存至本地
     * 
     * @param map
     */
    public void saveCategories(HashMap map, String mallId) {
        // Each section is rebuilt from the map into a fresh JSON object that replaces everything
        // in the mall's file. A missing or null list becomes an empty array.
        JSONObject category = new JSONObject();
        SharedPreferences categoryPref = ZaltaVanApp.getInstance().getSharedPreferences(
                "Category" + mallId,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = categoryPref.edit();
        // clear() wipes the file before the single key is written back.
        editor.clear();
        try {
            JSONArray hotList = new JSONArray();
            // The map values are cast without checks, so an element that is not a FilterOption
            // fails with ClassCastException when read in the loop.
            ArrayList<FilterOption> hotArr = (ArrayList<FilterOption>) map.get("HOTLIST");
            if (hotArr != null) {
                for (int i = 0; i < hotArr.size(); i++) {
                    hotList.put(JsonMapper.categorySectionToJson(hotArr.get(i)));
                }
            }
            category.put("HOTLIST", hotList);

            JSONArray topList = new JSONArray();
            ArrayList<FilterOption> topArr = (ArrayList<FilterOption>) map.get("TOPLIST");
            if (topArr != null) {
                for (int i = 0; i < topArr.size(); i++) {
                    JSONObject topObj = new JSONObject();
                    // The IMG key is filled from getValue() here, and in PROMLIST, BGIMG comes
                    // from getType2().
                    topObj.put("IMG", topArr.get(i).getValue());
                    topObj.put("LINK", topArr.get(i).getLink());
                    topList.put(topObj);
                }
            }
            category.put("TOPLIST", topList);

            JSONArray promList = new JSONArray();
            ArrayList<FilterOption> promArr = (ArrayList<FilterOption>) map.get("PROMLIST");
            if (promArr != null) {
                for (int i = 0; i < promArr.size(); i++) {
                    JSONObject promObj = new JSONObject();
                    promObj.put("IMG", promArr.get(i).getValue());
                    promObj.put("LINK", promArr.get(i).getLink());
                    promObj.put("BGIMG", promArr.get(i).getType2());
                    promObj.put("TITLE", promArr.get(i).getTitle());
                    promList.put(promObj);
                }
            }
            category.put("PROMLIST", promList);

            JSONArray classList = new JSONArray();
            ArrayList<FilterOption> classArr = (ArrayList<FilterOption>) map.get("CLASSLIST");
            if (classArr != null) {
                for (int i = 0; i < classArr.size(); i++) {
                    classList.put(JsonMapper.categorySectionDetailToJson(classArr.get(i)));
                }
            }
            category.put("CLASSLIST", classList);
        } catch (JSONException e) {
            CommandResult cmdResult = new CommandResult();
            cmdResult.setResultType(ResultType.Failed);
            cmdResult.setResult((Object) null);
            callback.onResult(cmdResult);
            e.printStackTrace();
        }
        editor.putString("Category" + mallId, category.toString());
        editor.commit();
    }
}
