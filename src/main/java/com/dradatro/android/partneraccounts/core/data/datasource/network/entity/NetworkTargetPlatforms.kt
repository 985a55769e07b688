/*
 * Lists the platforms a partner account can target, matched by upper-cased name in the converter.
 */
package com.dradatro.android.partneraccounts.core.data.datasource.network.entity

enum class NetworkTargetPlatforms {
    ANDROID,
    IOS
}
