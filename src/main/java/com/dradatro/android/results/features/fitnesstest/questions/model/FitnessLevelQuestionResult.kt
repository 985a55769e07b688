/*
 * Holds the fitness level answer ids; persist maps the first id to levels 0 to 3.
 */
package com.dradatro.android.results.features.fitnesstest.questions.model

data class FitnessLevelQuestionResult(val answerIds: MutableList<Int> = mutableListOf()) : QuestionResult() {
    override fun clearAnswers() = answerIds.clear()
}
