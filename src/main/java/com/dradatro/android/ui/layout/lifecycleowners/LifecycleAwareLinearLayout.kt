/*
 * Turns a LinearLayout into a LifecycleOwner driven by attachment. The init block sets CREATED,
 * attaching sets STARTED, and detaching dispatches STOP followed by DESTROY.
 */
package com.dradatro.android.ui.layout.lifecycleowners

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

open class LifecycleAwareLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), LifecycleOwner {

    /**
     * Made on first use, in init, so every caller of lifecycle shares this registry.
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
     * Not final, so a subclass overriding this must call super, or the lifecycle never reaches
     * STARTED.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }
}
