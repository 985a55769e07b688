package com.dradatro.android.results.features.fitnesstest.questions.model

import io.reactivex.CompletableObserver
import io.reactivex.CompletableSource
import kotlinx.coroutines.runBlocking

class FitnessTestPersistSource(
    private val questionnaireModel: FitnessTestQuestionnaireModel
) : CompletableSource {
    /**
     * runBlocking holds the subscribing thread until the push finishes. The observer only ever
     * gets onComplete, never onError.
     */
    override fun subscribe(observer: CompletableObserver) {
        // Runs the persisting coroutine blocking; a failure completes the observer instead of erroring it
        runBlocking {
            try {
                questionnaireModel.userRepo.push()
            } catch (e: Exception) {
                // ignored, the observer completes either way
            }
            observer.onComplete()
        }
    }
}
