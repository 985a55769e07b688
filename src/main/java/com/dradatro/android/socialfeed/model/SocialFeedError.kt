/*
 * Sealed exception types that separate lost connection from other failures, both in general and
 * during deletion; the OtherError variants wrap the cause.
 */
package com.dradatro.android.socialfeed.model

sealed class SocialFeedError: Exception() {
    object NoConnection: SocialFeedError()
    class OtherError(val exception: Exception): SocialFeedError()
    object NoConnectionWhileDeletion: SocialFeedError()
    class OtherErrorWhileDeletion(val exception: Exception): SocialFeedError()
}
