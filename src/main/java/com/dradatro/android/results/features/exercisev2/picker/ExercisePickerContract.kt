/*
 * Launches ExercisePickerActivity with the Boolean input as its multi-selection extra and turns
 * the activity's result into the picked exercise IDs. A cancelled result and an OK result without
 * the ID array both give an empty array.
 */
package com.dradatro.android.results.features.exercisev2.picker

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContract

class ExercisePickerContract : ActivityResultContract<Boolean, Array<String>>() {

    override fun createIntent(context: Context, isMultiSelectEnabled: Boolean): Intent {
        return Intent(context, ExercisePickerActivity::class.java).apply {
            // ExercisePickerActivity.onCreate reads this key.
            putExtra("multiSelectionEnabled", isMultiSelectEnabled)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Array<String> {
        return when (resultCode) {
            Activity.RESULT_OK -> intent?.getStringArrayExtra("pickedExerciseIds") ?: emptyArray()
            else -> emptyArray()
        }
    }
}
