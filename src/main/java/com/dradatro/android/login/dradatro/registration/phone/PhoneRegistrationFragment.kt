/*
 * Runs phone registration in three steps: form, verification activity, then authentication. Data
 * from the form is stored in loginRegistrationData and passed to the view model's registerUser.
 * The view model's finalizeRegistrationAction emits a number and id pair, which starts
 * PhoneVerificationActivity for a result. onActivityResult then sends Authenticate with the stored
 * data on success, and a CANCELED error otherwise. Injector holds replaceable factories for the
 * interactors and verifier used along this path.
 */
package com.dradatro.android.login.dradatro.registration.phone

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dradatro.android.kotlinfunctions.FragmentArgDelegate
import com.dradatro.android.login.LoginScope
import com.dradatro.android.login.contract.LoginDependencies
import com.dradatro.android.login.contract.LoginFlowEvent
import com.dradatro.android.login.contract.LoginFlowOrigin
import com.dradatro.android.login.model.LoginRegistrationData
import com.dradatro.android.login.model.UserInteractor
import com.dradatro.android.login.registration.PhoneRegistrationException
import com.dradatro.android.login.registration.RegistrationFragment
import com.dradatro.android.login.registration.RegistrationMode
import com.dradatro.android.login.dradatro.R
import com.dradatro.android.login.dradatro.phoneAccountType
import com.dradatro.android.login.dradatro.registration.phone.verification.PhoneVerificationActivity
import com.dradatro.android.login.dradatro.registration.phone.verification.PhoneVerificationContract
import com.dradatro.android.login.dradatro.registration.phone.verification.PhoneVerificationInteractor
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class PhoneRegistrationFragment : Fragment(), LoginFlowOrigin {

    private val disposables = CompositeDisposable()
    override val shouldReveal: Boolean = false
    override val shouldFadeCoreContent: Boolean = false
    override fun onBackPressed(): Boolean = false

    /**
     * viewModels keeps the instance in the fragment's ViewModelStore, so this factory runs only
     * when no stored instance exists. It wires in the core view model and the interactors from
     * Injector.
     */
    private val phoneRegistrationViewModel: PhoneRegistrationViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return modelClass.cast(
                    PhoneRegistrationViewModel(
                        loginCoreViewModel = this@PhoneRegistrationFragment.getLoginCoreViewModel(
                            this@PhoneRegistrationFragment
                        ),
                        userInteractor = Injector.userInteractor(),
                        phoneVerificationInteractor = Injector.phoneInteractor()
                    )
                )!!
            }
        }
    }

    /**
     * Set when the form emits; onActivityResult reads it later, so it must be set before a
     * verification result arrives.
     */
    private var loginRegistrationData: LoginRegistrationData by FragmentArgDelegate()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_registration_container, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        disposables.add(
            RegistrationFragment.create(
                mode = RegistrationMode.PHONE,
                fragmentManagerSingle = Single.just(childFragmentManager),
                containerId = R.id.container,
                null
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { loginRegistrationData: LoginRegistrationData ->
                    this.loginRegistrationData = loginRegistrationData
                    // Runs on the main thread because of observeOn above. The view model handles
                    // registration and later signals finalizeRegistrationAction.
                    phoneRegistrationViewModel.registerUser(loginRegistrationData)
                }
        )

        // hide() exposes only the Observable, not the source behind it. Each emission is split
        // into its number and id.
        disposables.add(
            phoneRegistrationViewModel.finalizeRegistrationAction
                .hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { (registrationNumber, registrationId) ->
                    startPhoneVerificationFlow(
                        verifier = Injector.phoneVerifier(),
                        registrationNumber = registrationNumber,
                        registrationId = registrationId
                    )
                }
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The handling is posted to the current thread's looper, so it runs after onActivityResult
        // has returned.
        Handler().post {
            // Only a matching request code with RESULT_OK counts as success. For example,
            // RESULT_CANCELED with code 98, or any other request code, goes to the CANCELED
            // branch.
            if (requestCode == REQUEST_CODE_PHONE_VERIFICATION && resultCode == Activity.RESULT_OK) {
                phoneRegistrationViewModel.loginCoreViewModel
                    .perform(
                        event = LoginFlowEvent.Authenticate(
                            origin = phoneAccountType,
                            loginRegistrationData = loginRegistrationData
                        )
                    )
            } else {
                // Every non-success outcome is reported the same way, as a CANCELED phone
                // registration error.
                phoneRegistrationViewModel.loginCoreViewModel.perform(
                    event = LoginFlowEvent.Error(
                        error = PhoneRegistrationException(
                            errorType = PhoneRegistrationException.Error.CANCELED
                        )
                    )
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes both subscriptions from onCreate together.
        disposables.dispose()
    }

    private fun startPhoneVerificationFlow(
        verifier: PhoneVerificationActivity.Companion,
        registrationNumber: String,
        registrationId: String,
    ) {
        val intent = Intent(context, PhoneVerificationActivity::class.java)
        // The registration number and id travel to the activity as intent extras under these
        // literal keys.
        intent.putExtra("phone.verification.registration.number", registrationNumber)
        intent.putExtra("phone.verification.registration.id", registrationId)
        // The result comes back to onActivityResult under REQUEST_CODE_PHONE_VERIFICATION.
        startActivityForResult(intent, REQUEST_CODE_PHONE_VERIFICATION)
    }


    companion object {

        /**
         * Used both to start the verification activity and to recognise its result.
         */
        private const val REQUEST_CODE_PHONE_VERIFICATION = 98
    }

    /**
     * Each member is a var holding a factory lambda, so it can be reassigned to change what the
     * fragment and its view model factory receive.
     */
    object Injector {

        /**
         * Shares the LoginScope interactor in the same way as the email registration fragment,
         * creating and storing one if none exists.
         */
        var userInteractor: () -> LoginDependencies.UserInteractor = {
            LoginScope.userInteractor ?: UserInteractor().apply { LoginScope.userInteractor = this }
        }

        /**
         * Returns a new PhoneVerificationInteractor on every call.
         */
        var phoneInteractor: () -> PhoneVerificationContract.Interactor = {
            PhoneVerificationInteractor()
        }

        var phoneVerifier: () -> PhoneVerificationActivity.Companion = {
            PhoneVerificationActivity.Companion
        }
    }
}
