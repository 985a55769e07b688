package com.dradatro.android.user2.persistence

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface UserPropertyQueries : Transacter {
    /**
     * Writes the value under the key for the active user.
     */
    fun insertProperty(key: String, value: String?)
    fun selectPropertyOfActiveUser(key: String): Query<UserProperty>
    fun selectAllOfActiveUser(): Query<UserProperty>
}
