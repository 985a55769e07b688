/*
 * Lists the server errors the conflict handler recognises, each as a pair of status and code
 * strings. Data-class equality compares both fields, so the same code under a different status
 * counts as a different error.
 */
package com.dradatro.android.entitysync.entity.conflict

data class EntityError(val status: String, val code: String) {

    companion object {

        /**
         * Several constants share one status, for example three use "400", so the code is needed
         * to tell them apart.
         */
        val BAD_REQUEST = EntityError("400", "BAD_REQUEST")
        val BODY_VALIDATION_ERROR = EntityError("400", "BODY_VALIDATION_ERROR")
        val QUERY_VALIDATION_ERROR = EntityError("400", "QUERY_VALIDATION_ERROR")
        val UNAUTHORIZED = EntityError("401", "UNAUTHORIZED")
        val FORBIDDEN = EntityError("403", "FORBIDDEN")
        val NOT_FOUND = EntityError("404", "NOT_FOUND")
        val RELATED_ENTITY_NOT_FOUND = EntityError("404", "RELATED_ENTITY_NOT_FOUND")
        val ID_CONFLICT = EntityError("409", "ID_CONFLICT")
        val VERSION_CONFLICT = EntityError("409", "VERSION_CONFLICT")
        /**
         * Has status "409" like the other conflicts; BaseEntityConflictHandler resolves it exactly
         * like VERSION_CONFLICT but logs no upload event.
         */
        val VERSION_CONFLICT_LOCAL = EntityError("409", "VERSION_CONFLICT_LOCAL")
        val API_DEPRECATED = EntityError("410", "API_DEPRECATED")
        val UNPROCESSABLE_ENTITY = EntityError("422", "UNPROCESSABLE_ENTITY")
        val TOO_MANY_REQUESTS = EntityError("429", "TOO_MANY_REQUESTS")
        val INTERNAL_SERVER_ERROR = EntityError("500", "INTERNAL_SERVER_ERROR")
        val BAD_GATEWAY = EntityError("502", "BAD_GATEWAY")
        val UNAVAILABLE = EntityError("503", "UNAVAILABLE")
        val GATEWAY_TIMEOUT = EntityError("504", "GATEWAY_TIMEOUT")
    }
}
