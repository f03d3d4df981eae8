package com.garnorio.locker.bean;

import android.app.PendingIntent;

/**
 * What to open once the lock screen is left: 0 nothing, 1 the phone (with the missed-call count),
 * 2 messages, 7 a notification's PendingIntent.
 */
public class UnlockInfo {

    private int type;
    private int missCallCount;
    private PendingIntent pendingIntent;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMissCallCount() {
        return missCallCount;
    }

    public void setMissCallCount(int missCallCount) {
        this.missCallCount = missCallCount;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    public void setPendingIntent(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }
}
