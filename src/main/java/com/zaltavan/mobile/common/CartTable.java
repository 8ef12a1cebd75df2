/*
 * Builds SQL for a per-store cart table with an autoincrement ID and text columns storeId and
 * cart_vo.
 */
package com.zaltavan.mobile.common;

public class CartTable {

    /**
     * 门店购物车表
     * @param currentStoreId
     * @return tableCreater
     */
    public static String createTable(String currentStoreId) {
        String tableCreater = "create table " + getTableName(currentStoreId)
                + " ( " + "ID integer primary key autoincrement, "
                + "storeId text," + "cart_vo text" + ");";
        return tableCreater;
    }

    /**
     * 门店购物车表名
     *
     * @param currentStoreId   当前门店ID
     */
    public static String getTableName(String currentStoreId) {
        // The store id is appended unquoted, so it must be valid inside an SQL identifier; for
        // example, id 12 gives CART_LIST12.
        return "CART_LIST" + currentStoreId;
    }
}
