/*
 * Distinguishes the two kinds of post: run sessions and feed shares.
 */
package com.dradatro.android.network.appendix.model

enum class PostType {
    RunSession, FeedShare
}
