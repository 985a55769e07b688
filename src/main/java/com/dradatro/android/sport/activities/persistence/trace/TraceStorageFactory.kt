/*
 * Builds and hands out one trace storage per trace kind, GPS or heart rate, each sharing the user
 * repository and binary file storage given to the constructor. Each storage combines three
 * handlers: an in-memory cache, a file handler that saves and loads the trace as bytes through
 * that kind's encoder and decoder, and a read-only handler that fetches the trace over the
 * network. Storages are created lazily on the first request and then reused, so every caller
 * asking for a type gets the same instance.
 */
package com.dradatro.android.sport.activities.persistence.trace

import androidx.collection.LruCache
import com.dradatro.android.sport.activities.GpsTraceBinaryEncoder
import com.dradatro.android.sport.activities.HeartTraceBinaryEncoder
import com.dradatro.android.sport.activities.network.RtNetworkSportActivities
import com.dradatro.android.sport.activities.persistence.file.SportActivityBinaryFileStorage
import com.dradatro.android.sport.activities.persistence.trace.handler.CacheTraceStorageHandler
import com.dradatro.android.sport.activities.persistence.trace.handler.FileTraceStorageHandler
import com.dradatro.android.sport.activities.persistence.trace.handler.ReadOnlyTraceStorageHandler
import com.dradatro.android.user2.UserRepo
import java.io.ByteArrayInputStream
import kotlin.io.use

class TraceStorageFactory constructor(
        val userRepo: UserRepo,
        val binaryFileStorage: SportActivityBinaryFileStorage
) {
    /**
     * Cache per type of trace so to only instantiate the storage once for every type used.
     */
    private val storageCache = object : LruCache<TraceStorageFactory.Type, TraceStorage<*>>(Type.values().size) {
        // LruCache calls this on a miss inside get, and its result is stored. The cache size
        // equals the number of types and each entry counts as one, so with two types nothing is
        // ever evicted and each storage is built once.
        override fun create(type: Type): TraceStorage<*> {
            return when (type) {
                // The decoder wraps the bytes in a stream that use closes once decoding returns or
                // throws.
                Type.Gps -> createCompositeTraceStorage(
                        { holder -> holder.gpsTraceItems },
                        SportActivityBinaryFileStorage.TraceFileDescriptor.Type.Gps,
                        { traceItems -> GpsTraceBinaryEncoder.encodeTrace(traceItems) },
                        { byteArray -> ByteArrayInputStream(byteArray).use { GpsTraceBinaryEncoder.decodeTrace(it) } },
                        { sportActivityId, readingKey -> RtNetworkSportActivities.getGpsTrace(sportActivityId, readingKey) })
                Type.HeartRate -> createCompositeTraceStorage(
                        { holder -> holder.heartRateTraceItems },
                        SportActivityBinaryFileStorage.TraceFileDescriptor.Type.HeartRate,
                        { traceItems -> HeartTraceBinaryEncoder.encodeTrace(traceItems) },
                        { byteArray -> ByteArrayInputStream(byteArray).use { HeartTraceBinaryEncoder.decodeTrace(it) } },
                        { sportActivityId, readingKey -> RtNetworkSportActivities.getHeartRateTrace(sportActivityId, readingKey) })
            }
        }
    }

    /**
     * Handlers are passed in the order cache, file, network. getTraceItems selects this type's
     * list from a holder, and the file handler is bound to traceType so each kind is kept under
     * its own trace type.
     */
    private fun <T> createCompositeTraceStorage(
            getTraceItems: (TraceStorage.TraceHolder) -> List<T>?,
            traceType: SportActivityBinaryFileStorage.TraceFileDescriptor.Type,
            encoder: (List<T>) -> ByteArray,
            decoder: (ByteArray) -> List<T>,
            networkLoader: suspend (sportActivityId: String, readingKey: String) -> List<T>?
    ) : CompositeTraceStorage<List<T>> {
        return CompositeTraceStorage(
                getTraceItems,
                CacheTraceStorageHandler(),
                FileTraceStorageHandler(userRepo, binaryFileStorage, traceType, encoder, decoder),
                ReadOnlyTraceStorageHandler(networkLoader)
        )
    }

    /**
     * The cast is unchecked, so the caller's T must match what that type's storage holds, namely a
     * list of that kind's items. A wrong T passes here and only fails later, with a
     * ClassCastException where the items are used.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> get(type: Type): TraceStorage<T> {
        return storageCache.get(type) as TraceStorage<T>
    }

    /**
     * A new value needs its own branch in create, since the when must cover every value, and it
     * enlarges the cache automatically.
     */
    enum class Type {
        Gps,
        HeartRate
    }
}
