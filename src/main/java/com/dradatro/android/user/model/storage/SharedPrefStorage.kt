/*
 * Stores typed key values in the default SharedPreferences, buffering writes and removals in
 * memory and committing them in one batch after a delay on a background coroutine. Each store or
 * remove replaces any pending action for the same key, so only the latest one is written. Reads
 * consult the pending map first, so callers see values that are not yet committed. The object's
 * own monitor guards pendingActions and pendingJob, which caller threads and the commit coroutine
 * share. Int, Long, Float, String, Boolean and Calendar are handled; a Calendar is kept as a short
 * UTC date string.
 */
package com.dradatro.android.user.model.storage

import android.content.Context
import android.preference.PreferenceManager

import android.util.Log

import java.text.DateFormat
import java.text.ParseException
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class SharedPrefStorage @JvmOverloads constructor(
        context: Context,
        private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
        private val commitDelay: Long = 500
) : Storage {

    sealed class SharedPrefAction {
        data class RemoveAction(val key: String) : SharedPrefAction()
        /**
         * The value's generic type is erased, so type is kept to choose the editor method and to
         * match it against load requests.
         */
        data class UpdateAction<T>(val key: String, val type: Class<T>, val value: T) : SharedPrefAction()
    }

    // 1. This class needs to be thread safe and needs some kind of lock for [pendingActions]
    // 2. We do not want to block the caller of the Storage methods so we setup a delayed action which commits
    //    persistent data.
    // 3. We want to be able to return data that was recently stored via storeProperty() but has not been
    //    committed to the "disk" yet.
    // 4. By storing all pending actions in [pendingActions] we can achieve 1-3.
    // 5. [pendingJob] represents a potentially active coroutine, spawned on [dispatcher].

    private var pendingJob: Job? = null
    @JvmField
    protected val preferences = PreferenceManager.getDefaultSharedPreferences(context)
    /**
     * Keyed by preference key, so a later action replaces an earlier one. For example, storing
     * "a"=1 and then removing "a" before the commit leaves only the removal.
     */
    private val pendingActions = hashMapOf<String, SharedPrefAction>()

    /**
     * Accepts both the primitive and the boxed class objects, because Java callers may pass either
     * int.class or Integer.class.
     */
    private fun isIntType(type: Class<*>) = type == Integer.TYPE || type == Integer::class.java || type == Int::class.java
    private fun isLongType(type: Class<*>) = type == java.lang.Long.TYPE || type == java.lang.Long::class.java || type == Long::class.java
    private fun isFloatType(type: Class<*>) = type == java.lang.Float.TYPE || type == java.lang.Float::class.java || type == Float::class.java
    private fun isStringType(type: Class<*>) = type == String::class.java || type == String::class.java
    private fun isBooleanType(type: Class<*>) = type == java.lang.Boolean.TYPE || type == java.lang.Boolean::class.java || type == Boolean::class.java

    private fun registerPendingAction(action: SharedPrefAction) {
        synchronized(this) {
            when (action) {
                is SharedPrefAction.RemoveAction -> pendingActions[action.key] = action
                is SharedPrefAction.UpdateAction<*> -> pendingActions[action.key] = action
            }

            // At most one commit job is scheduled at a time. Actions registered while it waits
            // join its batch.
            if (pendingJob == null) pendingJob = GlobalScope.launch(dispatcher) {
                delay(commitDelay)
                // The editor is obtained outside the lock. Only the draining of the map is done
                // while holding it.
                val editor = preferences.edit()

                // Holding the lock while draining means no action registered concurrently is lost
                // or applied twice.
                synchronized(this@SharedPrefStorage) {
                    val iterator = pendingActions.iterator()
                    while (iterator.hasNext()) {
                        val action = iterator.next().value
                        when (action) {
                            is SharedPrefAction.RemoveAction -> editor.remove(action.key)
                            is SharedPrefAction.UpdateAction<*> -> {
                                val actionKey = action.key
                                val actionType = action.type
                                val actionValue = action.value
                                // A type matching no branch writes nothing, but its action is
                                // still dropped from the map.
                                when {
                                    isIntType(actionType) -> editor.putInt(actionKey, actionValue as Int)
                                    isLongType(actionType) -> editor.putLong(actionKey, actionValue as Long)
                                    isFloatType(actionType) -> editor.putFloat(actionKey, actionValue as Float)
                                    isStringType(actionType) -> editor.putString(actionKey, actionValue as String?)
                                    isBooleanType(actionType) -> editor.putBoolean(actionKey, actionValue as Boolean)
                                    // Only the date survives the DateFormat.SHORT English UTC
                                    // format; the time of day is discarded.
                                    actionType == Calendar::class.java -> {
                                        val dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, Locale.ENGLISH).apply {
                                            timeZone = TimeZone.getTimeZone("UTC")
                                        }
                                        editor.putString(actionKey, dateFormat.format((actionValue as Calendar).time))
                                    }
                                }
                            }
                        }
                        // Removing each applied action leaves the map empty when pendingJob is
                        // cleared.
                        iterator.remove()
                    }
                    // Clearing this under the lock lets the next registerPendingAction start a new
                    // job.
                    pendingJob = null
                }

                // The commit runs after the lock is released, on the dispatcher thread, so readers
                // and writers are not held up by the disk write.
                editor.commit()
            }
        }
    }

    override fun hasProperty(key: String): Boolean {
        // Storage is thread safe - must be compatible
        // We must block here since we need the access the data structure [pendingActions]
        synchronized(this) { pendingActions[key]?.let { return it !is SharedPrefAction.RemoveAction } }
        return preferences.contains(key)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : Any?> loadProperty(key: String, type: Class<T>): T? {
        // Storage is thread safe - must be compatible
        // We must block here since we need the access the data structure [pendingActions]
        synchronized(this){
            // A pending value is returned only when the requested type matches its stored type
            // family. For example, with 5 pending as Int, a request for Long falls through to the
            // committed preferences.
            if (pendingActions.containsKey(key)) {
                val action = pendingActions[key]

                when (action) {
                    is SharedPrefAction.RemoveAction -> return null
                    is SharedPrefAction.UpdateAction<*> -> when {
                        (isIntType(action.type) && isIntType(type)) ||
                        (isLongType(action.type) && isLongType(type)) ||
                        (isFloatType(action.type) && isFloatType(type)) ||
                        (isStringType(action.type) && isStringType(type)) ||
                        (isBooleanType(action.type) && isBooleanType(type)) ||
                        (action.type == Calendar::class.java && type == Calendar::class.java) -> return action.value as T
                    }
                    // This branch covers the nullable result of the map lookup so the when is
                    // exhaustive.
                    null -> {}
                }
            }
        }

        // An absent key yields null rather than the 0, false or empty defaults below.
        if (!preferences.contains(key)) return null

        return when {
            isIntType(type) -> preferences.getInt(key, 0) as T
            isLongType(type) -> preferences.getLong(key, 0) as T
            isFloatType(type) -> preferences.getFloat(key, 0f) as T
            isStringType(type) -> preferences.getString(key, null) as T
            isBooleanType(type) -> preferences.getBoolean(key, false) as T
            type == Calendar::class.java -> {
                // Reverses the storage format: it parses the short English UTC date into a UTC
                // Calendar at midnight.
                preferences.getString(key, null)?.let { dateString ->
                    try {
                        val dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, Locale.ENGLISH).apply {
                            timeZone = TimeZone.getTimeZone("UTC")
                        }
                        val parsedDate = dateFormat.parse(dateString)
                        val calendarInstance = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                        calendarInstance.time = parsedDate

                        calendarInstance as T
                    } catch (ex: ParseException) {
                        Log.w("SharedPrefStorage", "loadProperty: Could not parse calendar $key", ex)
                        null
                    }
                }
            }

            else -> null
        }
    }

    override fun removeProperty(key: String) {
        registerPendingAction(SharedPrefAction.RemoveAction(key))
    }

    override fun <T : Any?> storeProperty(key: String, type: Class<T>, value: T?) {
        // A null value is treated as a removal, so hasProperty reports false for that key
        // afterwards.
        if (value == null) registerPendingAction(SharedPrefAction.RemoveAction(key))
        else registerPendingAction(SharedPrefAction.UpdateAction(key, type, value))
    }
}
