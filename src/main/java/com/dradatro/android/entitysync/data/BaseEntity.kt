package com.dradatro.android.entitysync.data

/**
 * An entity that EntitySync keeps in step between the local store and the server: it is known by its
 * [id] and [type], [version] counts its changes, and [deletedAt] is set once it is deleted.
 */
interface BaseEntity {
    val id: String
    val type: String
    val version: Long
    val deletedAt: Long?

    /**
     * Set on an entity that exists only on this device; null (or -1) for one that the server knows.
     */
    val localId: Long? get() = null
}
