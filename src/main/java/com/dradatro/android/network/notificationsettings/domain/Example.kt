/*
 * Optional preview content for a category; any of its four fields may be null.
 */
package com.dradatro.android.network.notificationsettings.domain

data class Example(
    val title: String?,
    val text: String?,
    val imageUrl: String?,
    val subtext: String?,
)
