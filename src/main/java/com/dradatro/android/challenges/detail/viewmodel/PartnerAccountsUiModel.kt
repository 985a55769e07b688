/*
 * Challenges UI state carrying one uiSource string and nothing else.
 */
package com.dradatro.android.challenges.detail.viewmodel

data class PartnerAccountsUiModel(val uiSource: String) : ChallengesUiModel()
