/*
 * Hosts the statistics filter layout in a horizontal scroll container and gives the view its own
 * lifecycle, tied to window attachment. The registry reaches CREATED while the view is
 * constructed, STARTED when the view is attached to a window, and STOPPED then DESTROYED when it
 * is detached. Anything collected on this lifecycle therefore runs only while the view is
 * attached.
 */
package com.dradatro.android.results.features.statistics2.modules.filter.timeframe.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.HorizontalScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.dradatro.android.results.lite.R

class StatisticsFilterView(
    context: Context,
    attrs: AttributeSet?
) : HorizontalScrollView(context, attrs, 0), LifecycleOwner {

    private val lifecycleRegistryLazy = lazy {
        LifecycleRegistry(this)
    }

    private val lifecycleRegistry: LifecycleRegistry by lifecycleRegistryLazy

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    init {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)

        LayoutInflater.from(context)
            .inflate(R.layout.view_statistics_detail_filter, this, true)
    }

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
