package com.dradatro.android.entitysync.service

import com.dradatro.android.entitysync.data.EntityAttributes
import com.dradatro.android.entitysync.entity.EntityProcessor
import com.dradatro.android.network.base.data.CommunicationStructure
import retrofit2.Response

/**
 * Processor that handles process of syncing the data based on the data of the service
 * i.e. a service might cover a group of entities
 */
interface ServiceProcessor {

    /**
     * List of processors for each entity type, that belongs to this service
     */
    val processors: LinkedHashMap<String, EntityProcessor<*>>

    /**
     * The name of this service, used for naming logs and error tracking
     */
    val name: String

    /**
     * whether this version of the app should include these responses - default: true
     */
    val isEnabled: Boolean
        get() = true

    /**
     * This returns the sync store, used to save the sync token
     */
    val syncStore: SyncStore

    /**
     * This fetches all entities of an entity group, that can be returned by the specific backend
     *
     * @param path the path of this backend call: e.g. "/running/users/123/sessions"
     * @param params the additional parameters of the backend call e.g. limit -> 50
     *
     * @return the result of all entities
     */
    suspend fun fetchEntities(path: String, params: Map<String, String>): Response<out CommunicationStructure<out EntityAttributes, *, *, *>>

    /**
     * Fetches the entity of this processor by its id , via a backend call
     *
     * @param id the id of the entity that would be fetched
     * @return the result of this single entity
     */
    suspend fun fetchEntity(id: String): Response<out CommunicationStructure<out EntityAttributes, *, *, *>>

    /**
     * Fetches the an entity of this processor by any key , via a backend call
     *
     * @return the result of this single entity
     */
    suspend fun fetchEntityByKey(entityName: String, key: String, value: String): Response<out CommunicationStructure<out EntityAttributes, *, *, *>>
}
