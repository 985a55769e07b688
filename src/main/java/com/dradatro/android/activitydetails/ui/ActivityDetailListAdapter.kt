/*
 * Shows activity detail modules as rows in a RecyclerView, starting with three hidden placeholders
 * for main loading, additional loading and additional error. setModuleVisibility replaces an item
 * by index and notifies the change. Each row is an empty FrameLayout from onCreateViewHolder;
 * onBindViewHolder inflates the item's view into it once through getView and rebinds the existing
 * child afterwards. Ids and view types both come from the item key's hash.
 */
package com.dradatro.android.activitydetails.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.results.lite.R

class ActivityDetailListAdapter : RecyclerView.Adapter<ActivityDetailModuleViewHolder>() {
    /**
     * Positions here are the indexes setModuleVisibility expects. Keys should differ, since ids
     * and view types are derived from them.
     */
    internal val items = mutableListOf<ModuleViewItem>()

    init {
        setHasStableIds(true)
        // Scroll state is restored only once the adapter has items. That holds from construction,
        // because init adds the placeholders.
        setStateRestorationPolicy(StateRestorationPolicy.PREVENT_WHEN_EMPTY)
        items.addAll(
            listOf(
                ModuleViewItem(
                    key = "MainModulesLoadingItem",
                    isVisible = false,
                    needsSpacingTop = false,
                    getView = { context, parent ->
                        LayoutInflater.from(context).inflate(R.layout.view_uad_main_loading, parent, false)
                    }
                ),
                ModuleViewItem(
                    key = "AdditionalModulesLoadingItem",
                    isVisible = false,
                    needsSpacingTop = true,
                    getView = { context, parent ->
                        LayoutInflater.from(context).inflate(R.layout.view_uad_additional_loading, parent, false)
                    }
                ),
                ModuleViewItem(
                    key = "AdditionalModulesErrorItem",
                    isVisible = false,
                    needsSpacingTop = true,
                    getView = { context, parent ->
                        LayoutInflater.from(context).inflate(R.layout.view_uad_additional_error, parent, false)
                    }
                )
            )
        )
    }

    /**
     * The index must lie within items, or the list access throws. The rebuilt item differs only in
     * isVisible, and notifyItemChanged triggers the rebind that applies it.
     */
    fun setModuleVisibility(index: Int, isVisible: Boolean) {
        val item = items[index]
        items[index] = ModuleViewItem(
            key = item.key,
            isVisible = isVisible,
            needsSpacingTop = item.needsSpacingTop,
            getView = item.getView
        )
        notifyItemChanged(index)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long = items[position].key.hashCode().toLong()

    /**
     * One view type per key means a recycled holder only receives the same module again, which
     * lets onBindViewHolder reuse its existing child.
     */
    override fun getItemViewType(position: Int): Int = items[position].key.hashCode()

    override fun onBindViewHolder(holder: ActivityDetailModuleViewHolder, position: Int) {
        val item = items[position]
        val frameLayout = holder.itemView as ViewGroup
        // The data-class hash covers every property, including isVisible, so this id changes
        // whenever visibility is toggled.
        frameLayout.id = item.hashCode()

        if (frameLayout.childCount > 0) {
            val view = frameLayout.getChildAt(0)
            holder.bindItem(view, item)
        } else {
            val context = (holder.itemView as ViewGroup).context
            val view = item.getView(context, holder.container)
            // A factory may hand back a view that already has a parent. addView would throw for
            // such a view, so it is detached first.
            if (view.parent != null) {
                (view.parent as ViewGroup).removeView(view)
            }
            // Binding before addView sets margin and visibility before the view is attached.
            holder.bindItem(view, item)
            frameLayout.addView(view)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActivityDetailModuleViewHolder {
        val frameLayout = FrameLayout(parent.context)
        frameLayout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return ActivityDetailModuleViewHolder(frameLayout)
    }
}
