/*
 * Groups notification categories under an id and name; the list and its elements may be null.
 */
package com.dradatro.android.notificationsettings.network.domain

data class CategoryGroup(
    val id: String?,
    val name: String?,
    val categories: List<Category?>?
)
