/*
 * Builds the Fit options the helper requests: read and write access to the workout exercise data
 * type.
 */
package com.dradatro.android.results.features.googlefit

import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataType

object GoogleFitHelperAccountOptions : () -> FitnessOptions {
    override fun invoke(): FitnessOptions {
        return FitnessOptions.builder()
                .addDataType(DataType.TYPE_WORKOUT_EXERCISE, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_WORKOUT_EXERCISE, FitnessOptions.ACCESS_READ)
                .build()
    }
}
