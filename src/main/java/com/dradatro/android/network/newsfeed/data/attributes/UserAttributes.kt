/*
 * Holds a user's nullable id, first and last name, plus a non-null premium flag.
 */
package com.dradatro.android.network.newsfeed.data.attributes

import com.dradatro.android.network.base.data.Attributes

data class UserAttributes(val id: String?,
                          val firstName: String?,
                          val lastName: String?,
                          val premium: Boolean) : Attributes()
