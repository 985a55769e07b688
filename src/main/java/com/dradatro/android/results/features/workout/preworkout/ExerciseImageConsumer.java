/*
 * RxJava consumer that loads an exercise's thumbnail into the image view of an extended exercise
 * row. The adapter subscribes it to an exercise lookup that runs on the io scheduler and delivers
 * on the main thread, so the view is touched only from the main thread.
 */
package com.dradatro.android.results.features.workout.preworkout;

import com.dradatro.android.results.features.exercisev2.Exercise;
import com.dradatro.android.results.features.exercisev2.ExerciseExtensionsKt;

import io.reactivex.functions.Consumer;

public final class ExerciseImageConsumer implements Consumer {
    public final int mode;
    public final WorkoutDetailAdapter.ExtendedExerciseViewHolder holder;

    public ExerciseImageConsumer(WorkoutDetailAdapter.ExtendedExerciseViewHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void accept(Object t) {
        // Mode 0 and every other mode take the same path: cast the emitted value to Exercise,
        // check it and the row's image, then load the thumbnail.
        switch (mode) {
            case 0:
                Exercise exercise = (Exercise) t;
                // Skips loading when the lookup delivered null or the row's layout produced no
                // image view.
                if (exercise != null && holder.image != null) {
                    ExerciseExtensionsKt.loadThumbnail(exercise, holder.image);
                }
                break;
            default:
                Exercise e = (Exercise) t;
                if (e != null && holder.image != null) {
                    ExerciseExtensionsKt.loadThumbnail(e, holder.image);
                }
                break;
        }
    }
}
