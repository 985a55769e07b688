/*
 * Holds one coaching tip's text as a Parcelable, so it can travel in Bundles.
 */
package com.dradatro.android.results.features.exercisev2

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class CoachingCue(
    val text: String
) : Parcelable
