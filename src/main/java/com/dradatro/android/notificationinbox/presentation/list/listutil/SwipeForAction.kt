/*
 * Turns swipes on inbox rows into drawn feedback for an ItemTouchHelper. getMovementFlags decides
 * whether a row may be swiped at all, and onChildDraw runs on each frame of the gesture.
 * onChildDraw picks an actor from the swipe direction and, for rightward swipes, from the row's
 * section. That actor then paints a colored background and a centered icon before the default
 * drawing. Completing the swipe is left to subclasses through onSwiped.
 */
package com.dradatro.android.notificationinbox.presentation.list.listutil

import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper.LEFT
import androidx.recyclerview.widget.ItemTouchHelper.RIGHT
import androidx.recyclerview.widget.ItemTouchHelper.SimpleCallback
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.notificationinbox.presentation.list.group.NoWiFiItem
import com.dradatro.android.notificationinbox.presentation.list.group.WarningItem
import com.dradatro.android.notificationinbox.presentation.list.group.WelcomeItem
import com.dradatro.android.notificationinbox.presentation.list.section.HeaderItem
import com.dradatro.android.notificationinbox.presentation.list.section.UISection
import com.dradatro.android.themes.ThemeUtil
import com.dradatro.android.zendesk.R
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder

/**
 * There are no drag directions and swipes go both ways, so onMove only returns false.
 */
internal abstract class SwipeForAction : SimpleCallback(0, LEFT or RIGHT) {

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ) = false

    final override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ) =
        if (viewHolder.isNonSwipeable(recyclerView)) {
            0
        } else {
            super.getMovementFlags(recyclerView, viewHolder)
        }

    final override fun onChildDraw(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        if (!viewHolder.isNonSwipeable(
                recyclerView
            )
        ) {
            val idle = dX == 0f && !isCurrentlyActive
            // Positive dX is a rightward swipe. If the row's top-level group is a UISection,
            // Pinned yields Unpin and any other section yields Pin; otherwise the result is null.
            // Zero or negative dX uses RightToLeftAction.
            val actionActor = if (dX > 0) {
                val holder = viewHolder as GroupieViewHolder
                (recyclerView.adapter as GroupAdapter<*>)
                    .let {
                        if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                            // A position past the end of the group list throws, and the row then
                            // gets no action.
                            try {
                                val item = it.getGroupAtAdapterPosition(holder.adapterPosition)
                                (item as? UISection)?.let { section ->
                                    if (section is UISection.Pinned) PinUnpinAction.Unpin else PinUnpinAction.Pin
                                }
                            } catch (exception: IndexOutOfBoundsException) {
                                null
                            }
                        } else {
                            null
                        }
                    }
            } else {
                RightToLeftAction
            }

            // With no actor, or at rest, only the clearing background is drawn. The early return
            // keeps super.onChildDraw from running twice.
            if (actionActor == null || idle) {
                val itemView = viewHolder.itemView
                actionActor?.drawBackground(
                    canvas,
                    itemView,
                    dX
                )
                super.onChildDraw(
                    canvas,
                    recyclerView,
                    viewHolder,
                    dX,
                    dY,
                    actionState,
                    isCurrentlyActive
                )
                return
            }

            val itemView = viewHolder.itemView
            val context = itemView.context
            val drawableGetter = ContextCompat.getDrawable(context, actionActor.getIcon())
            drawableGetter?.setTint(context.getColor(R.color.white))

            val iconWidth = drawableGetter?.intrinsicWidth ?: 0
            val iconHeight = drawableGetter?.intrinsicHeight ?: 0
            @ColorInt val backgroundColor =
                ThemeUtil.resolveColor(actionActor.getColor(), context)

            actionActor.drawIconBackground(backgroundColor, canvas, colorDrawable, itemView, dX)

            // Centers the icon vertically: a 200 px row and a 64 px icon give padding 68, so the
            // icon spans top + 68 to top + 132. RightToLeftAction reuses this padding as its right
            // inset.
            val iconPadding = (itemView.bottom - itemView.top - iconHeight) / 2
            val iconTop = itemView.top + iconPadding
            val iconLeft = actionActor.getIconLeft(itemView, iconPadding, iconWidth)
            val iconRight = actionActor.getIconRight(itemView, iconPadding, iconWidth)
            val iconBottom = iconTop + iconHeight

            drawableGetter?.setBounds(iconLeft, iconTop, iconRight, iconBottom)
            drawableGetter?.draw(canvas)
        }
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    /**
     * Shared across frames and directions. drawIconBackground resets its color and bounds on each
     * call.
     */
    private val colorDrawable = ColorDrawable()

    /**
     * Uses the flat item, so a section's header row matches HeaderItem while its message rows do
     * not. A row with no position, or an adapter that is not a GroupAdapter, counts as swipeable.
     */
    private fun RecyclerView.ViewHolder.isNonSwipeable(view: RecyclerView): Boolean {
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return false
        }
        return (view.adapter as? GroupAdapter<*>)?.getItem(adapterPosition)
            .let { item ->
                item is WelcomeItem ||
                        item is WarningItem ||
                        item is NoWiFiItem ||
                        item is HeaderItem<*>
            }
    }
}
