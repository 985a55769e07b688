package com.dradatro.android.user2.persistence

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface UserPropertyQueries : Transacter {
    /**
     * insert takes no value, so only userId and key are written.
     */
    fun insert(userId: String?, key: String?)
    fun selectByUserId(userId: String?): Query<UserProperty>
    fun selectAll(): Query<UserProperty>
}
