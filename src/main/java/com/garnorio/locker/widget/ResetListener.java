/*
 * Calls the list's SwipeListener.onSwipeReset when an animation ends; unlike RemoveListener it has
 * no null check.
 */
package com.garnorio.locker.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ResetListener extends AnimatorListenerAdapter {

    final SwipeDeleteListView list;

    ResetListener(SwipeDeleteListView list) {
        super();
        this.list = list;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        list.swipeListener.onSwipeReset();
    }
}
