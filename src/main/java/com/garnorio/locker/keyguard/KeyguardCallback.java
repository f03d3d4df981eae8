package com.garnorio.locker.keyguard;

import android.app.PendingIntent;

import com.garnorio.locker.activity.LockscreenDialog;
import com.garnorio.locker.bean.UnlockInfo;
import com.garnorio.locker.password.lock.PasswordUtils;

/**
 * What a theme calls to leave the lock screen. Each call records what to open after the unlock,
 * then shows the password view when a password is set, otherwise unlocks at once.
 */
public class KeyguardCallback {

	private LockscreenDialog dialog;

	public KeyguardCallback(LockscreenDialog dialog) {
		this.dialog = dialog;
	}

	public void unlock() {
		UnlockInfo info = new UnlockInfo();
		info.setType(0);
		unlockWith(info);
	}

	/**
	 * 解锁后打开通话记录（有未接来电时）或拨号界面
	 */
	public void unlock2Phone(int missedCalls) {
		UnlockInfo info = new UnlockInfo();
		info.setType(1);
		info.setMissCallCount(missedCalls);
		unlockWith(info);
	}

	/**
	 * 解锁后打开短信
	 */
	public void unlock2Message() {
		UnlockInfo info = new UnlockInfo();
		info.setType(2);
		unlockWith(info);
	}

	/**
	 * 解锁后发送通知的PendingIntent
	 */
	public void unlock2PendingIntent(PendingIntent pendingIntent) {
		UnlockInfo info = new UnlockInfo();
		info.setType(7);
		info.setPendingIntent(pendingIntent);
		unlockWith(info);
	}

	private void unlockWith(UnlockInfo info) {
		dialog.setUnlockInfo(info);
		if (PasswordUtils.getPasswordMode() != 0) {
			dialog.showPasswordView(true);
		} else {
			dialog.onVerified();
		}
	}
}
