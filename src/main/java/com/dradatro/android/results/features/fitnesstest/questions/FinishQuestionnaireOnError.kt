package com.dradatro.android.results.features.fitnesstest.questions

import android.util.Log

internal class FinishQuestionnaireOnError(
    private val viewModel: FitnessTestQuestionViewModel
) : (Throwable) -> Unit {
    /**
     * Any error is logged and only ends loading; Completed is never sent, so the questionnaire stays open.
     */
    override fun invoke(exception: Throwable) {
        Log.e("FinishQuestionnaire", "Saving questionnaire answers failed", exception)
        viewModel.eventSubject.onNext(ViewEvents.FinishLoading)
    }
}
