package com.garnorio.locker.keyguard;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.CallLog;

import com.garnorio.library.util.PrefsHelper;
import com.garnorio.locker.api.Keyguard;
import com.garnorio.locker.util.LogUtil;

/**
 * Counts new missed calls and unread SMS newer than the times the user last ignored, and passes
 * each count with its newest time to the keyguard.
 */
public class MissedInfoScheduler {

	/**
	 * 观察者回调时数据还未写完，延迟再查询
	 */
	private static final long QUERY_DELAY = 500;

	private Context context;
	private Keyguard keyguard;
	private Handler handler = new Handler(Looper.getMainLooper());

	private Runnable callLogTask = new Runnable() {
		@Override
		public void run() {
			refreshCallLog(false);
		}
	};

	private Runnable smsTask = new Runnable() {
		@Override
		public void run() {
			refreshSms(false);
		}
	};

	public MissedInfoScheduler(Context context, Keyguard keyguard) {
		this.context = context;
		this.keyguard = keyguard;
	}

	public void refreshAll() {
		refreshCallLog(false);
		refreshSms(false);
	}

	/**
	 * delayed queries a little later on the main thread; a pending delayed query is replaced.
	 */
	public void refreshCallLog(boolean delayed) {
		handler.removeCallbacks(callLogTask);
		if (delayed) {
			handler.postDelayed(callLogTask, QUERY_DELAY);
			return;
		}
		long ignoreTime = PrefsHelper.getInstance().getLong("ignore_call_time", 0L);
		long[] result = query(CallLog.Calls.CONTENT_URI, CallLog.Calls.DATE,
				CallLog.Calls.TYPE + "=? AND " + CallLog.Calls.NEW + "=? AND " + CallLog.Calls.DATE + ">?",
				new String[]{String.valueOf(CallLog.Calls.MISSED_TYPE), "1", String.valueOf(ignoreTime)});
		keyguard.onMissedCallChanged((int) result[0], result[1]);
	}

	public void refreshSms(boolean delayed) {
		handler.removeCallbacks(smsTask);
		if (delayed) {
			handler.postDelayed(smsTask, QUERY_DELAY);
			return;
		}
		long ignoreTime = PrefsHelper.getInstance().getLong("ignore_msg_time", 0L);
		long[] result = query(Uri.parse("content://sms/inbox"), "date", "read=? AND date>?",
				new String[]{"0", String.valueOf(ignoreTime)});
		keyguard.onUnreadSmsChanged((int) result[0], result[1]);
	}

	/**
	 * Returns the row count and the newest date. A refused query (no permission, no provider)
	 * counts as none.
	 */
	private long[] query(Uri uri, String dateColumn, String selection, String[] selectionArgs) {
		long[] result = new long[2];
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[]{dateColumn}, selection,
					selectionArgs, dateColumn + " DESC");
			if (cursor != null && cursor.moveToFirst()) {
				result[0] = cursor.getCount();
				result[1] = cursor.getLong(0);
			}
		} catch (Exception e) {
			LogUtil.log(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}
}
