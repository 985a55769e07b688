package com.dradatro.android.user2.persistence

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface UserQueries : Transacter {
    fun insertUser(userId: String, isActive: Boolean?, isDirty: Boolean?)
    fun deactivateUser()
    fun selectActive(): Query<User>
    /**
     * Takes no userId; it updates the active user.
     */
    fun setDirty(isDirty: Boolean?)
}
