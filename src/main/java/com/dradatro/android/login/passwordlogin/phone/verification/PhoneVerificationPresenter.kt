/*
 * Drives the phone-verification screen, starting with the stored registration phone number shown
 * on attach. The verify button is enabled only for a well-formed SMS code. On resend or verify, it
 * first checks the network; if there is none, it shows an error and makes no request. Otherwise it
 * gets a Single from the interactor, subscribes to it on a background scheduler and delivers the
 * result on the injected observeScheduler. Failures are turned into view messages by exception
 * type and HTTP status. Subscriptions are handed to one CompositeDisposable, which destroy
 * disposes.
 */
package com.dradatro.android.login.passwordlogin.phone.verification

import com.dradatro.android.login.registration.RegistrationData
import com.dradatro.android.network.base.exceptions.RateLimitException
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.operators.single.SingleObserveOn
import io.reactivex.internal.operators.single.SingleSubscribeOn
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class PhoneVerificationPresenter constructor(
    private val interactor: PhoneVerificationContract.Interactor,
    private val registrationData: RegistrationData,
    private val observeScheduler: Scheduler
) : PhoneVerificationContract.Presenter() {

    /**
     * Holds the subscriptions of both requests; once disposed in destroy, it disposes anything
     * added to it afterwards as well.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    private fun attachView(view: PhoneVerificationContract.View) {
        // The base attach must run first so that view() returns this view before the phone number
        // is shown.
        super.onViewAttached(view)

        view().showPhoneNumber(registrationData.phone)
    }

    override fun destroy() {
        // Cancels pending requests so their success or error callbacks no longer reach the view
        // after teardown.
        disposables.dispose()
    }

    override fun onViewAttached(view: PhoneVerificationContract.View) {
        attachView(view)
    }

    override fun onResendSmsClicked() {
        if (!interactor.isNetworkAvailable()) {
            view().showNoNetworkError()
        } else {
            val single = interactor.requestVerification(registrationData.phone)
            // run the request in the background, deliver results on the observe scheduler
            val scheduler = Schedulers.ˏ()
            // requireNonNull throws a NullPointerException with this message if the scheduler is
            // null, before any operator is built.
            ObjectHelper.requireNonNull(scheduler, "scheduler is null")
            // onAssembly lets any registered RxJavaPlugins hook wrap the operator;
            // SingleSubscribeOn subscribes to the request on the background scheduler.
            val subscribedSingle = RxJavaPlugins.onAssembly(SingleSubscribeOn(single, scheduler))
            ObjectHelper.requireNonNull(observeScheduler, "scheduler is null")
            disposables.ˏ(
                RxJavaPlugins.onAssembly(SingleObserveOn(subscribedSingle, observeScheduler))
                    .subscribe({
                        view().showSmsSent()
                    }, { throwable ->
                        when (throwable) {
                            is RateLimitException -> {
                                view().showRateLimitError()
                            }
                            is HttpException -> {
                                when (throwable.code()) {
                                    // Status 400 is shown as an invalid phone number; any other
                                    // status, for example 500, falls to the generic error.
                                    400 -> {
                                        view().showInvalidPhoneNumberError()
                                    }
                                    else -> {
                                        view().showGenericError()
                                    }
                                }
                            }
                            else -> {
                                view().showGenericError()
                            }
                        }
                    })
            )
        }
    }

    override fun onSmsTokenChanged(smsToken: String) {
        // The button state is recomputed on every edit: "12345" disables it, and "123456" enables
        // it.
        view().setVerifyButtonEnabled(interactor.isSmsTokenValid(smsToken))
    }

    override fun onVerifyClicked(smsToken: String) {
        if (!interactor.isNetworkAvailable()) {
            view().showNoNetworkError()
        } else {
            // Passes the verification id stored in registrationData together with the phone number
            // and the typed code.
            val single = interactor
                .confirmVerification(
                    registrationData.phoneVerificationId,
                    registrationData.phone,
                    smsToken
                )
            // run the request in the background, deliver results on the observe scheduler
            val scheduler = Schedulers.ˏ()
            ObjectHelper.requireNonNull(scheduler, "scheduler is null")
            val subscribedSingle = RxJavaPlugins.onAssembly(SingleSubscribeOn(single, scheduler))
            ObjectHelper.requireNonNull(observeScheduler, "scheduler is null")
            disposables.ˏ(
                RxJavaPlugins.onAssembly(SingleObserveOn(subscribedSingle, observeScheduler))
                    .subscribe({
                        view().showVerificationSuccess()
                    }, { throwable ->
                        if (throwable is HttpException) {
                            when (throwable.code()) {
                                // 404 means the verification was not found and 412 means the SMS
                                // code was rejected. Any other status, and any non-HTTP failure,
                                // shows the generic error; there is no rate-limit branch here.
                                404 -> {
                                    view().showVerificationNotFoundError()
                                }
                                412 -> {
                                    view().showInvalidSmsTokenError()
                                }
                                else -> {
                                    view().showGenericError()
                                }
                            }
                        } else {
                            view().showGenericError()
                        }
                    })
            )
        }
    }
}
