/*
 * Declares local caching of cart, home, search-history and category data; no method declares
 * CommandException, and the cache getters return raw ArrayList.
 */
package com.zaltavan.mobile.net;

import com.zaltavan.classmap.Marker;
import com.zaltavan.mobile.model.CartGroup;

import java.util.ArrayList;

public interface IDBModule extends Marker {


    /**
     * 保存购物车数据
     */

    void insertCart(String err_message, ArrayList prod_info);

    void updateCart(String is_nologon, CartGroup c);


    ArrayList getDBCartList();

    void insertSingleCart(String isTrue, ArrayList list);


    /**
     * 保存首页结果
     */
    void insertHomeCache(ArrayList list);

    /**
     * 获取首页结果
     */
    ArrayList getHomeListCache();


    /**
     * Reached through DBMODULE_INSERT_SEARCH_URI, as insertSearchStore is through
     * DBMODULE_INSERT_SEARCH_STORE_URI.
     */
    void insertSearch(ArrayList list);

    /**
     * 保存店铺搜索历史
     */
    void insertSearchStore(ArrayList list);



    /**
     * 保存分类结果
     */
    void insertCategoryCache(ArrayList list, String tabId, String success);

    /**
     * 获取分类结果
     */
    ArrayList getCategoryListCache(String tabId, String success);

}
