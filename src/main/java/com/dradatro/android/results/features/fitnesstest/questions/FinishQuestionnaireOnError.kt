package com.dradatro.android.results.features.fitnesstest.questions

internal class FinishQuestionnaireOnError(
    private val viewModel: FitnessTestQuestionViewModel
) : (Throwable) -> Unit {
    /**
     * Any error only ends loading; Completed is never sent, so the questionnaire stays open.
     */
    override fun invoke(exception: Throwable) {
        exception.localizedMessage
        viewModel.eventSubject.onNext(ViewEvents.FinishLoading)
    }
}
