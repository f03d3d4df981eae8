package com.garnorio.locker.widget;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SwipeDeleteListView list;
    final ViewGroup.LayoutParams params;
    final View itemView;

    HeightUpdateListener(SwipeDeleteListView swipedeletelistview, ViewGroup.LayoutParams layoutparams, View view) {
        super();
        list = swipedeletelistview;
        params = layoutparams;
        itemView = view;
    }

    /**
     * setLayoutParams is needed on each frame to request a new layout. Changing the height field
     * alone does not resize the row.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator valueanimator) {
        params.height = ((Integer) valueanimator.getAnimatedValue()).intValue();
        itemView.setLayoutParams(params);
    }
}
