/*
 * Wraps a single ready-made String rather than a string resource ID.
 */
package com.dradatro.android.creatorsclub.ui.rewards.card

data class DismissedStateData(
    val dismissTextDescription: String
)
