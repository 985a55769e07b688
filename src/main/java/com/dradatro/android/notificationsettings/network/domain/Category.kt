/*
 * Notification category with an optional example, permission types and delivery channels; both
 * lists and their elements may be null.
 */
package com.dradatro.android.notificationsettings.network.domain

data class Category(
    val id: String?,
    val name: String?,
    val key: String?,
    val example: Example?,
    val permissions: List<PermissionType?>?,
    val channels: List<Channel?>?

)
