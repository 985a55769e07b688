/*
 * Lets a user swipe bookmarked-workout rows in a RecyclerView and reports which row went. Drawing,
 * selection and clearing all act on the row's foreground child view instead of the whole row, and
 * a finished swipe is handed to the listener as an adapter position.
 */
package com.dradatro.android.results.features.bookmarkedworkouts;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.ItemTouchUIUtilImpl;
import androidx.recyclerview.widget.RecyclerView;

import com.dradatro.android.results.lite.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BookmarkWorkoutItemItemTouchHelper extends ItemTouchHelper.SimpleCallback {
    /**
     * Called once per completed swipe with the row's adapter position; the swipe direction is not
     * passed on.
     */
    public final Function1<Integer, Unit> onSwipedListener;

    public BookmarkWorkoutItemItemTouchHelper(int dragDirs, int swipeDirs, Function1<? super Integer, Unit> onSwipedListener) {
        super(dragDirs, swipeDirs);
        // The cast only drops the wildcard: a function that takes any supertype of Integer can
        // still accept the Integer passed to it.
        this.onSwipedListener = (Function1<Integer, Unit>) onSwipedListener;
    }

    @Override
    public void a(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Only the foreground child is passed on, so the row layout must contain
        // row_workout_survey_foreground; the same id is looked up in every method here.
        View foregroundView = viewHolder.itemView.findViewById(R.id.row_workout_survey_foreground);
        ItemTouchUIUtilImpl.a.clearView(foregroundView);
    }

    @Override
    public boolean j(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder2) {
        // Returns false for any pair of holders, so no row is ever moved into another's place.
        return false;
    }

    @Override
    public void l(RecyclerView.ViewHolder viewHolder, int direction) {
        // getAdapterPosition gives -1 (RecyclerView.NO_POSITION) when the holder is no longer
        // bound to an adapter item, and that value is passed on as is.
        this.onSwipedListener.invoke(Integer.valueOf(viewHolder.getAdapterPosition()));
    }

    @Override
    public void h(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // The swipe offsets dX and dY are applied to the foreground view instead of the whole row.
        View foregroundView = viewHolder.itemView.findViewById(R.id.row_workout_survey_foreground);
        ((ItemTouchUIUtilImpl) ItemTouchUIUtilImpl.a).onDraw(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void i(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        viewHolder.itemView.findViewById(R.id.row_workout_survey_foreground);
    }

    @Override
    public void k(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The holder can be null here, and then no view is looked up.
        if (viewHolder != null) {
            View foregroundView = viewHolder.itemView.findViewById(R.id.row_workout_survey_foreground);
            ItemTouchUIUtilImpl.a.onSelected(foregroundView);
        }
    }
}
