/*
 * Builds a selection option from a difficulty, using difficultyId as text for the id and the
 * localized string as the label.
 */
package com.dradatro.android.results.features.exercisev2.list

import android.content.Context
import com.dradatro.android.results.features.exercisev2.Difficulty
import com.dradatro.android.results.features.questionnaire.view.RtSelectionBoxData

fun Difficulty.toSelectionBoxData(context: Context) =
    RtSelectionBoxData(difficultyId.toString(), context.getString(stringRes))
