/*
 * Records the current user's state for a training plan. It reads the stored map of started plans,
 * keyed first by user id and then by plan id, and puts this plan's data into the current user's
 * entry. It then writes the whole map back. Before the write, it sends a started event only when
 * the user's inner map lacks the plan id. The read, the check and the save all run in that order
 * on the IO dispatcher.
 */
package com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.usecase

import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.LatteTrainingPlanTracker
import com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.model.LatteTrainingPlanData
import com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.repository.LatteTrainingPlansRepository
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.firstOrNull

class LatteTrainingPlanSavePlanStateUseCase {

    /**
     * The id is read once, when the use case is built, so an instance keeps using the id of the
     * user who was active at that time.
     */
    private val userId: String = UserServiceLocator.userRepo3.id.invoke().toString()
    private val repository = LatteTrainingPlansRepository()
    private val tracker = LatteTrainingPlanTracker()
    private val ioDispatcher: CoroutineDispatcher = RtDispatchers.io

    suspend operator fun invoke(trainingPlanData: LatteTrainingPlanData) {
        withContext(ioDispatcher) {
            // Only the first emission of the stored flow is used; an empty flow or a null value
            // starts from an empty map, and the mutable copy lets entries be changed.
            var updatedProgress =
                repository.loadStartedTrainingPlan().firstOrNull()?.toMutableMap()
                    ?: mutableMapOf()

            // Only track the start the first time this user saves the plan
            if (!(updatedProgress[userId]?.containsKey(trainingPlanData.id) == true)) {
                tracker.trackProgramStarted(trainingPlanData.id)
            }

            updatedProgress = withContext(ioDispatcher) {
                val updatedUserPlans =
                    updatedProgress[userId]?.toMutableMap() ?: mutableMapOf()
                // Example: stored {u1: {yoga1: A}} plus saving hiit1 as B for u1 gives {u1:
                // {yoga1: A, hiit1: B}}; saving yoga1 again replaces A, and other users' entries
                // stay as they were.
                updatedUserPlans[trainingPlanData.id] = trainingPlanData
                updatedProgress[userId] = updatedUserPlans
                updatedProgress
            }

            // The full map for every user is passed on, not only this user's part.
            repository.saveStartedTrainingPlan(updatedProgress)
        }
    }
}
