package com.dradatro.android.results.features.trainingplan.feedback

import bolts.AppLinks
import io.reactivex.functions.Consumer

/**
 * Error handler for the feedback chain. On error, completeFeedback is never called and the screen
 * stays open.
 */
object WeeklyFeedbackErrorConsumer : Consumer<Throwable> {
    override fun accept(errorRelatedToRxChain: Throwable) {
        AppLinks.H("WeeklyFeedbackPresenter", "Error while giving week feedback", errorRelatedToRxChain)
    }
}
