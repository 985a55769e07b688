/*
 * Logs every error that reaches the end of the weekly-feedback Rx chain under the
 * WeeklyFeedbackPresenter tag, and does nothing else.
 */
package com.dradatro.android.results.features.trainingplan.feedback

import com.dradatro.android.common.util.debug.Log
import io.reactivex.functions.Consumer

object WeeklyFeedbackErrorConsumer : Consumer<Throwable> {
    override fun accept(errorRelatedToRxChain: Throwable) {
        Log.e("WeeklyFeedbackPresenter", "Error while giving week feedback", errorRelatedToRxChain)
    }
}
