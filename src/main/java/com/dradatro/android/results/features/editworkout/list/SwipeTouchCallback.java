/*
 * Item touch callback for a RecyclerView list that fades rows while they are swiped and reports a
 * drag only once, when it ends. onMove records the first source position and the latest target
 * position of a drag. clearView runs when the interaction finishes; it passes both positions to
 * onItemMoved if they differ, then resets them.
 */
package com.dradatro.android.results.features.editworkout.list;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.xwray.groupie.TouchCallback;

public abstract class SwipeTouchCallback extends TouchCallback {
    /**
     * -1 marks that no drag is in progress.
     */
    public int dragFromPosition = -1;
    public int dragToPosition = -1;

    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        // A drag that ends where it started is not reported.
        if (this.dragFromPosition != -1 && this.dragToPosition != -1 && this.dragFromPosition != this.dragToPosition) {
            onItemMoved(this.dragFromPosition, this.dragToPosition);
        }
        this.dragToPosition = -1;
        this.dragFromPosition = -1;
    }

    @Override
    public final boolean isLongPressDragEnabled() {
        // Long press never starts a drag, so drags have to be started explicitly through
        // ItemTouchHelper.startDrag.
        return false;
    }

    @Override
    public final void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        recyclerView.getLayoutManager();

        //fade item view based on swipe status
        if (ItemTouchHelper.ACTION_STATE_SWIPE == actionState) {
            View view = viewHolder.itemView;
            // Alpha falls linearly with swipe distance: at dX equal to half the width it is 0.5,
            // and at the full width it is 0.
            view.setAlpha(1.0f - Math.abs(dX) / view.getWidth());
        }

        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    public void onItemMoved(int fromPosition, int toPosition) {
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int fromPosition = source.getAdapterPosition();
        int toPosition = target.getAdapterPosition();

        if (dragFromPosition == -1) {
            dragFromPosition = fromPosition;
        }
        dragToPosition = toPosition;

        // Returning false tells ItemTouchHelper that no move happened here; the positions are only
        // recorded for clearView.
        return false;
    }
}
