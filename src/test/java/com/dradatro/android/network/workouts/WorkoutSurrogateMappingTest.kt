package com.dradatro.android.network.workouts

import com.dradatro.android.network.base.ApiDeprecationHandler
import com.dradatro.android.network.base.HttpHeaderValues
import com.dradatro.android.network.base.RefreshHandler
import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.TokenHandler
import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.workouts.config.WorkoutsCommunication
import com.dradatro.android.network.workouts.data.standaloneworkouts.StandaloneWorkoutAttributes
import com.dradatro.android.network.workouts.data.workout.WorkoutStructure
import com.dradatro.android.network.workouts.domain.NetworkBodyPart
import com.dradatro.android.network.workouts.domain.NetworkExerciseMetric
import com.dradatro.android.network.workouts.domain.NetworkExerciseSet
import com.dradatro.android.network.workouts.domain.WorkoutEntityConverter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Call
import retrofit2.Response

/**
 * A workout of the training content sync, read by the workouts communication's Gson and converted to
 * the app's network workout: a versioned surrogate is a workout (an unversioned one a standalone
 * workout), pauses become "pause" sets, and only candidates of the right type are kept.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WorkoutSurrogateMappingTest {

    private val configuration = object : RtNetworkConfiguration {
        override fun getUrl() = "http://localhost/"
        override fun getApiBaseUrl() = "http://localhost/"
        override fun isDebug() = true
        override fun onChanged() {}
        override fun getHeaderValues() = HttpHeaderValues("1.0", "app")
        override fun getApiDeprecationHandler() = ApiDeprecationHandler { }
        override fun getAppName() = "app"
        override fun getTokenHandler() = object : TokenHandler {
            override fun getAccessToken(): String? = null
            override fun getAuthorizationHeader(): String? = null
            override fun getRefreshHandler() = object : RefreshHandler {
                override fun getTokenRefreshCall(): Call<Any> = throw UnsupportedOperationException()
                override fun onRefreshSucceeded(response: Response<Any>) {}
                override fun onUnauthorized(response: Response<Any>) {}
                override fun onRefreshFailed(ex: Exception) {}
            }
        }
    }

    private val gson = WorkoutsCommunication(configuration).gson

    private val answer = """
        {"data": [{"id": "w1", "type": "workout_surrogate",
           "attributes": {"version": 4, "created_at": 1000, "updated_at": 2000, "locale": "en", "name": "Legs day",
             "description": "long", "short_description": "short", "banner_image": "https://img/b.jpg",
             "appropriate_at_home": true, "premium_only": false, "published": true, "difficulty": 2,
             "minimum_duration": 600, "maximum_duration": 900,
             "affected_body_parts": {"abs_core": true, "legs": true, "upper_body": false, "arms": false, "butt": true},
             "rounds": [{"sets": [
               {"type": "exercise", "metric_type": "repetitions", "metric_value": 12, "exercise": {"id": "squat", "type": "exercise"}},
               {"type": "pause", "duration": 30},
               {"type": "exercise", "metric_type": "duration", "metric_value": 45, "exercise": {"id": "plank", "type": "exercise"}}]}]},
           "relationships": {
             "warmup_candidates": {"data": [{"id": "wu1", "type": "warmup_workout"}, {"id": "x", "type": "workout"}]},
             "stretching_candidates": {"data": [{"id": "st1", "type": "stretching_workout"}]}}},
          {"id": "s1", "type": "workout_surrogate", "attributes": {"locale": "en", "premium": true,
             "appropriate_at_home": false, "name": "Standalone", "description": "d", "duration": 300}}]}
    """

    @Test
    fun versionedSurrogateBecomesAWorkoutWithItsRoundsAndCandidates() {
        val structure = gson.fromJson(answer, WorkoutStructure::class.java)
        val workout = WorkoutEntityConverter.convert(structure.data[0])

        assertEquals("w1", workout.id)
        assertEquals(4L, workout.version)
        assertEquals(600L, workout.minDurationSeconds)
        assertEquals(900L, workout.maxDurationSeconds)
        assertEquals("https://img/b.jpg", workout.image)
        assertEquals(
            listOf(listOf(
                NetworkExerciseSet("squat", NetworkExerciseMetric.REPETITIONS, 12),
                NetworkExerciseSet("pause", NetworkExerciseMetric.DURATION, 30),
                NetworkExerciseSet("plank", NetworkExerciseMetric.DURATION, 45))),
            workout.rounds)
        assertEquals(listOf("wu1"), workout.warmupCandidates)
        assertEquals(listOf("st1"), workout.stretchingCandidates)
        assertEquals(listOf(NetworkBodyPart.ABS_CORE, NetworkBodyPart.BUTT, NetworkBodyPart.LEGS), workout.affectedBodyParts)
        assertEquals(2, workout.difficulty)
    }

    @Test
    fun unversionedSurrogateIsReadAsAStandaloneWorkout() {
        val resource: Resource<*> = gson.fromJson(answer, WorkoutStructure::class.java).data[1]

        val attributes = resource.attributes as StandaloneWorkoutAttributes
        assertTrue(attributes.premium)
        assertEquals(300, attributes.duration)
    }
}
