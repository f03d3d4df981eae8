package com.garnorio.locker.receiver;

/**
 * @des 组合各监听接口
 */

public interface CompositeListener extends BatteryChangeReceiver.BatteryListener, TimeChangeReceiver.TimeListener, WallpaperObserver.ChangeListener,
        ProviderObserver.ProviderListener, SettingsObserver.SettingsListener {

}
