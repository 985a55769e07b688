/*
 * State that carries the Challenge for the marketing content.
 */
package com.dradatro.android.challenges.features.detail.viewmodel

import com.dradatro.android.events.domain.entities.events.Challenge

data class MarketingUiModel(val challenge: Challenge): ChallengesUiModel()
