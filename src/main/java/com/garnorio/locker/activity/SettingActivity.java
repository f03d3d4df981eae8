/*
 * Presents the lock screen's settings and applies each change as soon as it is made. onCreate
 * relies on initViews having bound the views by the time super.onCreate returns. It then reads
 * whether the current theme supports sound and wallpaper, either from this app's own resources or
 * from the theme package's resources, and plays a growing-circle reveal. onResume reloads the
 * switches from Settings2 and PasswordUtils and uses those two support flags to enable or disable
 * the sound and wallpaper entries. Clicks open system settings or the password, wallpaper,
 * feedback or about screens, and switch changes write Settings2 and start, stop or signal
 * KeyguardService.
 */
package com.garnorio.locker.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnorio.locker.R;
import com.garnorio.locker.password.lock.PasswordUtils;
import com.garnorio.locker.provider.Settings2;
import com.garnorio.locker.service.KeyguardService;
import com.garnorio.locker.util.LogUtil;
import com.garnorio.library.util.AppUtils;
import com.garnorio.library.util.PrefsHelper;
import com.garnorio.library.util.ScreenUtils;
import com.garnorio.material.widget.PreferenceCheckBox;
import com.garnorio.material.widget.PreferenceNormal;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends BaseActivity implements View.OnClickListener, PreferenceCheckBox.OnCheckedChangeListener {
	PreferenceNormal wallpaperPref;
	PreferenceNormal pwdLockPref;
	LinearLayout contentLayout;
	private View circleView;
	/**
	 * Both flags stay false unless onCreate reads them from the active theme; onResume uses them
	 * to enable or disable the sound switch and the wallpaper entry.
	 */
	private boolean soundSupported = false;
	private boolean wallpaperSupported = false;

	PreferenceCheckBox serviceSwitch;
	PreferenceCheckBox soundSwitch;
	PreferenceCheckBox vibrateSwitch;
	PreferenceCheckBox foregroundServiceSwitch;
	PreferenceCheckBox pwdOnlySwitch;
	
	@Override
	protected int getHeaderLayoutId() {
		return R.id.header_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(context, "launch_setting");

		// The built-in default theme's flags come from this app's own resources; any other theme
		// is a separate package whose resources are opened through a package context.
		String currentTheme = Settings2.getCurrentTheme();
		if(currentTheme.equals("com.garnorio.locker.theme.default")){
			soundSupported = getResources().getBoolean(R.bool.support_sound);
			wallpaperSupported = getResources().getBoolean(R.bool.support_wallpaper);
		} else {
			try {
				// Throws if the theme package is not installed. getIdentifier returns 0 for a
				// missing bool, and getBoolean(0) then throws. Either way the catch leaves the
				// flags at false, except that a sound flag already read is kept when only the
				// wallpaper lookup fails.
				Context otherContext = createPackageContext(currentTheme, CONTEXT_INCLUDE_CODE | CONTEXT_IGNORE_SECURITY);
				Resources otherResources = otherContext.getResources();
				int soundSupportId = otherResources.getIdentifier("support_sound", "bool", currentTheme);
				int wallpaperSupportId = otherResources.getIdentifier("support_wallpaper", "bool", currentTheme);
				soundSupported = otherResources.getBoolean(soundSupportId);
				wallpaperSupported = otherResources.getBoolean(wallpaperSupportId);
			} catch (Exception e) {
				LogUtil.log(e);
			}
		}

		// Needs contentLayout and circleView, so initViews must already have run during
		// super.onCreate.
		startRevealAnimation();
	}

	/**
	 * Hides the settings list with a staggered item animation attached, then scales circleView
	 * until its diameter reaches the diagonal of the area under the header and the status bar;
	 * SettingAnimatorListener receives that animation's events.
	 */
	private void startRevealAnimation() {
		contentLayout.setVisibility(View.INVISIBLE);
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.setting_item_anim);
		// A delay of 0.1 starts each child's animation a tenth of the animation's duration after
		// the previous child's, in top-to-bottom order under ORDER_NORMAL.
		LayoutAnimationController controller = new LayoutAnimationController(animation, 0.1f);
		controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
		contentLayout.setLayoutAnimation(controller);

		// grow the small circle until it covers the area below the header
		int screenWidth = ScreenUtils.getScreenWidth();
		int headerHeight = ScreenUtils.dpToPx(56.0F);
		int screenHeight = ScreenUtils.getScreenHeight() - headerHeight - ScreenUtils.getStatusBarHeight();
		float srcDiameter = ScreenUtils.dpToPx(10.0F);
		// The scale factor is this diagonal divided by the starting diameter: for an area 1080 px
		// wide and 1600 px tall the diagonal is about 1930 px, and with 10dp = 30 px at density 3
		// the circle scales by about 64.
		float dstDiameter = (float) Math.sqrt(screenWidth * screenWidth + screenHeight * screenHeight);

		AnimatorSet animatorSet = new AnimatorSet();
		ObjectAnimator xAnim = ObjectAnimator.ofFloat(circleView, "scaleX", dstDiameter / srcDiameter);
		ObjectAnimator yAnim = ObjectAnimator.ofFloat(circleView, "scaleY", dstDiameter / srcDiameter);
		animatorSet.playTogether(xAnim, yAnim);
		animatorSet.setDuration(500);
		animatorSet.addListener(new SettingAnimatorListener(this));
		animatorSet.start();
	}

	@Override
	protected void initViews() {
		// Passing 0, 0 removes the window transition, so the circle animation is the only entrance
		// effect.
		overridePendingTransition(0, 0);
		setContentView(R.layout.activity_settings);
		circleView = findViewById(R.id.settings_circle_view);
		contentLayout = (LinearLayout) findViewById(R.id.settings_content);
		findViewById(R.id.header_left).setOnClickListener(this);
		((TextView)findViewById(R.id.header_title)).setText(R.string.app_name);
		serviceSwitch = (PreferenceCheckBox)findViewById(R.id.settings_service);
		vibrateSwitch = (PreferenceCheckBox)findViewById(R.id.settings_vibrate_switch);
		soundSwitch = (PreferenceCheckBox)findViewById(R.id.settings_sound_switch);
		foregroundServiceSwitch = (PreferenceCheckBox)findViewById(R.id.settings_foreground_service);
		pwdOnlySwitch = (PreferenceCheckBox)findViewById(R.id.settings_pwd_only);
		pwdLockPref = (PreferenceNormal) findViewById(R.id.settings_pwd_lock);
		pwdLockPref.setOnClickListener(this);
		findViewById(R.id.settings_system_lockscreen).setOnClickListener(this);
		wallpaperPref = (PreferenceNormal) findViewById(R.id.settings_wallpaper);
		wallpaperPref.setOnClickListener(this);
		findViewById(R.id.settings_autolock).setOnClickListener(this);
		findViewById(R.id.settings_feedback).setOnClickListener(this);
		findViewById(R.id.settings_about).setOnClickListener(this);
		findViewById(R.id.settings_grade).setOnClickListener(this);
		serviceSwitch.setOnCheckedChangeListener(this);
		vibrateSwitch.setOnCheckedChangeListener(this);
		soundSwitch.setOnCheckedChangeListener(this);
		foregroundServiceSwitch.setOnCheckedChangeListener(this);
		pwdOnlySwitch.setOnCheckedChangeListener(this);

		// Below Android 4.3 the foreground-service switch is hidden, matching the version check
		// that guards its handler in onCheckedChanged.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			foregroundServiceSwitch.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		// The 'new' badge on the password entry stays until that entry is first clicked, when
		// onClick sets this flag and removes the badge.
		if(!PrefsHelper.getInstance().getBoolean("is_password_new_showed", false)) {
			pwdLockPref.setTitleDrawable(ScreenUtils.getDrawableRes(R.drawable.icon_new));
			pwdLockPref.setTitleDrawablePadding(ScreenUtils.dpToPx(20.0F));
		}

		// State is re-read on every resume, so changes made in screens opened from here show when
		// the user returns.
		serviceSwitch.setChecked(Settings2.isKeyguardOn());

		if(wallpaperSupported) {
			wallpaperPref.setEnabled(true);
			wallpaperPref.setSummary(R.string.settings_lockscreen_wallpaper_summary);
		} else {
			wallpaperPref.setEnabled(false);
			wallpaperPref.setSummary(R.string.settings_lockscreen_wallpaper_notsuport);
		}

		if(soundSupported) {
			boolean isSoundOn = Settings2.isSoundOn();
			soundSwitch.setChecked(isSoundOn);
			soundSwitch.setSummaryText("");
		} else {
			soundSwitch.setEnabled(false);
			soundSwitch.setSummary(R.string.settings_lockscreen_tools_only_theme_ocean);
		}

		vibrateSwitch.setChecked(Settings2.isVibrateOn());
		foregroundServiceSwitch.setChecked(Settings2.isForegroundOn());
		// In password mode 0 the password-only option is forced off and disabled with an
		// explanatory summary; any other mode enables it and restores the stored choice.
		if(PasswordUtils.getPasswordMode() == 0) {
			pwdOnlySwitch.setEnabled(false);
			pwdOnlySwitch.setChecked(false);
			pwdOnlySwitch.setSummary(R.string.settings_password_only_summary_not_support);
		} else {
			pwdOnlySwitch.setEnabled(true);
			pwdOnlySwitch.setChecked(Settings2.isPasswordOnly());
			pwdOnlySwitch.setSummary(R.string.settings_password_only_summary);
		}

	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_left:
			finishAndRedirect();
			break;
		case R.id.settings_autolock:
			// From Ice Cream Sandwich on, the display settings screen is addressed by its
			// Settings$DisplaySettingsActivity class with a new-task flag; earlier releases use
			// the DisplaySettings component with ACTION_VIEW.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			    Intent displayIntent = new Intent();  
			    displayIntent.setClassName("com.android.settings", "com.android.settings.Settings$DisplaySettingsActivity");  
			    displayIntent.setAction(Intent.ACTION_MAIN);  
			    displayIntent.addCategory(Intent.CATEGORY_DEFAULT);  
			    displayIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
			    AppUtils.startActivitySafely(this, displayIntent);
			} else {
				Intent displayIntent = new Intent("/");
				ComponentName displaySettings = new ComponentName(
						"com.android.settings",
						"com.android.settings.DisplaySettings");
				displayIntent.setComponent(displaySettings);
				displayIntent.setAction(Intent.ACTION_VIEW);
				AppUtils.startActivitySafely(this, displayIntent);
			}
			break;
		case R.id.settings_pwd_lock:
			MobclickAgent.onEvent(context, "launch_password");
			if(!PrefsHelper.getInstance().getBoolean("is_password_new_showed", false)) {
				PrefsHelper.getInstance().putBoolean("is_password_new_showed", true);
				pwdLockPref.setTitleDrawable(null);
			}
			// PasswordUtils.activityNames maps the current mode to the class name of its screen,
			// and modes other than 0 also get type 1. If that name does not resolve to a class,
			// the exception is printed and nothing opens.
			int passwordMode = PasswordUtils.getPasswordMode(); 
			try {
				Intent intent = new Intent(context, Class.forName(PasswordUtils.activityNames.get(passwordMode)));
				if(passwordMode != 0) intent.putExtra("type", 1);
				startActivity(intent);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			break;
		case R.id.settings_system_lockscreen:
			Intent intent = new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
			AppUtils.startActivitySafely(this, intent);
			break;
		case R.id.settings_wallpaper:
			startActivity(new Intent(context, WallpaperActivity.class));
			break;
		case R.id.settings_grade:
			MobclickAgent.onEvent(context, "launch_score");
			AppUtils.gotoMarket(context, this.getPackageName());
			break;
		case R.id.settings_feedback:
			MobclickAgent.onEvent(context, "launch_feedback");
			// Device and theme details go into the mail body as the map's toString text, after a
			// blank line and before a dashed rule; HashMap does not fix the order of the keys.
			Map<String, String> deviceInfo = new HashMap<String, String>();
			deviceInfo.put("versionName", AppUtils.getVersionName(context, context.getPackageName()));
			deviceInfo.put("versionCode", AppUtils.getVersionCode(context, context.getPackageName()) + "");
			deviceInfo.put("model", Build.MODEL);
			deviceInfo.put("brand", Build.BRAND);
			deviceInfo.put("resolution", ScreenUtils.getScreenHeight() + "x" +ScreenUtils.getScreenWidth());
			deviceInfo.put("release", Build.VERSION.RELEASE);
			deviceInfo.put("theme", Settings2.getCurrentTheme());
			String extra="\n" + deviceInfo.toString() + "\n----------------------------------------------------------------\n";
			Intent mailIntent = new Intent(Intent.ACTION_SENDTO);
			mailIntent.setType("plain/text");
			mailIntent.setData(Uri.parse("mailto:feedback@mail.example"));// 设置邮件收件人
			mailIntent.putExtra(Intent.EXTRA_SUBJECT, "Locker feedback");
			mailIntent.putExtra(Intent.EXTRA_TEXT, extra);
			AppUtils.startActivitySafely(this, mailIntent);
			break;
		case R.id.settings_about:
			MobclickAgent.onEvent(context, "launch_about");
			startActivity(new Intent(context, AboutActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(View view, boolean isChecked) {
		// Each change sends its new state as 'true' or 'false' under 'status' with its analytics
		// event, except the password-only case, which sends no event.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("status", String.valueOf(isChecked));
		switch (view.getId()) {
		case R.id.settings_service:
			MobclickAgent.onEvent(context, "config_keyguard", params);
			// Settings2 takes 1 or 0. Turning the lock on stores the value and starts
			// KeyguardService; turning it off stops the service.
			Settings2.setKeyguard(isChecked ? 1 : 0);
			if(isChecked) startService(new Intent(this, KeyguardService.class));
			else stopService(new Intent(this, KeyguardService.class));
			break;
		case R.id.settings_pwd_only:
			Settings2.setPasswordOnly(isChecked ? 1 : 0);
			break;
		case R.id.settings_vibrate_switch:
			MobclickAgent.onEvent(context, "config_vibrate", params);
			Settings2.setVibrate(isChecked ? 1 : 0);
			break;
		case R.id.settings_sound_switch:
			MobclickAgent.onEvent(context, "config_sound", params);
			Settings2.setSound(isChecked ? 1 : 0);
			break;
			case R.id.settings_foreground_service:
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
					Settings2.setForeground(isChecked ? 1 : 0);
					Intent foregroundIntent = new Intent(context, KeyguardService.class);
					// After the flag is stored, the running service is sent command_type 2 rather
					// than being restarted. With the lock off it is not started; it reads the flag
					// when the lock is switched on.
					foregroundIntent.putExtra("command_type", 2);
					if (Settings2.isKeyguardOn()) {
						startService(foregroundIntent);
					}
				}
				break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed(){
		// The MainActivity redirect in finishAndRedirect still applies when back is pressed.
		super.onBackPressed();
		finishAndRedirect();
	}

	private void finishAndRedirect() {
		// An 'action' extra of 1 makes closing this screen open MainActivity; a missing extra
		// reads as 0, and the screen only finishes.
		if(getIntent() != null && getIntent().getIntExtra("action", 0) == 1) {
			startActivity(new Intent(this, MainActivity.class));
		}
		finish();
	}
}
