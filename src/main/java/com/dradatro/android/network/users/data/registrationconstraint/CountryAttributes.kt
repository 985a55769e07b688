package com.dradatro.android.network.users.data.registrationconstraint

import com.dradatro.android.network.base.data.Attributes

/**
 * Attributes of a "country" resource.
 */
class CountryAttributes : Attributes() {
    var iso: String? = null
}
