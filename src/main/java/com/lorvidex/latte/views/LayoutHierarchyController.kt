/*
 * Groups views under keys chosen by a process-wide list of filters, and sends scroll and
 * visibility events to the views grouped under ScrollingTargetKey. registerView adds a view to the
 * group of each matching filter and runs that filter's callback. It also attaches the shared
 * scrollListener to observable scroll views, so their scroll events come back through
 * onScrollIdleChanged. notifyViewRemoved undoes this for a view and its whole subtree. Filters
 * must be added before views are registered, because registration checks only the filters present
 * at that moment.
 */
package com.lorvidex.latte.views

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.lorvidex.latte.views.scroll.ObservableHorizontalScrollView
import com.lorvidex.latte.views.scroll.ObservableVerticalScrollView
import com.lorvidex.latte.views.scroll.ScrollingTarget

class LayoutHierarchyController(
    val screenLifecycle: Lifecycle,
    val trackScrolling: Boolean = false,
    val suppressScrollDispatch: Boolean = false,
) : ScrollingTarget.Target {

    internal val viewsByKey: HashMap<Any?, ArrayList<View>> = hashMapOf()
    internal val viewList: ArrayList<() -> Unit> = arrayListOf()

    class ComponentListFilter(
        val key: Any?,
        val filter: (View) -> Boolean,
        val callback: ((View, LayoutHierarchyController) -> Unit)?,
    )

    object ScrollingTargetKey

    override fun refresh() {
        // Views under ScrollingTargetKey are cast to ScrollingTarget.Target, so a filter with that
        // key must match only views implementing it, or the cast throws.
        viewsFor(ScrollingTargetKey).forEach { (it as ScrollingTarget.Target).refresh() }
    }

    override fun onScrollIdleChanged(enabled: Boolean) {
        // With suppression set, idle changes reach no target, whether they come from
        // scrollListener or from a direct call.
        if (suppressScrollDispatch) return
        viewsFor(ScrollingTargetKey).forEach {
            (it as ScrollingTarget.Target).onScrollIdleChanged(
                enabled
            )
        }
    }

    override fun reset() {
        viewsFor(ScrollingTargetKey).forEach { (it as ScrollingTarget.Target).reset() }
    }

    /**
     * The tracked item came into sight: registered scrolling targets play.
     */
    fun onItemVisible() {
        viewsFor(ScrollingTargetKey).forEach { (it as ScrollingTarget.Target).play() }
    }

    /**
     * The tracked item went out of sight: registered scrolling targets pause.
     */
    fun onItemHidden() {
        viewsFor(ScrollingTargetKey).forEach { (it as ScrollingTarget.Target).pause() }
    }

    fun viewsFor(key: Any?): List<View> {
        return viewsByKey[key] ?: emptyList()
    }

    fun notifyViewRemoved(view: View) {
        // registerView does not deduplicate, so registering a view twice stores it twice;
        // removeAll drops every copy, compared by identity.
        viewsByKey.forEach { (_, viewList) -> viewList.removeAll { it === view } }

        // Only the two observable scroll view types carry a listener list; for any other view the
        // when yields null and nothing is removed.
        scrollListener.apply {
            when (view) {
                is ObservableHorizontalScrollView -> view.scrollingDelegate.listeners
                is ObservableVerticalScrollView -> view.scrollingDelegate.listeners
                else -> null
            }?.also { it.remove(this@apply) }
        }

        // Recursion unregisters every descendant as well, using one call frame per tree level.
        if (view is ViewGroup) {
            for (index in 0 until view.childCount) {
                notifyViewRemoved(view.getChildAt(index))
            }
        }
    }

    fun registerView(view: View) {
        filters.forEach { filter ->
            if (filter.filter(view)) {
                // A view matching several filters is stored under each of their keys; the callback
                // runs after insertion, so it can already find the view through viewsFor.
                viewsByKey.getOrPut(filter.key, { arrayListOf() }).add(view)
                filter.callback?.invoke(view, this)
            }
        }

        // Filter grouping above still happens under suppression; only the scroll listener is not
        // attached.
        if (suppressScrollDispatch) return
        // The contains check keeps a single listener entry even if the same view is registered
        // again.
        scrollListener.apply {
            when (view) {
                is ObservableHorizontalScrollView -> view.scrollingDelegate.listeners
                is ObservableVerticalScrollView -> view.scrollingDelegate.listeners
                else -> null
            }?.also { if (!it.contains(this@apply)) it.add(this@apply) }
        }
    }

    val scrollListener = DispatchingScrollListener(this)

    companion object {
        // Shared by all controllers; views matching a filter are grouped under the filter's key.
        private val filters = arrayListOf<ComponentListFilter>()

        // Appends without deduplication; because the list lives in the companion, a new filter
        // affects the next registerView call of every controller, including existing ones.
        fun addFilter(
            key: Any?,
            filter: (View) -> Boolean,
            callback: ((View, LayoutHierarchyController) -> Unit)?,
        ) {
            filters.add(ComponentListFilter(key, filter, callback))
        }
    }
}
