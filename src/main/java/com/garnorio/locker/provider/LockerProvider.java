/*
 * Exposes the config and wallpapers tables of locker.db under the authority com.garnorio.locker.
 * Each URI is matched to a table name, and the request is passed straight to SQLite; every write
 * notifies observers of that URI. Both insert and update use SQLite replace, so writing a row
 * whose primary key already exists overwrites it. Settings2 does all its reads and writes through
 * the config URI.
 */
package com.garnorio.locker.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 提供 config 和 wallpapers 表的数据访问
 */
public class LockerProvider extends ContentProvider {

    private DatabaseHelper dbHelper;

    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    @Override
    public boolean onCreate() {
        dbHelper = new DatabaseHelper(getContext());
        // Codes 1 and 2 must match the cases in tableName.
        uriMatcher.addURI("com.garnorio.locker", "config", 1);
        uriMatcher.addURI("com.garnorio.locker", "wallpapers", 2);
        return true;
    }


    /**
     * Returns null for a null URI and an empty string for an unmatched one; callers treat both as
     * no table through TextUtils.isEmpty.
     */
    private String tableName(Uri uri) {
        if (uri == null) {
            return null;
        }
        switch (uriMatcher.match(uri)) {
            case 1:
                return "config";
            case 2:
                return "wallpapers";
        }
        return "";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uri == null) {
            return null;
        }
        // Any SQLite failure is printed and turned into a null cursor, so Settings2's readers fall
        // back to their default values.
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            String table = tableName(uri);
            if (TextUtils.isEmpty(table)) {
                return null;
            }
            return db.query(table, projection, selection, selectionArgs, null, null, sortOrder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (uri == null) {
            return null;
        }
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            String table = tableName(uri);
            if (TextUtils.isEmpty(table)) {
                return null;
            }
            // replace removes any row with the same primary key before inserting. For config,
            // inserting an existing name therefore updates its value.
            long id = db.replace(table, "", values);
            notifyUriChanged(uri);
            // On success this returns the request URI itself, not a per-row URI; replace reports
            // failure as -1.
            return id < 0 ? null : uri;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike query and insert, delete and update let database exceptions reach the caller.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String table = tableName(uri);
        if (TextUtils.isEmpty(table)) {
            return 0;
        }
        int count = db.delete(table, selection, selectionArgs);
        notifyUriChanged(uri);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String table = tableName(uri);
        if (TextUtils.isEmpty(table)) {
            return 0;
        }

        // The selection and its arguments are ignored: the row is replaced by the primary key
        // inside values, so for config, values must include name. The method always reports one
        // row.
        db.replace(table, "", values);
        notifyUriChanged(uri);
        return 1;
    }

    /**
     * Notification is skipped when there is no context or resolver.
     */
    private void notifyUriChanged(Uri uri) {
        if (uri == null)
            return;
        if (getContext() == null || getContext().getContentResolver() == null) {
            return;
        }
        getContext().getContentResolver().notifyChange(uri, null);
    }
}
