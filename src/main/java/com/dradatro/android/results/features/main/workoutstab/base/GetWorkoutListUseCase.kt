/*
 * Builds an observable list of workouts for one personalized section by choosing among three
 * candidate id lists: the personalized list, the archived list and the section's filter tags.
 * observeWorkoutList combines four repository flows and turns each emission into ordered (ids,
 * title) pairs. getWorkouts resolves those pairs through AllWorkoutRepo and keeps the first one
 * with a title and workouts. The result is wrapped as Locked or Unlocked WorkoutListData.
 * Constructor dependencies default to locator instances.
 */
package com.dradatro.android.results.features.main.workoutstab.base

import android.app.Application
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.domain.workout.BaseWorkout
import com.dradatro.android.results.features.personalizedworkoutlist.PersonalizedWorkoutSection
import com.dradatro.android.results.features.personalizedworkoutlist.db.PersonalizedWorkoutListRepo
import com.dradatro.android.results.features.personalizedworkoutlist.domain.PersonalizedWorkoutList
import com.dradatro.android.results.features.workoutlist.db.WorkoutListRepo
import com.dradatro.android.results.features.workoutv2.domain.AllWorkoutRepo
import com.dradatro.android.results.resources.DefaultResourceProvider
import com.dradatro.android.results.resources.ResourceProvider
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * workoutLimit caps how many ids of a candidate are fetched. The default Int.MAX_VALUE means no
 * cap, so isMoreWorkoutsAvailable stays false.
 */
class GetWorkoutListUseCase constructor(
    val personalizedWorkoutSection: PersonalizedWorkoutSection,
    val workoutLimit: Int = Int.MAX_VALUE,
    val locked: Boolean = false,
    context: Application = Locator.instance.appContext,
    val resourceProvider: ResourceProvider = DefaultResourceProvider(context),
    val ioDispatcher: CoroutineDispatcher = RtDispatchers.io,
    val userRepo: UserRepo = UserServiceLocator.provideUserRepo(),
    val personalizedRepo: PersonalizedWorkoutListRepo = Locator.instance.workoutLocator.personalizedWorkoutListRepo,
    val workoutRepo: AllWorkoutRepo = Locator.instance.workoutLocator.allWorkoutRepo,
    val workoutListRepo: WorkoutListRepo = Locator.instance.workoutLocator.workoutListRepo
) {
    // Picks the first candidate list that has a title and resolves to at least one workout.
    private suspend fun List<Pair<List<String>, String?>>.getWorkouts(): Triple<String?, List<BaseWorkout>, Boolean> =
        asFlow()
            .map { (list, title) ->
                personalizedWorkoutSection.toString()
                // Example: a limit of 5 with 8 ids fetches 5 and marks more available because 5 <
                // 8. With exactly 5 ids the flag is false.
                val workoutIds = list.take(workoutLimit)
                // Candidates run in order, and firstOrNull stops collecting at the first match, so
                // later candidates are never queried. With no match, the fallback keeps the first
                // candidate's title with no workouts and a false flag.
                val workouts = workoutRepo.getWorkoutsByIds(workoutIds)
                Triple(title, workouts, workoutLimit < list.size)
            }
            .firstOrNull { (title, workouts, _) ->
                !title.isNullOrEmpty() && workouts.isNotEmpty()
            }
            ?: Triple(first().second, emptyList(), false)

    suspend fun observeWorkoutList(): Flow<WorkoutListData> = withContext(ioDispatcher) {
        val personalizedWorkoutIdsFlow = personalizedRepo.getPersonalizedWorkoutListsByUiSection(
            personalizedWorkoutSection.key
        )
            .onEach { personalizedWorkoutSection.toString() }
        val workoutListIdsFlow = workoutListRepo.getWorkoutIdsByListId(personalizedWorkoutSection.archiveKey)
            .onEach { personalizedWorkoutSection.toString() }
        // Only the timing of this flow matters: its Unit value is ignored, so any change to stored
        // workouts re-runs the selection.
        val allWorkoutsFlow = workoutRepo.observe()
            .onEach { personalizedWorkoutSection.toString() }
        // The Boolean this flow gives to combine is ignored. The lock check in map reads
        // isGoldUser again for each emission.
        val hasGoldFlow = userRepo.isGoldUser.asFlow()
        // combine emits nothing until all four sources have emitted once. After that, a change in
        // any source recomputes the list.
        combine(
            personalizedWorkoutIdsFlow,
            workoutListIdsFlow,
            allWorkoutsFlow,
            hasGoldFlow
        ) { workoutListQuery: PersonalizedWorkoutList?, workoutList: List<String>, _: Unit, _: Boolean ->
            val personalizedQueryIds = workoutListQuery?.items?.map { it.id } ?: emptyList()
            // A missing name becomes empty, which makes this candidate fail the title check in
            // getWorkouts.
            val personalizedTitle = workoutListQuery?.name ?: ""
            // Both later candidates share this title. Without titleRes neither can match, so the
            // result carries the personalized title and no workouts.
            val archivedTitle = personalizedWorkoutSection.titleRes?.let { resourceProvider.getString(it) } ?: ""

            // The order sets priority: personalized ids first, then archived ids, then filterTags
            // passed as ids.
            mutableListOf<Pair<List<String>, String?>>().apply {
                add(personalizedQueryIds to personalizedTitle)
                add(workoutList to archivedTitle)
                add(personalizedWorkoutSection.filterTags to archivedTitle)
            }
        }
            .map { lists ->
                personalizedWorkoutSection.toString()
                val (title, workouts, isShowMore) = lists.getWorkouts()
                // The list is Locked only when this instance is locked and the user is not gold.
                // Both branches carry the same data.
                if (locked && userRepo.isGoldUser.invoke().not()) {
                    WorkoutListData.Locked(
                        sectionTitle = title.orEmpty(),
                        workouts = workouts,
                        isMoreWorkoutsAvailable = isShowMore
                    )
                } else {
                    WorkoutListData.Unlocked(
                        sectionTitle = title.orEmpty(),
                        workouts = workouts,
                        isMoreWorkoutsAvailable = isShowMore
                    )
                }
            }
    }
}
