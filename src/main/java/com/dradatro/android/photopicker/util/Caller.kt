/*
 * Wraps either a FragmentActivity or a Fragment behind one API, so picker code can get a context,
 * a permission requester and a lifecycle coroutine scope, and can launch activities for a result
 * without knowing which host it has. Each subclass forwards every call to its own host, so results
 * come back to that host's result callback.
 */
package com.dradatro.android.photopicker.util

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import com.tbruyelle.rxpermissions2.RxPermissions

sealed class Caller {
    abstract fun getContext(): Context?
    abstract fun getRxPermissions(): RxPermissions
    abstract fun requireContext(): Context
    abstract fun getLifecycleScope(): LifecycleCoroutineScope
    abstract fun startActivityForResult(intent: Intent, requestCode: Int)

    class ActivityCaller(
        val activity: FragmentActivity
    ): Caller() {
        override fun getContext(): Context? = activity

        // Builds a new RxPermissions on each call rather than caching one.
        override fun getRxPermissions(): RxPermissions = RxPermissions(activity)

        override fun requireContext(): Context = activity

        override fun getLifecycleScope(): LifecycleCoroutineScope = activity.lifecycleScope

        override fun startActivityForResult(intent: Intent, requestCode: Int) =
            activity.startActivityForResult(intent, requestCode)
    }

    class FragmentCaller(
        val fragment: Fragment
    ): Caller() {
        /**
         * Null while the fragment is detached, whereas requireContext below throws in that state.
         */
        override fun getContext(): Context? = fragment.context

        override fun getRxPermissions(): RxPermissions = RxPermissions(fragment)

        override fun requireContext(): Context = fragment.requireContext()

        override fun getLifecycleScope(): LifecycleCoroutineScope = fragment.lifecycleScope

        override fun startActivityForResult(intent: Intent, requestCode: Int) =
            fragment.startActivityForResult(intent, requestCode)
    }
}
