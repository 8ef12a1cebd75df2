/*
 * Stores keywords in the search store table, which DbOpenHelper creates with the same schema as
 * the search list table. openDatabase() must come before any method.
 */
package com.zaltavan.mobile.task;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zaltavan.mobile.common.SearchTables;

import java.util.ArrayList;

public class SearchKeywordDao extends BaseDao {
    private String[] columns = {"ID",
            "SEARCH_NAME"};

    public SearchKeywordDao(Context context) {
        super(context);
    }


    /**
     * Inserts each keyword as its own row inside one transaction and returns 1, or -1 when the
     * list is null or empty.
     */
    public int saveKeywords(ArrayList list) {
        int status = -1;
        if (list != null && !list.isEmpty()) {
            database.beginTransaction();
            // Elements are cast to String, so any other type fails with ClassCastException.
            for (String str : (ArrayList<String>) list) {
                SQLiteStatement statement = database.compileStatement("INSERT INTO "
                        + SearchTables.getSearchStoreTableName() + " (" + columns[1] + ") VALUES (?)");
                statement.bindString(1, str);
                statement.executeInsert();
            }
            database.setTransactionSuccessful();
            database.endTransaction();
            status = 1;
        }
        return status;
    }

    public ArrayList loadKeywords(String mallId) {
        ArrayList list = new ArrayList<String>();

        // Reads every row with no filter or order and collects column 1.
        Cursor cursor = database.query(SearchTables.getSearchStoreTableName(), columns, null, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {

                list.add(cursor.getString(1));


            }

            while (cursor.moveToNext());
            cursor.close();
        }
        return list;
    }

    /**
     * 清空搜索信息
     *
     * @return
     */
    public boolean clearKeywords() {
        // True only when at least one row was removed, so an empty table reports false.
        return database.delete(SearchTables.getSearchStoreTableName(), null, null) > 0;
    }

}
