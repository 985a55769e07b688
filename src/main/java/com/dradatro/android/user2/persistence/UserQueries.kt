package com.dradatro.android.user2.persistence

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface UserQueries : Transacter {
    fun insert(userId: String?, isActive: Boolean?, isDirty: Boolean?)
    fun deleteAll()
    fun selectAll(): Query<User>
    /**
     * Takes no userId, so it cannot narrow the update to one user.
     */
    fun updateAllDirty(isDirty: Boolean?)
}
