package com.dradatro.android.results.db

import com.dradatro.android.results.co.RtDispatchers
import com.squareup.sqldelight.Query
import kotlinx.coroutines.withContext

/**
 * This functions adds to suspend versions of SqlDelight Query class that are needed to query database outside the main thread.
 */

suspend fun <T : Any, R> Query<T>.suspendAsList(mapper: (T) -> R): List<R> = withContext(RtDispatchers.io) {
    // Runs the blocking query on the IO dispatcher instead of the caller's thread.
    executeAsList().map {
        mapper(it)
    }
}

suspend fun <T : Any, R> Query<T>.suspendAsOneOrNull(mapper: (T) -> R): R? = withContext(RtDispatchers.io) {
    // No row gives null without calling the mapper; more than one row makes the query throw.
    executeAsOneOrNull()?.run {
        mapper(this)
    }
}
