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
    final Handler val$handler;

    /* param ArrayList */
    final ArrayList val$searchBrandList;
    final ArrayList val$searchList;
    final ArrayList val$storeCateList;

    /* param Boolean */
    final Boolean val$isBCFilter;

    /* param HashMap */
    final HashMap val$map;

    PromotionProductListResponseListener(CategoryModule2 categorymodule2, HashMap hashmap, Boolean boolean1, ArrayList arraylist, ArrayList arraylist1, ArrayList arraylist2, Handler handler)
    {
        this$0 = categorymodule2;// refer to outer class
        val$map = hashmap;
        val$isBCFilter = boolean1;
        val$searchList = arraylist;
        val$searchBrandList = arraylist1;
        val$storeCateList = arraylist2;
        val$handler = handler;
    }
    
    public void onResponse(String s)
    {
        try
        {
            // 创建一个JSONObject对象
            JSONObject jsonobject = new JSONObject(s);
            // Exceptions from parsing or the mappers go to the catch and post 1538.
            if(JsonMapper.isSuccess(jsonobject.optJSONObject("ret")))
            {
                JSONObject jobj = jsonobject.optJSONObject("data");
                // Written before the data check, so isBCFilter is present in every map sent,
                // including the isNull case.
                val$map.put("isBCFilter", val$isBCFilter);
                if (jobj != null) {

                    // 获取总条数
                    int allCount = jobj.optInt("COUNT");
                    // optInt yields 0 when COUNT is absent.
                    val$map.put("COUNT", allCount);
                    val$map.put("PROM_PUBLICITY", jobj.optString("PROM_PUBLICITY"));
                    val$map.put("PROM_IMG_URL", jobj.optString("PROM_IMG_URL"));

                    // 每一个商品转化为一个orderItem
                    JSONArray jarr = jobj.optJSONArray("PRODUCT_LIST");
                    if(jarr != null) {
                        // All three lists belong to the caller and are only appended to. Each is
                        // put in the map even when its JSON array is missing, so once "data"
                        // exists all three keys are present.
                        for (int i = 0; i < jarr.length(); i++) {
                            OrderItem orderItem = JsonMapper.parseSkuDetail(jarr.optJSONObject(i));
                            val$searchList.add(orderItem);
                        }
                    }
                    // 产品列表放入map中
                    val$map.put("PRODUCT_LIST", val$searchList);
                    // 品牌列表
                    JSONArray jArr = jobj.optJSONArray("BRAND_LIST");
                    if(jArr != null) {
                        for(int j = 0; j < jArr.length(); j++) {
                            Favorite f = JsonMapper.parseBrand(jArr.optJSONObject(j));
                            val$searchBrandList.add(f);
                        }
                    }
                    val$map.put("BRAND_LIST", val$searchBrandList);
                    // 商品分类列表
                    JSONArray jsonarray3 = jobj.optJSONArray("STORE_CATE_LIST");
                    if(jsonarray3 != null) {
                        for(int k = 0; k < jsonarray3.length(); k++) {
                            val$storeCateList.add(JsonMapper.parseStoreCategory(jsonarray3.optJSONObject(k)));
                        }
                    }
                    val$map.put("STORE_CATE_LIST", val$storeCateList);
                }else{
                    // 当data对象为null时，标记isNull
                    val$map.put("isNull", true);
                }
            }else{
                // ret返回为false
                this$0.sendMessage(new VolleyError(0, ""), val$handler, 1538);
                return;
            }
            this$0.sendMessage(val$map, val$handler, 1537);
        } catch(Exception e) {
            this$0.sendMessage(new VolleyError(0, ""), val$handler, 1538);
        }
    }

    final CategoryModule2 this$0;
}
