/*
 * Keeps search history in the search list table, one keyword per row; openDatabase() must be
 * called before any method.
 */
package com.zaltavan.mobile.task;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zaltavan.mobile.common.SearchTables;

import java.util.ArrayList;

public class SearchHistoryDao extends BaseDao {
    private String[] columns = {"ID",
            "SEARCH_NAME"};

    public SearchHistoryDao(Context context) {
        super(context);
    }

    /**
     * Appends every string in one transaction and returns 1, or -1 for a null or empty list.
     */
    public int saveSearchKeywords(ArrayList list) {
        int status = -1;
        if (list != null && !list.isEmpty()) {
            database.beginTransaction();
            // The raw list is cast to strings, so an element that is not a String fails with
            // ClassCastException when read in the loop.
            for (String str : (ArrayList<String>)list) {
                String sql = "INSERT INTO " + SearchTables.getSearchListTableName() + " (" + columns[1] + ") VALUES (?)";
                SQLiteStatement statement = database.compileStatement(sql);
                statement.bindString(1, str);
                statement.executeInsert();
            }
            database.setTransactionSuccessful();
            database.endTransaction();
            status = 1;

        }
        return status;
    }


    public ArrayList loadSearchKeywords(String mallId) {
        ArrayList historyList = new ArrayList<String>();

        // Keywords come from column 1 of every row, with no filter or sort, so all stored history
        // is returned.
        Cursor cursor = database.query(SearchTables.getSearchListTableName(), columns, null, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                historyList.add(cursor.getString(1));
            }

            while (cursor.moveToNext());
            cursor.close();
        }
        return historyList;
    }

    public boolean clearSearchKeywords(){

        // Returns true only if at least one row was deleted.
        return database.delete(SearchTables.getSearchListTableName(),null,null) > 0;
    }
   }
