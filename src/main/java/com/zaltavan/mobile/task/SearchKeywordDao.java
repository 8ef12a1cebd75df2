package com.zaltavan.mobile.task;

import android.content.Context;
import android.database.Cursor;

import com.zaltavan.mobile.common.SearchTables;

import java.util.ArrayList;

public class SearchKeywordDao extends BaseDao {
    private String[] columns = {"ID",
            "SEARCH_NAME"};

    public SearchKeywordDao(Context context) {
        super(context);
    }


    public ArrayList loadKeywords(String mallId) {
        ArrayList list = new ArrayList<String>();

        // This reads SEARCH_NAME from the store table. mallId does not filter, so all rows are
        // returned, and an empty table gives an empty list.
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
        // Returns true only if at least one row was deleted, so an already empty table returns
        // false.
        boolean bboolean = database.delete(SearchTables.getSearchStoreTableName(), null, null) > 0;
        return bboolean;
    }

}
