/*
 * Parcelable pair of a reason key and its optional free text, with a derived cleaned-up form of
 * that text.
 */
package com.dradatro.android.results.features.workout.cancellation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WorkoutCancellationReason(
    val reason: String,
    val reasonOtherText: String?
) : Parcelable {

    /**
     * For example, " a<b " becomes "ab", while " ; " and null both give null.
     */
    val sanitizedOtherText: String?
        get() = reasonOtherText
            ?.filterNot { char -> "<>@&;=," .contains(char) }
            ?.trim()
            ?.takeIf { it.isNotEmpty() }

}
