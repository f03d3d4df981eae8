package com.garnorio.locker.bean;

import android.app.PendingIntent;
import android.graphics.Bitmap;

/**
 * One entry of the default theme's notification list. Type 0 is an app notification, 1 unread
 * SMS, 2 missed calls.
 */
public class AppNotification {

    private int type;
    private String title;
    private String content;
    private long time;
    private int count;
    private Bitmap logo;
    private PendingIntent pendingIntent;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public Bitmap getLogo() {
        return logo;
    }

    public void setLogo(Bitmap logo) {
        this.logo = logo;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }
}
