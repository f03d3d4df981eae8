/*
 * Screen that either checks the stored PIN or sets a new one, and lets each key carry a cropped
 * photo. The int extra "type" chooses the mode: 1 wires PinCheckListener, and any other value
 * wires PinSetListener plus an edit button in the header. Those listeners use pinView, firstPin
 * and currentSlot directly. A key tapped in edit mode records its index and opens an image pick;
 * the result is cropped into a per-key file in pinDir and shown on that key.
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
import com.garnorio.locker.password.widget.PinView;
import com.garnorio.locker.provider.PhotoDao;
import com.garnorio.locker.util.BitmapLoader;
import com.garnorio.locker.util.StoragePaths;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PasswordPinActivity extends BaseActivity
		implements View.OnClickListener {
	PinView pinView;
	private TextView headerTitle;
	private ImageView headerImage;
	/**
	 * Empty means the next non-empty input is treated as the first entry; setEditing clears it.
	 */
	String firstPin;
	private PinView.PinCallback setListener = new PinSetListener(
			this);
	private PinView.PinCallback checkListener = new PinCheckListener(
			this);

	private List<PatternPhoto> selectedPhotos = new ArrayList<PatternPhoto>();

	/**
	 * Key index the pending crop is for; -1 before any key is tapped.
	 */
	int currentSlot = -1;
	private String fileSuffix = ".pin";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		StoragePaths.makeDirs(StoragePaths.pinDir);

		// The header views and pinView used below are the ones initViews binds.
		int type = getIntent().getIntExtra("type", 0);
		switch (type) {
		case 1:
			headerTitle.setText(R.string.password_header_check);
			pinView.setHintText(R.string.password_pin_hint_input);
			pinView.setListener(checkListener);
			break;
		default:
			headerImage.setImageResource(R.drawable.icon_header_edit);
			headerImage.setVisibility(View.VISIBLE);
			headerImage.setOnClickListener(this);
			headerTitle.setText(R.string.password_header_set);
			pinView.setHintText(R.string.password_pin_hint_set_new);
			pinView.setListener(setListener);
			break;
		}
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_password_pin);
		headerTitle = (TextView) findViewById(R.id.header_title);
		findViewById(R.id.header_left).setOnClickListener(this);
		pinView = (PinView) findViewById(R.id.setpin_pinview);
		headerImage = (ImageView) findViewById(R.id.header_right);
		pinView.setDotImage(R.drawable.selector_pin_dot_black);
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
			if (pinView.isEditMode()) {
				// Saving requires exactly 11 photos; any other count shows a toast and leaves edit
				// mode on.
				if (selectedPhotos.size() != 11) {
					ToastUtils.showShort(R.string.password_toast_photo_little);
					return;
				}
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("password", "pin");
				MobclickAgent.onEvent(context, "set_pwd_photo_success", params);
				PhotoDao dao = new PhotoDao();
				dao.savePhotos(selectedPhotos, 0);
				dao.close();
				pinView.setPhotos(selectedPhotos);
				setEditing(false);
			} else {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("password", "pin");
				MobclickAgent.onEvent(context, "set_pwd_photo", params);
				setEditing(true);
			}
			break;
		}
	}

	private void setEditing(boolean isEdit) {
		pinView.setEditMode(isEdit);
		headerImage
				.setImageResource(isEdit ? R.drawable.icon_header_done
						: R.drawable.icon_header_edit);
		// A first PIN entered before editing is discarded, so setup starts over after leaving edit
		// mode.
		if (isEdit) {
			firstPin = "";
			selectedPhotos = pinView.getPhotos();
		} else {
			pinView.setHintText(R.string.password_pin_hint_set_new);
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
			// Matches the file startCrop targets, e.g. slot 0 gives pinDir + "0.pin"; no file
			// means the crop produced no image.
			File file = new File(StoragePaths.pinDir + currentSlot + fileSuffix);
			if (!file.exists()) {
				ToastUtils.showShort(R.string.password_toast_photo_crop_failed);
				return;
			}
			PatternPhoto photo = new PatternPhoto();
			photo.setPath(file.getAbsolutePath());
			photo.setIndex(currentSlot);
			// PatternPhoto's equality decides whether a previous photo for this key is removed
			// before the new one is appended.
			if (selectedPhotos.contains(photo)) {
				selectedPhotos.remove(photo);
			}
			selectedPhotos.add(photo);
			pinView.setPinImage(currentSlot,
					BitmapLoader.load(file.getAbsolutePath()));
			break;
		}
		// Skipped on every early return; reached after the break paths and for other request
		// codes.
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void startCrop(Uri uri) {
		File file = new File(StoragePaths.pinDir + currentSlot + fileSuffix);
		Uri output = Uri.fromFile(file);
		// The same pixel size is given as maximum size and as aspect, requesting a square crop of
		// 63 dp.
		int size = ScreenUtils.dpToPx(63.0F);
		ImageCropper.of(uri, output).withMaxSize(size, size)
				.withAspect(size, size).start(this);
	}

}
