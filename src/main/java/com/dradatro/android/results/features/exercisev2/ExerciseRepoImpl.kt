/*
 * Reads, writes and observes exercises in a local SQLDelight table through an ExerciseStore,
 * converting stored LocalExercise rows to Exercise values and back. The lookups come in several
 * calling styles over the same queries: suspend functions, plain calls on the caller's thread,
 * RxJava Maybe wrappers around the suspend lookups, and Flows that re-run a query whenever its
 * table changes. Each single-row lookup yields null when no row matches.
 */
package com.dradatro.android.results.features.exercisev2

import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.db.suspendAsOneOrNull
import com.dradatro.android.results.features.exercise.LocalExercise
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import com.squareup.sqldelight.runtime.coroutines.mapToOne
import io.reactivex.Maybe
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.rxMaybe

internal class ExerciseRepoImpl(
    private val localStore: ExerciseStore
) : ExerciseRepo {

    /**
     * Runs the store's selectByLocale query with the id argument and maps the match, if any.
     * executeAsOneOrNull throws if the query returns more than one row.
     */
    override suspend fun fetchExercise(id: String): Exercise? = localStore
        .selectByLocale(id)
        .executeAsOneOrNull()
        ?.toExercise()

    /**
     * Builds the map from a single query over all ids. Ids with no row are absent from the map,
     * and if two rows share an id the later one wins.
     */
    override fun getNamesByIds(ids: List<String>): Map<String, String> {
        return localStore
            .selectNamesByIds(ids)
            .executeAsList()
            .associate { it.id to it.name }
    }

    /**
     * The row is mapped inside suspendAsOneOrNull, so null comes back when no row has this id.
     */
    override suspend fun getExerciseById(id: String): Exercise? = localStore
        .selectById(id).suspendAsOneOrNull {
            it.toExercise()
        }

    // The same lookup by id as getExerciseById, on the caller's thread
    override fun getExerciseByIdBlocking(id: String): Exercise? = localStore
        .selectById(id)
        .executeAsOneOrNull()
        ?.toExercise()

    /**
     * Runs selectById with the given value, the same query as getExerciseByIdBlocking.
     */
    override fun getExerciseByName(id: String): Exercise? = localStore
        .selectById(id)
        .executeAsOneOrNull()
        ?.toExercise()

    /**
     * Uses the store's selectByCategory query with the id argument and returns the single match or
     * null.
     */
    override suspend fun loadExercise(id: String): Exercise? = localStore
        .selectByCategory(id).suspendAsOneOrNull {
            it.toExercise()
        }

    /**
     * Returns one Exercise per row found, so ids without a row are left out and the list can be
     * shorter than exerciseIds.
     */
    override suspend fun getExercisesByIds(exerciseIds: List<String>): List<Exercise> = localStore
        .selectByIds(exerciseIds)
        .suspendAsList { localExercise -> localExercise.toExercise() }

    /**
     * Runs loadExercise inside rxMaybe on the IO dispatcher. A null result completes the Maybe
     * empty instead of emitting a value.
     */
    override fun findExerciseMaybeByName(id: String): Maybe<Exercise> = rxMaybe(RtDispatchers.io) {
        loadExercise(id)
    }

    /**
     * No dispatcher is given, so rxMaybe runs the lookup on Dispatchers.Default. A null result
     * completes the Maybe empty.
     */
    override fun getExerciseByIdMaybe(id: String): Maybe<Exercise> = rxMaybe { getExerciseById(id) }

    override fun getExerciseNameById(id: String): String? = localStore
        .selectNameById(id).executeAsOneOrNull()

    override fun saveExercise(exercise: Exercise) {
        // Body parts are stored as one flag per part
        val bodyParts = exercise.affectedBodyParts
        // The arguments are positional, so their order must match the LocalExercise constructor.
        // For example, affectedBodyParts of ARMS and LEGS stores the five flags as false, true,
        // false, true, false.
        localStore.insert(
            LocalExercise(
                exercise.id,
                exercise.version,
                exercise.createdAt,
                exercise.updatedAt,
                exercise.deletedAt,
                exercise.name,
                exercise.published,
                exercise.difficulty,
                exercise.category,
                exercise.premiumOnly,
                exercise.appropriateAtHome,
                exercise.locale,
                exercise.defaultMetric,
                bodyParts.contains(BodyPart.ABS_CORE),
                bodyParts.contains(BodyPart.ARMS),
                bodyParts.contains(BodyPart.BUTT),
                bodyParts.contains(BodyPart.LEGS),
                bodyParts.contains(BodyPart.UPPER_BODY),
                exercise.imageUrl,
                exercise.howToVideoStream,
                exercise.oneRepVideoStream,
                exercise.otherSideExerciseId,
                exercise.regressionExerciseId,
                exercise.coachingCues
            )
        )
    }

    override fun deleteExercise(id: String) = localStore.deleteById(id)

    override fun clearExercises() = localStore.deleteAll()

    /**
     * asFlow re-emits whenever the store signals a change, and mapToList re-runs the query on the
     * IO dispatcher. Each resulting list is then mapped row by row to Exercise values.
     */
    override fun observeExercises(): Flow<List<Exercise>> = localStore.selectAll()
        .asFlow()
        .mapToList(RtDispatchers.io)
        .map { localExercise ->
            localExercise.map { it.toExercise() }
        }

    /**
     * Emits the current row count, then emits again after each change signalled for this query.
     */
    override fun observeExerciseCount(): Flow<Long> = localStore.count()
        .asFlow()
        .mapToOne()
}

// Runs the query on the IO dispatcher and maps every row
private suspend inline fun <T : Any, R> Query<T>.suspendAsList(noinline mapper: (T) -> R): List<R> =
    withContext(RtDispatchers.io) { executeAsList().map(mapper) }
