/*
 * Reads one stored value from an existing SQLite database through a singleton that is created on
 * the first getInstance call. queryHomeCategory looks for the row whose key column equals the home
 * category key and returns its value text. It returns an empty string when that row is missing or
 * the query fails.
 */
package com.jalvitra.welreno_atk4.common.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welreno.ydlcommon.app.YdlCommonApp;

public class RNStorageHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "RKStorage";
    private static final String TBL_NAME = "catalystLocalStorage";
    private static final String HOME_CATEGORY_KEY = "classificationMenuData";
    private static final String FEATURED_DATA_KEY = "featuredData";

    private static class SingletonHolder {
        private static final RNStorageHelper instance = new RNStorageHelper();
    }

    public static RNStorageHelper getInstance() {
        return SingletonHolder.instance;
    }

    private RNStorageHelper() {
        // Version 2 with empty onCreate and onUpgrade, so this helper never creates or changes
        // tables and the table must already exist in the file. The application from YdlCommonApp
        // must be available before the first getInstance call.
        super(YdlCommonApp.INSTANCE.getApp(), DB_NAME, null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public String queryHomeCategory() {
        String data = "";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;
        // Any exception, such as a missing table, is swallowed and leaves data as the empty
        // string.
        try {
            cursor = db.query(TBL_NAME, new String[]{"key", "value"}, "key=?", new String[]{HOME_CATEGORY_KEY}, null, null, null);
            if (cursor.moveToNext()) {
                data = cursor.getString(cursor.getColumnIndex("value"));
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null)
                cursor.close();
        }
        // The shared database is closed after each query, and the next call opens it again through
        // getWritableDatabase.
        db.close();
        return data;
    }
}
