/*
 * Points at source content by an id paired with a type string.
 */
package com.dradatro.android.network.sport.activities.data.attributes

data class SourceContentAttributes(
    val id: String,
    val type: String
)
