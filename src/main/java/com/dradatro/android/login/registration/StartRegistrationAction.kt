/*
 * Waits for the fragment-manager Single and then runs ShowRegistrationFragmentAction with this
 * action's arguments, tying the subscription to the login scope's registration data subject.
 * Errors from the Single go to RxJava's missing-error-handler consumer.
 */
package com.dradatro.android.login.registration

import androidx.fragment.app.FragmentManager
import com.dradatro.android.login.LoginScope
import com.dradatro.android.login.model.LoginRegistrationData
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.ConsumerSingleObserver
import app.login.registration.DisposeAction
import app.login.registration.Function1Consumer

class StartRegistrationAction(
    private val containerId: Int,
    private val data: LoginRegistrationData?,
    private val mode: RegistrationMode,
    private val fragmentManagerSingle: Single<FragmentManager>,
    private val resetState: Boolean
) : (Disposable) -> Unit {
    /**
     * The unchecked cast only changes the parameter type that Function1Consumer sees; the Single
     * emits a FragmentManager, which is what the wrapped action expects.
     */
    override fun invoke(disposable: Disposable) {
        // Shows the registration fragment on the main thread once the fragment manager is available
        val subscription =
            fragmentManagerSingle
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    @Suppress("UNCHECKED_CAST")
                    Function1Consumer(0, ShowRegistrationFragmentAction(containerId, mode, data, resetState) as (Any) -> Unit),
                    Functions.ON_ERROR_MISSING,
                )
        // If the registration data subject is null, nothing is registered for the subscription.
        LoginScope.registrationDataSubject?.doOnDispose(DisposeAction(subscription as ConsumerSingleObserver<*>))
    }
}
