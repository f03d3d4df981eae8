/*
 * One cell of the 3x3 unlock pattern: it keeps its grid index, its hit rectangle and centre in the
 * owning PatternView's coordinates, and the CircleImageView it draws into. setImage must come
 * before setBounds, because setBounds rebuilds the pulse animation on that image. setSelected
 * switches between a highlighted border with a pulse and the stored default border.
 */
package com.garnorio.locker.password.pattern;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.RectF;
import android.widget.ImageView;

import com.garnorio.locker.password.widget.CircleImageView;
import com.garnorio.locker.password.widget.PatternView;

public class PatternDot {

    /**
     * Grid position, row by row; equals compares only this value.
     */
    private int index;
    private RectF bounds = new RectF();
    private float centerX;
    private float centerY;
    private CircleImageView image;
    private AnimatorSet animator;
    private int borderColor = 0xFFD0D0D0;

    public PatternDot(int index) {
        this.index = index;
    }

    public void setBounds(int left, int top, int right, int bottom) {
        bounds.set(left, top, right, bottom);
        // Integer division happens before the value is widened to float, so left 16 and right 79
        // give a centre of 31 + 16 = 47, not 47.5.
        centerX = (right - left) / 2 + left;
        centerY = (bottom - top) / 2 + top;

        buildAnimator();
    }

    private void buildAnimator() {
        // The pivot is half the bounds size in the image's own coordinates, so the pulse scales
        // from the middle of the cell.
        image.setPivotX(bounds.width() / 2);
        image.setPivotY(bounds.height() / 2);
        animator = new AnimatorSet();
        animator.playTogether(
                ObjectAnimator.ofFloat(image, "scaleX", 1.0f, 1.3f, 1.0f),
                ObjectAnimator.ofFloat(image, "scaleY", 1.0f, 1.3f, 1.0f));
        animator.setDuration(300);
    }

    public RectF getBounds() {
        return bounds;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public void setImage(CircleImageView image) {
        this.image = image;
    }

    public ImageView getImage() {
        return image;
    }

    public int getIndex() {
        return index;
    }

    public void setSelected(boolean selected) {
        if (selected) {
            image.setBorderColor(PatternView.normalColor);
            // A pulse that is already running is left to finish rather than restarted.
            if (animator != null && !animator.isRunning()) {
                animator.start();
            }
        } else {
            image.setBorderColor(borderColor);
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }
            // Cancelling stops the scale wherever it was, so both axes are set back to 1
            // explicitly.
            image.setScaleX(1.0f);
            image.setScaleY(1.0f);
        }
    }

    /**
     * Also stored as the colour restored on deselect, unlike setBorderColor, which changes only
     * the current border.
     */
    public void setDefaultBorderColor(int color) {
        borderColor = color;
        setBorderColor(color);
    }

    public void setBorderColor(int color) {
        image.setBorderColor(color);
    }

    public void setBorderColorResource(int res) {
        image.setBorderColorResource(res);
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o instanceof PatternDot && index == ((PatternDot) o).getIndex();
    }
}
