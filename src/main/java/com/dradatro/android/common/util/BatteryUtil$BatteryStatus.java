/*
 * Battery status type; this class body declares no members at all.
 */
package com.dradatro.android.common.util;

public class BatteryUtil$BatteryStatus {
}
