/*
 * Keeps the active user's state and per-user key-value properties in a local database, with every
 * database access run on one shared single-thread executor. The companion starts that thread when
 * the class is first initialised and records its id. ensureThread then runs a block directly when
 * already on that thread, and otherwise switches to the dispatcher. loggedInState starts from the
 * stored active flag and is changed by insertUser and deactivateUser. insertUser makes the new
 * user the only active one, then runs the caller's block in a property transaction, then marks the
 * user dirty.
 */
package com.dradatro.android.user2.datasource

import android.webkit.CookieManager
import com.dradatro.android.user2.Database
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

class UserLocalDataSource(
    internal val database: Database,
    private val cookieManager: CookieManager?
) {
    companion object {
        private val dispatcher: ExecutorCoroutineDispatcher

        private val threadId: Long

        init {
            val executor = Executors.newSingleThreadExecutor()
            dispatcher = executor.asCoroutineDispatcher()
            // An object, not a lambda: a lambda's body lives in this class, so the executor thread
            // would wait for this class initialisation while it waits for the thread.
            val future = executor.submit(object : Callable<Long> {
                override fun call() = Thread.currentThread().id
            })
            // Blocks until the executor thread reports its id, so threadId is set before any
            // ensureThread call compares against it.
            threadId = future.get()
        }

        // Runs the block on the dispatcher's single thread, directly if already running on it
        private suspend inline fun <T> ensureThread(crossinline block: () -> T): T {
            return if (Thread.currentThread().id == threadId) {
                block()
            } else {
                withContext(dispatcher) { block() }
            }
        }
    }

    /**
     * insertUser sets this true only while the caller's block runs, and resets it in finally even
     * when the block throws.
     */
    var transactionActive = false

    /**
     * Read once at construction on the constructing thread, not the dispatcher; it is false when
     * no active row exists.
     */
    private val _loggedInState = MutableStateFlow(
        database.userQueries.selectActive().executeAsOneOrNull()?.isActive ?: false
    )
    val loggedInState: StateFlow<Boolean>
        get() = _loggedInState

    suspend fun deactivateUser() {
        ensureThread {
            // Cookies are flushed and then cleared only when a CookieManager was supplied.
            cookieManager?.run {
                flush()
                removeAllCookies(null)
            }
            database.userQueries.deactivateUser()
            _loggedInState.value = false
        }
    }

    suspend fun getAllProperties(): Map<String, String?> {
        return ensureThread {
            // With associate, a duplicate key keeps the value of the later row.
            database.userPropertyQueries.selectAllOfActiveUser().executeAsList().associate {
                it.key to it.value_
            }
        }
    }

    suspend fun getProperty(key: String): String? {
        return ensureThread {
            database.userPropertyQueries.selectPropertyOfActiveUser(key).executeAsOneOrNull()?.value_
        }
    }

    suspend fun insertProperty(key: String, value: String?) {
        ensureThread {
            database.userPropertyQueries.insertProperty(key, value)
        }
    }

    suspend fun insertUser(
        userId: String,
        block: () -> Unit
    ) {
        ensureThread {
            // Deactivates the other users, then inserts, so only this user is active.
            database.userQueries.transaction(
                body = {
                    database.userQueries.deactivateUser()
                    database.userQueries.insertUser(userId, true, false)
                },
                noEnclosing = false
            )
        }
        transactionActive = true
        try {
            ensureThread {
                database.userPropertyQueries.transaction(
                    body = { block() },
                    noEnclosing = false
                )
            }
            setDirty()
        } finally {
            transactionActive = false
        }
        // Reached only when the block and setDirty both finish; if either throws, the flow keeps
        // its old value even though the user row is already inserted.
        _loggedInState.value = true
    }

    suspend fun isDirty(): Boolean {
        return ensureThread {
            // A null dirty flag counts as dirty; executeAsOne expects exactly one active user row.
            database.userQueries.selectActive().executeAsOne().isDirty ?: true
        }
    }

    suspend fun setDirty() {
        ensureThread {
            database.userQueries.setDirty(true)
        }
    }
}
