/*
 * Pattern lock screen that inflates widget_pattern_layout, connects its PatternView to a listener
 * built with this layout, and sets the unlock hint and colours. patternView, callback and
 * resetRunnable are package-private, so helpers in this package can reach them. showIncorrect
 * marks a wrong pattern and schedules resetRunnable on the PatternView after 2 seconds. reset
 * cancels that pending task before it clears the pattern and restores the hint.
 */
package com.garnorio.locker.password.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garnorio.locker.R;
import com.garnorio.locker.password.lock.PasswordCallback;
import com.garnorio.locker.password.lock.PasswordLayout;

public class LockerPatternLayout extends LinearLayout implements PasswordLayout  {

    PatternView patternView;
    private ImageView backgroundView;

    PasswordCallback callback;

    /**
     * The listener receives this layout; being in the same package, it can use patternView,
     * callback and showIncorrect.
     */
    private PatternView.PatternListener patternListener = new PatternListener(this);

    public LockerPatternLayout(final Context context) {
        this(context, null);
    }

    public LockerPatternLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_pattern_layout, this, true);
        patternView = (PatternView) findViewById(R.id.lockPattern);
        patternView.setListener(patternListener);
        backgroundView = (ImageView) findViewById(R.id.unlock_password_background);

        patternView.setHintText(R.string.password_pattern_hint_unlock);
        patternView.setHintTextColor(0xFFFFFFFF);
        patternView.setCircleBorderColor(0X50FFFFFF);
    }

    /**
     * Returning true consumes any touch the children leave unhandled, so the touch does not reach
     * views behind the lock screen.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    final void showIncorrect() {

        patternView.setHintText(R.string.password_pattern_hint_incorrect);
        // Mode 1 turns the path and the borders of the selected dots to the error colour.
        patternView.setCurrentMode(1);
        patternView.postDelayed(resetRunnable, 2000);
    }

    Runnable resetRunnable = new PatternResetTask(this);

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void reset() {
        // The pending task is removed first, so a delayed reset cannot fire later on a pattern the
        // user has since started.
        patternView.removeCallbacks(resetRunnable);
        patternView.reset();
        patternView.setHintText(R.string.password_pattern_hint_unlock);
    }

    @Override
    public void setCallback(PasswordCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setBackgroundBitmap(Bitmap bitmap) {

        // With no bitmap, the image is cleared so the default wallpaper set as background shows
        // through; a later bitmap is drawn over that background.
        if (bitmap == null) {
            backgroundView.setImageBitmap(null);
            backgroundView.setBackgroundResource(R.drawable.wallpaper_password_pattern);
        } else {
            backgroundView.setImageBitmap(bitmap);
        }
    }

    @Override
    public boolean isPasswordSet() {
        return patternView.hasPhotos();
    }
}
