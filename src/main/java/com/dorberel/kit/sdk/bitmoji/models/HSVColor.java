/*
 * Immutable colour held as hue, saturation and brightness, with conversion to and from Android
 * colour ints. Every constructor call, including fromColorInt and copyByRotatingHue, wraps the hue
 * into [0, 360), while saturation and brightness are stored unchanged.
 */
package com.dorberel.kit.sdk.bitmoji.models;

import android.graphics.Color;

public class HSVColor
{
    private static final int MAX_HUE = 360;
    private final float mHue;
    private final float mSaturation;
    private final float mBrightness;

    public HSVColor(float hue, float saturation, float brightness)
    {
        // A double modulo also wraps negative hues: -30 gives (-30 % 360 + 360) % 360 = 330, and
        // 400 gives 40.
        mHue = (hue % MAX_HUE + MAX_HUE) % MAX_HUE;
        mSaturation = saturation;
        mBrightness = brightness;
    }

    public static HSVColor fromColorInt(int colorInt)
    {
        float[] hsv = new float[3];
        Color.colorToHSV(colorInt, hsv);
        return new HSVColor(hsv[0], hsv[1], hsv[2]);
    }

    public HSVColor copyByRotatingHue(int degree)
    {
        return new HSVColor(mHue + degree, mSaturation, mBrightness);
    }

    public int toColorInt()
    {
        float[] hsv = new float[]{mHue, mSaturation, mBrightness};
        return Color.HSVToColor(hsv);
    }
}
