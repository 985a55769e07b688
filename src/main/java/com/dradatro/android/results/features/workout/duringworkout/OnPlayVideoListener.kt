/*
 * Callback that receives the exercise whose video should play; as a fun interface it can be passed
 * as a lambda.
 */
package com.dradatro.android.results.features.workout.duringworkout

import com.dradatro.android.results.features.exercisev2.Exercise

fun interface OnPlayVideoListener {
    fun onPlayVideo(exercise: Exercise)
}
