/*
 * Animates the check mark of selection rows when a row changes. recordPreLayoutInformation wraps
 * the change's String payload in a SelectionListItemHolderInfo, and animateChange then reads that
 * state to pop the check mark in or hide it. Because canReuseUpdatedViewHolder returns true, the
 * same holder is kept across the change, so the animation runs on the row already on screen.
 */
package com.dradatro.android.ui.components.dialog.components.selection

import android.view.View
import android.view.animation.OvershootInterpolator
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.ui.components.databinding.ListItemDialogSelectionItemBinding
import com.xwray.groupie.viewbinding.GroupieViewHolder

internal class SelectionListItemAnimator : DefaultItemAnimator() {
    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder,
        newHolder: RecyclerView.ViewHolder,
        preInfo: ItemHolderInfo,
        postInfo: ItemHolderInfo
    ): Boolean {
        if (preInfo is SelectionListItemHolderInfo && newHolder is GroupieViewHolder<*>) {
            // The cast assumes every Groupie row in this list uses the selection item layout.
            val binding = newHolder.binding as ListItemDialogSelectionItemBinding
            // "checked" starts the mark at 30% size and grows it to full size over 200 ms with an
            // overshoot. "unchecked" hides it at once, and any other string leaves it as it is.
            when (preInfo.checkState) {
                "checked" -> {
                    binding.listItemCheckMark.run {
                        scaleX = 0.3f
                        scaleY = 0.3f
                        visibility = View.VISIBLE
                        animate()
                            .setDuration(200)
                            .scaleX(1f)
                            .scaleY(1f)
                            .setInterpolator(OvershootInterpolator())
                            .start()
                    }
                }
                "unchecked" -> binding.listItemCheckMark.visibility = View.GONE
            }
        }
        // The animation is started directly here, so nothing is queued for runPendingAnimations.
        return false
    }

    override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder): Boolean = true

    // A change carries the new check state as a String payload
    override fun recordPreLayoutInformation(
        state: RecyclerView.State,
        viewHolder: RecyclerView.ViewHolder,
        changeFlags: Int,
        payloads: MutableList<Any>
    ): ItemHolderInfo = if (changeFlags == FLAG_CHANGED) {
        // Each change needs a String payload such as "checked"; without one the cast to String
        // fails.
        SelectionListItemHolderInfo(payloads.find { it is String } as String)
    } else {
        super.recordPreLayoutInformation(state, viewHolder, changeFlags, payloads)
    }

    internal class SelectionListItemHolderInfo(val checkState: String) : ItemHolderInfo()
}
