/*
 * Holds a user's guid, names and premium flag as Attributes; no field is nullable or defaulted.
 */
package com.dradatro.android.network.newsfeed.data.socialfeed.attributes

import com.dradatro.android.network.base.data.Attributes

data class UserAttributes(
        val guid: String,
        val firstName: String,
        val lastName: String,
        val premium: Boolean
) : Attributes()
