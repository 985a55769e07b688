package com.dradatro.android.entitysync

/**
 * The operation type of a network call.
 */
enum class NetworkOperationType {
    /**
     * Write operations only; an UploadEntity pairs one of these with an entity to choose the
     * upload call.
     */
    DELETE, PATCH, POST
}
