/*
 * Domain form of an OS notification channel, with id, name and description.
 */
package com.dradatro.android.network.notificationsettings.domain

data class AndroidChannel(
    val id: String,
    val name: String,
    val description: String,
)
