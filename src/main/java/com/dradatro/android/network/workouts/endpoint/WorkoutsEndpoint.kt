/*
 * Declares the Retrofit calls for workouts, exercises and workout lists. Workout and exercise data
 * are read either from a path supplied at call time or from v3 endpoints filtered by query maps,
 * and there are calls to create, update and delete custom workouts and to create and update
 * workout lists. Most calls return the body wrapped in a Response, so an HTTP error status reaches
 * the caller as data. The last three calls return the parsed body directly.
 */
package com.dradatro.android.network.workouts.endpoint

import com.dradatro.android.network.workouts.data.exercise.ExerciseStructure
import com.dradatro.android.network.workouts.data.personalized.workoutlists.PersonalizedWorkoutListStructure
import com.dradatro.android.network.workouts.data.standaloneworkouts.StandaloneWorkoutStructure
import com.dradatro.android.network.workouts.data.workout.WorkoutStructure
import com.dradatro.android.network.workouts.data.workoutlists.WorkoutListStructure
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface WorkoutsEndpoint {
    @GET
    suspend fun getWorkouts(@Header("Accept-Language") acceptLanguage: String, @Url workoutDataPath: String): Response<WorkoutStructure>

    /**
     * Each map entry becomes one query parameter; the sync processors build this map from a filter
     * query's toMap().
     */
    @GET("/workouts/v3/workout_surrogates")
    suspend fun getWorkoutsV3(
            @Header("Accept-Language") acceptLanguage: String,
            @QueryMap filters: Map<String, String>
    ): Response<WorkoutStructure>

    @GET
    suspend fun getExercises(@Header("Accept-Language") acceptLanguage: String, @Url exerciseDataPath: String): Response<ExerciseStructure>

    @GET("/workouts/v3/exercise_surrogates")
    suspend fun getExercisesV3(
            @Header("Accept-Language") acceptLanguage: String,
            @QueryMap filters: Map<String, String>
    ): Response<ExerciseStructure>

    @GET("/workouts/v3/workout_lists")
    suspend fun getLists(
            @QueryMap filters: Map<String, String>
    ): Response<WorkoutListStructure>

    @GET
    suspend fun getLists(
            @Header("Accept-Language") acceptLanguage: String,
            @Url workoutListPath: String
    ): Response<WorkoutListStructure>

    @POST("/workouts/v3/workouts")
    suspend fun createCustomWorkout(
            @Body workout: WorkoutStructure
    ): Response<WorkoutStructure>

    /**
     * The {id} segment is filled from the id argument, and the body carries the changed workout.
     */
    @PATCH("/workouts/v3/workouts/{id}")
    suspend fun updateCustomWorkout(
            @Path("id") id: String,
            @Body workout: WorkoutStructure
    ): Response<WorkoutStructure>

    @DELETE("/workouts/v3/workouts/{id}")
    suspend fun deleteCustomWorkout(@Path("id") id: String): Response<WorkoutStructure>

    @POST("/workouts/v3/workout_lists")
    suspend fun createList(
            @Body list: WorkoutListStructure
    ): Response<WorkoutListStructure>

    @PATCH("/workouts/v3/workout_lists/{id}")
    suspend fun updateList(
            @Path("id") id: String,
            @Body list: WorkoutListStructure
    ): Response<WorkoutListStructure>

    /**
     * This call returns the body itself rather than a Response, so a non-success status is thrown
     * from the suspend call. A null language leaves out the header.
     */
    @GET("/workouts/v3/users/{user_id}/personalized_workout_list_surrogates")
    suspend fun getPersonalizedWorkoutList(
            @Path("user_id") userId: String,
            @Header("Accept-Language") acceptLanguage: String?
    ): PersonalizedWorkoutListStructure

    @GET
    suspend fun getPersonalizedWorkoutListFromUrl(
            @Url workoutListPath: String,
            @Header("Accept-Language") acceptLanguage: String?
    ): PersonalizedWorkoutListStructure

    @GET
    suspend fun getStandaloneWorkout(
            @Url workoutPath: String,
            @Header("Accept-Language") acceptLanguage: String
    ): StandaloneWorkoutStructure
}
