/*
 * Ties a view-owned lifecycle to window attachment. The lifecycle is created on construction,
 * started on attach and stopped on detach, so LiveData observers bound to this view are active
 * only while it is in a window.
 */
package com.dradatro.android.userprofile.util.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.annotation.CallSuper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/**
 * Allows for implementing layouts that have a lifecycle (i.e ViewModels can be implemented inside the view)
 */
open class LifecycleAwareLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), LifecycleOwner {
    private val lifecycleRegistry = LifecycleRegistry(this)

    init {
        // Reaching CREATED at construction lets observers register immediately; they stay inactive
        // until ON_START.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    /**
     * Overrides must call super or the lifecycle stops advancing.
     */
    @CallSuper
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    @CallSuper
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // ON_DESTROY is never sent here, so a reattached view simply starts again.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }
}
