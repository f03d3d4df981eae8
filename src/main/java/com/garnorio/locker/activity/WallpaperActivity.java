/*
 * Lets the user choose between the system default lockscreen wallpaper and a custom photo,
 * highlighting the one Settings2 reports as current. Creation requires external storage: the
 * wallpaper and thumbnail folders are made, the selection is marked and the two option panels
 * animate in. Without storage, the activity shows a toast and finishes. The two option buttons
 * share a WallpaperClickListener, while this class handles only the header back button.
 */
package com.garnorio.locker.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.library.util.ScreenUtils;
import com.garnorio.library.util.ToastUtils;
import com.garnorio.locker.R;
import com.garnorio.locker.provider.Settings2;
import com.garnorio.locker.util.StoragePaths;

/**
 * 设置壁纸
 */
public class WallpaperActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * 使用自定义的作为锁屏的壁纸
	 */
	private ImageView photoButton;
	/**
	 * 选择系统默认的作为锁屏的壁纸
	 */
	private ImageView restoreButton;
	private View defaultLayout;
	private View customLayout;
	private View.OnClickListener clickListener = new WallpaperClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// refreshSelection uses the buttons assigned in initViews, so they must already be set at
		// this point.
		if (StoragePaths.isStorageAvailable()) {
			StoragePaths.makeDirs(StoragePaths.WALLPAPER_DIR);
			StoragePaths.makeDirs(StoragePaths.THUMB_DIR);
			refreshSelection();
			startEntranceAnimation();
		} else {
			ToastUtils.showShort(R.string.SdCard_Notexisting);
			finish();
		}
	}
	
	private void startEntranceAnimation() {
		// Half the screen width; on a 1080 px wide screen the default panel slides in from 540 and
		// the custom panel from -540, both fading in over 800 ms.
		int offset = ScreenUtils.getScreenWidth()/2;
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(
				ObjectAnimator.ofFloat(defaultLayout, "translationX", offset, 0),
				ObjectAnimator.ofFloat(defaultLayout, "alpha", 0, 1),
				ObjectAnimator.ofFloat(customLayout, "translationX", -offset, 0),
				ObjectAnimator.ofFloat(customLayout, "alpha", 0, 1));
		animatorSet.setDuration(800);
		animatorSet.start();
	}
	
	@Override
	protected void initViews() {
		setContentView(R.layout.activity_wallpaper);
		View backButton = findViewById(R.id.header_left);
		TextView title = (TextView) findViewById(R.id.header_title);
		title.setText(R.string.settings_lockscreen_wallpaper);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);
		photoButton = (ImageView) findViewById(R.id.wallpaper_choose_photo);
		photoButton.setOnClickListener(clickListener);
		restoreButton = (ImageView) findViewById(R.id.wallpaper_restore);
		restoreButton.setOnClickListener(clickListener);
		defaultLayout = findViewById(R.id.wallpaper_default_layout);
		customLayout = findViewById(R.id.wallpaper_custom_layout);
	}

	@Override
	protected int getHeaderLayoutId() {
		return R.id.header_layout;
	}

	final void refreshSelection() {
		// Both buttons are cleared first so that only one stays selected. Type 1 marks the photo
		// button; 0 and any other value mark the restore button.
		photoButton.setSelected(false);
		restoreButton.setSelected(false);
		switch (Settings2.getWallpaperType()) {
		case 0:
			restoreButton.setSelected(true);
			break;
		case 1:
			photoButton.setSelected(true);
			break;
		default:
			restoreButton.setSelected(true);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_left:
			finish();
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Refreshing on every resume picks up a wallpaper type changed on another screen.
		refreshSelection();
	}

}
