/*
 * Identified, named group holding an ordered list of UiCategory entries.
 */
package com.dradatro.android.notificationsettings.category

internal data class UiCategoryGroup(val id: String, val name: String, val categories: List<UiCategory>)
