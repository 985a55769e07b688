/*
 * Wraps another ExerciseRepo, delegating all members to it, and checks an in-memory map first for
 * exercise and name lookups; fetched exercises are stored so later lookups skip the wrapped repo.
 */
package com.dradatro.android.results.features.exercisev2

import io.reactivex.Maybe

class CachingExerciseRepo(private val repo: ExerciseRepo) : ExerciseRepo by repo {

    private val exerciseCache = LinkedHashMap<String, Exercise>()

    /**
     * Reads the cache but never stores names.
     */
    override fun getExerciseNameById(id: String) = exerciseCache[id]?.name
        ?: repo.getExerciseNameById(id)

    override suspend fun getExerciseById(id: String): Exercise? {
        return exerciseCache[id] ?: repo.getExerciseById(id)?.also {
            exerciseCache[id] = it
        }
    }

    override fun getExerciseByName(id: String): Exercise? {
        return exerciseCache[id] ?: repo.getExerciseByName(id)?.also {
            exerciseCache[id] = it
        }
    }

    override fun getExerciseByIdMaybe(id: String): Maybe<Exercise> {
        // A null from fromCallable completes empty, so switchIfEmpty queries the repo; doOnSuccess
        // then caches either result.
        return Maybe.fromCallable<Exercise> { exerciseCache[id] }
            .switchIfEmpty(repo.getExerciseByIdMaybe(id))
            .doOnSuccess { exerciseCache[id] = it }
    }

}
