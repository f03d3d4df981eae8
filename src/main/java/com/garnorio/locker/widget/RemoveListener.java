package com.garnorio.locker.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

class RemoveListener extends AnimatorListenerAdapter {
    final SwipeDeleteListView list;
    final boolean removeFlag;
    final int position;
    final View itemView;
    final int originalHeight;

    RemoveListener(SwipeDeleteListView swipedeletelistview, boolean flag, int i, View view, int j) {
        super();
        list = swipedeletelistview;
        removeFlag = flag;
        position = i;
        itemView = view;
        originalHeight = j;
    }

    /**
     * Reports the swipe, then restores alpha, translation and height. ListView reuses row views,
     * so a reused view would otherwise stay collapsed and invisible.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        if (list.swipeListener != null) {
            if (removeFlag)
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
