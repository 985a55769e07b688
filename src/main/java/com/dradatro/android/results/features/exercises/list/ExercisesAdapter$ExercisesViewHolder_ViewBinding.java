/*
 * Wires the exercise row's child views into an ExercisesViewHolder's fields and clears them again.
 * The constructor looks up each view by resource id in the given row view and casts it to the
 * expected widget type, failing at once if a view is missing. unbind nulls the same seven fields
 * and the target, so it can run only once per binding.
 */
package com.dradatro.android.results.features.exercises.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.results.lite.R;

public class ExercisesAdapter$ExercisesViewHolder_ViewBinding implements Unbinder {
    public ExercisesAdapter.ExercisesViewHolder target;

    @UiThread
    public ExercisesAdapter$ExercisesViewHolder_ViewBinding(ExercisesAdapter.ExercisesViewHolder exercisesViewHolder, View view) {
        this.target = exercisesViewHolder;
        // Each lookup passes a field description, which Butter Knife puts in the error it throws
        // when the id is absent or the view has another type.
        exercisesViewHolder.image = Utils.findRequiredViewAsType(view, R.id.image, "field 'image'", ImageView.class);
        exercisesViewHolder.premiumIcon = Utils.findRequiredViewAsType(view, R.id.premium_icon, "field 'premiumIcon'", ImageView.class);
        exercisesViewHolder.name = Utils.findRequiredViewAsType(view, R.id.name, "field 'name'", TextView.class);
        exercisesViewHolder.numericId = Utils.findRequiredViewAsType(view, R.id.numericId, "field 'numericId'", TextView.class);
        exercisesViewHolder.category = Utils.findRequiredViewAsType(view, R.id.category, "field 'category'", TextView.class);
        exercisesViewHolder.level = Utils.findRequiredViewAsType(view, R.id.level, "field 'level'", TextView.class);
        exercisesViewHolder.indoor = Utils.findRequiredViewAsType(view, R.id.indoor, "field 'indoor'", ImageView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        ExercisesAdapter.ExercisesViewHolder exercisesViewHolder = this.target;
        if (exercisesViewHolder != null) {
            // Clearing target first means a second unbind call skips this block and reaches the
            // exception below.
            this.target = null;
            exercisesViewHolder.image = null;
            exercisesViewHolder.premiumIcon = null;
            exercisesViewHolder.name = null;
            exercisesViewHolder.numericId = null;
            exercisesViewHolder.category = null;
            exercisesViewHolder.level = null;
            exercisesViewHolder.indoor = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
