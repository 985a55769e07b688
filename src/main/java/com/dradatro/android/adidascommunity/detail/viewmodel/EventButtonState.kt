/*
 * Holds one button's state, label text and visibility for rendering.
 */
package com.dradatro.android.adidascommunity.detail.viewmodel

data class EventButtonState(
    val state: ButtonState,
    val text: String,
    val isVisible: Boolean
)
