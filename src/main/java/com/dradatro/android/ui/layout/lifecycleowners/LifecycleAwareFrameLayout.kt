/*
 * Gives a FrameLayout a lifecycle that follows window attachment. It is CREATED from construction,
 * STARTED while attached, and sent STOP and then DESTROY on detach, so observers bound to it end
 * with the view.
 */
package com.dradatro.android.ui.layout.lifecycleowners

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

open class LifecycleAwareFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), LifecycleOwner {

    /**
     * Created lazily on first access, which happens in init, so one registry backs lifecycle.
     */
    private val lifecycleRegistryLazy = lazy { LifecycleRegistry(this) }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    private val lifecycleRegistry
        get() = lifecycleRegistryLazy.value

    init {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    /**
     * Final, so subclasses always keep the STARTED transition on attach.
     */
    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }
}
