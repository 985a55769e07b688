/*
 * Runs every property read and write on one background thread shared by all subclasses. Subclasses
 * supply readValue and writeValue on the query object that queriesFactory builds. get and put wrap
 * these in withDatabase, which switches to that thread unless the caller is already on it.
 */
package com.dradatro.android.properties.datasource

import com.dradatro.android.keyvaluestore.Database
import com.squareup.sqldelight.Transacter
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext

internal abstract class PropertyDataSource<T : Transacter>(
    val database: Database,
    val queriesFactory: Database.() -> T
) {

    companion object {
        private val dispatcher: ExecutorCoroutineDispatcher

        private val threadId: Long

        /**
         * Class initialization blocks until the executor's thread reports its id, so threadId is
         * set before any withDatabase call.
         */
        init {
            val executor = Executors.newSingleThreadExecutor()
            dispatcher = executor.asCoroutineDispatcher()
            // Remember the id of the single database thread
            threadId = executor.submit(Callable { Thread.currentThread().id }).get()
        }
    }

    // Runs directly when already on the database thread, otherwise switches to it
    suspend fun <R> withDatabase(action: suspend T.() -> R): R {
        return if (Thread.currentThread().id == threadId) {
            // Each call builds a fresh query object through queriesFactory.
            action.invoke(database.queriesFactory())
        } else {
            withContext(dispatcher) {
                action.invoke(database.queriesFactory())
            }
        }
    }

    abstract fun T.readValue(key: String): String?

    abstract fun T.writeValue(key: String, value: String)

    suspend fun get(key: String): String? = withDatabase {
        readValue(key)
    }

    suspend fun put(key: String, value: String) = withDatabase {
        writeValue(key, value)
    }
}
