/*
 * Lists the user inputs during a workout: swiping forward or back, pausing, resuming, aborting and
 * saving an incomplete workout.
 */
package com.dradatro.android.results.features.workout.duringworkout

enum class Event {
    DID_SWIPE,
    DID_SWIPE_BACK,
    DID_PAUSE,
    DID_RESUME,
    DID_ABORT,
    DID_SAVE_INCOMPLETE,
}
