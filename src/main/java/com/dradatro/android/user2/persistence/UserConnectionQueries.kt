package com.dradatro.android.user2.persistence

import com.squareup.sqldelight.Transacter

interface UserConnectionQueries : Transacter {
    /**
     * scopes arrives as one comma-joined string; createdAt is the only non-null parameter.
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
}
