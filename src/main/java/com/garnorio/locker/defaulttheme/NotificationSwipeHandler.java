/*
 * Reacts to swipes on the notification list: a right swipe unlocks into the notification's target,
 * a left swipe dismisses one item, and a reset clears them all. Items are looked up through the
 * owner's adapter, while dismissals edit the owner's list and ask the owner to redraw it.
 */
package com.garnorio.locker.defaulttheme;

import com.garnorio.library.util.PrefsHelper;
import com.garnorio.locker.bean.AppNotification;
import com.garnorio.locker.widget.SwipeDeleteListView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 通知滑动删除回调处理类
 */
class NotificationSwipeHandler implements SwipeDeleteListView.SwipeListener {

    final DefaultThemeView owner;

    NotificationSwipeHandler(DefaultThemeView owner) {
        this.owner = owner;
    }

    @Override
    public void onSwipeRight(int position) {
        // Nothing happens, not even the analytics event, when the lookup gives null or no unlock
        // listener is set.
        AppNotification notify = owner.notifyAdapter.getNotification(position);
        // 打开通知对应的操作
        if (owner.unlockListener != null && notify != null) {
            // 统计事件
            HashMap<String, String> value = new HashMap<String, String>();

            try {
                // Type 0 adds no type entry, so its event carries an empty map; a type outside 0
                // to 2 unlocks nothing but is still logged.
                switch (notify.getType()) {
                    case 0:
                        // 普通应用通知
                        owner.unlockListener.unlock2PendingIntent(notify.getPendingIntent());
                        break;
                    case 1:
                        // 短信通知
                        value.put("type", "sms");
                        owner.unlockListener.unlock2Message();
                        break;
                    case 2:
                        // 通话记录通知
                        value.put("type", "call");
                        owner.unlockListener.unlock2Phone(notify.getCount());
                        break;
                }
            } catch (Exception e) {
                // A failing unlock call is only printed; the event below is still sent.
                e.printStackTrace();
            }

            MobclickAgent.onEvent(owner.context, "default_theme_open_notify", value);
        }
    }

    @Override
    public void onSwipeLeft(int position) {
        HashMap<String, String> event = new HashMap<String, String>();
        AppNotification notify = owner.notifyAdapter.getNotification(position);

        if (notify != null) {
            switch (notify.getType()) {
                case 1:
                    // 记录忽略短信
                    event.put("type", "sms");
                    // The dismissed item's time is stored under a key per kind; other types are
                    // removed without storing anything.
                    PrefsHelper.getInstance().putLong("ignore_msg_time", notify.getTime());
                    break;
                case 2:
                    // 记录忽略来电
                    event.put("type", "call");
                    PrefsHelper.getInstance().putLong("ignore_call_time", notify.getTime());
                    break;
            }

            // 统计事件
            MobclickAgent.onEvent(owner.context, "default_theme_cancel_notify", event);

            // remove uses equals, so if no equal item is in the list nothing is removed, yet the
            // view is still refreshed.
            owner.notifications.remove(notify);
            owner.refreshNotifications();
        }
    }

    @Override
    public void onSwipeReset() {
        // Exceptions from clearing or refreshing are printed and swallowed.
        try {
            owner.notifications.clear();
            owner.refreshNotifications();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
