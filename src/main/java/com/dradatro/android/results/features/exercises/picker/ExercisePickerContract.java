/*
 * Wraps the exercise picker screen as an Activity Result contract: launching needs no input and
 * opens the picker fragment inside a single-fragment host, and the reply is turned into the chosen
 * exercise id.
 */
package com.dradatro.android.results.features.exercises.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import com.dradatro.android.results.activities.SingleFragmentActivity;
import com.dradatro.android.results.lite.R;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ExercisePickerContract extends ActivityResultContract<Unit, String> {


    @Override
    @NotNull
    public Intent createIntent(@NotNull Context context, Unit unit) {
        return SingleFragmentActivity.createIntent(context, context.getString(R.string.edit_workout_creator_header_select_exercise), ExercisePickerFragment.class, null);
    }

    @Override
    public String parseResult(int resultCode, @Nullable Intent intent) {
        // Yields null when the result was cancelled or no intent came back, so callers must treat
        // null as no selection.
        return (resultCode == Activity.RESULT_OK  && intent != null) ? intent.getStringExtra("pickedExerciseId") : null;
    }
}
