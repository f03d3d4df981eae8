/*
 * Runs the lockscreen as a dialog in an overlay window type. The dialog holds either a theme view
 * driven through a Keyguard proxy or, in password-only mode, just the password panel. Construction
 * sets up the window, loads the theme (falling back to the default theme once) and an optional
 * banner. onStart then creates receivers and content observers, and resumeLockscreen registers
 * them while the screen is on; time, battery, call-log and SMS changes come back through the
 * CompositeListener callbacks. The password panel is built lazily by reflection and slid in and
 * out with cached animator sets. When the password is accepted, onVerified opens the target given
 * to setUnlockInfo, logs analytics and dismisses.
 */
package com.garnorio.locker.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.CallLog;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.garnorio.library.base.ErrorReporter;
import com.garnorio.library.util.Logger;
import com.garnorio.library.util.ScreenUtils;
import com.garnorio.library.util.ToastUtils;
import com.garnorio.library.util.WindowUtils;
import com.garnorio.locker.R;
import com.garnorio.locker.api.Keyguard;
import com.garnorio.locker.bean.UnlockInfo;
import com.garnorio.locker.keyguard.KeyguardCallback;
import com.garnorio.locker.keyguard.KeyguardProxy;
import com.garnorio.locker.keyguard.LockscreenLoader;
import com.garnorio.locker.keyguard.MissedInfoScheduler;
import com.garnorio.locker.password.lock.PasswordCallback;
import com.garnorio.locker.password.lock.PasswordLayout;
import com.garnorio.locker.password.lock.PasswordUtils;
import com.garnorio.locker.provider.Settings2;
import com.garnorio.locker.receiver.BatteryChangeReceiver;
import com.garnorio.locker.receiver.CompositeListener;
import com.garnorio.locker.receiver.ProviderObserver;
import com.garnorio.locker.receiver.SmsObserver;
import com.garnorio.locker.receiver.TimeChangeReceiver;
import com.garnorio.locker.receiver.TimeFormatObserver;
import com.garnorio.locker.service.KeyguardService;
import com.garnorio.locker.util.AdHelper;
import com.garnorio.locker.util.LogUtil;
import com.garnorio.locker.util.ThemeUtils;
import com.garnorio.locker.util.UnlockLauncher;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

 /**
 * Provides lockscreen UI
 */
public class LockscreenDialog extends Dialog implements PasswordCallback, CompositeListener {
	private RelativeLayout excludeLockscreenLayout;// 广告和主题所在区域
	/**
	 * Package-private so the hide animation listener can set it GONE. It holds at most one child,
	 * the PasswordLayout created in showPasswordView, always at index 0.
	 */
	FrameLayout passwordContainer;
	/**
	 * Both sets are built on first use and then reused, so the slide direction is fixed by the
	 * theme at first show.
	 */
	private AnimatorSet showAnimator;
	private AnimatorSet hideAnimator;
	/**
	 * What to open after verification; a null value means nothing is opened.
	 */
	private UnlockInfo unlockInfo;
	/**
	 * Null in password-only mode or when no theme view could be loaded; every keyguard call is
	 * guarded by a null check.
	 */
	private Keyguard keyguard;
	/**
	 * Refreshes missed call and SMS info; it is created in initReceivers only when a keyguard
	 * exists.
	 */
	private MissedInfoScheduler infoUpdater;
	/**
	 * Guards registerReceivers and unregisterReceivers, so a repeated register is skipped and an
	 * unregister without a prior register does nothing.
	 */
	private boolean receiversRegistered = false;
	/**
	 * True only when Settings2 asks for it and the password type is not 0.
	 */
	private boolean passwordOnly = false;
	/**
	 * Used for the ad check, the slide direction and analytics; it is replaced by the default
	 * package if the chosen theme fails to load.
	 */
	private String themePackage;
	/**
	 * Bound to the thread that constructs the dialog; the content observers receive it for their
	 * change callbacks.
	 */
	private Handler handler = new Handler();
	private Context context;
	private ContentResolver contentResolver;
	private BatteryChangeReceiver batteryReceiver;
	private TimeFormatObserver dateFormatObserver;
	private ProviderObserver callLogObserver;
	private TimeChangeReceiver timeChangeReceiver;
	private SmsObserver smsObserver;
	private AdView adView;// 广告视图
	View advertLayout;
	/**
	 * Package-private for the ad listeners; the close button is made visible by AdLoadListener
	 * after an ad loads.
	 */
	View advertCloseButton;

	public LockscreenDialog(Context context) {
		this(context, R.style.LockerDialogStyle);
	}

	/**
	 * themePackage is read first so that loadTheme and the ad check see it, and the content view
	 * is set before initLockscreen because every view it looks up lives there.
	 */
	public LockscreenDialog(Context context, int theme) {
		super(context, theme);
		themePackage = Settings2.getCurrentTheme();
		getWindow().setType(getWindowType());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;//竖屏显示(锁定为竖屏)
		getWindow().setAttributes(params);
		this.context = context;
		WindowUtils.setupWindow(context, this.getWindow(), true);
		setContentView(R.layout.activity_lockscreen);
		contentResolver = this.context.getContentResolver();
		initLockscreen();
	}

	/**
	 * From KitKat on, a non-empty brand containing either listed name gets TYPE_TOAST; other
	 * brands, empty brands and older releases get TYPE_PHONE.
	 */
	private int getWindowType() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !TextUtils.isEmpty(Build.BRAND) && (Build.BRAND.toLowerCase().contains("xiaomi") || Build.BRAND.toLowerCase().contains("meizu"))) {
			return WindowManager.LayoutParams.TYPE_TOAST;
		} else {
			return WindowManager.LayoutParams.TYPE_PHONE;
		}
	}

	public void initLockscreen() {
		advertCloseButton = findViewById(R.id.advert_close);
		advertLayout = findViewById(R.id.advert_layout);
		passwordOnly = Settings2.isPasswordOnly();
		// Password type 0 overrides the password-only setting, so in that case a theme is always
		// loaded.
		if (Settings2.getPasswordType() == 0) {
			passwordOnly = false;
		}
		excludeLockscreenLayout = (RelativeLayout) findViewById(R.id.framelayout_exclude_lockscreen);// 广告和主题所在区域
		passwordContainer = (FrameLayout) excludeLockscreenLayout.findViewById(R.id.password_screen);// 密码区域
		if (!passwordOnly) {
			FrameLayout lockscreen = (FrameLayout) findViewById(R.id.lockscreen);// 加载主题
			LockscreenLoader loader = new LockscreenLoader();
			View view = loadTheme(loader);
			// A null view means even the fallback to the default theme failed. The dialog
			// dismisses itself and skips the ad setup, leaving keyguard null.
			if (view == null) {
				dismiss();
				return;
			}

			// The proxy wraps the loader and reports to KeyguardCallback. The theme view is
			// inserted at index 0 so it draws beneath the other children of the lockscreen frame.
			keyguard = new KeyguardProxy(loader);
			KeyguardCallback callback = new KeyguardCallback(this);
			keyguard.setKeyguardCallback(callback);
			lockscreen.addView(view, 0);
		} else {
			// Without a keyguard, initReceivers creates nothing, so no receivers or observers
			// exist in this mode.
			showPasswordView(false);
		}
		loadAdvert();
	}

	/**
	 * Returns the inflated theme view, or null. On failure it reports the error and, unless the
	 * saved theme is already the default, saves the default and recurses once. For example, a
	 * broken custom theme retries with the default; if that also throws, the check is now false
	 * and null is returned.
	 */
	private View loadTheme(LockscreenLoader loader) {
		View view = null;
		try {
			loader.inflateLockscreen(context);
			view = loader.getView();
		} catch (Exception e) {
			e.printStackTrace();
			MobclickAgent.reportError(context, e);
			ErrorReporter.report(e);
			LogUtil.log("LoadThemeFaild" + themePackage);
			// 非默认主题加载失败时切换回默认主题重新加载
			if (!"com.garnorio.locker.theme.default".equals(Settings2.getCurrentTheme())) {
				ToastUtils.showShort(R.string.toast_loadtheme_exception);
				Settings2.setCurrentTheme("com.garnorio.locker.theme.default");
				themePackage = "com.garnorio.locker.theme.default";
				view = loadTheme(loader);
			}
		}
		return view;
	}

	private void loadAdvert() {
		// In password-only mode null is passed instead of the theme package. When ads are allowed,
		// the area is shown, a request is made and the close handler is attached.
		if (AdHelper.isAdAllowedFor(passwordOnly ? null : themePackage, 10)) {
			advertLayout.setVisibility(View.VISIBLE);
			adView = (AdView) findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			adView.setAdListener(new AdLoadListener(this));
			advertCloseButton.setOnClickListener(new AdCloseClickListener(this));
		} else {
			advertLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Returning true consumes every key event, so none reaches the default dialog handling.
		// With a theme keyguard, the back key resets the theme and slides the password panel away;
		// the action is not checked, so this runs on both press and release.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (keyguard != null) {
				keyguard.reset();
				hidePasswordView(true);
			}
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return true;
	}

	@Override
	protected void onStart() {
		super.onStart();
		Logger.error("onStart");
		MobclickAgent.onPageStart("LockScreen");
		// Receivers must exist before resumeLockscreen registers them.
		initReceivers();
		resumeLockscreen();
	}

	@Override
	protected void onStop() {
		Logger.error("onStop");
		MobclickAgent.onPageEnd("LockScreen");
		super.onStop();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void resumeLockscreen() {
		Logger.error("onResume");
		if (infoUpdater != null) {
			infoUpdater.refreshAll();
		}
		if (keyguard != null) {
			if (LogUtil.isScreenOn(context)) {
				if (adView != null) {
					adView.resume();
				}
				keyguard.onResume();
				registerReceivers();
			} else {
				pauseLockscreen();
			}
			keyguard.onTimeChanged();
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void pauseLockscreen() {
		Logger.error("onPause");
		if (adView != null) {
			adView.pause();
		}
		unregisterReceivers();
		if (keyguard != null) {
			keyguard.onPause();
		}
		reset();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void dismiss() {
		// Also reached from initLockscreen before adView exists. Destroys the banner, may show
		// another ad through AdHelper, and sends command_type 1 to KeyguardService before the
		// window closes.
		Logger.error("dismiss");
		if (adView != null) {
			adView.destroy();
		}
		if (AdHelper.isAdAllowed(0)) {
			new AdHelper(context, 0).showAd();
		}
		Intent releaseIntent = new Intent(context, KeyguardService.class);
		releaseIntent.putExtra("command_type", 1);
		context.startService(releaseIntent);
		super.dismiss();
	}

	public void unregisterReceivers() {
		// Clears the flag first, then removes the same five objects that registerReceivers adds.
		if (receiversRegistered) {
			receiversRegistered = false;
			context.unregisterReceiver(timeChangeReceiver);
			context.unregisterReceiver(batteryReceiver);
			contentResolver.unregisterContentObserver(callLogObserver);
			contentResolver.unregisterContentObserver(smsObserver);
			contentResolver.unregisterContentObserver(dateFormatObserver);
		}
	}

	public void registerReceivers() {
		// The flag is set first, so repeated resumes while the screen stays on register only once.
		if (!receiversRegistered) {
			receiversRegistered = true;
			IntentFilter intentForTimeChange = new IntentFilter();
			intentForTimeChange.addAction(Intent.ACTION_TIME_TICK);
			intentForTimeChange.addAction(Intent.ACTION_TIME_CHANGED);
			intentForTimeChange.addAction(Intent.ACTION_TIMEZONE_CHANGED);
			context.registerReceiver(timeChangeReceiver, intentForTimeChange);

			IntentFilter intentForBatteryChange = new IntentFilter();
			intentForBatteryChange.addAction(Intent.ACTION_BATTERY_CHANGED);
			context.registerReceiver(batteryReceiver, intentForBatteryChange);

			contentResolver.registerContentObserver(CallLog.Calls.CONTENT_URI, false, callLogObserver);
			// Unlike the call log, the SMS/MMS URI also observes descendants, so changes under any
			// sub-path notify.
			contentResolver.registerContentObserver(Uri.parse("content://mms-sms/"), true, smsObserver);

			Uri dateFormat = Settings.System.getUriFor(Settings.System.DATE_FORMAT);
			// Date format and 12/24 hour setting changes share one observer instance.
			contentResolver.registerContentObserver(dateFormat, false, dateFormatObserver);
			Uri timeFormat = Settings.System.getUriFor(Settings.System.TIME_12_24);
			contentResolver.registerContentObserver(timeFormat, false, dateFormatObserver);
		}
	}

	private void initReceivers() {
		// Creates each listener at most once and keeps it across stop and start, so later
		// registrations reuse the same instances; nothing is created without a keyguard.
		if (keyguard != null) {
			if (infoUpdater == null) {
				infoUpdater = new MissedInfoScheduler(context, keyguard);
			}
			if (batteryReceiver == null) {
				batteryReceiver = new BatteryChangeReceiver(this);
			}
			if (dateFormatObserver == null) {
				dateFormatObserver = new TimeFormatObserver(handler, this);
			}
			if (callLogObserver == null) {
				callLogObserver = new ProviderObserver(handler, this);
			}
			if (timeChangeReceiver == null) {
				timeChangeReceiver = new TimeChangeReceiver(this);
			}
			if (smsObserver == null) {
				smsObserver = new SmsObserver(handler, this);
			}
		}
	}

	@Override
	public void onBatteryChanged(boolean charging, int level) {
		if (keyguard != null) {
			keyguard.onRefreshBatteryInfo(charging, level);
		}
	}

	@Override
	public void onTimeFormatChanged() {
		if (keyguard != null) {
			keyguard.onTimeChanged();
		}
	}

	@Override
	public void onProviderChanged() {
		if (infoUpdater != null) {
			infoUpdater.refreshCallLog(true);
		}
	}

	@Override
	public void onTimeTick() {
		if (keyguard != null) {
			keyguard.onTimeChanged();
		}
	}

	@Override
	public void onSmsChanged() {
		if (infoUpdater != null) {
			infoUpdater.refreshSms(true);
		}
	}

	public void showPasswordView(boolean animate) {
		// The panel is created only on the first call. It is then shown with or without animation,
		// and onShow is called every time.
		if (passwordContainer.getChildCount() == 0) {
			// 按当前密码模式通过反射创建密码界面
			String clzName = PasswordUtils.layoutNames.get(PasswordUtils.getPasswordMode());
			PasswordLayout passwordView = null;
			try {
				// The named class must be a PasswordLayout view with a public Context constructor.
				// Any failure returns with no panel added and nothing shown.
				passwordView = (PasswordLayout) Class.forName(clzName).getConstructor(Context.class).newInstance(getContext());
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			passwordView.setCallback(this);
			passwordView.setBackgroundBitmap(null);
			passwordContainer.addView((View) passwordView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		}
		if (animate) {
			playShowAnimation();
		} else {
			// Without animation, the alpha 0 and off-screen translation left by an earlier hide
			// animation are restored by hand.
			passwordContainer.setVisibility(View.VISIBLE);
			passwordContainer.setAlpha(1);
			passwordContainer.setTranslationX(0);
			passwordContainer.setTranslationY(0);
		}
		PasswordLayout passwordView = (PasswordLayout) passwordContainer.getChildAt(0);
		passwordView.onShow();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void playShowAnimation() {
		// Cancelling the hide set fires its end listener, which sets the container GONE, so
		// visibility is set after the cancel.
		if (hideAnimator != null && hideAnimator.isRunning()) {
			hideAnimator.cancel();
		}
		passwordContainer.setVisibility(View.VISIBLE);
		if (showAnimator == null) {
			showAnimator = new AnimatorSet();
			ObjectAnimator alpha = ObjectAnimator.ofFloat(passwordContainer, "alpha", 0, 1);
			int orientation = 0;
			// The default theme gives 0 and the two named themes give 1. Any other theme supplies
			// password_position from its own package.
			if (themePackage.equals("com.garnorio.locker.theme.default")) {
				orientation = 0;
			} else if (themePackage.equals("com.garnorio.locker.theme.rightslide") || themePackage.equals("com.garnorio.locker.theme.flower")) {
				orientation = 1;
			} else {
				try {
					Context context = this.context.createPackageContext(themePackage, Context.CONTEXT_IGNORE_SECURITY);
					orientation = ThemeUtils.readThemeInt(context, "password_position", themePackage);
				} catch (Exception e) {
					e.printStackTrace();
					// If the theme package cannot be read, the container stays visible with no
					// animation, and no empty set is kept for later shows.
					showAnimator = null;
					return;
				}
			}
			ObjectAnimator translation = null;
			// The orientation chooses the start offset: 0 and unknown values from below, 1 from
			// the left, 2 from above, 3 from the right. For example, on a 1920 px tall screen case
			// 0 moves translationY from 1920 to 0 over 300 ms while fading in.
			switch (orientation) {
			default:
				translation = ObjectAnimator.ofFloat(passwordContainer, "translationY", ScreenUtils.getScreenHeight(), 0);
				break;
			case 1:
				translation = ObjectAnimator.ofFloat(passwordContainer, "translationX", -ScreenUtils.getScreenWidth(), 0);
				break;
			case 2:
				translation = ObjectAnimator.ofFloat(passwordContainer, "translationY", -ScreenUtils.getScreenHeight(), 0);
				break;
			case 3:
				translation = ObjectAnimator.ofFloat(passwordContainer, "translationX", ScreenUtils.getScreenWidth(), 0);
				break;
			}
			showAnimator.playTogether(alpha, translation);
			showAnimator.setDuration(300);
		}
		// A running set is not restarted, so a repeated show does not jump back to the start.
		if (!showAnimator.isRunning()) {
			showAnimator.start();
		}
	}

	/**
	 * Acts only on a visible panel. onHide and reset are called right after the hide starts, so
	 * input is cleared while the panel is still sliding out.
	 */
	private void hidePasswordView(boolean animate) {
		if (passwordContainer != null) {
			if (passwordContainer.getVisibility() == View.VISIBLE) {
				if (animate) {
					playHideAnimation();
				} else {
					passwordContainer.setVisibility(View.GONE);
				}
				PasswordLayout passwordView = (PasswordLayout) passwordContainer.getChildAt(0);
				passwordView.onHide();
				passwordView.reset();
			}
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void playHideAnimation() {
		if (showAnimator != null && showAnimator.isRunning()) {
			showAnimator.cancel();
		}
		if (hideAnimator == null) {
			hideAnimator = new AnimatorSet();
			ObjectAnimator alpha = ObjectAnimator.ofFloat(passwordContainer, "alpha", 1, 0);
			int orientation = 0;
			if (themePackage.equals("com.garnorio.locker.theme.default")) {
				orientation = 0;
			} else if (themePackage.equals("com.garnorio.locker.theme.rightslide") || themePackage.equals("com.garnorio.locker.theme.flower")) {
				orientation = 1;
			} else {
			try {
				Context context = this.context.createPackageContext(themePackage, Context.CONTEXT_IGNORE_SECURITY);
				orientation = ThemeUtils.readThemeInt(context, "password_position", themePackage);
			} catch (Exception e) {
				e.printStackTrace();
				// As in playShowAnimation, no empty set is kept; the container is hidden at once.
				hideAnimator = null;
				passwordContainer.setVisibility(View.GONE);
				return;
			}
			}
			ObjectAnimator translation = null;
			switch (orientation) {
			default:
				translation = ObjectAnimator.ofFloat(passwordContainer, "translationY", 0, ScreenUtils.getScreenHeight());
				break;
			case 1:
				translation = ObjectAnimator.ofFloat(passwordContainer, "translationX", 0, -ScreenUtils.getScreenWidth());
				break;
			case 2:
				translation = ObjectAnimator.ofFloat(passwordContainer, "translationY", 0, -ScreenUtils.getScreenHeight());
				break;
			case 3:
				translation = ObjectAnimator.ofFloat(passwordContainer, "translationX", 0, ScreenUtils.getScreenWidth());
				break;
			}
			hideAnimator.playTogether(alpha, translation);
			hideAnimator.setDuration(300);
			// Attached once to the cached set; it sets the container GONE when the slide ends or
			// is cancelled.
			hideAnimator.addListener(new LockscreenAnimatorListener(this));
		}
		if (!hideAnimator.isRunning()) {
			hideAnimator.start();
		}
	}

	public void setUnlockInfo(UnlockInfo info) {
		unlockInfo = info;
	}

	@Override
	public void onVerified() {
		boolean isCustomPassword=false;
		if (unlockInfo != null) {
			switch (unlockInfo.getType()) {
			case 1:
				UnlockLauncher.openPhone(getContext(), unlockInfo.getMissCallCount() > 0);
				break;
			case 2:
				UnlockLauncher.openSms(getContext());
				break;
			case 3:
				UnlockLauncher.openMms(getContext());
				break;
			case 4:
				UnlockLauncher.openApp(getContext());
				break;
			case 7:
				try {
					unlockInfo.getPendingIntent().send();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
		HashMap<String, String>map=new HashMap<String, String>();
		if(passwordOnly){
			map.put("unlock_type",  "only_password");
		}else{
			// Without unlock info nothing is opened, as for type 0.
			map.put("unlock_type", ""+(unlockInfo != null ? unlockInfo.getType() : 0));
		}
		map.put("theme_package",  themePackage);
		
		// isDiyPhoto is added only when a password view exists. Any error from the cast or the
		// query is caught, so the event is still logged.
		if(passwordContainer.getChildCount()>0){
			try {
				PasswordLayout passwordLayout = (PasswordLayout) passwordContainer.getChildAt(0);
				isCustomPassword = passwordLayout.isPasswordSet();
				map.put("isDiyPhoto", isCustomPassword+"");
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		MobclickAgent.onEvent(context, "unlock_locker", map);
		dismiss();
	}

	/**
	 * Returns to the locked state without animation. In theme mode the panel is hidden; in
	 * password-only mode it stays up and its input is cleared.
	 */
	public void reset() {
		Logger.error("reset");
		if (keyguard != null) {
			keyguard.reset();
		}
		if (!passwordOnly) {
			hidePasswordView(false);
		} else {
			showPasswordView(false);
			PasswordLayout passwordView = (PasswordLayout) passwordContainer.getChildAt(0);
			passwordView.reset();
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void release() {
		Logger.error("cleanUp");
		if (adView != null) {
			adView.destroy();
		}
		unregisterReceivers();
		if (keyguard != null) {
			keyguard.cleanUp();
		}
		System.gc();
	}

}
