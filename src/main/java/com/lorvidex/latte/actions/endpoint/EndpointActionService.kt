package com.lorvidex.latte.actions.endpoint

/**
 * An interface for a service that is used by [EndpointActionAddition]
 */
interface EndpointActionService {
    /**
     * No request data is passed in. The returned map becomes the group's JSON, and a thrown
     * exception marks the group as failed.
     */
    suspend fun get(): Map<String, Any?>

    suspend fun post(): Map<String, Any?>

    suspend fun put(): Map<String, Any?>

    suspend fun patch(): Map<String, Any?>

    suspend fun delete(): Map<String, Any?>

    /**
     * A function that is called once an Exception is thrown by any of the http methods.
     */
    fun getErrorCode(): String?
}
