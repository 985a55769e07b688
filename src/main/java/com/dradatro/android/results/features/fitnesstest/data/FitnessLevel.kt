/*
 * Defines four integer fitness levels numbered 0 to 3, and a Level annotation that restricts
 * annotated Int values to exactly those four.
 */
package com.dradatro.android.results.features.fitnesstest.data

import androidx.annotation.IntDef

class FitnessLevel {
    companion object {
        const val ABSOLUTE_BEGINNER = 0

        const val MODERATELY_FIT = 1

        const val FIT = 2

        const val VERY_FIT = 3
    }

    @Retention(AnnotationRetention.RUNTIME)
    @IntDef(ABSOLUTE_BEGINNER, MODERATELY_FIT, FIT, VERY_FIT)
    annotation class Level
}
