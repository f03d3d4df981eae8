package com.garnorio.locker.password.widget;

import android.view.View;

class DotClickListener implements View.OnClickListener {
    final PatternView patternView;

    DotClickListener(PatternView patternView) {
        this.patternView = patternView;
    }

    @Override
    public void onClick(View v) {
        // 编辑模式下 点击图片点 返回它的序号
        if (patternView.editMode && patternView.listener != null) {
            patternView.listener.onDotSelected((Integer) v.getTag());
        }
    }
}
