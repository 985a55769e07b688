/*
 * Maps a server error raised while syncing an entity to a ConflictResolution, meaning a strategy
 * plus the entity to persist. resolve builds an EntityError from the error's status and code and
 * compares it against the known constants in order. Most errors choose a fixed strategy and keep
 * the local entity. ID and version conflicts go through the subclass hooks isSameEntity,
 * canOverwrite and mergeEntities, and they end in resolveVersionConflict, which needs a server
 * entity. Breadcrumbs and analytics events are logged along these paths.
 */
package com.dradatro.android.entitysync.entity.conflict

import com.dradatro.android.apm.APMUtils
import com.dradatro.android.entitysync.data.BaseEntity
import com.dradatro.android.entitysync.entity.conflict.Strategy.CANCEL_SYNC
import com.dradatro.android.entitysync.entity.conflict.Strategy.CREATE_NEW_ID
import com.dradatro.android.entitysync.entity.conflict.Strategy.DELETE
import com.dradatro.android.entitysync.entity.conflict.Strategy.INVALIDATE
import com.dradatro.android.entitysync.entity.conflict.Strategy.UPDATE
import com.dradatro.android.entitysync.entity.conflict.Strategy.UPDATE_DIRTY
import com.dradatro.android.entitysync.utils.EntitySyncApm

/**
 * A base conflict handler for handling [BaseEntity] syncing conflicts.
 *
 * The conflict handler detects error conditions and returns the resolution of the failure,
 * which includes what entity to persist locally and what strategy to use.
 */
abstract class BaseEntityConflictHandler<T : BaseEntity> : ConflictHandler<T> {

    override fun resolve(data: ConflictData<T>): ConflictResolution<T> {
        val status: String = data.error.status
        val code: String = data.error.code
        // EntityError is a data class, so matching needs both fields equal; for example status
        // "400" with code "NOT_FOUND" matches no constant and falls to the else branch.
        val error = EntityError(status, code)
        APMUtils.logBreadcrumb("Resolve conflict=$code")
        // Only the first matching condition counts. Request-level and server errors such as 401,
        // 429 and 5xx cancel the whole sync. BODY_VALIDATION_ERROR, FORBIDDEN,
        // RELATED_ENTITY_NOT_FOUND and UNPROCESSABLE_ENTITY invalidate the local entity instead.
        return when {
            error == EntityError.BAD_REQUEST -> {
                ConflictResolution(CANCEL_SYNC, data.dbEntity)
            }
            error == EntityError.BODY_VALIDATION_ERROR -> {
                ConflictResolution(INVALIDATE, data.dbEntity)
            }
            error == EntityError.QUERY_VALIDATION_ERROR -> {
                ConflictResolution(CANCEL_SYNC, data.dbEntity)
            }
            error == EntityError.UNAUTHORIZED -> {
                ConflictResolution(CANCEL_SYNC, data.dbEntity)
            }
            error == EntityError.FORBIDDEN -> {
                ConflictResolution(INVALIDATE, data.dbEntity)
            }
            error == EntityError.NOT_FOUND -> {
                // A plain 404 asks for the local entity to be deleted, while
                // RELATED_ENTITY_NOT_FOUND, which also has status 404, only invalidates it.
                ConflictResolution(DELETE, data.dbEntity)
            }
            error == EntityError.RELATED_ENTITY_NOT_FOUND -> {
                ConflictResolution(INVALIDATE, data.dbEntity)
            }
            error == EntityError.ID_CONFLICT -> {
                val dbEntity = data.dbEntity
                val netEntity = data.netEntity
                val serviceProcessor = data.serviceProcessor
                APMUtils.logBreadcrumb("resolve409IdConflict, id=${dbEntity.id}")
                // There are three outcomes. With no server entity, the local entity needs a new
                // ID. If the server entity is the same entity, the conflict is handled as a
                // version conflict. For any other server entity, a new ID is also chosen, but the
                // server entity is the one reported.
                when {
                    netEntity == null -> {
                        EntitySyncApm.reportIdConflict(serviceProcessor, dbEntity)
                        APMUtils.logBreadcrumb("No net entity, ID conflict: Strategy.CREATE_NEW_ID")
                        ConflictResolution(CREATE_NEW_ID, dbEntity)
                    }
                    // In this branch netEntity is already known to be non-null, so the !! inside
                    // resolveVersionConflict cannot throw on this path.
                    isSameEntity(netEntity, dbEntity) -> {
                        EntitySyncApm.trackEvent(serviceProcessor, "rt_id_conflict_connection_lost", mutableMapOf("rt_entity_id" to netEntity.id, "rt_entity_type" to netEntity.type))
                        APMUtils.logBreadcrumb("eventIdConflictConnectionLost")
                        resolveVersionConflict(data)
                    }
                    else -> {
                        EntitySyncApm.reportIdConflict(serviceProcessor, netEntity)
                        APMUtils.logBreadcrumb("Not same entity, ID conflict: Strategy.CREATE_NEW_ID")
                        ConflictResolution(CREATE_NEW_ID, dbEntity)
                    }
                }
            }
            error == EntityError.VERSION_CONFLICT -> {
                // If a VERSION_CONFLICT arrives with no server entity, netEntity!! throws
                // NullPointerException before any resolution is built.
                EntitySyncApm.trackEvent(
                    data.serviceProcessor,
                    "rt_upload_version_conflict",
                    mutableMapOf("rt_entity_type" to data.netEntity!!.type))
                resolveVersionConflict(data)
            }
            // This case skips the analytics event but still relies on netEntity being present,
            // because resolveVersionConflict dereferences it.
            error == EntityError.VERSION_CONFLICT_LOCAL -> {
                resolveVersionConflict(data)
            }
            error == EntityError.API_DEPRECATED -> {
                ConflictResolution(CANCEL_SYNC, data.dbEntity)
            }
            error == EntityError.UNPROCESSABLE_ENTITY -> {
                ConflictResolution(INVALIDATE, data.dbEntity)
            }
            error == EntityError.TOO_MANY_REQUESTS -> {
                ConflictResolution(CANCEL_SYNC, data.dbEntity)
            }
            error == EntityError.INTERNAL_SERVER_ERROR -> {
                ConflictResolution(CANCEL_SYNC, data.dbEntity)
            }
            error == EntityError.BAD_GATEWAY -> {
                ConflictResolution(CANCEL_SYNC, data.dbEntity)
            }
            error == EntityError.UNAVAILABLE -> {
                ConflictResolution(CANCEL_SYNC, data.dbEntity)
            }
            error == EntityError.GATEWAY_TIMEOUT -> {
                ConflictResolution(CANCEL_SYNC, data.dbEntity)
            }
            else -> {
                // Any status/code pair not listed above, including unknown codes, cancels the sync
                // and keeps the local entity.
                ConflictResolution(CANCEL_SYNC, data.dbEntity)
            }
        }
    }

    /**
     * Determines if a given [netEntity] and a [dbEntity] represent the same entity.
     */
    abstract fun isSameEntity(netEntity: T, dbEntity: T): Boolean

    /**
     * Determines if a given [netEntity] can overwrite the [dbEntity].
     */
    abstract fun canOverwrite(netEntity: T, dbEntity: T): Boolean

    /**
     * Merges the entities of [netEntity] and [dbEntity].
     */
    abstract fun mergeEntities(netEntity: T, dbEntity: T): T

    /**
     * Precondition: data.netEntity must be non-null, or a NullPointerException is thrown. When
     * canOverwrite holds, the result is UPDATE with the server entity. Otherwise the result is
     * UPDATE_DIRTY with the output of mergeEntities. For example,
     * DownloadOnlyEntityConflictHandler always takes the UPDATE branch.
     */
    fun resolveVersionConflict(data: ConflictData<T>): ConflictResolution<T> {
        val netEntity = data.netEntity!!
        val dbEntity = data.dbEntity
        APMUtils.logBreadcrumb("resolveVersionConflict, id=${dbEntity.id}")
        return if (canOverwrite(netEntity, dbEntity)) {
            ConflictResolution(UPDATE, netEntity)
        } else {
            ConflictResolution(UPDATE_DIRTY, mergeEntities(netEntity, dbEntity))
        }
    }

}
