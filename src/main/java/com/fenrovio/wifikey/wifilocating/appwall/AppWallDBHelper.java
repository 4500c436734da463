/*
 * Caches JSON strings by key in a SQLite table and counts how often each entry is used, so the
 * least used entries can be removed. getJson returns the stored text or null and adds one to
 * usecount. saveJson overwrites an existing key, also adding one to its count, or inserts a new
 * key with a count of 0. getDataCount and cleanData let a caller check the row count and remove
 * the entries with the lowest usecount. Every method is synchronized and opens and closes the
 * database itself, so calls on one instance never overlap.
 */
package com.fenrovio.wifikey.wifilocating.appwall;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AppWallDBHelper extends SQLiteOpenHelper {

    private static final String TB_JS = "jsontable";

    public AppWallDBHelper(Context context) {
        super(context, "", null, 5);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists jsontable ("
                + "id integer primary key autoincrement,"
                + "jsonkey text,json text,usecount integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // On a version change all cached rows are dropped and onCreate rebuilds an empty table.
        db.execSQL("drop table if exists jsontable");
        onCreate(db);
    }

    public synchronized String getJson(String key) {
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("select id,json,usecount from jsontable where jsonkey=? ",
                new String[]{
                        key
                });
        String result = null;
        if (cursor != null) {
            // Only the first matching row is read and counted.
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(0);
                result = cursor.getString(1);
                // Writes back the count just read plus one, so a usecount of 3 becomes 4.
                db.execSQL("update jsontable set usecount=? where id=?",
                        new Object[]{
                                cursor.getInt(2) + 1, id
                        });
            }
            cursor.close();
        }
        db.close();
        return result;
    }

    public synchronized void saveJson(String key, String json) {
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("select id,json,usecount from jsontable where jsonkey=? ",
                new String[]{
                        key
                });

        if (cursor != null) {
            ContentValues cv = new ContentValues();
            cv.put("json", json);
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(0);
                cv.put("usecount", cursor.getInt(2) + 1);
                db.update("jsontable", cv, "", new String[]{
                        String.valueOf(id)
                });
            } else {
                // New entries start at 0, so until they are read they are among the first
                // candidates for cleanData.
                cv.put("usecount", 0);
                cv.put("jsonkey", key);
                db.insert("jsontable", null, cv);
            }
            cursor.close();
        }
        db.close();
    }

    public synchronized int getDataCount() {
        SQLiteDatabase db = getWritableDatabase();
        // count(1) counts every row in the table.
        Cursor cursor = db.rawQuery("select count(1) from jsontable", null);
        int count = 0;
        if (cursor.moveToNext()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        db.close();
        return count;
    }

    public synchronized void cleanData(int count) {
        SQLiteDatabase db = getWritableDatabase();
        // Rows are sorted by usecount in ascending order and limited to count, so a count of 5
        // selects the five least used entries. The order among equal counts is not defined.
        Cursor cursor = db.query("jsontable", new String[]{
                        "", "usecount"
                }, null, null, null, null, "usecount asc",
                String.valueOf(count));
        // All deletes share one transaction, so they commit together; if anything throws before
        // setTransactionSuccessful, endTransaction rolls all of them back.
        db.beginTransaction();
        try {
            while (cursor.moveToNext()) {
                db.delete("jsontable", "", new String[]{
                        String.valueOf(cursor.getInt(0))
                });
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        cursor.close();
        db.close();
    }
}
