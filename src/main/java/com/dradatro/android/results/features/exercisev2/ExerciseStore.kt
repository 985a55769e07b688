/*
 * Adapts the training database's generated exercise queries to the ExerciseQueries interface, so
 * that ExerciseRepoImpl can take it as its store. Each method forwards its arguments to one shared
 * generated query object and returns that object's result unchanged. Query behaviour, change
 * notifications and transactions are therefore those of the database itself.
 */
package com.dradatro.android.results.features.exercisev2

import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.exercise.ExerciseQueries
import com.dradatro.android.results.features.exercise.LocalExercise
import com.dradatro.android.results.features.exercise.SelectExerciseNamesByIds
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransactionWithReturn
import com.squareup.sqldelight.TransactionWithoutReturn

internal class ExerciseStore : ExerciseQueries {
    /**
     * Resolved once, when the store is constructed, so Locator.instance must already hold the
     * training database at that point. Every later call uses this same object.
     */
    private val queries: ExerciseQueries = Locator.instance.trainingDatabase.exerciseQueries

    override fun deleteAll() = queries.deleteAll()

    override fun count(): Query<Long> = queries.count()

    /**
     * The parameter keeps the generated interface's name, which is the same as its type name,
     * LocalExercise.
     */
    override fun insert(LocalExercise: LocalExercise) = queries.insert(LocalExercise)

    override fun deleteById(id: String) = queries.deleteById(id)

    override fun selectById(id: String): Query<LocalExercise> {
        return queries.selectById(id)
    }

    /**
     * Accepts any Collection; ExerciseRepoImpl passes it a List.
     */
    override fun selectNamesByIds(ids: Collection<String>): Query<SelectExerciseNamesByIds> {
        return queries.selectNamesByIds(ids)
    }

    override fun selectNameById(id: String): Query<String> {
        return queries.selectNameById(id)
    }

    override fun selectByIds(ids: Collection<String>): Query<LocalExercise> {
        return queries.selectByIds(ids)

    }

    override fun selectByLocale(id: String): Query<LocalExercise> {
        return queries.selectByLocale(id)

    }

    override fun selectByCategory(id: String): Query<LocalExercise> {
        return queries.selectByCategory(id)
    }

    override fun selectAll(): Query<LocalExercise> {
        return queries.selectAll()
    }

    /**
     * noEnclosing and the body pass straight through, so the nesting rules for this transaction
     * are the database's own.
     */
    override fun transaction(noEnclosing: Boolean, body: TransactionWithoutReturn.() -> Unit) {
        queries.transaction(noEnclosing, body)
    }

    /**
     * Returns whatever the body returns inside the underlying transaction.
     */
    override fun <R> transactionWithResult(noEnclosing: Boolean, bodyWithReturn: TransactionWithReturn<R>.() -> R): R =
        queries.transactionWithResult(noEnclosing, bodyWithReturn)
}
