/*
 * Display model for one notification category; enabledChannels may be null.
 */
package com.dradatro.android.notificationsettings.category

internal data class UiCategory(val id: String, val name: String, val enabledChannels: String?)
