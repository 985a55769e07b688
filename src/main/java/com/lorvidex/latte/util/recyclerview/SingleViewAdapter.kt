package com.lorvidex.latte.util.recyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.LinkedList

/**
 * Utility class to build a recyclerView adapter that always displays only one item.
 *
 * This class can be instantiated by passing a layout resource, or by overriding [createView] function.
 */
internal open class SingleViewAdapter(private val layout: Int = 0): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** This variable holds pending actions to be executed on the view holder when it is bound. */
    internal val pendingActions: LinkedList<(View) -> Unit> = LinkedList()

    /**
     * The holder most recently created by onCreateViewHolder.
     */
    private var cachedHolder: SingleViewHolder? = null

    /**
     * Function to create the single view for display. It should be overridden
     * if the view is not inflated from an Android layout resource.
     */
    protected open fun createView(parent: ViewGroup): View {
        // 0 is the default meaning no layout was passed; subclasses constructed without one must
        // override this.
        if (layout == 0) throw IllegalArgumentException("If layout is not provided in constructor, you must override createView() function")
        return LayoutInflater.from(parent.context).inflate(layout, parent, false)
    }

    /**
     * By default, always show single item fo view.
     */
    open val hasSingleItem: Boolean = true

    /**
     * When hasSingleItem is false the list is empty and nothing is bound.
     */
    final override fun getItemCount() = if (hasSingleItem) 1 else 0

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SingleViewHolder).apply {
            // Queued actions run once against the item view, then are dropped so a later rebind
            // doesn't repeat them.
            pendingActions.forEach {
                it(itemView)
            }
            pendingActions.clear()
        }

    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SingleViewHolder {
        return SingleViewHolder(createView(parent)).also { cachedHolder = it }
    }

    class SingleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}

/**
 * Builds a [SingleViewAdapter] whose single view is created by the given [factory] function.
 */
internal fun SingleViewAdapter(factory: (ViewGroup) -> View): SingleViewAdapter = object : SingleViewAdapter() {

    override fun createView(parent: ViewGroup): View {
        return factory(parent)
    }
}
