package com.dradatro.android.mvp.presenter

import androidx.fragment.app.FragmentActivity

/**
 * The activity's presenter of type [P], kept in the activity's headless PresenterHolderFragment
 * (tag "rt-mvp-presenter") so that it outlives configuration changes. [create] builds it, and it
 * is registered there, when the holder has none of that type yet. Resolved on first access.
 */
inline fun <reified P : BasePresenter<*>> FragmentActivity.presenterStore(noinline create: () -> P): Lazy<P> = lazy {
    val fragmentManager = supportFragmentManager
    var fragment = fragmentManager.findFragmentByTag("rt-mvp-presenter")
    if (fragment == null) {
        fragment = PresenterHolderFragment()
        fragmentManager.beginTransaction().add(fragment, "rt-mvp-presenter").commitNow()
    }
    if (fragment !is PresenterHolderFragment) {
        throw RuntimeException("rt-mvp-presenter is not a PresenterFragment")
    }
    fragment.presenters.values.filterIsInstance<P>().firstOrNull()
        ?: create().also { fragment.registerPresenter(it) }
}
