/*
 * Turns raw touch events into the lock screen's slide gestures, keeping all state in the owner
 * view: touching, the press point, the hit target in touchMode and the slide mode. A press records
 * which icon it hit; moving past a small dead zone picks a vertical, left or right mode that drags
 * and fades the notification panel or scales the circle controller. Release completes the gesture
 * if it went far enough and cancels it otherwise, and more than one finger resets everything.
 */
package com.garnorio.locker.defaulttheme;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * 默认主题触摸监听器，处理解锁、电话和相机的滑动手势
 * 模式：0 空闲，1 向上，2 向左，3 向右
 */
class DefaultThemeTouchListener implements View.OnTouchListener {

    final DefaultThemeView owner;

    DefaultThemeTouchListener(DefaultThemeView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Stays false for presses and moves, so the view's own touch handling, such as click
        // detection, still receives them.
        boolean rc = false;

        // 两根手指以上都不理
        if (event.getPointerCount() != 1) {
            // With touching cleared, later moves and releases are consumed and ignored until a new
            // single-finger press.
            owner.touching = false;
            owner.reset();
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                owner.reset();

                owner.touching = true;

                // Set on the first press that sees a laid-out slider, e.g. a 400 px slider gives
                // 100 px; while the width is 0 it is tried again on each press.
                if (owner.swipeThreshold == 0) {
                    owner.swipeThreshold = owner.slideView.getWidth() / 4;
                }

                // 计算各按钮的Rect
                if (owner.callRect == null) {
                    int[] coord = new int[2];
                    owner.callIcon.getLocationInWindow(coord);
                    owner.callRect = new RectF();
                    owner.callRect.left = coord[0];
                    owner.callRect.top = coord[1];
                    owner.callRect.right = owner.callRect.left + owner.callIcon.getWidth();
                    owner.callRect.bottom = owner.callRect.top + owner.callIcon.getHeight();
                }

                if (owner.cameraRect == null) {
                    int[] coord = new int[2];
                    owner.cameraIcon.getLocationInWindow(coord);
                    owner.cameraRect = new RectF();
                    owner.cameraRect.left = coord[0];
                    owner.cameraRect.top = coord[1];
                    owner.cameraRect.right = owner.cameraRect.left + owner.cameraIcon.getWidth();
                    owner.cameraRect.bottom = owner.cameraRect.top + owner.cameraIcon.getHeight();
                }

                // 根据点击的位置确定当前的触摸状态
                if (owner.callRect.contains((int) event.getX(), (int) event.getY())) {
                    // 点中了打电话按钮
                    owner.touchMode = 1;
                } else if (owner.cameraRect.contains((int) event.getX(), (int) event.getY())) {
                    // 点中了拍照按钮
                    owner.touchMode = 2;
                } else {
                    // 未点中任何按钮，那点中的就是解锁
                    owner.touchMode = 0;
                }
                owner.downX = event.getX();
                owner.downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (owner.touching) {
                    float deltaX = event.getX() - owner.downX;
                    float deltaY = event.getY() - owner.downY;

                    // 根据当前模式处理移动
                    switch (owner.mode) {
                        // The dead zone uses integer division, e.g. a 720 px view gives 36 px. A
                        // mostly vertical move picks mode 1 in either direction; otherwise the
                        // sign of the horizontal move picks 3 or 2, and a tie counts as
                        // horizontal.
                        case 0:
                            // 如果滑动超过视图宽度的 1/20, 进入相应的模式
                            float absDx = Math.abs(event.getX() - owner.downX);
                            float absDy = Math.abs(deltaY);
                            if (absDx > owner.getWidth() / 20 || absDy > owner.getWidth() / 20) {
                                if (absDx < absDy) {
                                    owner.setMode(1);
                                } else if (event.getX() - owner.downX > 0) {
                                    owner.setMode(3);
                                } else {
                                    owner.setMode(2);
                                }

                            }
                            break;
                        case 1:
                            // 只有向上的时候才移动通知栏
                            if (deltaY < 0) {
                                owner.notificationPanel.setTranslationY(deltaY);
                            } else {
                                owner.notificationPanel.setTranslationY(0);
                            }
                            // 根据滑动距离计算通知栏透明度
                            float alpha = (deltaY + owner.slideView.getHeight()) / owner.slideView.getHeight();
                            // Alpha is 1 at the press point and reaches 0 a full slider height
                            // above it, e.g. height 200 and deltaY -50 give 0.75; downward moves
                            // clamp to 1.
                            if (alpha > 1) {
                                alpha = 1;
                            }
                            if (alpha < 0) {
                                alpha = 0;
                            }
                            owner.notificationPanel.setAlpha(alpha);
                            break;
                        case 2:
                            // 向左滑动
                            owner.notificationPanel.setTranslationX(deltaX);
                            // Scale is 1 at the press point and grows as the finger goes left,
                            // e.g. a 720 px view and deltaX -180 give 1.5.
                            float leftScale = - deltaX / (owner.getWidth() / 2) + 1f;
                            owner.circleController.setScale(false, leftScale);
                            // The switch comes after this frame's update, so the right-hand
                            // handling starts with the next move.
                            if (deltaX > 0) {
                                // 转为向右模式
                                owner.setMode(3);
                            }
                            break;
                        case 3:
                            // 向右滑动
                            owner.notificationPanel.setTranslationX(deltaX);
                            // Mirror of the left case, with deltaX 180 on a 720 px view giving 1.5
                            // and true passed instead of false.
                            float rightScale = deltaX / (owner.getWidth() / 2) + 1f;
                            owner.circleController.setScale(true, rightScale);
                            if (deltaX < 0) {
                                // 转为向左模式
                                owner.setMode(2);
                            }
                            break;
                    }
                } else {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                if (owner.touching) {
                    // 检查当前的模式，判断怎么处理
                    switch (owner.mode) {
                        case 0:
                            // No mode was chosen, so this was a tap or a move inside the dead
                            // zone; returning false leaves the release to the view, so a tap can
                            // still become a click.
                            owner.reset();
                            return false;
                        case 2:
                            // 滑到最左，完成手势
                            float leftDx = event.getX() - owner.downX;
                            // Judged on the release point only, e.g. with a 100 px threshold the
                            // finger must end 100 px or more left of the press point.
                            if (leftDx <= -owner.swipeThreshold) {
                                rc = true;
                                owner.completeGesture();
                            } else {
                                rc = false;
                            }
                            break;
                        case 3:
                            // 滑动到最右，完成手势
                            float dx = event.getX() - owner.downX;
                            if (dx >= owner.swipeThreshold) {
                                rc = true;
                                owner.completeGesture();
                            } else {
                                rc = false;
                            }
                            break;
                        case 1:
                            // 滑动到最上或通知栏完全透明，完成手势
                            float dy = event.getY() - owner.downY;
                            // Either test suffices: the release is at least the threshold above
                            // the press point, or the last move already faded the panel out, which
                            // takes a full slider height.
                            if (dy <= -owner.swipeThreshold ||
                                    owner.notificationPanel.getAlpha() <= 0) {
                                rc = true;
                                owner.completeGesture();
                            } else {
                                rc = false;
                            }
                            break;
                    }

                    // rc only chooses between completing and cancelling; it is then forced to
                    // false, so even a completed release is not consumed.
                    if (!rc && owner.mode != 0) {
                        // 取消当前手势
                        owner.cancelGesture();
                    }

                    // 手势处理完毕后不消费该事件
                    rc = false;
                } else {
                    return true;
                }
                break;
        }
        return rc;
    }
}
