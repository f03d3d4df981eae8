/*
 * Custom PIN keypad. It inflates eleven image keys (digits 0–9 plus delete), four progress dots
 * and a hint text, and on creation puts the user's saved type-0 photos from PhotoDao onto the
 * keys. Key taps go to PinClickListener, which fills inputDigits and calls animateDot; when the
 * fourth dot's animation ends, the PIN is reported through PinCallback. Edit mode hides the dots
 * and forwards every key to onDigit instead. Owners such as PinLockListener call shake, clearInput
 * and setHintText to react to a wrong PIN.
 */
package com.garnorio.locker.password.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnorio.library.util.ScreenUtils;
import com.garnorio.locker.R;
import com.garnorio.locker.password.pattern.PatternPhoto;
import com.garnorio.locker.provider.PhotoDao;
import com.garnorio.locker.util.BitmapLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PinView extends LinearLayout {

    //////////////////////////////////////////////////////////////////////


    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        // Must run after initViews because it writes bitmaps into pinViews; it queries the
        // database synchronously inside the constructor.
        loadPhotos();
    }


    /**
     * 初始化数字键盘
     */
    private void initViews() {
        inflate(getContext(), R.layout.widget_pin_view, this);
        // pin图片
        pinViews[0] = (CircleImageView) findViewById(R.id.pin_0);
        pinViews[1] = (CircleImageView) findViewById(R.id.pin_1);
        pinViews[2] = (CircleImageView) findViewById(R.id.pin_2);
        pinViews[3] = (CircleImageView) findViewById(R.id.pin_3);
        pinViews[4] = (CircleImageView) findViewById(R.id.pin_4);
        pinViews[5] = (CircleImageView) findViewById(R.id.pin_5);
        pinViews[6] = (CircleImageView) findViewById(R.id.pin_6);
        pinViews[7] = (CircleImageView) findViewById(R.id.pin_7);
        pinViews[8] = (CircleImageView) findViewById(R.id.pin_8);
        pinViews[9] = (CircleImageView) findViewById(R.id.pin_9);
        // pin删除按键
        pinViews[10] = (CircleImageView) findViewById(R.id.pin_delete);
        // pin按钮
        pinButtons[0] = findViewById(R.id.pin_button_0);
        pinButtons[1] = findViewById(R.id.pin_button_1);
        pinButtons[2] = findViewById(R.id.pin_button_2);
        pinButtons[3] = findViewById(R.id.pin_button_3);
        pinButtons[4] = findViewById(R.id.pin_button_4);
        pinButtons[5] = findViewById(R.id.pin_button_5);
        pinButtons[6] = findViewById(R.id.pin_button_6);
        pinButtons[7] = findViewById(R.id.pin_button_7);
        pinButtons[8] = findViewById(R.id.pin_button_8);
        pinButtons[9] = findViewById(R.id.pin_button_9);
        pinButtons[10] = findViewById(R.id.pin_button_delete);
        // 设置点击事件
        for (int i = 0; i < pinButtons.length; i++) {
            // The tag is the array position, so PinClickListener reads 0–9 as digits and 10 as
            // delete; this depends on pinButtons[10] being the delete key.
            pinButtons[i].setTag(i);
            pinButtons[i].setOnClickListener(clickListener);
        }
        // 提示语
        hintView = (TextView) findViewById(R.id.pin_hint);
        // pin点
        dotLayout = findViewById(R.id.pin_dot_layout);
        dotViews[0] = (ImageView) findViewById(R.id.pin_dot_1);
        dotViews[1] = (ImageView) findViewById(R.id.pin_dot_2);
        dotViews[2] = (ImageView) findViewById(R.id.pin_dot_3);
        dotViews[3] = (ImageView) findViewById(R.id.pin_dot_4);
    }


    /**
     * If any saved photo has an empty path or its file no longer exists, every type-0 row is
     * deleted and the list is emptied, so the keys keep their layout images. Example: three rows
     * with one missing file means no photo is applied and the table is cleared.
     */
    private void loadPhotos() {
        PhotoDao photoDao = new PhotoDao();
        photos = photoDao.queryPhotos(0);
        // 如果查询到了
        if (photos != null && photos.size() > 0) {
            // 判断图片地址是否正确
            boolean isRight = true;
            for (PatternPhoto photo : photos) {
                if (TextUtils.isEmpty(photo.getPath()) || !new File(photo.getPath()).exists()) {
                    isRight = false;
                    break;
                }
            }

            // 图片有错误 清空数据
            if (!isRight) {
                photoDao.deletePhotos(0);
                photos.clear();
            }

            if (isRight) {
                for (PatternPhoto photo : photos) {
                    Bitmap bitmap = BitmapLoader.load(photo.getPath());
                    // The stored number is used directly as a key position, so it has to lie in
                    // 0–10.
                    pinViews[photo.getIndex()].setImageBitmap(bitmap);
                }
            }
        }
        // The DAO's connection is closed on every path, including when no rows were found.
        photoDao.close();
    }

    /**
     * Enlarges the dot for the newest digit (position size − 1, so inputDigits must not be empty)
     * to 1.3× and back over 300 ms. When last is true, the end of the animation submits the PIN
     * through PinAnimationListener.
     */
    void animateDot(final boolean last) {
        ImageView dotView = dotViews[inputDigits.size() - 1];
        dotView.setSelected(true);
        final AnimatorSet anim = new AnimatorSet();
        anim.playTogether(ObjectAnimator.ofFloat(dotView, "scaleX", 1, 1.3f, 1),
                ObjectAnimator.ofFloat(dotView, "scaleY", 1, 1.3f, 1));
        anim.setDuration(300);
        if (last) {
            anim.addListener(new PinAnimationListener(this));
        }
        anim.start();
    }

    /**
     * Also resets scale, so no dot is left enlarged from its pop animation.
     */
    public void clearInput() {
        inputDigits.clear();
        for (ImageView v : dotViews) {
            v.setSelected(false);
            v.setScaleX(1);
            v.setScaleY(1);
        }
    }

    /**
     * 密码错误动画
     */
    private ObjectAnimator shakeAnimator = null;
    /**
     * The animator is built once and reused. It moves the dot row 10 dp left and right twice
     * within 300 ms, and a call made while it is still running is ignored rather than restarting
     * it.
     */
    public void shake() {
        if (shakeAnimator == null) {
            int translate = ScreenUtils.dpToPx(10.0F);
            shakeAnimator = ObjectAnimator.ofFloat(dotLayout, "translationX",
                    0, -translate, translate, -translate, translate, 0);
            shakeAnimator.setDuration(300);
            shakeAnimator.setInterpolator(new LinearInterpolator());
        }
        if (!shakeAnimator.isRunning()) {
            shakeAnimator.start();
        }
    }

    /**
     * 设置提示语
     */
    public void setHintText(int resId) {
        hintView.setText(resId);
    }

    /**
     * 判断是否作为编辑模式来使用这个视图
     */
    public void setEditMode(boolean isEditMode) {
        // Acts only on an actual change, so repeated calls keep the current images and input.
        if (this.editMode != isEditMode) {
            this.editMode = isEditMode;
            // INVISIBLE keeps the row's space, so the keypad does not shift. Leaving edit mode
            // only shows the dots again; the hint and key images stay as they are.
            dotLayout.setVisibility(this.editMode ? View.INVISIBLE : VISIBLE);
            if (this.editMode) {
                hintView.setText(R.string.password_photo_hint_edit_mode);

                // Placeholder images replace the keys only when there are no photos to show.
                if (photos == null || photos.size() == 0) {
                    // 改变图片
                    for (CircleImageView image : pinViews) {
                        image.setImageResource(R.drawable.photo_default_add);
                    }
                }

                // 清空输入的内容
                inputDigits.clear();
                for (ImageView v : dotViews) {
                    v.setSelected(false);
                }
            }
        }

    }

    public boolean isEditMode() {
        return this.editMode;
    }

    /**
     * 更改图片
     */
    public void setPinImage(int index, Bitmap bitmap) {
        // index is a key position from 0 to 10; anything else throws
        // ArrayIndexOutOfBoundsException.
        pinViews[index].setImageBitmap(bitmap);
    }

    //////////////////////////////////////////////////////////////////////
    // getter setter

    public void setPhotos(List<PatternPhoto> photos) {
        this.photos = photos;
    }

    public List<PatternPhoto> getPhotos() {
        return photos;
    }

    public void setHintTextColor(int color) {
        hintView.setTextColor(color);
    }

    public void setCircleBorderColor(int borderColor) {
        for (CircleImageView circle : pinViews) {
            circle.setBorderColor(borderColor);
        }
    }

    public void setDotImage(int imageRes) {
        for (ImageView dotView : dotViews) {
            dotView.setImageResource(imageRes);
        }
    }

    public boolean hasPhotos() {
        // Reflects whichever list was last set, either the one loaded at construction or one given
        // through setPhotos.
        return photos != null && photos.size() > 0;
    }

    ///////////////////////////////////////////////////////////////////////////

    /**
     * 有默认设置的时候的图片
     */
    private final int defaultImageRes = R.drawable.photo_default_add;
    /**
     * 用于显示pin密码点的视图
     */
    ImageView[] dotViews = new ImageView[4];
    /**
     * 用于显示pin图片的视图
     */
    private CircleImageView[] pinViews = new CircleImageView[11];
    /**
     * pin按钮
     */
    private View[] pinButtons = new View[11];
    /**
     * 提示语句
     */
    private TextView hintView;
    /**
     * 密码点布局
     */
    private View dotLayout;
    /**
     * pin对应的图片数据
     */
    private List<PatternPhoto> photos;
    /**
     * 存放用户输入的数字
     */
    List<Integer> inputDigits = new ArrayList<>();
    /**
     * 是否作为编辑模式
     */
    boolean editMode = false;
    /**
     * 用于处理按键事件
     */
    OnClickListener clickListener = new PinClickListener(this);
    /**
     * 输入事件回调
     */
    PinCallback listener;

    /**
     * With no callback, the keypad stops at four digits and never submits, and delete can remove
     * digits even when all four are filled.
     */
    public void setListener(PinCallback callback) {
        this.listener = callback;
    }

    /**
     * onDigit receives a key position in edit mode. onClear comes before the first digit of a new
     * entry. onComplete receives the four digits as a string once the last dot's animation ends.
     */
    public interface PinCallback {
        /**
         * pin点被选中时
         */
        void onDigit(int index);

        /**
         * 第一次输入
         */
        void onClear();

        /**
         * 密码输入完毕
         */
        void onComplete(String password);
    }


}
