/*
 * Connects callers to the cart, search-history and search-keyword DAOs handed out by ZaltaVanApp,
 * and keeps category and home-screen lists as JSON strings in SharedPreferences. Most insert
 * methods clear the stored data first and then save the new list, so a null or empty list leaves
 * that store empty; insertSingleCart adds without clearing. The cache readers parse the stored
 * JSON array back into model objects through JsonMapper and fall back to an empty list when
 * nothing is stored.
 */
package com.zaltavan.mobile.net.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.task.CartDao;
import com.zaltavan.mobile.task.SearchHistoryDao;
import com.zaltavan.mobile.task.SearchKeywordDao;
import com.zaltavan.mobile.model.CartGroup;
import com.zaltavan.mobile.model.Category2;
import com.zaltavan.mobile.net.IDBModule;
import com.zaltavan.mobile.util.JsonMapper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 
 * Description :DBModule是UI层与SearchHistoryDao,CartDao的桥接器。
 * 
 */
public class DBModule implements IDBModule {

	String TAG = "DBModule";

	@Override
	public void insertCart(String userId ,final ArrayList list) {
		CartDao dao = ZaltaVanApp.getDataManager();
		// Clearing first makes the call a full replacement of this user's cart; with a null or
		// empty list the cart simply ends up empty.
		dao.clearCart(userId);
		if (list != null && !list.isEmpty()) {
			// Despite its name this holds the start time, so the second log line reports how long
			// the save took in milliseconds.
			long deleteTime = System.currentTimeMillis();
			Log.i(TAG, "start insert mail list ");
			dao.saveCart(userId ,list);
			Log.i(TAG, "end insert total time "
					+ (System.currentTimeMillis() - deleteTime));
		}
	}


	/**
	 * Works on the group returned by dao.delete: if it still has items it is written back,
	 * otherwise the group's row is deleted by its storeId. A null cartGroup changes
	 * nothing.
	 */
	@Override
	public void updateCart(String userId ,CartGroup cartGroup) {
		CartDao dao = ZaltaVanApp.getDataManager();
		if(cartGroup!=null) {
			CartGroup item = dao.subtractCartItems(userId,cartGroup);
			if (item.getItems() != null && !item.getItems().isEmpty()) {
				dao.updateCart(userId,item);
			}else
				dao.removeCartByStoreId(userId,String.valueOf(item.getStoreId()));
		}
	}

	@Override
	public void insertSearch(final ArrayList list) {
		SearchHistoryDao dao = ZaltaVanApp.getConfigManager();

		dao.clearSearchKeywords();
		if (list != null && !list.isEmpty()) {
			dao.saveSearchKeywords(list);
		}
	}

	@Override
	public void insertSearchStore(final ArrayList list) {
		SearchKeywordDao dao = ZaltaVanApp.getFileManager();

		dao.clearKeywords();
		if (list != null && !list.isEmpty()) {
			dao.saveKeywords(list);
		}
	}

	@Override
	public void insertSingleCart(String userId ,final ArrayList list) {
		CartDao dao = ZaltaVanApp.getDataManager();

		// Unlike insertCart nothing is cleared here, so the list is saved next to whatever the
		// user's cart already holds.
		if (list != null && !list.isEmpty()) {
			long deleteTime = System.currentTimeMillis();
			Log.i(TAG, "start insert mail list ");
			dao.saveCart(userId ,list);
			Log.i(TAG, "end insert total time "
					+ (System.currentTimeMillis() - deleteTime));
		}
	}

	@Override
	public ArrayList getDBCartList() {
		// Loads the cart of the current user id taken from ZaltaVanApp, not of a user chosen by
		// the caller.
		return ZaltaVanApp.getDataManager().loadCartList(ZaltaVanApp.getInstance().getUid());
	}

	@Override
	public ArrayList getCategoryListCache(String listID,String currentTag) {
		// The preferences file name and the key inside it are the same string, for example listID
		// "12" and tag "hot" give "Category12hot", so each list and tag pair gets its own file.
		SharedPreferences preferences = ZaltaVanApp.getInstance().getSharedPreferences("Category"+listID+currentTag, Context.MODE_PRIVATE);
		ArrayList list = new ArrayList();
		try {
			// When nothing is stored the default "" makes the JSONArray constructor throw, which
			// is caught below and yields an empty list.
			JSONArray jsonArry = new JSONArray(preferences.getString("Category"+listID+currentTag, ""));
			if (jsonArry != null) {
				for (int i = 0; i < jsonArry.length(); i++) {
					list.add(JsonMapper.parseCategory(jsonArry.optJSONObject(i)));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public void insertCategoryCache(ArrayList categories,String listID,String currentTag) {
		SharedPreferences.Editor preferences = ZaltaVanApp.getInstance().getSharedPreferences("Category"+listID+currentTag, Context.MODE_PRIVATE).edit();
		// Clearing the editor drops any other key in this file before the single JSON string is
		// written.
		preferences.clear();
		JSONArray jsonArry = new JSONArray();
		// The unchecked cast means every element must be a Category2, otherwise the loop throws
		// ClassCastException.
		for( Category2 category : (ArrayList<Category2>) categories  ){
			jsonArry.put(JsonMapper.categoryToJson(category));
		}
		preferences.putString("Category"+listID+currentTag, jsonArry.toString());
		// commit writes synchronously, so the cache is stored before the method returns.
		preferences.commit();
	}

	@Override
	public ArrayList getHomeListCache() {
		SharedPreferences preferences = ZaltaVanApp.getInstance().getSharedPreferences("Home", Context.MODE_PRIVATE);
		ArrayList list = new ArrayList();
		try {
			// Reads key "home" from the "Home" file; a missing value fails to parse and gives an
			// empty list.
			JSONArray jsonArry = new JSONArray(preferences.getString("home", ""));
			if (jsonArry != null) {
				for (int i = 0; i < jsonArry.length(); i++) {
					list.add(JsonMapper.parseActivity(jsonArry.optJSONObject(i)));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public void insertHomeCache(ArrayList activities) {
		SharedPreferences.Editor preferences = ZaltaVanApp.getInstance().getSharedPreferences("Home", Context.MODE_PRIVATE).edit();
		preferences.clear();
		preferences.putString("home", JsonMapper.activitiesToJson(activities).toString());
		preferences.commit();
	}
}
