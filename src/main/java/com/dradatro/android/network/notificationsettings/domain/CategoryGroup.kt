/*
 * Groups categories under an id and name; equality covers the whole nested category list.
 */
package com.dradatro.android.network.notificationsettings.domain

data class CategoryGroup(
    val id: String,
    val name: String,
    val categories: List<Category>,
)
