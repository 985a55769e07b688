/*
 * Common contract for parcelable, stored workouts, with helpers that turn body parts and
 * difficulty into localized text.
 */
package com.dradatro.android.results.domain.workout

import android.content.Context
import android.os.Parcelable
import com.dradatro.android.results.domain.Entity
import com.dradatro.android.results.features.exercisev2.BodyPart
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.ui.Image

interface BaseWorkout: Parcelable, Entity {

    val name: String

    /**
     * Joins the localized body part names with the default ", " separator, so an empty list gives
     * an empty string.
     */
    fun getAffectedBodyPartsString(context: Context) =
        affectedBodyParts.joinToString { context.getString(it.stringRes) }

    val affectedBodyParts: List<BodyPart>

    val sharingImage: Image?

    val image: Image?

    val appropriateAtHome: Boolean

    val premiumOnly: Boolean

    val shortDescription: String

    val description: String

    /**
     * The difficulty string mapping sends 1 or less to the first string, 2 and 3 to their own
     * strings, and 4 or more, or null, to the fourth.
     */
    val difficulty: Int?

    fun getDifficultyStringRes() = when(difficulty) {
        in Int.MIN_VALUE..1 -> R.string.workout_difficulty_1
        2 -> R.string.workout_difficulty_2
        3 -> R.string.workout_difficulty_3
        else -> R.string.workout_difficulty_4
    }
}
