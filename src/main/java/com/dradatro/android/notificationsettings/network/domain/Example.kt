/*
 * A category's example content: title, text, image URL and subtext, all nullable.
 */
package com.dradatro.android.notificationsettings.network.domain

data class Example (
    val title: String?,
    val text: String?,
    val imageUrl: String?,
    val subtext: String?
)
