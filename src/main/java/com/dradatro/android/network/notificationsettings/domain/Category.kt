/*
 * Domain category; toggling enabled on any channel in channels changes this category's equals and
 * hashCode.
 */
package com.dradatro.android.network.notificationsettings.domain

data class Category(
    val id: String,
    val name: String,
    val key: String,
    val example: Example?,
    val permissions: ArrayList<PermissionType>,
    val channels: List<Channel>,
)
