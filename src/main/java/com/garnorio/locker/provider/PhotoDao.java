/*
 * Data access for the photo table. Each instance opens its own writable connection to locker.db,
 * then saves, lists or deletes rows grouped by type, where number is the key position and path is
 * the image file. Callers create one, use it and then call close, as PinView.loadPhotos does.
 */
package com.garnorio.locker.provider;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garnorio.locker.base.ApplicationController;
import com.garnorio.locker.password.pattern.PatternPhoto;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户操作 图片密码 频道数据
 */
public class PhotoDao {

    private SQLiteDatabase database;

    public PhotoDao() {
        DatabaseHelper databaseHelper = new DatabaseHelper(ApplicationController.getInstance());
        try {
            // On IllegalStateException the error is only printed, and database stays null.
            database = databaseHelper.getWritableDatabase();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void close() {
        try {
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each photo is written with replace, so a row with the same type and number gets the new
     * path; rows for other positions stay as they are.
     */
    public void savePhotos(List<PatternPhoto> photos, int type) {
        for (PatternPhoto photo : photos) {
            ContentValues values = new ContentValues();
            values.put("type", type);
            values.put("path", photo.getPath());
            values.put("number", photo.getIndex());
            database.replace("photo", "", values);
        }
    }

    /**
     * Returns an empty list, never null, when nothing matches or the query fails.
     */
    public List<PatternPhoto> queryPhotos(int type) {
        List<PatternPhoto> photos = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query("photo", null, "type = ?", new String[]{String.valueOf(type)}, null, null, null);
            // Column positions are looked up once before the loop rather than for every row.
            if (cursor != null && cursor.getCount() != 0) {
                int numberIndex = cursor.getColumnIndex("number");
                int pathIndex = cursor.getColumnIndex("path");
                while (cursor.moveToNext()) {
                    PatternPhoto photo = new PatternPhoto();
                    photo.setIndex(cursor.getInt(numberIndex));
                    photo.setPath(cursor.getString(pathIndex));
                    photos.add(photo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return photos;
    }

    /**
     * Removes every photo of the given type; PinView calls this with 0 when any saved file is
     * missing.
     */
    public void deletePhotos(int type) {
        database.delete("photo","type = ?", new String[]{String.valueOf(type)});
    }
}
