/*
 * Holds the cardio duration and scheduled dates answers, and clearAnswers resets them to 45
 * minutes and no dates.
 */
package com.dradatro.android.results.features.fitnesstest.questions.model

import java.time.LocalDate

data class ObreTroQuestionResult(
    var cardioDurationInMinutes: Int = 45,
    var scheduledDates: List<LocalDate> = listOf()
) : QuestionResult() {

    override fun clearAnswers() {
        scheduledDates = listOf()
        cardioDurationInMinutes = 45
    }
}
