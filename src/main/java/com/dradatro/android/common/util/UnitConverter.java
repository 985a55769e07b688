package com.dradatro.android.common.util;

import android.content.Context;

import com.dradatro.android.common.R;

import java.math.RoundingMode;
import java.text.NumberFormat;

/**
 * Unit display helper of the older settings/profile screens. Callers pass
 * the weight already in the unit shown (kg, or lb converted by the caller), so only the number and
 * the unit label are formatted here, as DradatroBaseFormatter formats weights (one fraction digit,
 * rounded up).
 */
public class UnitConverter {

    /**
     * Metres to kilometres, or to miles when not metric (the voice engines' distance commands).
     */
    public static float convertDistance(double meters, boolean metric) {
        if (metric) {
            return (float) (meters * 0.001f);
        }
        return (float) (meters * 0.001f / 1.609f);
    }

    public static String formatWeight(Context context, float weight, boolean isKilogram) {
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setRoundingMode(RoundingMode.UP);
        numberFormat.setMaximumFractionDigits(1);
        return numberFormat.format(weight) + " " + context.getString(isKilogram ? R.string.kg_short : R.string.lb_short);
    }
}
