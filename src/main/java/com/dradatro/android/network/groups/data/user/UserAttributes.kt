package com.dradatro.android.network.groups.data.user

import com.dradatro.android.network.base.data.Attributes

/**
 * Attributes of a "user" resource as the groups service includes it.
 */
class UserAttributes : Attributes() {
    var guid: String? = null
    var firstName: String? = null
    var lastName: String? = null
}
