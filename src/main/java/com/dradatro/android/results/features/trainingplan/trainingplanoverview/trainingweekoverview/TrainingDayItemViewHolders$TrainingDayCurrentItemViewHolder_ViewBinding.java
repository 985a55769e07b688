/*
 * Binds and unbinds the five views of a TrainingDayCurrentItemViewHolder. The constructor looks
 * each one up in source by id and writes it into the holder's public field. unbind clears the
 * target and those fields once and refuses a second call. The ids match the @BindView ids declared
 * on the holder.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview.trainingweekoverview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TrainingDayItemViewHolders$TrainingDayCurrentItemViewHolder_ViewBinding implements Unbinder {
    private TrainingDayItemViewHolders.TrainingDayCurrentItemViewHolder target;

    @UiThread
    public TrainingDayItemViewHolders$TrainingDayCurrentItemViewHolder_ViewBinding(TrainingDayItemViewHolders.TrainingDayCurrentItemViewHolder view, View source) {
        this.target = view;
        // findRequiredView fails when the id is absent from source, so the item layout must
        // contain every listed view; the quoted field name goes into that failure message.
        view.background = Utils.findRequiredView(source, 2131428317, "field 'background'");
        view.dayNumber = Utils.findRequiredViewAsType(source, 2131428320, "field 'dayNumber'", TextView.class);
        view.title = Utils.findRequiredViewAsType(source, 2131428322, "field 'title'", TextView.class);
        view.exercises = Utils.findRequiredViewAsType(source, 2131428319, "field 'exercises'", TextView.class);
        view.button = Utils.findRequiredViewAsType(source, 2131428318, "field 'button'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TrainingDayItemViewHolders.TrainingDayCurrentItemViewHolder trainingDayCurrentItemViewHolder = this.target;
        if (trainingDayCurrentItemViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind hit the check above.
        this.target = null;
        trainingDayCurrentItemViewHolder.background = null;
        trainingDayCurrentItemViewHolder.dayNumber = null;
        trainingDayCurrentItemViewHolder.title = null;
        trainingDayCurrentItemViewHolder.exercises = null;
        trainingDayCurrentItemViewHolder.button = null;
    }
}
