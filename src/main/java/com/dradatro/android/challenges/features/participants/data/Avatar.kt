/*
 * Holds an avatar image URL, optional placeholder and border colour, all defaulting to null.
 */
package com.dradatro.android.challenges.features.participants.data

data class Avatar(
    val url: String? = null,
    val placeholder: Int? = null,
    val borderColor: Int? = null
)
