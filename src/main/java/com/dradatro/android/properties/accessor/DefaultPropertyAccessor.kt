/*
 * Caches one typed property in memory, loading it lazily from a PropertyDataSource and saving
 * changes on a shared background thread. invoke blocks on a mutex-guarded load once, then returns
 * the cache; write updates the cache and state flow at once and queues a text-mapped save under
 * the same mutex. The companion hands out per-user accessors for the "abilities" key.
 */
package com.dradatro.android.properties.accessor

import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.keyvaluestore.Database
import com.dradatro.android.properties.accessor.mapping.PropertyMappingHelper
import com.dradatro.android.properties.datasource.NotUserDependentPropertyDataSource
import com.dradatro.android.properties.datasource.PropertyDataSource
import com.dradatro.android.properties.datasource.UserDependentPropertyDataSource
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.sqlite.driver.JdbcSqliteDriver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.Executors

class DefaultPropertyAccessor<T : Any> internal constructor(
    private val key: String,
    private val defaultValue: T,
    private val dataSource: PropertyDataSource<*>
) : MutableProperty<T> {

    /**
     * Runtime class of the default, used to map text in both directions; a default of "" maps as
     * String.
     */
    private val valueClass = defaultValue::class
    private val mutex = Mutex()
    private val stateFlow = MutableStateFlow<T?>(null)

    private var value: T? = null
    /**
     * Null until loaded or written; true when the loaded value came from defaultValue rather than
     * storage.
     */
    private var isDefault: Boolean? = null

    /**
     * onStart loads through invoke on each collection, and filterNotNull hides the initial null
     * before the first load.
     */
    override fun flow(): Flow<T> = stateFlow.asStateFlow().filterNotNull().onStart { invoke() }

    override operator fun invoke(): T {
        value?.let { return it }
        return runBlocking {
            mutex.withLock {
                // Rechecked under the lock so a caller that waited for another load does not load
                // again.
                value?.let { return@withLock it }
                val stored = dataSource.get(key)
                val value = stored
                    ?.let { PropertyMappingHelper.fromString(it, valueClass) as T }
                    ?: defaultValue
                this@DefaultPropertyAccessor.value = value
                this@DefaultPropertyAccessor.isDefault = stored == null
                stateFlow.value = value

                return@withLock value
            }
        }
    }

    override fun write(value: T) {
        // Equal values are skipped only once stored; writing "" over a defaulted "" still saves
        // it.
        if (this.value == value && isDefault == false) {
            return
        }

        // optimistic write, suspend call will be done in the background
        isDefault = false
        this.value = value as T
        stateFlow.value = value as T
        // The scope's single thread starts saves in the order they were queued.
        coroutineScope.launch {
            val txtValue = PropertyMappingHelper.toText(value, valueClass)
            // exclusive access to the accessor
            mutex.withLock {
                dataSource.put(key, txtValue)
            }
        }
    }

    companion object {
        // not sure should this be having its own thread or move it to a provided context?
        private val coroutineScope = CoroutineScope(Executors.newSingleThreadExecutor().asCoroutineDispatcher())

        /**
         * structure holding all existing accessors
         */

        private class PropertiesHolder {
            val files = mutableMapOf<String, PropertyFile>()
        }

        private class PropertyFile {
            val users = mutableMapOf<String, UserProperties>()
        }

        private class UserProperties {
            val values = mutableMapOf<String, DefaultPropertyAccessor<*>>()
        }

        private val inMemoryDatabase = lazy {
            val driver = JdbcSqliteDriver(JdbcSqliteDriver.IN_MEMORY)
            Database.Schema.create(driver)

            Database(driver)
        }

        private val holder = PropertiesHolder()
        /**
         * Data sources per key and user id, kept so each user's accessor and database are built
         * once.
         */
        private val accessors = mutableMapOf<String, MutableMap<String, PropertyDataSource<*>>>()

        /**
         * Nested getOrPut returns the same accessor for repeated calls with one userId, so they
         * share cache and flow.
         */
        fun forUser(userId: String): DefaultPropertyAccessor<String> {
            // The final cast holds because only this function fills the holder, always with a
            // String default.
            return holder.files.getOrPut("abilities") { PropertyFile() }.users
                .getOrPut(userId) { UserProperties() }.values.getOrPut("abilities") {
                    val userDbs = accessors.getOrPut("abilities") { mutableMapOf() }

                    DefaultPropertyAccessor(
                        "abilities",
                        "",
                        userDbs.getOrPut(userId) {
                            // Every user's driver opens the same database name.
                            val driver = AndroidSqliteDriver(
                                schema = Database.Schema,
                                context = RtApplication.getInstance(),
                                name = "abilities"
                            )
                            val db = Database(driver)

                            // A blank userId selects the data source without user scoping.
                            if (userId.isBlank()) {
                                NotUserDependentPropertyDataSource(db)
                            } else {
                                UserDependentPropertyDataSource(userId, db)
                            }
                        }
                    )
                } as DefaultPropertyAccessor<String>
        }
    }
}
