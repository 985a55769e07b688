/*
 * Lists exercise difficulty levels, each with a numeric id from 1 to 3 and a string resource for
 * its label.
 */
package com.dradatro.android.results.features.exercisev2

import androidx.annotation.Keep
import androidx.annotation.StringRes

import com.dradatro.android.results.lite.R

@Keep
enum class Difficulty(val difficultyId: Int, @StringRes val stringRes: Int) {
    BASIC(1, R.string.level_basic),
    INTERMEDIATE(2, R.string.level_intermediate),
    TOUGH(3, R.string.level_though)
}
