/*
 * Challenges UI state that holds a single Challenge reference.
 */
package com.dradatro.android.challenges.detail.viewmodel

import com.dradatro.android.network.events.domain.Challenge

data class ShareUiModel(val challenge: Challenge) : ChallengesUiModel()
