/*
 * Turns the system keyguard off and back on through a KeyguardManager.KeyguardLock. The manager
 * and lock are created on the first disableLock call and kept, so reenableLock does nothing until
 * disableLock has run. Exceptions from both calls are logged through LogUtil, not thrown.
 */
package com.garnorio.locker.service;

import android.app.KeyguardManager;
import android.content.Context;

import com.garnorio.locker.util.LogUtil;

public class KeyguardHelper {

    private Context context;

    private KeyguardManager keyguardManager;
    private KeyguardManager.KeyguardLock keyguardLock;

    public KeyguardHelper(Context context) {
        this.context = context;
    }

    public void disableLock() {
        try {
            ensureKeyguardLock();
            if (keyguardLock != null)
                keyguardLock.disableKeyguard();
        } catch (Exception e) {
            LogUtil.log(e);
        }
    }

    public void reenableLock() {
        try {
            if (keyguardLock != null)
                keyguardLock.reenableKeyguard();
        } catch (Exception e) {
            LogUtil.log(e);
        }
    }

    private void ensureKeyguardLock() {
        ensureKeyguardManager();
        // The lock is tagged with the package name and created once, so later calls reuse the same
        // instance.
        if(keyguardLock == null)
            keyguardLock = keyguardManager.newKeyguardLock(context.getPackageName());
    }

    private void ensureKeyguardManager() {
        if(keyguardManager == null)
            keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
    }

}
