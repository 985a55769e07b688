/*
 * Holds rank text and a visibility flag; the no-argument constructor gives blank, hidden content.
 */
package com.dradatro.android.challenges.features.detail.viewmodel

data class UserRankUiModel(
    val rankTitle: String,
    val rank: String,
    val showUserRankContent: Boolean
) {
    constructor() : this("", "", false)
}
