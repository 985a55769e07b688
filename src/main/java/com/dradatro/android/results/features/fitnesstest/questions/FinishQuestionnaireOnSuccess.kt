/*
 * Serves as a no-argument callback that emits FinishLoading and then Completed on the view model's
 * event stream.
 */
package com.dradatro.android.results.features.fitnesstest.questions

internal class FinishQuestionnaireOnSuccess(
    private val viewModel: FitnessTestQuestionViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.eventSubject.onNext(ViewEvents.FinishLoading)
        viewModel.eventSubject.onNext(ViewEvents.Completed)
    }
}
