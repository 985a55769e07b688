package com.dradatro.android.entitysync.data

import com.dradatro.android.network.base.annotations.JsonConverting
import com.dradatro.android.network.base.data.Attributes

/**
 * Represents the required attributes for each entity.
 *
 * @param createdAt represents the time of the creation of the entity on the server.
 * @param updatedAt represents the time of the change of the entity on the server.
 * @param deletedAt represents the time of the deletion of the entity on the server.
 * @param version version of the server entity.
 *
 */
abstract class EntityAttributes(
    @field:JsonConverting(deserialize = true, serialize = false)
    val createdAt: Long?,

    @field:JsonConverting(deserialize = true, serialize = false)
    val updatedAt: Long?,

    @field:JsonConverting(deserialize = true, serialize = false)
    val deletedAt: Long?,

    val version: Long
) : Attributes()
