/*
 * Holds the chosen answer ids plus an activity level string; clearing empties only the ids.
 */
package com.dradatro.android.results.features.fitnesstest.questions.model

data class ActivityLevelQuestionResult(val answerIds: MutableList<Int> = mutableListOf(), var activityLevel: String = "level_0") : QuestionResult() {
    override fun clearAnswers() = answerIds.clear()
}
