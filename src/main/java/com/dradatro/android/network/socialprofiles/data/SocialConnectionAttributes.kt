/*
 * Holds the mutable, nullable status, manual-acceptance flag and version of a social connection.
 */
package com.dradatro.android.network.socialprofiles.data

import com.dradatro.android.network.base.data.Attributes

data class SocialConnectionAttributes(
        var status: String?,
        var isManuallyAccepted: Boolean?,
        var version: Int?) : Attributes()
