/*
 * States of the phone-side workout lifecycle, whose declaration order fixes each ordinal().
 */
package com.dradatro.android.results.modules.workout;

public enum PhoneState {
    IDLE, WORKOUT_READY, WORKOUT_RUNNING, WORKOUT_PAUSED, WORKOUT_FINISHED
}
