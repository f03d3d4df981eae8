package com.garnorio.locker.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.AdapterView;

class SwipeEndListener extends AnimatorListenerAdapter {
    final SwipeDeleteListView list;
    final boolean swipedRight;

    SwipeEndListener(SwipeDeleteListView list, boolean swipedRight) {
        super();
        this.list = list;
        this.swipedRight = swipedRight;
    }

    /**
     * After the slide-off, collapses the row pressed at touch-down. swipedRight picks right or
     * left reporting. Skipped when touch-down hit no row.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        if (list.pressedPosition != AdapterView.INVALID_POSITION) {
            list.animateRemoval(list.swipedView, list.pressedPosition, swipedRight);
        }
    }
}
