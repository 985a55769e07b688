/*
 * Shows the email registration form in a child container and turns each submitted form into an
 * authentication request. Each submission is checked with the user interactor on the io scheduler.
 * An email that already has an account becomes an error event sent to the login core view model.
 * Otherwise the data is marked for login and sent as an Authenticate event. The subscription is
 * made in onCreate and disposed in onDestroy.
 */
package com.dradatro.android.login.dradatro.registration.email

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dradatro.android.login.LoginScope
import com.dradatro.android.login.contract.LoginDependencies
import com.dradatro.android.login.contract.LoginFlowEvent
import com.dradatro.android.login.contract.LoginFlowOrigin
import com.dradatro.android.login.model.LoginException
import com.dradatro.android.login.model.LoginRegistrationData
import com.dradatro.android.login.model.UserInteractor
import com.dradatro.android.login.registration.RegistrationFragment
import com.dradatro.android.login.registration.RegistrationMode
import com.dradatro.android.login.dradatro.R
import com.dradatro.android.login.dradatro.emailAccountType
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.internal.operators.single.SingleNever
import io.reactivex.schedulers.Schedulers

class EmailRegistrationFragment : Fragment(), LoginFlowOrigin {

    private var registrationSubscription: Disposable? = null
    /**
     * Reuses the interactor stored in LoginScope, or creates one and stores it there, so later
     * users of LoginScope get the same instance.
     */
    private val userInteractor: LoginDependencies.UserInteractor =
        LoginScope.userInteractor ?: UserInteractor().apply { LoginScope.userInteractor = this }

    override val shouldReveal: Boolean = false
    override val shouldFadeCoreContent: Boolean = false
    override fun onBackPressed(): Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_registration_container, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The trailing null is passed positionally after named arguments; its meaning is set by
        // RegistrationFragment.create.
        registrationSubscription = RegistrationFragment.create(
            mode = RegistrationMode.EMAIL,
            fragmentManagerSingle = Single.just(childFragmentManager),
            containerId = R.id.container,
            null
        )
            .flatMapSingle { data: LoginRegistrationData ->
                userInteractor.userExists(email = data.registrationEmail)
                    .map { userExists ->
                        if (userExists) {
                            // Throwing inside map fails this inner Single, so the existing email
                            // is reported through doOnError below and never reaches subscribe.
                            throw LoginException(401, emailAccountType.name, data.registrationEmail)
                        } else {
                            // A new email passes through unchanged.
                            data
                        }
                    }
                    .doOnError { error ->
                        getLoginCoreViewModel(this).perform(
                            event = LoginFlowEvent.Error(error)
                        )
                    }
                    .onErrorResumeNext { SingleNever.INSTANCE as Single<LoginRegistrationData> }
                    .subscribeOn(Schedulers.io())
            }
            .subscribe { loginRegistrationData: LoginRegistrationData ->
                getLoginCoreViewModel(this).perform(
                    event = LoginFlowEvent.Authenticate(
                        origin = emailAccountType,
                        loginRegistrationData = loginRegistrationData.apply {
                            // apply changes the same data object in place. The registration email
                            // becomes the login email before the Authenticate event is sent.
                            loginEmail = registrationEmail!!
                            isSaveCredsToPrefs = true
                        }
                    )
                )
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the chain started in onCreate, including any pending userExists call.
        registrationSubscription?.dispose()
    }

}
