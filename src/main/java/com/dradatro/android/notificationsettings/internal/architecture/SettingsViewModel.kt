/*
 * Abstract base for the notification settings view models. It holds the settings model, tracker
 * and notification manager, and builds a warnings publisher from the model's marketing consent
 * helper, the user repo and the notification manager. Subclasses get a refresh subject and a
 * CompositeDisposable; the disposable is cleared in onCleared. The email check tells whether the
 * email channel should appear switched on.
 */
package com.dradatro.android.notificationsettings.internal.architecture

import android.annotation.SuppressLint
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModel
import com.dradatro.android.network.notificationsettings.domain.ChannelType
import com.dradatro.android.notificationsettings.SharedSettingsViewModel
import com.dradatro.android.notificationsettings.util.NotificationSettingsTracker
import com.dradatro.android.notificationsettings.warnings.RtNotificationSettingsWarningsPublisher
import com.dradatro.android.notificationsettings.warnings.entities.Warning
import com.dradatro.android.user2.UserRepo
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

/**
 * Turns off lint's static-field-leak check for this class, whose fields include a
 * NotificationManagerCompat and a tracker that holds a Context.
 */
@SuppressLint("StaticFieldLeak")
abstract class SettingsViewModel(
    protected val model: SettingsModel,
    internal val tracker: NotificationSettingsTracker,
    protected val notificationManagerCompat: NotificationManagerCompat,
    userRepo: UserRepo,
) : ViewModel() {

    /**
     * Internal, like tracker, so the warnings extension below can reach both from a
     * SharedSettingsViewModel receiver.
     */
    internal val warningsPublisher = RtNotificationSettingsWarningsPublisher(
        model.marketingConsentHelper,
        userRepo,
        notificationManagerCompat
    )

    protected val refreshSubject = PublishSubject.create<Unit>()

    protected val disposables = CompositeDisposable()

    var isRefreshing = false
    var hasLoaded = false

    override fun onCleared() {
        // Ends every subscription added to the container; anything added afterwards is disposed at
        // once.
        disposables.dispose()
    }

    /**
     * Returns false straight away for an unconfirmed email, so the other checks run only for
     * confirmed ones. After that, validity, non-blank, consent and channel state must all hold,
     * and && stops at the first false.
     */
    protected suspend fun isEmailChannelVisuallyEnabled(email: String, hasMarketingConsent: Boolean): Boolean {

        val isEmailConfirmed = model.isEmailConfirmed()
        if (!isEmailConfirmed) return false

        val isEmailValid = model.isEmailValid()
        return isEmailValid &&
            !model.isEmailBlank() &&
            model.isMarketingConsentSatisfied(hasMarketingConsent) &&
            model.isChannelEnabled(email, ChannelType.EMAIL)
    }

    companion object {
        // Tracks a permission view for every emitted warning and passes the list on unchanged.
        fun SharedSettingsViewModel.warnings(isOverview: Boolean): Observable<List<Warning>> =
            warningsPublisher
                .warnings(true)
                .map {
                    // tracking
                    it.forEach { warning ->
                        tracker.trackPermissionView(warning, isOverview)
                    }

                    it
                }
                .hide()

    }
}
