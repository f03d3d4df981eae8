/*
 * Screen that either checks the stored pattern or sets a new one, and lets each dot carry a
 * cropped photo. The int extra "type" picks the mode in onCreate: 1 installs the check listener,
 * and any other value installs the set listener and an edit button in the header. The listener
 * classes read and write patternView, firstPattern, currentSlot and clearTask directly. In edit
 * mode a dot tap stores its index in currentSlot and starts an image pick; onActivityResult sends
 * the picked image to the cropper, then loads the cropped file onto that dot.
 */
package com.garnorio.locker.password.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.library.util.ScreenUtils;
import com.garnorio.library.util.ToastUtils;
import com.garnorio.locker.R;
import com.garnorio.locker.activity.BaseActivity;
import com.garnorio.locker.imagecrop.ImageCropper;
import com.garnorio.locker.password.pattern.PatternPhoto;
import com.garnorio.locker.password.widget.PatternView;
import com.garnorio.locker.provider.PhotoDao;
import com.garnorio.locker.util.BitmapLoader;
import com.garnorio.locker.util.StoragePaths;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PasswordPatternActivity extends BaseActivity implements
		View.OnClickListener {

	private final int clearDelayMs = 2000;
	protected PatternView patternView;
	private TextView headerTitle;
	private ImageView headerImage;
	/**
	 * Empty means the next complete pattern counts as the first entry; setEditing clears it.
	 */
	String firstPattern;

	Runnable clearTask = new ClearPatternRunnable(this);

	private List<PatternPhoto> selectedPhotos = new ArrayList<PatternPhoto>();

	/**
	 * Dot that the pending pick and crop belong to; -1 until a dot is tapped.
	 */
	int currentSlot = -1;
	private String fileSuffix = ".pattern";

	protected PatternView.PatternListener patternListener = new PatternSetListener(
			this);
	private PatternView.PatternListener checkListener = new PatternCheckListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		StoragePaths.makeDirs(StoragePaths.patternDir);

		int mode = getIntent().getIntExtra("type", 0);
		switch (mode) {
		case 1:
			patternView.setListener(checkListener);
			headerTitle.setText(R.string.password_header_check);
			patternView.setHintText(R.string.password_pattern_hint_input);
			break;
		default:
			headerImage.setImageResource(R.drawable.icon_header_edit);
			headerImage.setVisibility(View.VISIBLE);
			headerImage.setOnClickListener(this);
			patternView.setListener(patternListener);
			headerTitle.setText(R.string.password_header_set);
			patternView.setHintText(R.string.password_pattern_hint_set_new);
			break;
		}
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_password_pattern);
		patternView = (PatternView) findViewById(R.id.lockPattern);
		findViewById(R.id.header_left).setOnClickListener(this);
		headerTitle = (TextView) findViewById(R.id.header_title);
		headerImage = (ImageView) findViewById(R.id.header_right);
	}

	@Override
	protected int getHeaderLayoutId() {
		return R.id.header_layout;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.header_left:
			finish();
			break;
		case R.id.header_right:
			if (patternView.isEditMode()) {
				// Saving needs exactly 9 photos; otherwise a toast is shown and edit mode stays
				// on.
				if (selectedPhotos.size() != 9) {
					ToastUtils.showShort(R.string.password_toast_photo_little);
					return;
				}
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("password", "pattern");
				MobclickAgent.onEvent(context, "set_pwd_photo_success", params);
				PhotoDao dao = new PhotoDao();
				dao.savePhotos(selectedPhotos, 1);
				dao.close();
				patternView.setPhotos(selectedPhotos);
				setEditing(false);
			} else {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("password", "pattern");
				MobclickAgent.onEvent(context, "set_pwd_photo", params);
				setEditing(true);
			}
			break;
		}
	}

	/**
	 * Runs after a rejected attempt; the listeners cancel clearTask when a new attempt starts or
	 * resets, so a fresh drawing is not wiped.
	 */
	final void scheduleClear() {
		patternView.setCurrentMode(1);
		patternView.postDelayed(clearTask, clearDelayMs);
	}

	private void setEditing(boolean isEdit) {
		patternView.setEditMode(isEdit);
		headerImage
				.setImageResource(isEdit ? R.drawable.icon_header_done
						: R.drawable.icon_header_edit);
		// Entering edit mode drops a half-entered first pattern, so setting the pattern restarts
		// afterwards.
		if (isEdit) {
			selectedPhotos = patternView.getPhotos();
			firstPattern = "";
		} else {
			patternView.setHintText(R.string.password_pattern_hint_set_new);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case ImageCropper.REQUEST_PICK: // image picked
			if (data == null || data.getData() == null) {
				return;
			}
			startCrop(data.getData());
			break;
		case ImageCropper.REQUEST_CROP: // image cropped
			if (data == null) {
				break;
			}
			// Same path startCrop writes to, e.g. slot 3 gives patternDir + "3.pattern"; if the
			// file is absent, the crop left nothing.
			File file = new File(StoragePaths.patternDir + currentSlot
					+ fileSuffix);
			if (!file.exists()) {
				ToastUtils.showShort(R.string.password_toast_photo_crop_failed);
				return;
			}
			PatternPhoto photo = new PatternPhoto();
			photo.setPath(file.getAbsolutePath());
			photo.setIndex(currentSlot);
			// Whether an earlier photo for this slot is replaced rather than kept alongside
			// depends on PatternPhoto's equality.
			if (selectedPhotos.contains(photo)) {
				selectedPhotos.remove(photo);
			}
			selectedPhotos.add(photo);
			patternView.setPhotoBitmap(currentSlot,
					BitmapLoader.load(file.getAbsolutePath()));
			break;
		}
		// The early returns skip this call; the break paths and other request codes reach it.
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void startCrop(Uri uri) {
		File file = new File(StoragePaths.patternDir + currentSlot + fileSuffix);
		Uri output = Uri.fromFile(file);
		// 63 dp in pixels is used for both the maximum size and the aspect, requesting a square
		// crop.
		int size = ScreenUtils.dpToPx(63.0F);
		ImageCropper.of(uri, output).withMaxSize(size, size)
				.withAspect(size, size).start(this);
	}

}
