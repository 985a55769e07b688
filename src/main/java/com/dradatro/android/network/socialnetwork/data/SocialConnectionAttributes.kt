/*
 * Wire attributes of a social connection: status string, manual-acceptance flag and version.
 */
package com.dradatro.android.network.socialnetwork.data

import com.dradatro.android.network.base.data.Attributes

data class SocialConnectionAttributes(
    var status: String?,
    var isManuallyAccepted: Boolean?,
    var version: Int?
) : Attributes()
