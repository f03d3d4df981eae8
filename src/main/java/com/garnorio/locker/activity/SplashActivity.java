/*
 * Shows a splash image for one second and then opens MainActivity, starting KeyguardService first
 * if the lock is switched on. It also records the first launch time and, on each launch once more
 * than TimeSpan.getDayMillis() has passed since then, broadcasts a request for themes to hide
 * their icons.
 */
package com.garnorio.locker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.garnorio.library.util.PrefsHelper;
import com.garnorio.library.util.TimeSpan;
import com.garnorio.locker.R;
import com.garnorio.locker.provider.Settings2;
import com.garnorio.locker.service.KeyguardService;
import com.umeng.analytics.MobclickAgent;

public class SplashActivity extends BaseActivity { 

	private ImageView splashImage;
	
	@Override
	protected int getHeaderLayoutId() {
		return 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		MobclickAgent.setCatchUncaughtExceptions(false);

        if(Settings2.isKeyguardOn()) startService(new Intent(this, KeyguardService.class));

		splashImage = (ImageView) findViewById(R.id.splash_background);
		try {
			splashImage.setImageResource(R.drawable.splash);
			// If loading the image runs out of memory, MainActivity opens at once and the
			// first-launch bookkeeping below is skipped for this launch.
			splashImage.postDelayed(splashTimer, 1000);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			goToMain();
			return;
		}

		// Written only once, so the day is counted from the very first launch; nothing here reads
		// last_send_theme_hide_time, so every later launch broadcasts again.
		if(PrefsHelper.getInstance().getLong("first_start_time", 0L) == 0L) {
			PrefsHelper.getInstance().putLong("first_start_time", System.currentTimeMillis());
		}

		// once enough time has passed since the first start, ask themes to hide their launcher icons
		if(System.currentTimeMillis() - PrefsHelper.getInstance().getLong("first_start_time", 0L) > TimeSpan.getDayMillis()) {
			sendBroadcast(new Intent("com.garnorio.locker.action.theme.hideicon"));
			PrefsHelper.getInstance().putLong("last_send_theme_hide_time", System.currentTimeMillis());
		}
	}

	Runnable splashTimer = new Runnable() {
		@Override
		public void run() {
			goToMain();
		}
	};

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_splash);
	}

	final void goToMain(){
		startActivity(new Intent(context, MainActivity.class));
		finish();
	}

	@Override
	public void finish() {
		// Removing the pending timer stops a splash finished early, for example by back, from
		// opening MainActivity a second later.
		if (null != splashImage) splashImage.removeCallbacks(splashTimer);
		super.finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the image lets the splash bitmap be released along with the activity.
		if(splashImage != null) splashImage.setImageBitmap(null);
	}
	
}
