/*
 * Names the access a profile can have: public, private or unsupported.
 */
package com.dradatro.android.userprofile.features.privacy.domain

enum class ProfileAccess {
    PUBLIC,
    PRIVATE,
    UNSUPPORTED
}
