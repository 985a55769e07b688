/*
 * All fields have defaults, so MenuItemsViewState() gives an empty title and every flag false.
 */
package com.dradatro.android.races.features.details.viewmodel

internal data class MenuItemsViewState(
    val title: String? = "",
    val isOver: Boolean = false,
    val showLeave: Boolean = false,
    val showInvite: Boolean = false
)
