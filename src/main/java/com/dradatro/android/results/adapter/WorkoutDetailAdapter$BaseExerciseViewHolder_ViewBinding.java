/*
 * Binds the six views of an exercise row holder. The constructor looks up each child view by id in
 * the row view and stores it in the holder's fields, and fails if any is missing or, for the
 * image, icon, progress and name views, of the wrong type. unbind sets those fields to null again
 * and works only once per binding.
 */
package com.dradatro.android.results.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.common.R;

public class WorkoutDetailAdapter$BaseExerciseViewHolder_ViewBinding implements Unbinder {
    private WorkoutDetailAdapter.BaseExerciseViewHolder target;

    @UiThread
    public WorkoutDetailAdapter$BaseExerciseViewHolder_ViewBinding(WorkoutDetailAdapter.BaseExerciseViewHolder holder, View view) {
        this.target = holder;
        holder.image = Utils.findRequiredViewAsType(view, R.id.image, "field 'image'", ImageView.class);
        holder.downloadIcon = Utils.findRequiredViewAsType(view, R.id.download_icon, "field 'downloadIcon'", ImageView.class);
        holder.progress = Utils.findRequiredViewAsType(view, R.id.progress, "field 'progress'", ProgressBar.class);
        holder.name = Utils.findRequiredViewAsType(view, R.id.name, "field 'name'", TextView.class);
        // The indicator and container are bound as plain View, so no type check applies to them.
        holder.newIndicator = Utils.findRequiredView(view, R.id.new_indicator, "field 'newIndicator'");
        holder.container = Utils.findRequiredView(view, R.id.container, "field 'container'");
    }

    @Override
    @CallSuper
    public void unbind() {
        WorkoutDetailAdapter.BaseExerciseViewHolder holder = this.target;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target before the fields means a second unbind call reaches the exception
            // above instead of clearing the fields twice.
            this.target = null;
            holder.image = null;
            holder.downloadIcon = null;
            holder.progress = null;
            holder.name = null;
            holder.newIndicator = null;
            holder.container = null;
        }
    }
}
