/*
 * Turns a promotion product list reply string into a HashMap and sends it to the caller's Handler
 * through CategoryModule2.sendMessage. The caller supplies the map, the filter flag and three
 * lists. onResponse parses the string, checks ret and records the flag. It then converts the
 * PRODUCT_LIST, BRAND_LIST and STORE_CATE_LIST entries with JsonMapper helpers into those lists.
 * Unlike ProductSearchResponseListener, a failed ret is an error here: it sends 1538 and returns
 * before the map is sent.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.mobile.model.Favorite;
import com.zaltavan.mobile.model.OrderItem;
import com.zaltavan.mobile.util.JsonMapper;
import com.zaltavan.util.volley.Response.Listener;
import com.zaltavan.util.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills the caller's map with count, promotion text, image URL and the product, brand and store
 * category lists, then posts it as 1537.
 */
class PromotionProductListResponseListener implements Listener<String>
{

    /* param Handler */
    final Handler handler;

    /* param ArrayList */
    final ArrayList searchBrandList;
    final ArrayList searchList;
    final ArrayList storeCateList;

    /* param Boolean */
    final Boolean isBCFilter;

    /* param HashMap */
    final HashMap map;

    PromotionProductListResponseListener(CategoryModule2 module, HashMap map, Boolean isBCFilter, ArrayList searchList, ArrayList searchBrandList, ArrayList storeCateList, Handler handler)
    {
        this.module = module;// refer to outer class
        this.map = map;
        this.isBCFilter = isBCFilter;
        this.searchList = searchList;
        this.searchBrandList = searchBrandList;
        this.storeCateList = storeCateList;
        this.handler = handler;
    }
    
    public void onResponse(String response)
    {
        try
        {
            // 创建一个JSONObject对象
            JSONObject json = new JSONObject(response);
            // Exceptions from parsing or the mappers go to the catch and post 1538.
            if(JsonMapper.isSuccess(json.optJSONObject("ret")))
            {
                JSONObject jobj = json.optJSONObject("data");
                // Written before the data check, so isBCFilter is present in every map sent,
                // including the isNull case.
                map.put("isBCFilter", isBCFilter);
                if (jobj != null) {

                    // 获取总条数
                    int allCount = jobj.optInt("COUNT");
                    // optInt yields 0 when COUNT is absent.
                    map.put("COUNT", allCount);
                    // A missing PROM_PUBLICITY or PROM_IMG_URL is stored as an empty string, so
                    // both keys exist whenever data does.
                    map.put("PROM_PUBLICITY", jobj.optString("PROM_PUBLICITY"));
                    map.put("PROM_IMG_URL", jobj.optString("PROM_IMG_URL"));

                    // 每一个商品转化为一个orderItem
                    JSONArray jarr = jobj.optJSONArray("PRODUCT_LIST");
                    if(jarr != null) {
                        // All three lists belong to the caller and are only appended to. Each is
                        // put in the map even when its JSON array is missing, so once "data"
                        // exists all three keys are present.
                        for (int i = 0; i < jarr.length(); i++) {
                            // A PRODUCT_LIST entry that is not an object reaches parseSkuDetail as
                            // null, and bad entries in the other two arrays reach their parsers
                            // the same way.
                            OrderItem orderItem = JsonMapper.parseSkuDetail(jarr.optJSONObject(i));
                            searchList.add(orderItem);
                        }
                    }
                    // 产品列表放入map中
                    map.put("PRODUCT_LIST", searchList);
                    // 品牌列表
                    JSONArray jArr = jobj.optJSONArray("BRAND_LIST");
                    if(jArr != null) {
                        for(int j = 0; j < jArr.length(); j++) {
                            Favorite f = JsonMapper.parseBrand(jArr.optJSONObject(j));
                            searchBrandList.add(f);
                        }
                    }
                    map.put("BRAND_LIST", searchBrandList);
                    // 商品分类列表
                    JSONArray storeCateArray = jobj.optJSONArray("STORE_CATE_LIST");
                    if(storeCateArray != null) {
                        for(int k = 0; k < storeCateArray.length(); k++) {
                            storeCateList.add(JsonMapper.parseStoreCategory(storeCateArray.optJSONObject(k)));
                        }
                    }
                    map.put("STORE_CATE_LIST", storeCateList);
                }else{
                    // 当data对象为null时，标记isNull
                    map.put("isNull", true);
                }
            }else{
                // ret返回为false
                module.sendMessage(new VolleyError(0, ""), handler, 1538);
                // Returning here keeps the 1537 send below from also firing, so a failed ret
                // produces only the 1538 message.
                return;
            }
            module.sendMessage(map, handler, 1537);
        } catch(Exception e) {
            // List items and map entries written before the exception stay in the caller's
            // objects, and only the 1538 message is sent.
            module.sendMessage(new VolleyError(0, ""), handler, 1538);
        }
    }

    final CategoryModule2 module;
}
