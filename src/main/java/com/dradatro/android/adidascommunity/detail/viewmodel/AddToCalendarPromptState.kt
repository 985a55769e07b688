/*
 * Holds whether the add-to-calendar prompt is visible and whether it is delayed.
 */
package com.dradatro.android.adidascommunity.detail.viewmodel

data class AddToCalendarPromptState(val visible: Boolean, val withDelay: Boolean)
