/*
 * Declares the stored queries for user connections: insert one row, read a user's rows through a
 * caller-given mapper, and delete by userId. Extending Transacter lets callers group these calls
 * in one transaction.
 */
package com.dradatro.android.user2.persistence

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface UserConnectionQueries : Transacter {
    /**
     * Takes every column as a raw value; UserConnectionRepo passes -1 for a missing disconnectedAt
     * and the scopes joined by commas.
     */
    fun insert(
        uuid: String?,
        userId: String?,
        externalAccountId: String?,
        provider: String?,
        createdAt: Long,
        disconnectedAt: Long?,
        scopes: String?
    )

    /**
     * The stored connections of one user, read through the userId index.
     */
    fun <T : Any> selectByUserId(
        userId: String,
        mapper: (
            uuid: String,
            userId: String,
            externalAccountId: String,
            provider: String,
            createdAt: Long,
            disconnectedAt: Long?,
            scopes: String?
        ) -> T
    ): Query<T>

    fun deleteByUserId(userId: String)
}
