/*
 * Adds to the inherited RtConstants an array of nutrition-week header images, where index i holds
 * the header for week i.
 */
package com.dradatro.android.results.util;

import com.dradatro.android.constants.RtConstants;
import com.dradatro.android.results.lite.R;

public interface ResultsConstants extends RtConstants {

    /**
     * The array has 13 entries (indices 0 to 12); any other index throws
     * ArrayIndexOutOfBoundsException. As an interface field it is implicitly public static final,
     * but its elements can still be reassigned.
     */
    int[] nutritionWeekHeaders = new int[]{
            R.drawable.img_nutrition_week_0_header,
            R.drawable.img_nutrition_week_1_header,
            R.drawable.img_nutrition_week_2_header,
            R.drawable.img_nutrition_week_3_header,
            R.drawable.img_nutrition_week_4_header,
            R.drawable.img_nutrition_week_5_header,
            R.drawable.img_nutrition_week_6_header,
            R.drawable.img_nutrition_week_7_header,
            R.drawable.img_nutrition_week_8_header,
            R.drawable.img_nutrition_week_9_header,
            R.drawable.img_nutrition_week_10_header,
            R.drawable.img_nutrition_week_11_header,
            R.drawable.img_nutrition_week_12_header
    };
}
