/*
 * Binds the four views of a TrainingDayUpcomingItemViewHolder (background, dayNumber, title,
 * exercises) by id from source and nulls them again on unbind; unlike the current-day holder it
 * binds no button.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview.trainingweekoverview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TrainingDayItemViewHolders$TrainingDayUpcomingItemViewHolder_ViewBinding implements Unbinder {
    private TrainingDayItemViewHolders.TrainingDayUpcomingItemViewHolder target;

    @UiThread
    public TrainingDayItemViewHolders$TrainingDayUpcomingItemViewHolder_ViewBinding(TrainingDayItemViewHolders.TrainingDayUpcomingItemViewHolder view, View source) {
        // target is remembered so unbind can reach the same holder; it is the only state this
        // binding keeps.
        this.target = view;
        view.background = Utils.findRequiredView(source, 2131428327, "field 'background'");
        view.dayNumber = Utils.findRequiredViewAsType(source, 2131428329, "field 'dayNumber'", TextView.class);
        view.title = Utils.findRequiredViewAsType(source, 2131428330, "field 'title'", TextView.class);
        view.exercises = Utils.findRequiredViewAsType(source, 2131428328, "field 'exercises'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TrainingDayItemViewHolders.TrainingDayUpcomingItemViewHolder trainingDayUpcomingItemViewHolder = this.target;
        if (trainingDayUpcomingItemViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the holder's fields drops its references to the row's views, and the null target
        // marks the binding as spent, so a repeat unbind throws IllegalStateException.
        this.target = null;
        trainingDayUpcomingItemViewHolder.background = null;
        trainingDayUpcomingItemViewHolder.dayNumber = null;
        trainingDayUpcomingItemViewHolder.title = null;
        trainingDayUpcomingItemViewHolder.exercises = null;
    }
}
