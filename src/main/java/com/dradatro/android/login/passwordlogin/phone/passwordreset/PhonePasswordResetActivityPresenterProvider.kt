/*
 * Supplies the PhonePasswordResetPresenter for an activity by looking it up in a
 * PresenterHolderFragment under the tag rt-mvp-presenter. It creates the fragment and the
 * presenter only when they are missing, so repeated invocations return the same presenter.
 */
package com.dradatro.android.login.passwordlogin.phone.passwordreset

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import com.dradatro.android.mvp.presenter.PresenterHolderFragment

class PhonePasswordResetActivityPresenterProvider(
    private val fragmentActivity: FragmentActivity,
    private val resetActivity: PhonePasswordResetActivity
) : () -> Any {
	override fun invoke(): Any {
		val fragmentManager = fragmentActivity.supportFragmentManager
		// Presenters are kept in a holder fragment that is created on first use
		var fragment: Fragment? = fragmentManager.findFragmentByTag("rt-mvp-presenter")
		if (fragment == null) {
			fragment = PresenterHolderFragment()
			// commitNow adds the fragment synchronously, so a later lookup by tag finds it
			// straight away.
			fragmentManager.beginTransaction().add(fragment, "rt-mvp-presenter").commitNow()
		}
		if (fragment !is PresenterHolderFragment) {
			throw RuntimeException("rt-mvp-presenter is not a PresenterFragment")
		}
		var presenter = fragment.presenters.get(PhonePasswordResetPresenter::class.java) as PhonePasswordResetPresenter?
		if (presenter == null) {
			// The phone number extra must be present; a null value fails the cast to String.
			val phoneNumber = resetActivity.intent.extras?.getString("phone.passwordreset.phonenumber") as String
			presenter = PhonePasswordResetPresenter(
				PhonePasswordResetInteractor(resetActivity.applicationContext),
				phoneNumber
			)
			// Stored under its own class, which is the key read above, so the next invoke reuses
			// it.
			fragment.presenters.put(presenter.javaClass, presenter)
		}
		return presenter
	}
}
