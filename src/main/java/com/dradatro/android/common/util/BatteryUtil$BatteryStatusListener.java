/*
 * Listener that receives a BatteryStatus value through its single callback.
 */
package com.dradatro.android.common.util;

public interface BatteryUtil$BatteryStatusListener {
    void onBatteryStatusReceived(BatteryUtil$BatteryStatus status);
}
