/*
 * Kinds of section header in the connections list: pending and following.
 */
package com.dradatro.android.followers.connections.data

enum class HeaderType {
    PENDING,
    FOLLOWING
}
