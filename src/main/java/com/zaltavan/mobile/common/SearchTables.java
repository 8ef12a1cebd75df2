/*
 * Supplies the search-history and store-search table names. Only SEARCH_LIST gets create SQL here,
 * with an autoincrement ID and a SEARCH_NAME text column.
 */
package com.zaltavan.mobile.common;

public class SearchTables {
	public static String createTable() {
		String tableCreater = "create table " + getSearchListTableName()
				+ " ( " + "ID integer primary key autoincrement, "
				+ "SEARCH_NAME text" +

				");";
		return tableCreater;
	}

	public static String getSearchListTableName() {
		return "SEARCH_LIST";
	}

	public static String getSearchStoreTableName() {
		return "SEARCH_STORE";
	}

}
