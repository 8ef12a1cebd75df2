/*
 * Opens or creates the app's SQLite database file and builds the cart table and two search tables
 * when the file is first created; upgrades drop and rebuild them.
 */
package com.zaltavan.mobile.task;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.zaltavan.mobile.common.CartTable;
import com.zaltavan.mobile.common.SearchTables;

public class DbOpenHelper extends SQLiteOpenHelper {

    /**
     * 数据库名称
     */
    private static final String DATABASE_NAME = "zaltavan.db";
    /**
     * 数据库版本
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Package-private, so code outside this package obtains instances through BaseDao.getHelper's
     * singleton.
     */
    DbOpenHelper(Context context) {
        // DATABASE_VERSION is 1; raising it makes the platform call onUpgrade on existing
        // installs.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Per-customer cart tables are not made here; CartDao.createCartTable adds them when
        // missing.
        db.execSQL(CartTable.createTable(""));
        db.execSQL(SearchTables.createTable());
        // The store search table reuses the list table's CREATE statement with the name swapped,
        // so both share one schema.
        db.execSQL(SearchTables.createTable().replace(SearchTables.getSearchListTableName(),
                SearchTables.getSearchStoreTableName()));

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        Log.w("TrainOseDbAdapter",
                "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data");
        // Any version bump drops the three tables onCreate makes and rebuilds them, erasing stored
        // carts and search history.
        db.execSQL("DROP TABLE IF EXISTS " + CartTable.getTableName(""));
        db.execSQL("DROP TABLE IF EXISTS "
                + SearchTables.getSearchListTableName());
        db.execSQL("DROP TABLE IF EXISTS "
                + SearchTables.getSearchStoreTableName());

        // execute all create
        onCreate(db);

    }

}
