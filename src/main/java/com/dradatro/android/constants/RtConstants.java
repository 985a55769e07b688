/*
 * Holds shared constants: an array of three float factors and an enum of app types.
 */
package com.dradatro.android.constants;

public interface RtConstants {

    float[] factors = new float[]{1.596f, 2.478f, 3.36f};

    public enum DradatroAppType {
        Running,
        Biking,
        Nutrition,
        SleepTracker,
    }
}
