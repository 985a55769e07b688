/*
 * Challenges UI state whose only content is one Challenge object.
 */
package com.dradatro.android.challenges.detail.viewmodel

import com.dradatro.android.network.events.domain.Challenge

data class MarketingUiModel(val challenge: Challenge) : ChallengesUiModel()
