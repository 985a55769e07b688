/*
 * Builds the Completable for one of two app-start flows, chosen by which public constructor was
 * used. In mode 0, the user's migration state leads to a consent screen, a local logout with an
 * error, or immediate completion. In mode 1, a logged-in user whose migration is DONE goes through
 * three steps in order: a deferred DispatchCallable, terms of service, then marketing consent.
 * Only when all three complete is the state moved to COMMUNICATED.
 */
package com.dradatro.android.appstart

import android.content.Context
import app.callables.DispatchCallable
import com.dradatro.android.appstart.cci.CciConsentActivity
import com.dradatro.android.appstart.cci.isTurkish
import com.dradatro.android.login.contract.LoginDependencies
import com.dradatro.android.marketingconsent.v2.MarketingConsentActivityV2
import com.dradatro.android.user2.AicMigrationState
import com.dradatro.android.user2.UserRepo
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.internal.operators.completable.CompletableEmpty
import java.util.concurrent.Callable

class MigrationFlowCallable private constructor(
  private val mode: Int,
  private val userRepo: UserRepo,
  private val userInteractor: LoginDependencies.UserInteractor,
  private val contextProvider: Single<Context>
) : Callable<Completable> {

  /**
   * Only the parameter order tells the two public constructors apart: this order selects mode 0.
   */
  constructor(
    userRepo: UserRepo,
    userInteractor: LoginDependencies.UserInteractor,
    contextProvider: Single<Context>
  ) : this(0, userRepo, userInteractor, contextProvider)

  /**
   * Context provider second, interactor third: this order selects mode 1.
   */
  constructor(
    userRepo: UserRepo,
    contextProvider: Single<Context>,
    userInteractor: LoginDependencies.UserInteractor
  ) : this(1, userRepo, userInteractor, contextProvider)

  override fun call(): Completable {
    return when (mode) {
      // the migration state is matched by its ordinal
      0 -> when (userRepo.aicMigrationState().ordinal) {
        // Only a user at ordinal 8 whose repo reports Turkish sees the consent screen; every other
        // user at 8 completes at once.
        8 -> if (userRepo.isTurkish()) {
          val onConsentResult = ConsentResultMapper(contextProvider)
          // The mapper is applied to the value the consent activity emits, and its Completable
          // decides how the flow ends.
          CciConsentActivity.start(contextProvider).flatMapCompletable { onConsentResult(it) }
        } else {
          CompletableEmpty.INSTANCE
        }
        9 -> {
          // The logout runs eagerly inside call(), before anyone subscribes to the returned error.
          userInteractor.logoutLocalUserOnly(false)
          Completable.error(LoginWithOtherAccountException())
        }
        else -> CompletableEmpty.INSTANCE
      }
      else -> if (!userRepo.isUserLoggedIn()) {
        // Login is checked before the migration state, so a logged-out user gets this error even
        // when the state is DONE.
        Completable.error(IllegalStateException("User must be logged in to run this flow"))
      } else if (userRepo.aicMigrationState() != AicMigrationState.DONE) {
        CompletableEmpty.INSTANCE
      } else {
        // On completion the migration is marked COMMUNICATED and the user interactor is notified
        // (the body of the merged DispatchAction's mode 0).
        Completable.defer(DispatchCallable(contextProvider, "handleNotBlockedFlow", userInteractor, 1) as Callable<Completable>)
          .andThen(handleTermsOfService(contextProvider, "handleNotBlockedFlow"))
          .andThen(MarketingConsentActivityV2.start(contextProvider))
          .doOnComplete {
            // This runs only after all three steps complete; an error or disposal in any step
            // leaves the state unchanged.
            userRepo.aicMigrationState.set(AicMigrationState.COMMUNICATED)
            userInteractor.uploadLocalUserToServerIgnoringResponse()
          }
      }
    }
  }
}
