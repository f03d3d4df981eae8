package com.garnorio.locker.receiver;

/**
 * @des 组合各监听接口
 */

public interface CompositeListener extends BatteryChangeReceiver.BatteryListener, TimeChangeReceiver.TimeListener, TimeFormatObserver.ChangeListener,
        ProviderObserver.ProviderListener, SmsObserver.SmsListener {

}
