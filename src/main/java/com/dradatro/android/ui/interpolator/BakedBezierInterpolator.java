package com.dradatro.android.ui.interpolator;

import android.view.animation.Interpolator;

/**
 * The standard ease of the app's motion (cubic Bezier 0.4, 0, 0.2, 1: fast out, slow in), baked into
 * a table of values that {@link #getInterpolation} reads between.
 */
public final class BakedBezierInterpolator implements Interpolator {

    public static final BakedBezierInterpolator INSTANCE = new BakedBezierInterpolator();

    private static final int STEPS = 100;
    private static final float[] VALUES = bake(0.4f, 0f, 0.2f, 1f);

    private BakedBezierInterpolator() {
    }

    public static BakedBezierInterpolator getInstance() {
        return INSTANCE;
    }

    /**
     * The curve's y at x = 0, 1/STEPS, ..., 1, found by bisecting the curve's parameter for each x.
     */
    private static float[] bake(float x1, float y1, float x2, float y2) {
        float[] values = new float[STEPS + 1];
        for (int i = 0; i <= STEPS; i++) {
            float x = (float) i / STEPS;
            float low = 0f;
            float high = 1f;
            float t = x;
            for (int n = 0; n < 30; n++) {
                t = (low + high) / 2f;
                if (bezier(t, x1, x2) < x) {
                    low = t;
                } else {
                    high = t;
                }
            }
            values[i] = bezier(t, y1, y2);
        }
        return values;
    }

    private static float bezier(float t, float p1, float p2) {
        float u = 1f - t;
        return 3f * u * u * t * p1 + 3f * u * t * t * p2 + t * t * t;
    }

    @Override
    public float getInterpolation(float input) {
        if (input >= 1f) {
            return 1f;
        }
        if (input <= 0f) {
            return 0f;
        }
        float position = input * STEPS;
        int index = (int) position;
        float fraction = position - index;
        return VALUES[index] + fraction * (VALUES[index + 1] - VALUES[index]);
    }
}
