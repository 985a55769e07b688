/*
 * Holds one activity's identifier and type as plain strings, compared by value.
 */
package com.dradatro.android.network.achievements.domain

data class NetworkActivity(
    val id: String,
    val type: String
)
