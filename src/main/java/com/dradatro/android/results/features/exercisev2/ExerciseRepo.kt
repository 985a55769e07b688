/*
 * Declares the storage contract for exercises: observing the count and the full list as Flows,
 * looking exercises up by id or name, and saving, deleting or clearing them. Single-exercise
 * lookups come in several call styles (an RxJava Maybe, suspend functions and plain blocking
 * calls) with nullable results.
 */
package com.dradatro.android.results.features.exercisev2

import io.reactivex.Maybe
import kotlinx.coroutines.flow.Flow

interface ExerciseRepo {
    fun observeExerciseCount(): Flow<Long>
    fun observeExercises(): Flow<List<Exercise>>
    fun getExerciseByIdMaybe(id: String): Maybe<Exercise>
    suspend fun getExerciseById(id: String): Exercise?
    fun getExerciseByIdBlocking(id: String): Exercise?
    fun getExerciseNameById(id: String): String?
    fun getExerciseByName(name: String): Exercise?
    fun getNamesByIds(ids: List<String>): Map<String, String>
    suspend fun fetchExercise(id: String): Exercise?
    suspend fun loadExercise(id: String): Exercise?
    fun findExerciseMaybeByName(name: String): Maybe<Exercise>
    fun saveExercise(exercise: Exercise)
    suspend fun getExercisesByIds(exerciseIds: List<String>): List<Exercise>
    fun deleteExercise(id: String)
    fun clearExercises()
}
