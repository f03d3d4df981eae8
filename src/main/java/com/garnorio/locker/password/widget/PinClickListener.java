/*
 * Handles taps on PinView's eleven keys, whose tags are 0–9 for digits and 10 for delete. In edit
 * mode every key goes straight to the callback's onDigit. Otherwise taps fill the view's
 * inputDigits up to four entries, lighting and animating one dot per digit, and the delete key
 * clears the newest dot.
 */
package com.garnorio.locker.password.widget;

import android.view.View;

class PinClickListener implements View.OnClickListener  {
    final PinView pinView;
    PinClickListener(PinView pinView) {
        this.pinView = pinView;
    }
    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {
            // The tag is the key's position set in PinView.initViews, so 10 stands for the delete
            // key.
            int digit = (Integer) v.getTag();
            // 作为编辑模式
            if (pinView.editMode && pinView.listener != null) {
                pinView.listener.onDigit(digit);

            } else {
                if (digit == 10) {
                    // pin按键删除
                    // A full PIN is checked when its last dot's animation ends, so it is not cut
                    // short before then.
                    if (pinView.inputDigits.size() > 0
                            && !(pinView.listener != null && pinView.inputDigits.size() == 4)) {
                        int last = pinView.inputDigits.size() - 1;
                        // 重置最后一个被选中的密码点
                        pinView.dotViews[last].setSelected(false);
                        // 删除数据
                        pinView.inputDigits.remove(last);
                    }

                } else {
                    if (pinView.inputDigits.size() < 4) {
                        // The first digit of a new entry triggers onClear, so the owner can reset
                        // its own state before input grows.
                        if (pinView.listener != null && pinView.inputDigits.size() == 0) {
                            pinView.listener.onClear();
                        }
                        // 存储输入的密码值
                        pinView.inputDigits.add(digit);

                        // With a callback, the fourth digit's animation carries the listener that
                        // submits the PIN. Without one, input simply stops at four and nothing is
                        // submitted.
                        if (pinView.listener != null && pinView.inputDigits.size() == 4) {
                            pinView.animateDot(true);
                        } else {
                            pinView.animateDot(false);
                        }
                    }
                }
            }
        }
    }
}
