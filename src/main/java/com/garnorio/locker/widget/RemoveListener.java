/*
 * Runs when the collapse animation ends. It reports the swipe to the list's SwipeListener,
 * choosing right or left and passing the position. It then restores the row's alpha, translation
 * and height, so the view shows at normal size when it is reused.
 */
package com.garnorio.locker.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

class RemoveListener extends AnimatorListenerAdapter {
    final SwipeDeleteListView list;
    final boolean swipedRight;
    final int position;
    final View itemView;
    final int originalHeight;

    RemoveListener(SwipeDeleteListView list, boolean swipedRight, int position, View itemView, int originalHeight) {
        super();
        this.list = list;
        this.swipedRight = swipedRight;
        this.position = position;
        this.itemView = itemView;
        this.originalHeight = originalHeight;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // With no listener set, nothing is reported, but the view is still restored.
        if (list.swipeListener != null) {
            if (swipedRight)
                list.swipeListener.onSwipeRight(position);
            else
                list.swipeListener.onSwipeLeft(position);
        }

        itemView.setAlpha(1f);
        itemView.setTranslationX(0f);
        ViewGroup.LayoutParams params = itemView.getLayoutParams();

        params.height = originalHeight;
        itemView.setLayoutParams(params);
    }
}
