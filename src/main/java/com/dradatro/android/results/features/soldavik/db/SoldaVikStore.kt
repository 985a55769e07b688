/*
 * Implements SoldaVikQueries by forwarding each call, including transactions, unchanged to the
 * soldaVikQueries of the locator's training database, so all reads, writes and transactions go
 * through that one database.
 */
package com.dradatro.android.results.features.soldavik.db

import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.workout.DbSoldaVik
import com.dradatro.android.results.features.workout.SoldaVikQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransactionWithReturn
import com.squareup.sqldelight.TransactionWithoutReturn

class SoldaVikStore : SoldaVikQueries {
    /**
     * This is resolved when the store is constructed, so the locator's training database must be
     * available before any SoldaVikStore is created.
     */
    val queries = Locator.instance.trainingDatabase.soldaVikQueries

    override fun insert(workout: DbSoldaVik) {
        queries.insert(workout)
    }

    override fun transaction(noEnclosing: Boolean, body: TransactionWithoutReturn.() -> Unit) {
        queries.transaction(noEnclosing, body)
    }

    override fun <R> transactionWithResult(noEnclosing: Boolean, bodyWithReturn: TransactionWithReturn<R>.() -> R): R =
        queries.transactionWithResult(noEnclosing, bodyWithReturn)

    override fun selectById(id: String): Query<DbSoldaVik> {
        return queries.selectById(id)
    }

    override fun deleteAll() {
        queries.deleteAll()
    }

    override fun deleteById(id: String) {
        queries.deleteById(id)
    }

    override fun selectByKey(id: String): Query<DbSoldaVik> {
        return queries.selectByKey(id)
    }
}
