/*
 * Clamps value into the inclusive range min..max; for example, clamp(15, 0, 10) gives 10 and
 * clamp(-3, 0, 10) gives 0.
 */
package com.dradatro.android.results.features.garrivik.util;

public class CameraUtil {
    public static int clamp(int value, int min, int max) {
        if (value > max) {
            return max;
        }
        if (value < min) {
            return min;
        }
        return value;
    }
}
