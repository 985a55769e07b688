/*
 * Connection direction enum whose toString returns the lowercase value, so INBOUND prints
 * "inbound".
 */
package com.dradatro.android.followers.data

enum class SocialUserDirection(val value: String) {
    INBOUND("inbound"),
    OUTBOUND("outbound");

    override fun toString(): String {
        return value
    }
}
