/*
 * Creates and versions the app's SQLite database with two tables: a read history of articles with
 * their media URLs, and saved stock entries by name and code. Android's open helper calls onCreate
 * on first open and onUpgrade when DATABASE_VERSION rises.
 */
package com.pelvania.caijing.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    public static String HISTORY_TABLE_NAME = "read_history_name";
    public static String STOCK_TABLE_NAME = "read_stock_name";
    public static String DATABASE_NAME = "SQLHelper.db";
    /**
     * Raising this value makes the next open run onUpgrade, which discards all stored rows.
     */
    public static int DATABASE_VERSION = 2;


    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        String creHis = "CREATE TABLE IF NOT EXISTS " + HISTORY_TABLE_NAME + "(id INTEGER  primary key,show varchar,title varchar,aid varchar,url varchar,videoUrls varchar,videoHls varchar,imgurl varchar,author varchar,postdate varchar)";
        db.execSQL(creHis);
        String creStock = "CREATE TABLE IF NOT EXISTS " + STOCK_TABLE_NAME + "(id INTEGER  primary key,show varchar,postdate varchar,name varchar,code varchar)";
        db.execSQL(creStock);

    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The upgrade drops both tables instead of migrating them, so every history and stock row
        // is lost and onCreate rebuilds them empty.
        db.execSQL("DROP TABLE IF EXISTS " + HISTORY_TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + STOCK_TABLE_NAME);
        onCreate(db);
    }

}
