/*
 * Implements WorkoutsEndpoint by forwarding every call unchanged to
 * communication.communicationInterface. communication is inherited from RtNetworkWrapper, whose
 * constructor receives WorkoutsCommunication::class.java and the configuration. No method here
 * changes its arguments or results, so request building and error handling sit in that interface
 * and the wrapper. Outside code gets the object through getInstance, because the constructor is
 * internal.
 */
package com.dradatro.android.network.workouts

import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.RtNetworkWrapper
import com.dradatro.android.network.workouts.config.WorkoutsCommunication
import com.dradatro.android.network.workouts.data.exercise.ExerciseStructure
import com.dradatro.android.network.workouts.data.personalized.workoutlists.PersonalizedWorkoutListStructure
import com.dradatro.android.network.workouts.data.standaloneworkouts.StandaloneWorkoutStructure
import com.dradatro.android.network.workouts.data.workout.WorkoutStructure
import com.dradatro.android.network.workouts.data.workoutlists.WorkoutListStructure
import com.dradatro.android.network.workouts.endpoint.WorkoutsEndpoint
import retrofit2.Response

class RtNetworkWorkoutsInternal internal constructor(configuration: RtNetworkConfiguration) : RtNetworkWrapper<WorkoutsCommunication>(WorkoutsCommunication::class.java, configuration), WorkoutsEndpoint {

    /**
     * Fetches lists for one user and locale. The Map overload below takes arbitrary query
     * parameters instead.
     */
    override suspend fun getLists(userId: String, locale: String): Response<WorkoutListStructure> {
        return communication.communicationInterface.getLists(userId, locale)
    }

    override suspend fun getLists(params: Map<String, String>): Response<WorkoutListStructure> {
        return communication.communicationInterface.getLists(params)
    }

    /**
     * Unlike the Response-returning calls, this returns the parsed structure directly, so the
     * caller never sees the status. RtNetworkWorkouts uses it for the first page. locale may be
     * null.
     */
    override suspend fun getPersonalizedWorkoutList(userId: String, locale: String?): PersonalizedWorkoutListStructure {
        return communication.communicationInterface.getPersonalizedWorkoutList(userId, locale)
    }

    /**
     * Takes a full URL, which RtNetworkWorkouts gets from nextUrl() of the previous page, and
     * passes the same locale along.
     */
    override suspend fun getPersonalizedWorkoutListFromUrl(url: String, locale: String?): PersonalizedWorkoutListStructure {
        return communication.communicationInterface.getPersonalizedWorkoutListFromUrl(url, locale)
    }

    /**
     * Returns the raw structure, which RtNetworkWorkouts converts to a domain StandaloneWorkout.
     */
    override suspend fun getStandaloneWorkout(workoutId: String, locale: String): StandaloneWorkoutStructure {
        return communication.communicationInterface.getStandaloneWorkout(workoutId, locale)
    }

    /**
     * Create, update and delete return a WorkoutStructure wrapped in Response, so the caller must
     * check for success.
     */
    override suspend fun createCustomWorkout(workoutStructure: WorkoutStructure): Response<WorkoutStructure> {
        return communication.communicationInterface.createCustomWorkout(workoutStructure)
    }

    override suspend fun updateCustomWorkout(customWorkoutId: String, workoutStructure: WorkoutStructure): Response<WorkoutStructure> {
        return communication.communicationInterface.updateCustomWorkout(customWorkoutId, workoutStructure)
    }

    override suspend fun deleteCustomWorkout(customWorkoutId: String): Response<WorkoutStructure> {
        return communication.communicationInterface.deleteCustomWorkout(customWorkoutId)
    }

    /**
     * Sends workoutListStructure for the list with the given id. The result comes back wrapped in
     * Response.
     */
    override suspend fun updateList(customWorkoutId: String, workoutListStructure: WorkoutListStructure): Response<WorkoutListStructure> {
        return communication.communicationInterface.updateList(customWorkoutId, workoutListStructure)
    }

    override suspend fun getWorkouts(userId: String, locale: String): Response<WorkoutStructure> {
        return communication.communicationInterface.getWorkouts(userId, locale)
    }

    override suspend fun getExercises(userId: String, locale: String): Response<ExerciseStructure> {
        return communication.communicationInterface.getExercises(userId, locale)
    }

    /**
     * The V3 variants take an id plus a free-form parameter map and forward both unchanged.
     */
    override suspend fun getExercisesV3(exercisesId: String, params: Map<String, String>): Response<ExerciseStructure> {
        return communication.communicationInterface.getExercisesV3(exercisesId, params)
    }

    override suspend fun getWorkoutsV3(exercisesId: String, params: Map<String, String>): Response<WorkoutStructure> {
        return communication.communicationInterface.getWorkoutsV3(exercisesId, params)
    }

    override suspend fun createList(workoutListStructure: WorkoutListStructure): Response<WorkoutListStructure> {
        return communication.communicationInterface.createList(workoutListStructure)
    }

    companion object {
        /**
         * Delegates to RtNetworkWrapper.get with this class. RtNetworkWorkouts reaches the
         * endpoint this way on every call.
         */
        fun getInstance(): RtNetworkWorkoutsInternal = RtNetworkWrapper.get(RtNetworkWorkoutsInternal::class.java)
    }

}
