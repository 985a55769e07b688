/*
 * Runs Google sign-in as one provider step of the login flow and passes the resulting account to
 * GoogleLoginViewModel. onCreate first checks Play services; when they are unusable, an error
 * dialog is shown, and cancelling it asks the shared login view model to close this provider
 * fragment. Otherwise an unexpired cached account is used at once, a silent sign-in is tried when
 * silentLogin is set, or the interactive sign-in activity is started and its result returns
 * through onActivityResult. Every failure goes to googleConnectFailed, and ShowError events,
 * subscribed in onViewCreated, show an error whose dismissal also closes the fragment.
 */
package com.dradatro.android.login.google

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.kotlinfunctions.FragmentArgDelegate
import com.dradatro.android.login.LoginScope
import com.dradatro.android.login.contract.LoginDependencies
import com.dradatro.android.login.contract.LoginFlowEvent
import com.dradatro.android.login.contract.LoginFlowOrigin
import com.dradatro.android.results.lite.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

@Instrumented
class GoogleLoginFragment : Fragment(), LoginFlowOrigin, TraceFieldInterface {

    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Read through FragmentArgDelegate; it only matters when no unexpired cached account exists,
     * choosing silent over interactive sign-in.
     */
    internal var silentLogin by FragmentArgDelegate<Boolean>()

    /**
     * Built lazily because the factory calls requireContext and requireActivity, which need the
     * fragment to be attached.
     */
    private val client: GoogleSignInClient by lazy { Injector.googleSignInClient(this) }

    /**
     * Combines the login flow's shared view model with the user interactor supplied by Injector.
     */
    private val viewModel: GoogleLoginViewModel by viewModels {
        GoogleLoginViewModelFactory(
            LoginScope.getViewModel(),
            Injector.userInteractor()
        )
    }

    override fun canNavigateBack() = false

    override fun isSignInFlow() = false

    override fun onBackPressed() = false

    // Methods are traced without a parent trace, so the given trace is not kept.
    override fun _nr_setTrace(trace: Trace?) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request code passed to startActivityForResult in onCreate is handled; other
        // results are ignored.
        if (requestCode == 1851) {
            // Posting defers handling to the view's message queue; when there is no view, nothing
            // is posted and the result is dropped.
            view?.post { handleSignInResult(data) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Opened here and closed by exitMethod at the end of onCreate, so every branch below must
        // return through that call.
        TraceMachine.startTracing("GoogleLoginFragment")
        TraceMachine.enterMethod(null, "GoogleLoginFragment#onCreate", null)
        super.onCreate(savedInstanceState)
        val playServicesAvailability = Injector.googleApiAvailability(this)
        val status = playServicesAvailability.isGooglePlayServicesAvailable(requireContext())
        // The last argument is the cancel listener; getErrorDialog can return null, hence the safe
        // call before show.
        if (status != ConnectionResult.SUCCESS) {
            playServicesAvailability.getErrorDialog(
                requireActivity(),
                status,
                0
            ) {
                LoginScope.getViewModel().handleEvent(LoginFlowEvent.CloseProviderFragment)
            }?.show()
        } else {
            val lastAccount = GoogleSignIn.getLastSignedInAccount(requireContext())

            // An expired cached account falls through to silent or interactive sign-in instead of
            // being used.
            if (lastAccount != null && !lastAccount.isExpired) {
                viewModel.login(lastAccount)
            } else {
                if (silentLogin) {
                    // Completes asynchronously; getResult throws ApiException on failure and a
                    // null account throws on the non-null assertion, and both reach the catch
                    // block.
                    client.silentSignIn()
                        .addOnCompleteListener { task ->
                            try {
                                viewModel.login(task.getResult(ApiException::class.java)!!)
                            } catch (e: Throwable) {
                                viewModel.googleConnectFailed(e)
                            }
                        }
                } else {
                    // Sign-in starts only while attached to an activity; the zero arguments turn
                    // off the transition animation.
                    activity?.let {
                        val signInIntent = client.signInIntent
                        startActivityForResult(signInIntent, 1851)
                        it.overridePendingTransition(0, 0)
                    }
                }
            }
        }
        TraceMachine.exitMethod()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        TraceMachine.enterMethod(null, "GoogleLoginFragment#onCreateView", null)
        val inflate = inflater.inflate(R.layout.fragment_google, container, false)
        TraceMachine.exitMethod()
        return inflate
    }

    override fun onDestroyView() {
        // clear keeps the container usable so a recreated view can subscribe again.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // dispose makes the container terminal, so nothing can be added after the fragment is
        // destroyed.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed on the main thread because showing the error needs the UI context.
        disposables += viewModel.events
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                when (it) {
                    is GoogleLoginViewEvent.ShowError -> {
                        it.error.show(requireContext()) {
                            LoginScope.getViewModel().handleEvent(LoginFlowEvent.CloseProviderFragment)
                        }
                    }
                }
            }
    }

    /**
     * Shares the failure handling of the silent path: an ApiException or a null account ends in
     * googleConnectFailed.
     */
    private fun handleSignInResult(data: Intent?) {
        val task = GoogleSignIn.getSignedInAccountFromIntent(data)
        try {
            val account = task.getResult(ApiException::class.java)
            viewModel.login(account!!)
        } catch (e: Throwable) {
            viewModel.googleConnectFailed(e)
        }
    }

    companion object

    /**
     * Each factory takes the fragment so its dependencies can be created from the fragment's
     * context and activity.
     */
    object Injector {
        /**
         * The same server client id requests both the ID token and the server auth code, alongside
         * email, profile and two extra scopes.
         */
        val googleSignInClient: (fragment: GoogleLoginFragment) -> GoogleSignInClient = {
            val webClientId = it.requireContext().getString(R.string.flavor_google_server_client_id)

            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(webClientId)
                .requestServerAuthCode(webClientId)
                .requestEmail()
                .requestProfile()
                .requestScopes(
                    Scope("https://www.googleapis.com/auth/user.birthday.read"),
                    Scope("https://www.googleapis.com/auth/user.emails.read")
                )
                .build()
            GoogleSignIn.getClient(it.requireActivity(), gso)
        }

        val googleApiAvailability: (fragment: GoogleLoginFragment) -> GoogleApiAvailability = {
            GoogleApiAvailability.getInstance()
        }

        val userInteractor: () -> LoginDependencies.UserInteractor = {
            LoginScope.getUserInteractor()
        }
    }
}
