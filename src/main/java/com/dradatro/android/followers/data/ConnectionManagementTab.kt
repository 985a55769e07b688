/*
 * Two-value enum choosing between the followers list and the following list.
 */
package com.dradatro.android.followers.data

enum class ConnectionManagementTab {
    FOLLOWERS,
    FOLLOWING
}
