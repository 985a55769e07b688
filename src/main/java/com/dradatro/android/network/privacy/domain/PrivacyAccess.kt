/*
 * Lists the access levels a privacy setting can hold.
 */
package com.dradatro.android.network.privacy.domain

enum class PrivacyAccess {
    PUBLIC,
    PRIVATE,
    UNSUPPORTED
}
