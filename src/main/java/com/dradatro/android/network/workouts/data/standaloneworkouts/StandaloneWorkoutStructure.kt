package com.dradatro.android.network.workouts.data.standaloneworkouts

import com.dradatro.android.network.base.Utils
import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Meta
import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.workouts.data.exercise.PauseAttributes
import com.dradatro.android.network.workouts.data.exercise.WorkoutExerciseAttributes
import com.dradatro.android.network.workouts.data.featuredworkouts.FeaturedWorkoutPromotionAttributes
import com.dradatro.android.network.workouts.domain.Promotion
import com.dradatro.android.network.workouts.domain.Round
import com.dradatro.android.network.workouts.domain.StandaloneWorkout
import com.dradatro.android.network.workouts.domain.WorkoutExercise

/**
 * A standalone workout as the server sends it: the workout surrogate as data; its rounds, their
 * exercises and pauses, and its promotions among the included resources.
 */
class StandaloneWorkoutStructure : CommunicationStructure<StandaloneWorkoutAttributes, Attributes, Meta, CommunicationError>() {

    /** The included rounds that the "rounds" relationship of the workout names, in order. */
    fun getWorkoutRounds(workout: Resource<*>): List<Resource<Attributes>>? =
        Utils.findRelatedResources("rounds", workout, this)

    /** The included exercises and pauses that the "items" relationship of a round names, in order. */
    fun getExercises(round: Resource<*>): List<Resource<Attributes>> =
        Utils.findRelatedResources("items", round, this).orEmpty()
}

/**
 * Returns zero or one promotion. Only the first id listed under "promotions" is looked up, and
 * only an included resource with that id and type "promotion_surrogate" counts.
 */
private fun StandaloneWorkoutStructure.getPromotions(): List<Promotion> {
    val promotions = data[0].relationships.relationship["promotions"]
    var promotionSurrogateAttrs: Attributes? = null
    if (promotions != null) {
        // the included promotion surrogate referenced by the first promotion relationship entry
        promotionSurrogateAttrs = included.firstOrNull {
            it.id == promotions.data.firstOrNull()?.id && it.type == "promotion_surrogate"
        }?.attributes
    }
    // The as? cast gives null for any other attribute class, so an unexpected included resource
    // produces an empty list instead of an exception.
    val promotion = (promotionSurrogateAttrs as? FeaturedWorkoutPromotionAttributes)?.let {
        Promotion(
            title = it.title,
            description = it.description,
            url = it.url,
            bannerImageUrl = it.bannerImage
        )
    }
    return listOfNotNull(promotion)
}

/**
 * Builds one Round per included round, in relationship order. A missing "rounds" relationship
 * returns an empty list. Unrecognised items are dropped, so a round can end up with no exercises
 * and is still kept.
 */
private fun StandaloneWorkoutStructure.getWorkoutRounds(): List<Round> {
    val workoutRounds = getWorkoutRounds(data[0]) ?: return emptyList()

    return workoutRounds.fold(arrayListOf<Round>()) { acc, workoutRound ->
        val exercises = getExercises(workoutRound).fold(arrayListOf<WorkoutExercise>()) { acc2, workoutExercise ->
            val exercise = when (val attrs = workoutExercise.attributes) {
                is WorkoutExerciseAttributes -> {
                    // An exercise item with no "exercise" relationship is skipped. Otherwise the
                    // first id that relationship references becomes the exercise id.
                    val relationship = workoutExercise.relationships.relationship["exercise"]
                    if (relationship == null)
                        null
                    else {
                        // metricValue goes into the second or third argument depending on
                        // metricType. For example, "repetitions" with 12 gives (id, 12, 0), and
                        // "duration" with 30 gives (id, 0, 30). Any other metric type drops the
                        // item.
                        when (attrs.metricType) {
                            "repetitions" -> WorkoutExercise(relationship.data[0].id, attrs.metricValue, 0)
                            "duration" -> WorkoutExercise(relationship.data[0].id, 0, attrs.metricValue)
                            else -> null
                        }
                    }
                }
                is PauseAttributes -> {
                    // A pause becomes an entry with the fixed id "pause", zero in the second
                    // argument and its duration in the third.
                    WorkoutExercise("pause", 0, attrs.duration)
                }
                else -> null
            }
            if (exercise != null) acc2.add(exercise)
            acc2
        }
        acc.add(Round(exercises))
        acc
    }
}

/**
 * Each duration bound falls back to the single duration, then to 0. For example, with
 * minimumDuration null and duration 20, durationFrom is 20; with both null it is 0.
 */
fun StandaloneWorkoutStructure.toDomainObject(): StandaloneWorkout {
    val workoutSurrogateAttrs = data[0].attributes

    return StandaloneWorkout(
        id = data[0].id,
        type = data[0].type,
        name = workoutSurrogateAttrs.name,
        description = workoutSurrogateAttrs.description,
        bannerImageUrl = workoutSurrogateAttrs.bannerImage,
        sharingImageUrl = workoutSurrogateAttrs.sharingImage,
        isPremiumOnly = workoutSurrogateAttrs.premium,
        isAppropriateAtHome = workoutSurrogateAttrs.appropriateAtHome,
        durationFrom = workoutSurrogateAttrs.minimumDuration ?: workoutSurrogateAttrs.duration ?: 0,
        durationTo = workoutSurrogateAttrs.maximumDuration ?: workoutSurrogateAttrs.duration ?: 0,
        stream = workoutSurrogateAttrs.stream,
        previewFrom = workoutSurrogateAttrs.previewFrom,
        previewTo = workoutSurrogateAttrs.previewTo,
        promotions = getPromotions(),
        rounds = getWorkoutRounds()
    )
}
