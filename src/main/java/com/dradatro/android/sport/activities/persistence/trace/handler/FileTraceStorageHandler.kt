/*
 * Reads and writes one trace per sport activity as a binary file, and the two mapper lambdas
 * convert between the value and its bytes. Load and store build the same directory and file
 * descriptors from the activity id and the configured type, so a value stored for an id is what a
 * later load of that id reads back. The user id given to load takes no part in the file lookup;
 * isCurrentUser alone compares it with the repo's guid.
 */
package com.dradatro.android.sport.activities.persistence.trace.handler

import com.dradatro.android.sport.activities.persistence.file.BinaryFileStorage
import com.dradatro.android.sport.activities.persistence.file.SportActivityBinaryFileStorage
import com.dradatro.android.sport.activities.persistence.file.SportActivityBinaryFileStorage.TraceDirDescriptor
import com.dradatro.android.sport.activities.persistence.file.SportActivityBinaryFileStorage.TraceFileDescriptor
import com.dradatro.android.user2.UserRepo

internal class FileTraceStorageHandler<T>(
    private val userRepo: UserRepo,
    binaryFileStorage: SportActivityBinaryFileStorage,
    private val type: TraceFileDescriptor.Type,
    private val storeMapper: (T) -> ByteArray,
    private val loadMapper: (ByteArray) -> T
) : TraceStorageHandler<T> {

    private val binaryFileStorage: BinaryFileStorage = binaryFileStorage

    override suspend fun load(userId: String, sportActivityId: String): T? {
        val traceDirDescriptor =
            TraceDirDescriptor(
                sportActivityId
            )
        val traceFileDescriptor = TraceFileDescriptor(
            type,
            traceDirDescriptor
        )
        // When the storage returns null for a missing file, the load mapper is skipped and null is
        // returned.
        return binaryFileStorage.load(traceFileDescriptor)?.let {
            loadMapper.invoke(it)
        }
    }

    override fun isCurrentUser(userId: String) = userId == userRepo.guid()

    override suspend fun store(sportActivityId: String, value: T) {
        val traceDirDescriptor =
            TraceDirDescriptor(
                sportActivityId
            )
        val traceFileDescriptor = TraceFileDescriptor(
            type,
            traceDirDescriptor
        )
        return binaryFileStorage.store(
            traceFileDescriptor,
            storeMapper.invoke(value)
        )
    }
}
