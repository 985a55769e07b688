/*
 * Lists exercise categories, each paired with a string resource for its label, and is preserved
 * through code shrinking by @Keep.
 */
package com.dradatro.android.results.features.exercisev2

import androidx.annotation.Keep
import androidx.annotation.StringRes

import com.dradatro.android.results.lite.R

@Keep
enum class Category(@StringRes val stringRes: Int) {
    BODY_WEIGHT(R.string.exercise_filter_bodyweight_group_name),
    CARDIO(R.string.cardio),
    FLEXIBILITY(R.string.flexibility)
}
