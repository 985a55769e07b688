/*
 * Small numeric helpers for the autofocus classes: linear interpolation, integer clamping, and
 * rotation of a normalized point by sensor orientation.
 */
package com.dradatro.android.results.util.garriVik;

import android.graphics.PointF;

public class CameraUtil {

    public static float lerp(float a, float b, float t) {
        // t is not limited, so values outside 0..1 extrapolate beyond a and b.
        return ((b - a) * t) + a;
    }

    public static int clamp(int x, int min, int max) {
        if (x > max) {
            return max;
        }
        if (x < min) {
            return min;
        }
        return x;
    }

    // Rotates a normalized point by the given orientation; unsupported angles yield null.
    public static PointF rotatePoint(float x, float y, int orientation) {
        PointF result = null;
        switch (orientation) {
        case 0:
            result = new PointF(x, y);
            break;
        case 90:
            // At 90 degrees the point (0.2, 0.7) becomes (0.7, 0.8).
            result =  new PointF(y, 1.0f - x);
            break;
        case 180:
            result = new PointF((1.0f - x), (1.0f - y));
            break;
        case 270:
            result =  new PointF((1.0f - y), x);
            break;
        }
        return result;
    }
}
