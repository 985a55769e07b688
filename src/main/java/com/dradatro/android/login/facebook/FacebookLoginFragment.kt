/*
 * Runs the Facebook login step on screen. The view model is built lazily by a factory that
 * combines the shared login scope with the dependencies produced by Injector. Once the view
 * exists, the fragment listens to the view model's events on the main thread, and it starts login
 * only on the first creation. An error is shown with a callback that asks the core login view
 * model to close this provider fragment. The event subscription is held in a CompositeDisposable
 * that is cleared with the view and disposed with the fragment.
 */
package com.dradatro.android.login.facebook

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.dradatro.android.common.facebook.FacebookApp
import com.dradatro.android.common.sharing.provider.Facebook
import com.dradatro.android.login.LoginScope
import com.dradatro.android.login.contract.LoginDependencies
import com.dradatro.android.login.contract.LoginFlowEvent
import com.dradatro.android.login.contract.LoginFlowOrigin
import com.dradatro.android.results.lite.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class FacebookLoginFragment : Fragment(), LoginFlowOrigin {

    /**
     * Each dependency is a function of the fragment and is called only when the view model factory
     * runs, so facebookApi needs the fragment to be attached for requireContext to succeed.
     */
    object Injector {
        val facebookApi: (FacebookLoginFragment) -> FacebookApp = { context ->
            Facebook.getFacebookApp(context.requireContext())
        }

        val userInteractor: (FacebookLoginFragment) -> LoginDependencies.UserInteractor =
            { LoginScope.getUserInteractor() }

        internal val facebookLoginActivity: (FacebookLoginFragment) -> FacebookLoginActivity.Companion =
            { FacebookLoginActivity.Companion }
    }

    private val disposables = CompositeDisposable()

    /**
     * The factory lambda runs only when viewModels has no stored instance, which happens on the
     * first access in onViewCreated, so a retained view model reuses the dependencies it was first
     * given.
     */
    private val viewModel: FacebookLoginViewModel by viewModels(factoryProducer = {
        FacebookLoginViewModelFactory(
            this,
            LoginScope.getViewModel(),
            Injector.userInteractor(this),
            Injector.facebookApi(this),
            Injector.facebookLoginActivity(this)
        )
    })

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_facebook, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // hide exposes the subject only as an Observable, so this subscriber can read events but
        // cannot push them.
        viewModel.eventSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { viewEvent ->
                when (viewEvent) {
                    is FacebookLoginViewEvent.ShowError -> {
                        // Dismissing the error closes the whole provider fragment instead of
                        // retrying login.
                        viewEvent.error.show(requireContext()) {
                            viewModel.loginCoreViewModel.handleEvent(LoginFlowEvent.CloseProviderFragment)
                        }
                    }
                }
            }.addTo(disposables)
        // Login starts only on the first view creation; a recreated view keeps the login that the
        // retained view model already has pending.
        if (savedInstanceState == null) {
            viewModel.login(requireContext())
        }
    }

    override fun onDestroyView() {
        // clear disposes the subscription but keeps the container usable, so a recreated view can
        // subscribe again through onViewCreated.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The subscription is cleared when the view is destroyed and disposed here.
        disposables.dispose()
        super.onDestroy()
    }

    override fun canNavigateBack(): Boolean = false

    override fun isSignInFlow(): Boolean = false

    override fun onBackPressed(): Boolean = false

    companion object {
        fun newInstance(): FacebookLoginFragment = FacebookLoginFragment()
    }

}
