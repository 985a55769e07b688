/*
 * Contract for views that can clear their selection or apply it.
 */
package com.dradatro.android.results.features.fitnesstest.questions.view

interface QuestionGroup {
    fun clearSelection()
    fun applySelection()
}
