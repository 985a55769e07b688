/*
 * Keeps answer ids for the exercise frequency question, where selectAnswer keeps at most one.
 */
package com.dradatro.android.results.features.fitnesstest.questions.model

data class ExerciseCountQuestionResult(val answerIds: MutableList<Int> = mutableListOf()) : QuestionResult() {
    override fun clearAnswers() = answerIds.clear()
}
