/*
 * Base for the SQLite DAOs. Subclasses call openDatabase() before any query. It fills the shared
 * database field from one process-wide DbOpenHelper.
 */
package com.zaltavan.mobile.task;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public abstract class BaseDao
{
    protected SQLiteDatabase database;
    private static DbOpenHelper instance = null;
    protected final Context context;
    protected DbOpenHelper dbHelper;

    public BaseDao(Context context)
    {
        this.context = context;
    }

    /**
     * 打开数据库, 链接数据库
     * 
     * @return SQLiteDatabase
     */
    public SQLiteDatabase openDatabase()
    {
       dbHelper = getHelper(context);
        database = dbHelper.getWritableDatabase();
        return database;
    }

    /**
     * Synchronized lazy singleton. Only the first caller's Context builds the helper, and later
     * contexts are ignored.
     */
    public static synchronized DbOpenHelper getHelper(Context context) {
        if (instance == null) instance = new DbOpenHelper(context);
        return instance;
    }
}
