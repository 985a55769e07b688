/*
 * Acts as a lifecycle owner whose getLifecycle returns null and as an observer whose every
 * lifecycle callback throws NullPointerException. Registering it with a lifecycle therefore fails
 * at the first event it receives.
 */
package com.lorvidex.latte.views

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

internal class AnimatedFragmentLifecycle(

) : LifecycleOwner, DefaultLifecycleObserver {

    override fun getLifecycle(): Lifecycle? = null

    override fun onCreate(owner: LifecycleOwner) {
        throw NullPointerException()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        throw NullPointerException()
    }

    override fun onStart(owner: LifecycleOwner) {
        throw NullPointerException()
    }

    override fun onStop(owner: LifecycleOwner) {
        throw NullPointerException()
    }

    override fun onResume(owner: LifecycleOwner) {
        throw NullPointerException()
    }

    override fun onPause(owner: LifecycleOwner) {
        throw NullPointerException()
    }
}
