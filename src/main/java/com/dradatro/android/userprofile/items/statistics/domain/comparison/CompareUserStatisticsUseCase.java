/*
 * Computes one count's ratio to another, truncated to hundredths.
 */
package com.dradatro.android.userprofile.items.statistics.domain.comparison;

public final class CompareUserStatisticsUseCase {

    public final float ratio(long first, long second) {
        // The integer division truncates before the float step. For example, ratio(1, 3) gives
        // 100/3 = 33, and 33/100f = 0.33. A second value of 0 throws ArithmeticException.
        return (first * 100 / second) / (float) 100;
    }
}
