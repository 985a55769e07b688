/*
 * The two post kinds a social interaction can belong to.
 */
package com.dradatro.android.socialinteractions

enum class PostType {
    RunSession,
    FeedShare,
}
