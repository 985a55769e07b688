/*
 * Launches EditWorkoutActivity with the workout edit data in an intent extra and reads the edited
 * data back from the result intent. parseResult reads a different key from the one createIntent
 * writes, so the edited data must be returned under the fragment result key.
 */
package com.dradatro.android.results.features.editworkout

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContract
import com.dradatro.android.results.features.workoutcreator.data.CreatorEditData

class EditWorkoutContract : ActivityResultContract<CreatorEditData, CreatorEditData?>() {

    override fun createIntent(
        context: Context,
        input: CreatorEditData
    ): Intent {
        return Intent(context, EditWorkoutActivity::class.java).apply {
            putExtra("edit.workout.activity.intent.extra.workout.data", input)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): CreatorEditData? {
        // A non-OK result code or a missing intent yields null, and so does a missing extra.
        return if (resultCode == Activity.RESULT_OK && intent != null) {
            // API 34 and later use the typed overload. Older versions use the deprecated call with
            // a safe cast, so an extra of the wrong type gives null instead of throwing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                intent.getParcelableExtra(
                    "edit.workout.fragment.activity.result.workout.data",
                    CreatorEditData::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>("edit.workout.fragment.activity.result.workout.data") as? CreatorEditData
            }
        } else {
            null
        }
    }
}
