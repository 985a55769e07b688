/*
 * Hosts the email registration screen and turns each registration it produces into a login flow
 * event. onCreate starts RegistrationFragment in the child fragment manager and subscribes to the
 * data it emits. For each item, it asks the user interactor whether the email already has a user.
 * A taken email is reported as an error event, and any other item becomes an Authenticate event.
 * onDestroy disposes the subscription.
 */
package com.dradatro.android.login.dradatro.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.kotlinfunctions.FragmentArgDelegate
import com.dradatro.android.login.LoginScope
import com.dradatro.android.login.contract.LoginDependencies
import com.dradatro.android.login.contract.LoginFlowEvent
import com.dradatro.android.login.contract.LoginFlowOrigin
import com.dradatro.android.login.model.LoginException
import com.dradatro.android.login.model.LoginRegistrationData
import com.dradatro.android.login.registration.RegistrationFragment
import com.dradatro.android.login.registration.RegistrationMode
import com.dradatro.android.login.dradatro.DRADATRO_ALT
import com.dradatro.android.results.lite.R
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * This fragment is responsible to start the registration with email.
 */
@Instrumented
class EmailRegistrationFragment : Fragment(), LoginFlowOrigin, TraceFieldInterface {

    companion object

    private var subscription: Disposable? = null
    /**
     * Both arguments are read in onCreate, so they must be set before the fragment is created.
     */
    var preSetUserData: LoginRegistrationData? by FragmentArgDelegate()
    var isDevRegistration: Boolean by FragmentArgDelegate()
    /**
     * This is fetched when the fragment is constructed, so LoginScope must be ready by then.
     */
    private val userInteractor: LoginDependencies.UserInteractor = LoginScope.getUserInteractor()

    override fun _nr_setTrace(trace: Trace?) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        TraceMachine.enterMethod(null, "EmailRegistrationFragment#onCreateView", null)
        val view = inflater.inflate(R.layout.fragment_registration_container, container, false)
        TraceMachine.exitMethod()
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("EmailRegistrationFragment")
        TraceMachine.enterMethod(null, "EmailRegistrationFragment#onCreate", null)
        super.onCreate(savedInstanceState)
        subscription = RegistrationFragment.start(
            com.google.android.material.R.id.container,
            preSetUserData,
            RegistrationMode.EMAIL,
            Single.just(childFragmentManager),
            isDevRegistration
        )
            .flatMapSingle {
                // The map lambda names its parameter containsUser, so it still refers to the
                // registration data here.
                userInteractor
                    .checkUserExists(it.email, null, null, null)
                    .map { containsUser ->
                        if (containsUser) {
                            // Thrown inside map, this becomes the Single's error, which doOnError
                            // reports and onErrorResumeNext then swallows.
                            throw LoginException(401, DRADATRO_ALT.name, it.email)
                        }
                        it
                    }
                    .doOnError {
                        LoginScope.getViewModel().handleEvent(LoginFlowEvent.Error(it))
                    }
                    .onErrorResumeNext {
                    // Replacing the error with a Single that never emits keeps the outer stream
                    // alive, and that stream has no error handler. The registration screen
                    // therefore stays subscribed and can emit again.
                    Single.never()
                }
                .subscribeOn(Schedulers.io())
                }
            .subscribe {
                // The !! throws if the email is null.
                it.loginId = it.email!!
                // The data goes on as a registration: the check above found no user for it.
                it.isRegistration = true
                LoginScope.getViewModel().handleEvent(LoginFlowEvent.Authenticate(DRADATRO_ALT, it))
            }
        TraceMachine.exitMethod()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops any user check still pending and any later registrations.
        subscription?.dispose()
    }

    override fun onBackPressed(): Boolean = false

    override fun isSignInFlow(): Boolean = false

    override fun canNavigateBack(): Boolean = false
}
