/*
 * Holds the in-app feedback settings and a CompositeDisposable shared with
 * StatisticsFeedbackCompactItem, which adds its own subscriptions here. The application context
 * and the settings both come from Locator.
 */
package com.dradatro.android.results.features.statistics2.feedback

import androidx.lifecycle.AndroidViewModel
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.inappfeedback.FeedbackSubject
import com.dradatro.android.results.features.inappfeedback.InAppFeedbackSettings
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class StatisticsFeedbackCompactViewModel : AndroidViewModel(
    Locator.appContext
) {
    val disposables = CompositeDisposable()
    val feedbackSettings: InAppFeedbackSettings = Locator.inAppFeedbackSettings

    // Marks the statistics feedback card as seen once feedback was given
    fun onFeedbackSuccess() {
        disposables.add(
            feedbackSettings.setFeedbackSeenCompletable(
                subject = FeedbackSubject.SUBJECT_TRAINING_STATISTICS_V2,
                seen = true
            )
                .subscribeOn(Schedulers.io())
                .subscribe()
        )
    }

    /**
     * dispose, unlike clear, makes any later add dispose its item at once. Writes started after
     * the view model is cleared therefore do not run.
     */
    override fun onCleared() = disposables.dispose()
}
