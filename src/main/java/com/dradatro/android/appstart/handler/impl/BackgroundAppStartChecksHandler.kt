/*
 * Runs a single background chain of app-start checks and turns its failures into screen actions.
 * handle() starts the chain only when a volatile flag shows none is running. The flag is cleared
 * when the chain ends. The chain first compares the device account with the stored user, then
 * waits on the shared cached login checks, then runs the deferred callables and CCI consent
 * handling in order. Each of these steps is built from the activity stream. Any error that reaches
 * the subscriber is acted on with the first present activity from that stream, on the main thread.
 */
package com.dradatro.android.appstart.handler.impl

import android.app.Activity
import android.content.DialogInterface
import app.callables.DispatchCallable
import com.gojuno.koptional.Optional
import com.gojuno.koptional.rxjava2.filterSome
import com.dradatro.android.appstart.ActivityFinishedException
import com.dradatro.android.appstart.AppNotReadyForCCIException
import com.dradatro.android.appstart.LoginWithOtherAccountException
import com.dradatro.android.appstart.MigrationFlowCallable
import com.dradatro.android.appstart.handleCciConsent
import com.dradatro.android.appstart.handler.AppStartStateHandler
import com.dradatro.android.login.LoginActivity
import com.dradatro.android.login.LoginScope
import com.dradatro.android.login.config.LoginConfig
import com.dradatro.android.login.errorhandling.CancelledException
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.user2.accounthandler.DeviceAccountDataSource
import com.dradatro.android.util.toContextSingle
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.operators.completable.CompletableCache
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.rx2.rxCompletable
import java.util.concurrent.Callable

class BackgroundAppStartChecksHandler(
    private val loginStateChecks: CompletableCache,
    private val deviceAccountDataSource: DeviceAccountDataSource,
    private val userRepo: UserRepo,
    private val loginConfig: LoginConfig,
) : AppStartStateHandler {

    /**
     * Volatile so that a clear done on a background thread by doOnTerminate is seen by the thread
     * that next calls handle.
     */
    @Volatile
    private var checksStarted = false
    private var checksDisposable: Disposable? = null

    override fun handle(
        currentActivity: Activity,
        observable: Observable<Optional<Activity>>,
    ): Boolean {
        // A call made while the chain is running returns the same result as one that starts it, so
        // callers cannot tell the two apart.
        if (checksStarted) {
            return true
        }
        checksStarted = true
        // The field may still hold the subscription of an earlier, finished chain; it is disposed
        // before being replaced.
        checksDisposable?.dispose()
        // Both onErrorComplete calls let the chain go on when the account check or the cached
        // login checks fail. The callables passed to defer are created here with their arguments,
        // but each call() runs only when the step before it completes.
        checksDisposable = rxCompletable { performLoginStateChecks(observable) }
            .onErrorComplete()
            .doOnSubscribe {
                // The flag is also set on subscription, so it stays up once the chain actually
                // starts.
                checksStarted = true
            }
            .andThen(loginStateChecks.onErrorComplete())
            .subscribeOn(Schedulers.computation())
            .andThen(Completable.defer(ActivitySubjectCallable(observable)))
            .andThen(
                Completable.defer(
                    MigrationFlowCallable(
                        UserServiceLocator.userRepo(),
                        LoginScope.getUserInteractor(),
                        observable.toContextSingle(),
                    )
                )
            )
            .andThen(
                Completable.defer(
                    MigrationFlowCallable(
                        UserServiceLocator.userRepo(),
                        observable.toContextSingle(),
                        LoginScope.getUserInteractor(),
                    )
                )
            )
            .andThen(
                Completable.defer(
                    DispatchCallable(
                        observable.toContextSingle(),
                        "handleAppStartBackgroundChecks",
                        LoginScope.getUserInteractor(),
                        1,
                    ) as Callable<Completable>
                )
            )
            .andThen(handleCciConsent(observable.toContextSingle(), "handleAppStartBackgroundChecks"))
            .doOnTerminate {
                // This runs on completion and on error, so a later handle call can start a new
                // chain after a failure too. It runs before the subscriber's onError.
                checksStarted = false
            }
            .subscribeBy(
                onError = { throwable ->
                    when (throwable) {
                        is ActivityFinishedException -> {
                            /** NO-OP **/
                        }

                        is LoginWithOtherAccountException -> {
                            // Waits for the first activity present in the stream and opens the
                            // login screen from it on the main thread.
                            observable.filterSome().firstElement().observeOn(AndroidSchedulers.mainThread()).subscribe { activity ->
                                LoginActivity.start(activity, true)
                            }
                        }

                        is AppNotReadyForCCIException -> {

                        }

                        is CancelledException -> {
                            // A cancelled login closes every activity in the task.
                            observable.filterSome().firstElement().observeOn(AndroidSchedulers.mainThread()).subscribe { activity ->
                                activity.finishAffinity()
                            }
                        }

                        else -> {
                            // For any other error the task is closed, unless the activity is
                            // already finishing or is the login screen itself.
                            observable
                                .filterSome()
                                .firstElement()
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe { activity ->
                                    if (!activity.isFinishing && activity !is LoginActivity) {
                                        activity.finishAffinity()
                                    }
                                }
                        }
                    }
                },
                onComplete = {

                })
        // Always true, whether or not a new chain was started.
        return true
    }

    /**
     * No per-activity work is done here; the chain receives activities only through the stream
     * given to handle.
     */
    override fun onActivityStarted(activity: Activity) {
    }

    // Clears the user data and opens the login screen when the device account is missing or belongs to another user.
    private suspend fun performLoginStateChecks(observable: Observable<Optional<Activity>>): Unit =
        deviceAccountDataSource.getActiveDeviceAccount().let { deviceAccount ->
            when {
                // An account exists: if it does not match the stored id and guid, the user data is
                // cleared with false and login is opened.
                deviceAccount != null -> {
                    val guid = userRepo.guid()
                    val userId = userRepo.userId()
                    if (!deviceAccountDataSource.isStoredUserTheSame(userId, guid)) {
                        userRepo.clearUserData(false)

                        // The login screen opens only once an activity is present in the stream.
                        observable.filterSome().firstElement().observeOn(AndroidSchedulers.mainThread()).subscribe { activity ->
                            LoginActivity.start(activity, true)
                        }
                    }
                }

                // While a deprecated account change is pending, the stored user data is kept as it
                // is.
                deviceAccountDataSource.isDeprecatedPending() -> { /** NO-OP **/
                }

                else -> {
                    // Neither an account nor a pending change: the data is cleared with true
                    // before login is opened.
                    userRepo.clearUserData(true)

                    observable.filterSome().firstElement().observeOn(AndroidSchedulers.mainThread()).subscribe { activity ->
                        LoginActivity.start(activity, true)
                    }
                }
            }
        }

    // Re-login confirmation: clears the user data and opens the login screen.
    private fun onReLoginConfirmed(activity: Activity, dialog: DialogInterface?) {
        dialog?.dismiss()
        // runBlocking holds the calling thread until the clear finishes, so login starts only
        // after the data is gone.
        runBlocking { userRepo.clearUserData(true) }
        LoginActivity.start(activity, true)
    }
}
