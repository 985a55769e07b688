/*
 * Pairs a piece of event text with whether it is shown.
 */
package com.dradatro.android.adidascommunity.detail.viewmodel

data class EventTextState(val text: String, val visible: Boolean)
