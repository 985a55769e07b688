/*
 * Supplies the PhoneVerificationPresenter for PhoneVerificationActivity. The presenter is kept in
 * the presenters map of a PresenterHolderFragment tagged "rt-mvp-presenter", so later calls return
 * the same instance while that fragment lives. The presenter is built only when the map has none,
 * from RegistrationData read out of the activity's intent extras.
 */
package com.dradatro.android.login.passwordlogin.phone.verification

import android.support.v4.app.FragmentActivity

import com.dradatro.android.login.registration.RegistrationData
import com.dradatro.android.mvp.presenter.PresenterHolderFragment
import com.dradatro.android.mvp.presenter.PresenterStore

import io.reactivex.android.schedulers.AndroidSchedulers

import kotlin.TypeCastException

/**
 * A custom presenter store implementation for the [PhoneVerificationActivity].
 */
internal class PhoneVerificationActivityPresenterStore(
        private val fragmentActivity: FragmentActivity,
        private val phoneVerificationActivity: PhoneVerificationActivity
) : () -> Any {
    override fun invoke(): Any {
        val fragmentManager = fragmentActivity.supportFragmentManager
        val store = PresenterStore
        // commitNow adds the fragment at once, so it is attached before its map is read and a
        // later call finds it by tag instead of adding a second one.
        val fragment = fragmentManager.findFragmentByTag("rt-mvp-presenter") ?: PresenterHolderFragment().also {
            fragmentManager.beginTransaction().add(it, "rt-mvp-presenter").commitNow()
        }
        // Another fragment under the same tag cannot hold presenters, so this fails fast.
        if (fragment !is PresenterHolderFragment) {
            throw RuntimeException("rt-mvp-presenter is not a PresenterFragment")
        }

        return fragment.presenters.getOrPut(PhoneVerificationPresenter::class.java, {
            val registrationData: RegistrationData? = phoneVerificationActivity
                    .intent
                    .extras
                    ?.getParcelable("phone.verification.registration.data")
            PhoneVerificationPresenter(
                    PhoneVerificationInteractor(),
                    registrationData ?: throw TypeCastException("null cannot be cast to non-null type com.dradatro.android.login.registration.RegistrationData"),
                    AndroidSchedulers.mainThread()
            )
        })
    }
}
