/*
 * On every animator frame, writes the animated Integer into the row's layout height and reapplies
 * the params. This makes the row shrink as animateRemoval's animator runs from the original height
 * down to 0.
 */
package com.garnorio.locker.widget;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SwipeDeleteListView list;
    final ViewGroup.LayoutParams params;
    final View itemView;

    HeightUpdateListener(SwipeDeleteListView list, ViewGroup.LayoutParams params, View itemView) {
        super();
        this.list = list;
        this.params = params;
        this.itemView = itemView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires an int-valued animator such as ValueAnimator.ofInt.
        params.height = (Integer) animation.getAnimatedValue();
        itemView.setLayoutParams(params);
    }
}
