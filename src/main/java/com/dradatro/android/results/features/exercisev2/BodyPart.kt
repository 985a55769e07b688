/*
 * Lists the body parts an exercise can target, each tied to a string resource for its label, kept
 * through code shrinking by @Keep.
 */
package com.dradatro.android.results.features.exercisev2

import androidx.annotation.Keep
import androidx.annotation.StringRes

import com.dradatro.android.results.lite.R

@Keep
enum class BodyPart(@StringRes val stringRes: Int) {
    ABS_CORE(R.string.body_part_abs_and_core),
    ARMS(R.string.body_part_arms),
    BUTT(R.string.body_part_butt),
    LEGS(R.string.body_part_legs),
    UPPER_BODY(R.string.body_part_upper_body)
}
