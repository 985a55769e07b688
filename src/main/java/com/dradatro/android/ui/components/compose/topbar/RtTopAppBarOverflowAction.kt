package com.dradatro.android.ui.components.compose.topbar

/**
 * Each [RtTopAppBarOverflowAction] represents a model of an action which will be shown in the TopAppBar.
 *
 * @param text The text that will be shown inside the item view.
 * @param onClick An callback which will be called when user clicks on this action.
 */
data class RtTopAppBarOverflowAction(
    val text: String,
    val onClick: () -> Unit
)
