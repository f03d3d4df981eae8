/*
 * PIN lock screen built the same way as the pattern layout: it inflates widget_pin_layout, hands a
 * listener built with this layout to the PinView, and sets the unlock hint and colours.
 */
package com.garnorio.locker.password.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garnorio.locker.R;
import com.garnorio.locker.password.lock.PasswordCallback;
import com.garnorio.locker.password.lock.PasswordLayout;

public class LockerPinLayout extends LinearLayout implements PasswordLayout {

    PinView pinView;
    private ImageView backgroundView;

    PasswordCallback callback;

    /**
     * The listener is built with this layout so, from the same package, it can reach the
     * package-private pinView and callback.
     */
    private PinView.PinCallback pinListener = new PinLockListener(this);

    public LockerPinLayout(final Context context) {
        this(context, null);
    }

    public LockerPinLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        View.inflate(context, R.layout.widget_pin_layout, this);

        pinView = (PinView) findViewById(R.id.unlock_pinview);
        pinView.setListener(pinListener);
        backgroundView = (ImageView) findViewById(R.id.unlock_password_background);

        pinView.setHintText(R.string.password_pin_hint_unlock);
        pinView.setHintTextColor(0XDEFFFFFF);
        pinView.setCircleBorderColor(0X50FFFFFF);
    }

    /**
     * Consumes touches the children leave unhandled, so they stay within the lock screen.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void reset() {
        // Puts back the unlock hint, which other calls may have replaced, before clearing the
        // PinView input.
        pinView.setHintText(R.string.password_pin_hint_unlock);
        pinView.clearInput();
    }

    @Override
    public void setCallback(PasswordCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setBackgroundBitmap(Bitmap bitmap) {
        // A null bitmap clears the image and falls back to the default PIN wallpaper as
        // background.
        if (bitmap == null) {
            backgroundView.setImageBitmap(null);
            backgroundView.setBackgroundResource(R.drawable.wallpaper_password_pin);
        } else {
            backgroundView.setImageBitmap(bitmap);
        }
    }

    @Override
    public boolean isPasswordSet() {
        // The answer comes entirely from the PinView's hasPhotos.
        return pinView.hasPhotos();
    }
}
