/*
 * Adapts HowToVideoActivity to the Activity Result API: the exercise given at launch becomes the
 * intent built by HowToVideoActivity.createIntent.
 */
package com.dradatro.android.results.features.workout.duringworkout

import android.content.Intent
import android.content.Context
import androidx.activity.result.contract.ActivityResultContract
import com.dradatro.android.results.features.exercisev2.Exercise
import com.dradatro.android.results.features.exercisev2.howtovideo.HowToVideoActivity

class HowToVideoActivityContract : ActivityResultContract<Exercise, Unit?>() {
    override fun createIntent(context: Context, input: Exercise): Intent =
        HowToVideoActivity.createIntent(
            context = context,
            exercise = input
        )

    /**
     * Returns Unit whatever the result code or data, so the caller learns only that the video
     * screen has closed.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Unit? = Unit
}
