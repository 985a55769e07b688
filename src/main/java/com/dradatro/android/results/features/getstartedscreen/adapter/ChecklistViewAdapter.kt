/*
 * Shows ChecklistViewElement items in a RecyclerView through ListAdapter, inflating the same item
 * layout for every position and giving each CheckListViewHolder the shared view model, animation
 * dispatcher and lifecycle owner. DiffUtil matches rows by layoutRes and redraws a row when the
 * elements are not equal. Each holder starts observing when it is attached to the window and stops
 * when it is detached. A single detached flag belongs to the adapter: the first detach of any
 * holder sets it, and every later attach passes true to startObserving.
 */
package com.dradatro.android.results.features.getstartedscreen.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.results.features.getstartedscreen.adapter.animation.AnimationDispatcher
import com.dradatro.android.results.features.getstartedscreen.adapter.viewholder.element.CheckListViewHolder
import com.dradatro.android.results.features.getstartedscreen.data.ChecklistViewElement
import com.dradatro.android.results.features.getstartedscreen.viewmodel.ChecklistViewModel
import com.dradatro.android.results.lite.R

class ChecklistViewAdapter(
    private val viewModel: ChecklistViewModel,
    private var animationDispatcher: AnimationDispatcher,
    private val lifecycleOwner: LifecycleOwner
) : ListAdapter<ChecklistViewElement, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        @JvmField
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ChecklistViewElement>() {
            // Two elements with the same layoutRes count as the same row, even if their other
            // fields differ.
            override fun areItemsTheSame(
                oldItem: ChecklistViewElement,
                newItem: ChecklistViewElement
            ): Boolean = oldItem.layoutRes == newItem.layoutRes

            // Relies on the equals of ChecklistViewElement to decide whether a matched row must be
            // rebound.
            override fun areContentsTheSame(
                oldItem: ChecklistViewElement,
                newItem: ChecklistViewElement
            ): Boolean = oldItem == newItem
        }
    }

    /**
     * Shared by all holders and never reset to false here, so it only records that some detach has
     * already happened.
     */
    private var detached = false

    /**
     * The cast holds because onCreateViewHolder only ever creates CheckListViewHolder.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        (viewHolder as CheckListViewHolder).bind(getItem(position), position)
    }

    /**
     * typeId is ignored because every row uses one layout.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, typeId: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.list_item_check_list_view, viewGroup, false)
        return CheckListViewHolder(view, viewModel, animationDispatcher, lifecycleOwner)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        with(holder as CheckListViewHolder) {
            super.onViewAttachedToWindow(this)
            // Before any detach this passes false, and after the first detach it always passes
            // true.
            startObserving(detached)
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        with(holder as CheckListViewHolder) {
            super.onViewDetachedFromWindow(this)
            // Set before stopObserving so that the next attach, of this holder or any other, sees
            // true.
            detached = true
            stopObserving()
        }
    }
}
