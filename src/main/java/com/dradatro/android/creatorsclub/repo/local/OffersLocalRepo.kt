/*
 * Wipes the offers-details table through the database queries, switching to the IO dispatcher so
 * the delete runs off the caller's thread.
 */
package com.dradatro.android.creatorsclub.repo.local

import com.dradatro.android.creatorsclub.Database
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OffersLocalRepo(val db: Database) {
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    suspend fun wipeData() {
        withContext(dispatcher) {
            db.offersDetailsQueries.deleteAll()
        }
    }
}
