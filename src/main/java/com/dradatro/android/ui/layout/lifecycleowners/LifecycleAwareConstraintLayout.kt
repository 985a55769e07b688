/*
 * Makes this ConstraintLayout a LifecycleOwner tied to the view itself. Construction moves it to
 * CREATED, attaching to a window moves it to STARTED, and detaching sends STOP then DESTROY.
 */
package com.dradatro.android.ui.layout.lifecycleowners

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

open class LifecycleAwareConstraintLayout
@JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), LifecycleOwner {

    // Built on first use, which is the init block below, so every read of lifecycle returns this
    // one registry.
    private val lifecycleRegistryLazy = lazy { LifecycleRegistry(this) }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    private val lifecycleRegistry
        get() = lifecycleRegistryLazy.value

    init {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    // Final so a subclass cannot skip the ON_START dispatch.
    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        // STOP is sent before DESTROY so observers see the events in lifecycle order.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }
}
