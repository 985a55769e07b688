/*
 * Compares the device's API level with Lollipop and Lollipop MR1, returning true at or above each.
 */
package com.dradatro.android.common.util;

import android.os.Build;

public class BuildVersionUtil {
	public static boolean isAtLeastLollipop() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}

	public static boolean isAtLeastLollipopMr1() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;
	}
}
