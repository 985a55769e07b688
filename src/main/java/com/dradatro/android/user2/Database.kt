/*
 * Describes the user database: a SQLDelight Transacter that also exposes the query objects for
 * users, user properties and user connections.
 */
package com.dradatro.android.user2

import com.dradatro.android.user2.persistence.UserConnectionQueries
import com.dradatro.android.user2.persistence.UserPropertyQueries
import com.dradatro.android.user2.persistence.UserQueries
import com.squareup.sqldelight.Transacter

interface Database : Transacter {
    val userQueries: UserQueries
    val userPropertyQueries: UserPropertyQueries
    val userConnectionQueries: UserConnectionQueries
}
