/*
 * Base type for each question's stored answers, which subclasses must clear.
 */
package com.dradatro.android.results.features.fitnesstest.questions.model

abstract class QuestionResult {
    abstract fun clearAnswers()
}
