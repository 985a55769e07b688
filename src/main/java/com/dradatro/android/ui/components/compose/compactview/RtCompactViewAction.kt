package com.dradatro.android.ui.components.compose.compactview

/**
 * A data class representing an action for the compact view.
 *
 * @property text The text to be displayed for the action button.
 * @property onClick The action to be performed when the button is clicked.
 * @property visible Boolean flag to determine if the action button should be shown.
 * @property enabled Boolean flag to enable or disable the action button.
 */
public data class RtCompactViewAction(
    public val text: String,
    public val onClick: () -> Unit,
    public val visible: Boolean = true,
    public val enabled: Boolean = true,
)
