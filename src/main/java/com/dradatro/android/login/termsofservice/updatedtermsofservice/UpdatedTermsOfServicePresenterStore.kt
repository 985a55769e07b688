/*
 * Supplies the activity's presenter for lazy(). It finds or adds a PresenterHolderFragment under
 * the tag rt-mvp-presenter and returns the presenter stored there for this class. On the first
 * request, it creates one with an interactor over the user repository and stores it.
 */
package com.dradatro.android.login.termsofservice.updatedtermsofservice

import androidx.fragment.app.FragmentActivity
import com.dradatro.android.mvp.presenter.PresenterHolderFragment
import com.dradatro.android.user2.UserServiceLocator

class UpdatedTermsOfServicePresenterStore(private val activity: FragmentActivity) : () -> UpdatedTermsOfServicePresenter {
    override fun invoke(): UpdatedTermsOfServicePresenter {
        val fm = activity.supportFragmentManager
        var fragment = fm.findFragmentByTag("rt-mvp-presenter")
        if (fragment == null) {
            fragment = PresenterHolderFragment()
            // commitNow attaches the fragment at once, so a later lookup by tag finds it without
            // waiting for a pending transaction.
            fm.beginTransaction().add(fragment, "rt-mvp-presenter").commitNow()
        }
        // A fragment of another type under the same tag throws here rather than being replaced.
        if (fragment !is PresenterHolderFragment) {
            throw RuntimeException("rt-mvp-presenter is not a PresenterFragment")
        }
        var presenter = fragment.presenters.get(UpdatedTermsOfServicePresenter::class.java)
        if (presenter == null) {
            presenter = UpdatedTermsOfServicePresenter(
                UpdatedTermsOfServiceInteractor(
                    UserServiceLocator.provideUserRepo()
                )
            )
            fragment.presenters.put(UpdatedTermsOfServicePresenter::class.java, presenter)
        }
        return presenter as UpdatedTermsOfServicePresenter
    }
}
