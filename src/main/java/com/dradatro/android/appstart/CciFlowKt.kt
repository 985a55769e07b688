/*
 * Builds the gating steps of the app-start login flow as Rx Completables. Each step either
 * completes, which lets the caller continue, or fails with a specific exception that stops the
 * chain. Each step reads user state from UserServiceLocator.getUserRepo3(). When the user must
 * act, it starts a screen through contextProvider and maps that screen's result. Three of the four
 * steps wrap their work in Completable.defer, so they re-read user state on every subscription;
 * the order of the steps is set by the caller.
 */
package com.dradatro.android.appstart

import android.content.Context
import com.dradatro.android.appstart.blocked.UserBlockedActivity
import com.dradatro.android.appstart.blocked.UserBlockedResult
import com.dradatro.android.appstart.blocked.UserBlockedViewState
import com.dradatro.android.appstart.cci.isTurkish
import com.dradatro.android.appstart.missingdata.MissingDataActivity
import com.dradatro.android.login.contract.AccountType
import com.dradatro.android.login.contract.LoginDependencies
import com.dradatro.android.login.errorhandling.CancelledException
import com.dradatro.android.login.model.applyToUserRepo
import com.dradatro.android.login.model.buildLoginRegistrationData
import com.dradatro.android.login.model.validation.LoginRegistrationValidator
import com.dradatro.android.login.model.validation.ValidationResult
import com.dradatro.android.login.registration.RegistrationMode
import com.dradatro.android.login.termsofservice.TermsOfServiceActivity
import com.dradatro.android.login.termsofservice.ToSNotAccepted
import com.dradatro.android.network.users.data.loginstate.domain.UserBlockedState
import com.dradatro.android.user2.AicMigrationState
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.useraccounts.RtUserAccounts
import com.dradatro.android.useraccounts.util.UserAccountTrackingAttributes
import io.reactivex.Completable
import io.reactivex.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

fun handleTermsOfService(contextProvider: Single<Context>, invokerLocation: String): Completable = Completable.defer {
    // runBlocking blocks the subscribing thread until fetchTosInfo returns. An exception thrown
    // there escapes defer and becomes this Completable's error.
    val tosAccepted = runBlocking(Dispatchers.IO) {
        UserServiceLocator.getUserRepo3().run {
            val guid = guid()
            val attributes = UserAccountTrackingAttributes("CciFlow", "handleTermsOfService", invokerLocation)
            val tosInfo = RtUserAccounts.fetchTosInfo(guid, true, attributes)
            tosInfo.tosAccepted
        }
    }

    // The screen can appear even after acceptance. For example, tosAccepted = true, isTurkish()
    // true and migration DONE still starts TermsOfServiceActivity.
    if (!tosAccepted || UserServiceLocator.getUserRepo3().run { isTurkish() && aicMigrationState() == AicMigrationState.DONE }) {
        // A false result from the screen becomes ToSNotAccepted, which halts the caller's chain.
        TermsOfServiceActivity.start(contextProvider, true, false)
            .flatMapCompletable { accepted: Boolean ->
                if (accepted) Completable.complete() else Completable.error(ToSNotAccepted())
            }
    } else {
        Completable.complete()
    }
}

fun handleMissingData(userInteractor: LoginDependencies.UserInteractor, contextProvider: Single<Context>, invokerMethod: String): Completable = Completable.defer {
    // Validated with the MissingData rules, while the screen below gets a copy that uses the
    // Social validator.
    val registrationData = buildLoginRegistrationData(UserServiceLocator.getUserRepo3(), LoginRegistrationValidator.MissingData)
    // The context is paired with the validation result so the success handler can pass it to
    // enqueueAcceptTos.
    contextProvider.flatMap { context: Context ->
        registrationData
            .validate(context, registrationData)
            .map { validationResult -> Pair(context, validationResult) }
    }
        .flatMapCompletable { (context: Context, result: ValidationResult) ->
            UserServiceLocator.getUserRepo3().let { userRepo ->
                if (userRepo.birthdayEstimated() || result.isValid.not()) {
                    // The screen opens for an estimated birthday even when the data validates. Its
                    // edited data only feeds the side effects, because ignoreElement drops it.
                    MissingDataActivity.start(contextProvider, registrationData.copy(validator = LoginRegistrationValidator.Social), RegistrationMode.MISSING_DATA)
                        .doOnSuccess { registrationData ->
                            applyToUserRepo(userRepo, registrationData)
                            // applyToUserRepo runs before the upload below, so the upload carries
                            // the values edited on the screen.
                            try {
                                RtUserAccounts.enqueueAcceptTos(context = context, userGuid = userRepo.guid(), originalAttributes = UserAccountTrackingAttributes("CciFlow", "handleMissingData", invokerMethod))
                            } catch (e: Exception) {
                                // the flow goes on even if the request can't be queued
                            }
                            userInteractor.uploadLocalUserToServerIgnoringResponse()
                            // Cleared last, so an estimated birthday alone no longer reopens the
                            // screen on a later run.
                            userRepo.birthdayEstimated.set(false)
                        }
                        .ignoreElement()
                } else {
                    Completable.complete()
                }
            }
        }
}

/**
 * Not deferred, so the email and account-type check happens when this function is called rather
 * than on subscription.
 */
fun handleBlockedLoginFlow(
    contextProvider: Single<Context>,
    loginEmail: String?,
    accountType: AccountType,
    userInteractor: LoginDependencies.UserInteractor,
): Completable = if (loginEmail.isNullOrEmpty() || accountType.registrationMode == RegistrationMode.SOCIAL) {
    // without an email or for social logins there is no blocked state to check
    Completable.complete()
} else {
    userInteractor.isUserBlocked(loginEmail)
        .flatMapCompletable { state: UserBlockedState ->
            when (state) {
                is UserBlockedState.UserNotBlocked -> Completable.complete()
                is UserBlockedState.UserBlocked -> when (state.reason) {
                    // Only OTHER shows the blocked screen. Any other reason goes straight to
                    // ERROR, which fails with LoginWithOtherAccountException.
                    UserBlockedState.UserBlocked.BlockReason.OTHER -> UserBlockedActivity.start(contextProvider, UserBlockedViewState.GENERAL_BLOCKED, loginEmail)
                    else -> Single.just(UserBlockedResult.ERROR)
                }.flatMapCompletable { result: UserBlockedResult ->
                    when (result) {
                        // LOGOUT fails with CancelledException, which callers can tell apart from
                        // the ERROR case.
                        UserBlockedResult.LOGOUT -> Completable.error(CancelledException("Blocked flow canceled "))
                        UserBlockedResult.SUCCESS -> Completable.complete()
                        UserBlockedResult.ERROR -> Completable.error(LoginWithOtherAccountException())
                    }
                }
            }
        }
}

fun handleCciConsent(contextProvider: Single<Context>, invokerLocation: String): Completable {
    return Completable.defer {
        // Each subscription builds a new mapper bound to the same contextProvider.
        CciFlow.run(contextProvider, invokerLocation)
            .flatMapCompletable(ConsentResultMapper(contextProvider)::invoke)
    }
}
