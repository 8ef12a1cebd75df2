/*
 * Caches one delivery address per user in SharedPreferences as JSON. doInBackground dispatches on
 * params[0] (0 load, 1 save, 2 clear), with params[1] as the user id and, for save, params[2] as
 * the Coupon2. Only load reports to the callback, and it does so from the background thread.
 */
package com.zaltavan.mobile.task;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.Coupon2;
import com.zaltavan.mobile.util.JsonMapper;
import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultType;

import org.json.JSONException;
import org.json.JSONObject;

public class CartAddressTask extends CallbackTask {

    @Override
    protected Object doInBackground(Object... params) {
        int action = (Integer) params[0];
        String userId = (String) params[1];
        switch (action) {
            case 0://加载
                loadCartAddress(userId);
                break;
            case 1://保存
                Coupon2 ca = (Coupon2) params[2];
                saveCartAddress(ca, userId);
                break;
            case 2://清除
                clearCartAddress(userId);
                break;
        }
        return null;
    }

    /**
     * 保存用户配送地址数据
     */
    public void saveCartAddress(Coupon2 ca, String userId) {
        // The file name and the key are both "CartAddress" plus the user id, so each user gets a
        // separate preferences file holding one entry. clear() first drops anything else stored
        // there.
        SharedPreferences cartAddressPref = ZaltaVanApp.getInstance().getSharedPreferences("CartAddress" + userId,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cartAddressPref.edit();
        editor.clear();
        String cartAddress = JsonMapper.addressToJson(ca);
        editor.putString("CartAddress" + userId, cartAddress);
        // commit() writes synchronously and blocks until done; when dispatched, this runs inside
        // doInBackground.
        editor.commit();
    }

    /**
     * 加载用户配送地址数据
     */
    public Coupon2 loadCartAddress(String userId) {
        SharedPreferences cartAddressPref = ZaltaVanApp.getInstance().getSharedPreferences("CartAddress" + userId,
                Context.MODE_PRIVATE);
        Coupon2 ca = null;
        try {
            // With nothing saved, the default empty string makes the JSONObject constructor throw.
            // A missing address therefore reaches the callback as Failed with a null result.
            JSONObject cartAddrJson = new JSONObject(cartAddressPref.getString("CartAddress" + userId, ""));
            if (cartAddrJson != null) {
                ca = JsonMapper.parseAddress(cartAddrJson);
            } else {
                ca = null;
            }
            CommandResult cmdResult = new CommandResult();
            cmdResult.setResultType(ResultType.Success);
            cmdResult.setResult(ca); // 数据内容
            callback.onResult(cmdResult);
        } catch (JSONException e) {
            CommandResult cmdResult = new CommandResult();
            cmdResult.setResultType(ResultType.Failed);
            cmdResult.setResult((Object) null);
            callback.onResult(cmdResult);
            e.printStackTrace();
        }
        return ca;
    }

    /**
     * 清除用户配送地址数据
     */
    public void clearCartAddress(String userId) {
        SharedPreferences cartPref = ZaltaVanApp.getInstance().getSharedPreferences("CartAddress" + userId,
                Context.MODE_PRIVATE);
        // Clears the whole per-user file, not just the one key.
        cartPref.edit().clear().commit();
    }

}
