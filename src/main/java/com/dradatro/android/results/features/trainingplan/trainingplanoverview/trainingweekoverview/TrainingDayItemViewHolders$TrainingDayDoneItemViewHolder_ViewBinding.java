/*
 * Binds the background, title and button views of a TrainingDayDoneItemViewHolder from source by
 * id and clears them on unbind; this holder has no dayNumber or exercises fields, so it needs only
 * three lookups and three nulls.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview.trainingweekoverview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TrainingDayItemViewHolders$TrainingDayDoneItemViewHolder_ViewBinding implements Unbinder {
    private TrainingDayItemViewHolders.TrainingDayDoneItemViewHolder target;

    @UiThread
    public TrainingDayItemViewHolders$TrainingDayDoneItemViewHolder_ViewBinding(TrainingDayItemViewHolders.TrainingDayDoneItemViewHolder view, View source) {
        this.target = view;
        view.background = Utils.findRequiredView(source, 2131428323, "field 'background'");
        view.title = Utils.findRequiredViewAsType(source, 2131428326, "field 'title'", TextView.class);
        // findRequiredViewAsType also checks that the found view is a Button, and fails with the
        // field name in the message otherwise.
        view.button = Utils.findRequiredViewAsType(source, 2131428324, "field 'button'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TrainingDayItemViewHolders.TrainingDayDoneItemViewHolder trainingDayDoneItemViewHolder = this.target;
        if (trainingDayDoneItemViewHolder == null) {
            // A second unbind lands here because the first one set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        trainingDayDoneItemViewHolder.background = null;
        trainingDayDoneItemViewHolder.title = null;
        trainingDayDoneItemViewHolder.button = null;
    }
}
