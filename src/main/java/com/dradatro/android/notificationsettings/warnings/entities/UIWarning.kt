package com.dradatro.android.notificationsettings.warnings.entities

/**
 * A null positiveActionText hides the action button when bound. The negative text is
 * not read by WarningItem.
 */
data class UIWarning(val warningType: Warning, val title: String, val content: String, val positiveActionText: String?, val negativeActionText: String?)
