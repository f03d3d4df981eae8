/*
 * Opens locker.db at schema version 2 and creates three tables: config (name/value pairs keyed by
 * name), wallpapers, and photo, which holds at most one path per (type, number) pair.
 */
package com.garnorio.locker.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库创建
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "locker.db", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    /**
     * A version-1 database lacks only the photo table, so upgrading adds just that; IF NOT EXISTS
     * keeps a repeated create from failing.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 需要创建pin密码频道的数据库
        if (oldVersion == 1) {
            createPhotoTable(db);
        }
    }

    private void createTables(SQLiteDatabase db) {
        // 创建config
        db.execSQL("CREATE TABLE IF NOT EXISTS config (name text PRIMARY KEY, value text)");
        // 创建壁纸
        db.execSQL("CREATE TABLE IF NOT EXISTS wallpapers (id integer PRIMARY KEY autoincrement, thumb_path text, original_path text, provide INTEGER, time text)");
        // 创建图片密码
        this.createPhotoTable(db);
    }

    /**
     * 创建图片密码
     */
    private void createPhotoTable(SQLiteDatabase db) {
        // The unique (type, number) constraint is what lets PhotoDao's replace overwrite a key's
        // photo instead of adding a second row.
        db.execSQL("CREATE TABLE IF NOT EXISTS photo (number integer, type INTEGER, path text, CONSTRAINT type_number UNIQUE  (type,number))");
    }
}
