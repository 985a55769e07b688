/*
 * Lets the user swipe bookmarked-workout rows to the left in a RecyclerView and reports the swiped
 * row's adapter position to the onSwiped lambda. Dragging is turned off for every row.
 * ItemTouchHelper first asks getMovementFlags which rows may move. It then calls the draw, select
 * and clear hooks, and each hook hands only the row's workout_foreground_container view to the
 * default UI util. That view therefore slides while the rest of the row stays in place, and
 * clearView puts it back when the gesture ends.
 */
package com.dradatro.android.results.features.bookmarkedworkouts.ui

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.results.lite.R

internal class BookmarkWorkoutItemItemTouchHelper(
    private val onSwiped: (Int) -> Unit
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ) = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // bindingAdapterPosition can be RecyclerView.NO_POSITION (-1) if the item has already left
        // the adapter, and the lambda receives that value unchanged.
        onSwiped(viewHolder.bindingAdapterPosition)
    }

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        // Groupie reports each item's layout id as its view type, so BookmarkedWorkoutListItem
        // rows match the first branch and can be swiped left; the feedback row and any other row
        // get 0 and cannot be swiped.
        val swipeFlags = when (viewHolder.itemViewType) {
            R.layout.list_item_bookmarked_workout -> ItemTouchHelper.LEFT
            R.layout.item_custom_workouts_feedback_compact -> 0
            else -> 0
        }

        return makeMovementFlags(0, swipeFlags)
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // Only the foreground container is translated by dX, which uncovers whatever sits behind
        // it in the same row; rows without that id never reach this point, since only the bookmark
        // layout is swipeable.
        getDefaultUIUtil().onDraw(
            c,
            recyclerView,
            viewHolder.itemView.findViewById(R.id.workout_foreground_container),
            dX,
            dY,
            actionState,
            isCurrentlyActive
        )
    }

    override fun onChildDrawOver(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        val foregroundView: View =
            viewHolder.itemView.findViewById(R.id.workout_foreground_container)

        getDefaultUIUtil().onDrawOver(c, recyclerView, foregroundView, dX, dY,
            actionState, isCurrentlyActive)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        // Resets the foreground view's translation after a swipe or cancel, so a recycled row is
        // not shown still shifted.
        getDefaultUIUtil().clearView(
            viewHolder.itemView.findViewById(
                R.id.workout_foreground_container
            )
        )
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // ItemTouchHelper passes null here when a gesture ends and the state returns to idle, so
        // only a newly selected row is handled.
        if (viewHolder != null) {
            val foregroundView: View =
                viewHolder.itemView.findViewById(R.id.workout_foreground_container)

            getDefaultUIUtil().onSelected(foregroundView)
        }
    }
}
