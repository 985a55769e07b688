/*
 * Holds the optional weight and height answers, which start as null and are set back to null by
 * clearAnswers.
 */
package com.dradatro.android.results.features.fitnesstest.questions.model

import com.dradatro.android.results.features.fitnesstest.questions.view.usermeasurements.HeightData
import com.dradatro.android.results.features.fitnesstest.questions.view.usermeasurements.WeightData

data class UserMeasurementsQuestionResult(
    var weightData: WeightData? = null,
    var heightData: HeightData? = null
) : QuestionResult() {
    override fun clearAnswers() {
        weightData = null
        heightData = null
    }
}
