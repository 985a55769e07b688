/*
 * Gathers the user's notification-related warnings and pushes them to observers. A caller runs the
 * suspend check, which on the IO dispatcher combines the email checks, the system
 * push-notification switch and the marketing consent status into one flat list and emits it on a
 * shared subject. warnings exposes that subject, optionally sorted. The subject does not replay,
 * so an observer only receives lists from check calls made after it subscribed. Each check fetches
 * the user account twice, once for validity and once for confirmation.
 */
package com.dradatro.android.notificationsettings.warnings

import android.annotation.SuppressLint
import androidx.core.app.NotificationManagerCompat
import com.dradatro.android.notificationsettings.MarketingConsentAcceptanceStatus
import com.dradatro.android.notificationsettings.MarketingConsentHelper
import com.dradatro.android.notificationsettings.warnings.entities.Warning
import com.dradatro.android.notificationsettings.warnings.entities.Warning.EMAIL_MISSING
import com.dradatro.android.notificationsettings.warnings.entities.Warning.EMAIL_NOT_CONFIRMED
import com.dradatro.android.notificationsettings.warnings.entities.Warning.EMAIL_NOT_VALID
import com.dradatro.android.notificationsettings.warnings.entities.Warning.MARKETING_CONSENT_NOT_GIVEN
import com.dradatro.android.notificationsettings.warnings.entities.Warning.NO_WARNING
import com.dradatro.android.notificationsettings.warnings.entities.Warning.PUSH_NOTIFICATIONS_DISABLED
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.useraccounts.RtUserAccounts
import com.dradatro.android.useraccounts.util.UserAccountTrackingAttributes
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.toCollection
import kotlinx.coroutines.withContext

internal class RtNotificationSettingsWarningsPublisher(
    private val marketingConsentHelper: MarketingConsentHelper,
    private val userRepo: UserRepo,
    private val notificationManagerCompat: NotificationManagerCompat
) {
    /**
     * Hot stream shared by check, which produces lists, and warnings, which hands them to
     * consumers; a list emitted while nobody is subscribed is dropped.
     */
    private val warningsSubject = PublishSubject.create<List<Warning>>()

    @SuppressLint("CheckResult")
    suspend fun check(caller: String?) {
        val warnings = withContext(Dispatchers.IO) {
            // The block is awaited right away below, so the three groups are still computed one
            // after another, in the order email, push, consent.
            val allDeferredWarnings = async {
                val deferredEmailWarnings = checkEmailWarnings()

                val deferredPushWarnings: MutableList<Warning> = mutableListOf()
                if (!notificationManagerCompat.areNotificationsEnabled()) {
                    deferredPushWarnings.add(PUSH_NOTIFICATIONS_DISABLED)
                }
                // Like the email group, the push group is never empty: with notifications switched
                // on it holds only NO_WARNING.
                if (deferredPushWarnings.size == 0) {
                    deferredPushWarnings.add(NO_WARNING)
                }

                // toCollection suspends until the consent flow completes and keeps one entry per
                // emitted status. For example, ACCEPTED followed by any other status gives
                // [NO_WARNING, MARKETING_CONSENT_NOT_GIVEN]. A flow that never completes keeps
                // check suspended.
                val deferredAlphaProgramWarnings: MutableList<Warning> =
                    marketingConsentHelper.getAcceptanceStatusFlow()
                        .map {
                            when (it) {
                                MarketingConsentAcceptanceStatus.ACCEPTED -> NO_WARNING
                                else -> MARKETING_CONSENT_NOT_GIVEN
                            }
                        }
                        .toCollection(mutableListOf())

                // The order is email, push, consent. With everything fine and one consent
                // emission, the result is [NO_WARNING, NO_WARNING, NO_WARNING].
                return@async listOf(
                    deferredEmailWarnings,
                    deferredPushWarnings,
                    deferredAlphaProgramWarnings
                ).flatten()
            }

            return@withContext allDeferredWarnings.await()
        }
        if (warnings.isEmpty()) {
            warnings
                .toString()
        } else {
            warningsSubject.onNext(warnings)
        }
    }

    /**
     * Returns every failing email check, so one address can yield several warnings. A blank email
     * that the account also reports as invalid and unconfirmed gives [EMAIL_MISSING,
     * EMAIL_NOT_VALID, EMAIL_NOT_CONFIRMED]. NO_WARNING appears only when all three checks pass.
     */
    suspend fun checkEmailWarnings(): List<Warning> {
        val deferredWarnings: MutableList<Warning> = mutableListOf()

        if (userRepo.email.invoke().isBlank() || userRepo.email.invoke().isEmpty()) {
            deferredWarnings.add(EMAIL_MISSING)
        }

        if (!isEmailValid()) {
            deferredWarnings.add(EMAIL_NOT_VALID)
        }

        if (!isEmailConfirmed()) {
            deferredWarnings.add(EMAIL_NOT_CONFIRMED)
        }

        if (deferredWarnings.size == 0) {
            deferredWarnings.add(NO_WARNING)
        }
        return deferredWarnings
    }

    /**
     * Reads the confirmation flag from a fresh account fetch keyed by the current user's guid; the
     * tracking attributes name this method and checkEmailWarnings as the call site.
     */
    suspend fun isEmailConfirmed(): Boolean {
        val userGuid = userRepo.guid.invoke()
        return RtUserAccounts.fetchUserAccount(
            userGuid,
            UserAccountTrackingAttributes(
                className = "RtNotificationSettingsWarningsPublisher",
                codeLocation = ::isEmailConfirmed.name,
                invokerLocation = ::checkEmailWarnings.name
            )
        ).emailConfirmed
    }

    /**
     * Does its own fetch, the same as isEmailConfirmed, and returns the validity flag from that
     * account instead.
     */
    suspend fun isEmailValid(): Boolean {
        val userGuid = userRepo.guid.invoke()
        return RtUserAccounts.fetchUserAccount(
            userGuid,
            UserAccountTrackingAttributes(
                className = "RtNotificationSettingsWarningsPublisher",
                codeLocation = ::isEmailValid.name,
                invokerLocation = ::checkEmailWarnings.name
            )
        ).emailValid
    }

    /**
     * Gets all warnings. Only updates after [check] function is called
     * @param sorted set to true if you want to sort warnings based on [Warning.code] before interacting
     */
    fun warnings(sorted: Boolean): Observable<List<Warning>> {
        // Sorting runs once per emission; sortedBy returns a new list and keeps equal codes in
        // their original order. hide() stops subscribers from casting the result back to the
        // subject and emitting into it.
        return warningsSubject
            .map { warnings -> if (!sorted) warnings else warnings.sortedBy { warning -> warning.code } }
            .hide()
    }

}
