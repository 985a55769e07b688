/*
 * Holds two nullable string sets; equality treats null and empty sets as different.
 */
package io.embrace.android.embracesdk.config

data class SessionGatingConfig(
    val components: Set<String>?,
    val fullSessionEvents: Set<String>?
)
