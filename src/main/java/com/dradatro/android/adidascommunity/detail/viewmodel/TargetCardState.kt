/*
 * Target card state: its text and whether the card is shown.
 */
package com.dradatro.android.adidascommunity.detail.viewmodel

data class TargetCardState(val visible: Boolean, val text: String)
