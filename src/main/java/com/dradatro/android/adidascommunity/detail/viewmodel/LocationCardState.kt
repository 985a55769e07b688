/*
 * Location card state: nullable display text and whether the card is clickable.
 */
package com.dradatro.android.adidascommunity.detail.viewmodel

data class LocationCardState(
    val clickable: Boolean,
    val text: String?
)
