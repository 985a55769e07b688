package com.dradatro.android.login.docomo

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.dradatro.android.login.LoginScope
import com.dradatro.android.login.contract.LoginFlowEvent
import com.dradatro.android.login.contract.LoginFlowOrigin
import com.dradatro.android.login.docomo.api.DocomoAuthActivity
import com.dradatro.android.login.docomo.tracking.DocomoConnectSuccessMetricApmData
import com.dradatro.android.login.docomo.validation.DocomoValidator
import com.dradatro.android.login.errorhandling.NoNetworkLoginError
import com.dradatro.android.login.model.LoginRegistrationData
import com.dradatro.android.login.model.UserInteractor
import com.dradatro.android.login.registration.Password
import com.dradatro.android.util.FileUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * Runs the docomo sign-in by opening DocomoAuthActivity, then registers with the returned profile
 * and refresh token.
 */
class DocomoLoginFragment : Fragment(), LoginFlowOrigin {

    private val disposables = CompositeDisposable()

    private val viewModel: DocomoLoginViewModel by viewModels {
        val loginCoreViewModel = getLoginCoreViewModel(this)
        // The shared user interactor is created on first use and kept in the login scope
        val userInteractor = LoginScope.userInteractor ?: UserInteractor().also { LoginScope.userInteractor = it }
        DocomoLoginViewModelFactory(this, loginCoreViewModel, userInteractor)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_docomo, container, false)
    }

    override fun onDestroy() {
        // After dispose() the container rejects any later subscription, so this happens only once
        // the fragment is finished for good.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // clear() drops earlier subscriptions but keeps the container usable, unlike
        // dispose().
        disposables.clear()
        // Subscribe before startLogin below, so events it pushes in this method reach the
        // handler. Results arrive on the main thread, where requireContext() and
        // startActivityForResult are used.
        val viewEvents = viewModel.observeEvents().observeOn(AndroidSchedulers.mainThread()).subscribe { viewEvent ->
            when (viewEvent) {
                is DocomoLoginViewEvent.StartDocomoAuth -> {
                    startActivityForResult(Intent(requireContext(), DocomoAuthActivity::class.java), REQUEST_DOCOMO_AUTH)
                }
                is DocomoLoginViewEvent.ShowError -> viewEvent.error.show(requireContext(), { viewModel.dismiss() })
            }
        }
        disposables.add(viewEvents)

        // The auth flow starts only on first creation. A restored instance only subscribes and
        // emits nothing here.
        if (savedInstanceState == null) {
            // Reports no network, retries registration with data kept from an earlier auth
            // result, or clears the cookies and starts the web sign-in.
            viewModel.startLogin()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            REQUEST_DOCOMO_AUTH -> when (resultCode) {
                // Profile and refresh token delivered
                1 -> {
                    val docomoProfile = data?.getSerializableExtra("docomoProfile") as? DocomoAuthActivity.DocomoUserProfile
                    val refreshToken = data?.getStringExtra("refreshToken")
                    // A missing extra is reported as auth error 1.
                    if (docomoProfile == null || refreshToken == null) {
                        viewModel.showAuthError(1)
                    } else {
                        viewModel.flow.perform(LoginFlowEvent.ApmTracking(DocomoConnectSuccessMetricApmData()))
                        val registrationData = LoginRegistrationData(false, docomoProfile.accountId, Password(refreshToken), docomoProfile.mailAddress, validator = DocomoValidator)
                        // Stored before registering so a later retry can skip the auth screen.
                        viewModel.registrationData = registrationData
                        viewModel.register(registrationData)
                    }
                }
                // Authentication error with an error code
                2 -> {
                    // Falls back to -1 when there is no intent or no errorCode extra.
                    viewModel.showAuthError(data?.getIntExtra("errorCode", -1) ?: -1)
                }
                3 -> {
                    viewModel.flow.perform(LoginFlowEvent.CloseProviderFragment)
                }
            }
        }
    }

    override fun onBackPressed() = false

    override val shouldReveal: Boolean
        get() = false

    override val shouldFadeCoreContent: Boolean
        get() = false

    companion object {
        /**
         * Must match the requestCode checked in onActivityResult.
         */
        const val REQUEST_DOCOMO_AUTH = 101
    }
}
