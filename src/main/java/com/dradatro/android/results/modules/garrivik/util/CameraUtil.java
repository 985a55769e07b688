/*
 * Small math helpers used by the focus helpers: rotating a normalized point by a right-angle
 * orientation, supplying the base metering weight, and clamping an integer into a range.
 */
package com.dradatro.android.results.modules.garrivik.util;

import android.graphics.PointF;

public class CameraUtil {
    /**
     * Maps a point in the unit square for a given right-angle orientation. For example, rotation
     * 90 turns (0.2, 0.1) into (0.1, 0.8).
     */
    public static PointF rotateNormalizedPoint(float x, float y, int rotation) {
        switch (rotation) {
            case 0:
                return new PointF(x, y);
            case 90:
                return new PointF(y, 1 - x);
            case 180:
                return new PointF(1 - x, 1 - y);
            case 270:
                return new PointF(1 - y, x);
        }
        return null;
    }

    public static float getBaseValue() {
        return 122.5f;
    }

    /**
     * The max is checked first, so if min exceeds max, values above max return max and the rest
     * return min.
     */
    public static int clamp(int value, int min, int max) {
        if (value > max) {
            value = max;
        } else if (value < min) {
            value = min;
        }
        return value;
    }
}
