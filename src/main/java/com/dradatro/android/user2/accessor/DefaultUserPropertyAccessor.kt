package com.dradatro.android.user2.accessor

import com.dradatro.android.user2.accessor.mapping.MappingHelper
import com.dradatro.android.user2.datasource.UserLocalDataSource
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.runBlocking
import kotlin.reflect.KClass

/**
 * Generic accessor for a user property.
 *
 * @param key the persistence key to store the values under.
 * @param T the property value type.
 * @param valueClass the property value KClass.
 * @param defaultValue the value returned when no user is logged in, or when no value is persisted yet.
 * @param dataSource the source for persisting the property values.
 */
@Suppress("UNCHECKED_CAST")
class DefaultUserPropertyAccessor<T : Any>(
    internal val key: String,
    internal val valueClass: KClass<T>,
    private val defaultValue: T,
    internal val dataSource: UserLocalDataSource
) : MutableUserProperty<T> {

    internal val lock = Object()
    internal var cachedValue: T? = null
    internal var usingDefault: Boolean? = null
    // Set on every stored write; UserRepo.hasChanged/clearChanges read and reset it.
    @Volatile internal var changed = false

    /**
     * Flow with the current property value once it has been loaded or set, and updates to it.
     */
    internal val mutableFlow = MutableStateFlow<T?>(null)
    /**
     * Nothing is emitted until the first invoke or set, because the initial null is filtered out.
     */
    override val flow: Flow<T>
        get() = mutableFlow
            .asStateFlow()
            .filterNotNull()

    /**
     * Checks whether the value returned by [invoke] is the default value, or a persisted one.
     */
    val isDefault: Boolean
        get() {
            // While logged out, the answer is always true and the cache is not touched.
            if (!dataSource.loggedInState.value) return true
            if (usingDefault == null) {
                invoke() // loads the value, which sets usingDefault
            }
            return usingDefault!!
        }

    override fun isDefaultValue() = isDefault

    override fun invoke(): T {
        if (!dataSource.loggedInState.value) return defaultValue

        // The lock makes sure only one caller loads from the data source. Later calls return the
        // cached value without locking.
        return cachedValue ?: synchronized(lock) {
            val value = cachedValue
            if (value != null) value
            else {
                // This blocks the calling thread until the data source answers.
                val dataSourceValue = runBlocking {
                    dataSource.getProperty(key)
                }
                // A set during the load has already cached the newer value, which stays.
                cachedValue?.let { return@synchronized it }
                // If no value is persisted, the default is cached, so usingDefault becomes true.
                val outputValue = dataSourceValue?.let { MappingHelper.mapToObject(it, valueClass) } ?: defaultValue
                usingDefault = dataSourceValue == null
                cachedValue = outputValue
                mutableFlow.value = outputValue
                outputValue
            }
        }
    }

    override fun set(value: T) {
        // Writes are still accepted while logged out if a data source transaction is active.
        if (!dataSource.loggedInState.value && !dataSource.transactionActive) return
        // A value equal to the cached default is still written, so that it becomes persisted.
        if (cachedValue == value && usingDefault == false) return
        usingDefault = false
        cachedValue = value
        changed = true
        mutableFlow.value = value
        pendingWrites.incrementAndGet()
        // The single shared executor runs the writes of all accessors in submission order.
        writeExecutor.submit(Runnable { persistValue(value, this) })
    }

    companion object {
        /**
         * Counts writes that have been submitted but not yet finished, across all instances.
         */
        private val pendingWrites = AtomicInteger()
        private val writeExecutor = Executors.newSingleThreadExecutor()

        internal fun persistValue(value: Any, owner: DefaultUserPropertyAccessor<*>) {
            val mappedString = MappingHelper.mapToString(value, owner.valueClass)
            // Holding the owner's lock makes a concurrent load in invoke wait for this write.
            synchronized(owner.lock) {
                runBlocking {
                    owner.dataSource.insertProperty(
                        owner.key,
                        mappedString
                    )
                }
            }
            pendingWrites.decrementAndGet()
        }
    }
}
