/*
 * A ListView whose rows can be swiped sideways to dismiss them. Touch-down records the row under
 * the finger and starts a VelocityTracker. A move that passes the touch slop sideways, while
 * staying within it vertically, starts swiping: the list's own gesture is cancelled and the row is
 * dragged with fading alpha. On release, the row either springs back or slides off. After sliding
 * off, SwipeEndListener, animateRemoval, HeightUpdateListener and RemoveListener collapse the row
 * and report it to the SwipeListener. pressedPosition and swipedView are package-visible so those
 * listeners can read them.
 */
package com.garnorio.locker.widget;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

public class SwipeDeleteListView extends ListView {

    public SwipeDeleteListView(Context context) {
        this(context, null);
    }

    public SwipeDeleteListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeDeleteListView(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        // The eightfold minimum means only a clearly fast flick dismisses a row that was dragged a
        // short way.
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 8;
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction is not masked, so multi-touch pointer actions match no case and go straight to
        // ListView.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // The move result is returned directly, because onTouchMove already calls the
                // superclass itself whenever it does not swipe.
                return onTouchMove(event);
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private float downX;
    private float downY;
    private boolean swiping;
    private VelocityTracker velocityTracker;
    int pressedPosition;
    View swipedView;
    private int swipedWidth;
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;

    private void onTouchDown(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        // If the touch is off the rows, no tracker is made, so the moves and the release that
        // follow leave every row alone.
        pressedPosition = pointToPosition((int) downX, (int) downY);
        if (pressedPosition != AdapterView.INVALID_POSITION) {
            // Child indexes count from the first visible row, so the adapter position is shifted
            // by getFirstVisiblePosition.
            swipedView = getChildAt(pressedPosition - getFirstVisiblePosition());
            if (swipedView != null)
                swipedWidth = swipedView.getWidth();

            velocityTracker = VelocityTracker.obtain();
            velocityTracker.addMovement(event);
        }
    }

    private boolean onTouchMove(MotionEvent event) {
        boolean handled = true;
        if (velocityTracker == null || swipedView == null) {
            handled = super.onTouchEvent(event);
        } else {
            velocityTracker.addMovement(event);
            float x = event.getX() - downX;
            float y = event.getY() - downY;
            // Example with a slop of 16: moving by x=20, y=5 starts swiping. Once swiping is set
            // it stays true until release, even if y drifts.
            if (Math.abs(x) > touchSlop && Math.abs(y) < touchSlop) {
                swiping = true;
                // cancel the list's own handling of this gesture
                MotionEvent cancelEvent = MotionEvent.obtain(event);
                int action = MotionEvent.ACTION_CANCEL
                        | (event.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
                cancelEvent.setAction(action);
                // Routed through onTouchEvent, the cancel matches no case and reaches
                // ListView.onTouchEvent. It is sent again on every move that meets the condition.
                onTouchEvent(cancelEvent);
                cancelEvent.recycle();
            }
            if (swiping) {
                swipedView.setTranslationX(x);
                // Alpha falls to 0 at half the row's width. For example, with a width of 400,
                // x=100 gives 1-200/400=0.5, and x of 200 or more gives 0, because the value is
                // clamped to 0..1.
                swipedView.setAlpha(Math.max(0f, Math.min(1f, 1f - 2f
                        * Math.abs(x) / swipedWidth)));
            } else {
                handled = super.onTouchEvent(event);
            }
        }
        return handled;
    }

    private void onTouchUp(MotionEvent event) {
        if (velocityTracker != null && swipedView != null && swiping) {
            boolean dismiss = false;
            float x = event.getX() - downX;
            // Velocity is computed in pixels per second.
            velocityTracker.computeCurrentVelocity(1000);
            float xVelocity = velocityTracker.getXVelocity();
            float absXVelocity = Math.abs(xVelocity);
            float absYVelocity = Math.abs(velocityTracker.getYVelocity());
            boolean toRight = false;

            // Distance is checked before velocity, and swipedWidth/5 uses integer division. With a
            // width of 400, a drag beyond 80 pixels dismisses the row, and the side comes from the
            // sign of x.
            if (Math.abs(x) > swipedWidth / 5) {
                dismiss = true;
                toRight = x > 0;
            } else if (minFlingVelocity <= absXVelocity
                    && absXVelocity <= maxFlingVelocity
                    && absYVelocity < absXVelocity) {
                dismiss = true;
                toRight = xVelocity > 0;
            }

            if (dismiss) {
                swipedView.animate()
                        .translationX(toRight ? swipedWidth : -swipedWidth)
                        .alpha(0f)
                        .setDuration(animationTime)
                        .setListener(new SwipeEndListener(this, toRight));
            } else {
                // setListener(null) clears the SwipeEndListener that an earlier dismiss left on
                // the view's animator. Without it, springing back would also remove the row.
                swipedView.animate().translationX(0f).alpha(1f).setDuration(animationTime).setListener(null);
            }
            swiping = false;
        }
        // Recycled after a tap or a scroll too, so a later touch off the rows moves no row.
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Duration in milliseconds, used for both the slide and the collapse.
     */
    protected long animationTime = 150;

    public void setAnimationTime(long time) {
        animationTime = time;
    }

    private AnimatorListenerAdapter resetListener = new ResetListener(this);

    /**
     * Read by RemoveListener and ResetListener, and it may be null. Positions reported through it
     * are the positions pressed at touch-down.
     */
    SwipeListener swipeListener;

    public interface SwipeListener {
        void onSwipeRight(int position);

        void onSwipeLeft(int position);

        void onSwipeReset();
    }

    public void setSwipeListener(SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    /**
     * Shrinks the row from its current height to 0. RemoveListener then reports the swipe and
     * restores the row; swipedRight true means right.
     */
    final void animateRemoval(final View view, final int position, final boolean swipedRight) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The height is captured before it is animated, so that RemoveListener can restore it
        // after the row reaches 0.
        int originalHeight = view.getHeight();

        ValueAnimator animator = ValueAnimator.ofInt(originalHeight, 0).setDuration(animationTime);
        animator.start();
        animator.addListener(new RemoveListener(this, swipedRight, position, view, originalHeight));
        animator.addUpdateListener(new HeightUpdateListener(this, params, view));
    }
}
