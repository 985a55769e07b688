/*
 * Configures the workouts network client by binding the WorkoutsEndpoint interface to the shared
 * base communication and telling the JSON layer how to read workout payloads. Attribute classes
 * are picked per resource type string. Most come from a fixed table. The two workout surrogate
 * types are instead chosen by whether their JSON object has a "version" field. A structure-level
 * deserializer is registered for each of five response structure types, and two of them also name
 * a meta class. The resource serializer and the Gson setup are both handed over through overrides
 * of BaseCommunication.
 */
package com.dradatro.android.network.workouts.config

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.dradatro.android.network.base.BaseCommunication
import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.Meta
import com.dradatro.android.network.base.serializer.CommunicationDeserializer
import com.dradatro.android.network.base.serializer.ResourceSerializer
import com.dradatro.android.network.workouts.data.customworkout.CustomWorkoutSurrogateAttributes
import com.dradatro.android.network.workouts.data.exercise.ExerciseStructure
import com.dradatro.android.network.workouts.data.exercise.ExerciseSurrogateAttributes
import com.dradatro.android.network.workouts.data.exercise.ExerciseSurrogateMeta
import com.dradatro.android.network.workouts.data.exercise.PauseAttributes
import com.dradatro.android.network.workouts.data.exercise.WorkoutExerciseAttributes
import com.dradatro.android.network.workouts.data.featuredworkouts.FeaturedWorkoutPromotionAttributes
import com.dradatro.android.network.workouts.data.personalized.workoutlists.PersonalizedWorkoutListAttributes
import com.dradatro.android.network.workouts.data.personalized.workoutlists.PersonalizedWorkoutListStructure
import com.dradatro.android.network.workouts.data.rounds.WorkoutRoundsAttributes
import com.dradatro.android.network.workouts.data.standaloneworkouts.StandaloneWorkoutAttributes
import com.dradatro.android.network.workouts.data.standaloneworkouts.StandaloneWorkoutStructure
import com.dradatro.android.network.workouts.data.workout.SoldaVikSurrogateAttributes
import com.dradatro.android.network.workouts.data.workout.WorkoutStructure
import com.dradatro.android.network.workouts.data.workout.WorkoutSurrogateAttributes
import com.dradatro.android.network.workouts.data.workout.WorkoutSurrogateMeta
import com.dradatro.android.network.workouts.data.workoutlists.WorkoutListAttributes
import com.dradatro.android.network.workouts.data.workoutlists.WorkoutListStructure
import com.dradatro.android.network.workouts.endpoint.WorkoutsEndpoint

/**
 * The endpoint class and configuration pass straight to BaseCommunication, and this class keeps no
 * state of its own.
 */
class WorkoutsCommunication(
        configuration: RtNetworkConfiguration
) : BaseCommunication<WorkoutsEndpoint>(WorkoutsEndpoint::class.java, configuration) {

    /**
     * Each call returns a new anonymous ResourceSerializer that combines a lookup table with
     * payload-based selection.
     */
    override fun getResourceSerializer(): ResourceSerializer {
        return object : ResourceSerializer() {
            /**
             * Maps a resource type to its attributes class, and unknown types yield null.
             * "workout_surrogate" and "video_workout_surrogate" are absent from this table and are
             * resolved by deserializeAttributes below.
             */
            override fun getAttributesType(resourceType: String): Class<out Attributes>? {
                // Warmup and stretching surrogates share WorkoutSurrogateAttributes. For example,
                // "pause" gives PauseAttributes, while "workout_surrogate" falls through to null
                // here.
                return when (resourceType) {
                    "workout_exercise" -> WorkoutExerciseAttributes::class.java
                    "workout_round" -> WorkoutRoundsAttributes::class.java
                    "exercise_surrogate" -> ExerciseSurrogateAttributes::class.java
                    "warmup_workout_surrogate" -> WorkoutSurrogateAttributes::class.java
                    "workout_list" -> WorkoutListAttributes::class.java
                    "pause" -> PauseAttributes::class.java
                    "stretching_workout_surrogate" -> WorkoutSurrogateAttributes::class.java
                    "personalized_workout_list_surrogate" -> PersonalizedWorkoutListAttributes::class.java
                    "promotion_surrogate" -> FeaturedWorkoutPromotionAttributes::class.java
                    "custom_workout" -> CustomWorkoutSurrogateAttributes::class.java

                    else -> null
                }
            }

            // Surrogates carrying a "version" field use the versioned attributes, others the standalone ones
            override fun deserializeAttributes(resourceType: String?, element: JsonElement?, context: JsonDeserializationContext?): Attributes? = when (resourceType) {

                "workout_surrogate" -> context?.deserialize(element, if (element?.asJsonObject?.has("version") == true) WorkoutSurrogateAttributes::class.java else StandaloneWorkoutAttributes::class.java)

                "video_workout_surrogate" -> context?.deserialize(element, if (element?.asJsonObject?.has("version") == true) SoldaVikSurrogateAttributes::class.java else StandaloneWorkoutAttributes::class.java)

                else -> null
            }
        }
    }

    /**
     * Fixed identifier string returned to the base class.
     */
    override fun getTag(): String {
        return "WorkoutsCommunication"
    }

    /**
     * Registers one CommunicationDeserializer for each of five structure types, each built with
     * the same class it is registered for.
     */
    override fun setupGsonBuilder(gsonBuilder: GsonBuilder) {
        gsonBuilder.registerTypeAdapter(StandaloneWorkoutStructure::class.java, CommunicationDeserializer<StandaloneWorkoutStructure>(StandaloneWorkoutStructure::class.java))
        // The exercise and workout structures override getMetaType so their meta blocks are read
        // as ExerciseSurrogateMeta and WorkoutSurrogateMeta, while the other three keep the base
        // deserializer's meta handling.
        gsonBuilder.registerTypeAdapter(ExerciseStructure::class.java, object : CommunicationDeserializer<ExerciseStructure>(ExerciseStructure::class.java) {
            override fun getMetaType(): Class<out Meta>? = ExerciseSurrogateMeta::class.java
        })
        gsonBuilder.registerTypeAdapter(WorkoutStructure::class.java, object : CommunicationDeserializer<WorkoutStructure>(WorkoutStructure::class.java) {
            override fun getMetaType(): Class<out Meta>? = WorkoutSurrogateMeta::class.java
        })
        // The two list structures use the base deserializer with no overrides.
        gsonBuilder.registerTypeAdapter(WorkoutListStructure::class.java, CommunicationDeserializer<WorkoutListStructure>(WorkoutListStructure::class.java))
        gsonBuilder.registerTypeAdapter(PersonalizedWorkoutListStructure::class.java, CommunicationDeserializer<PersonalizedWorkoutListStructure>(PersonalizedWorkoutListStructure::class.java))
    }
}
