/*
 * Looks up the fragment's pause, caption, progress, layout and play-button views by id in the
 * given source view and stores them in the fragment's fields, on top of what the parent binding
 * sets. unbind nulls those fields again. The constructor must run before the fragment uses these
 * fields, and a second unbind throws.
 */
package com.dradatro.android.results.fragments.workoutcreator;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dradatro.android.common.R;
import com.dradatro.android.results.fragments.workoutpager.AutoProgressItemFragment_ViewBinding;
import com.dradatro.android.results.ui.VerticalProgressView;

public class WorkoutCreatorItemFragment_ViewBinding extends AutoProgressItemFragment_ViewBinding {
    /**
     * Kept so unbind can reach the fragment; it becomes null once bindings are cleared, which is
     * how a repeated unbind is detected.
     */
    private WorkoutCreatorItemFragment target;

    @UiThread
    public WorkoutCreatorItemFragment_ViewBinding(WorkoutCreatorItemFragment target, View source) {
        super(target, source);

        this.target = target;

        // Each required lookup fails, naming the quoted field, if the id is missing from source.
        target.root = Utils.findRequiredView(source, R.id.workout_pause_root, "field 'root'");

        target.nextExerciseCaption = Utils.findRequiredView(source, R.id.workout_item_next_exercise_caption, "field 'nextExerciseCaption'");

        // The AsType form also casts the found view to the given class.
        target.pauseProgressView = Utils.findRequiredViewAsType(source, R.id.workout_pause_progress_vertical, "field 'pauseProgressView'", VerticalProgressView.class);

        target.pauseDuration = Utils.findRequiredViewAsType(source, R.id.workout_pause_duration, "field 'pauseDuration'", TextView.class);

        target.pauseCaption = Utils.findRequiredViewAsType(source, R.id.workout_pause_caption, "field 'pauseCaption'", TextView.class);

        target.pauseBackground = Utils.findRequiredView(source, R.id.workout_pause_background, "field 'pauseBackground'");

        target.contentLayout = Utils.findRequiredView(source, R.id.contentlayout, "field 'contentLayout'");

        target.basePlayIcon = Utils.findRequiredView(source, R.id.base_play_button, "field 'basePlayIcon'");
    }

    @Override
    public void unbind() {
        WorkoutCreatorItemFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Marked unbound before the fields are nulled.
        this.target = null;

        target.root = null;
        target.nextExerciseCaption = null;
        target.pauseProgressView = null;
        target.pauseDuration = null;
        target.pauseCaption = null;
        target.pauseBackground = null;
        target.contentLayout = null;
        target.basePlayIcon = null;

        // The parent clears its own bindings after this class's fields.
        super.unbind();
    }
}
