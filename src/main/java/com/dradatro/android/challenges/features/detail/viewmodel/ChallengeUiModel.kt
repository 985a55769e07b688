/*
 * Pairs a challenge event, which may be null, with the UI model built for it.
 */
package com.dradatro.android.challenges.features.detail.viewmodel

import com.dradatro.android.events.domain.entities.events.Event

data class ChallengeUiModel(val challenge: Event?, val uiModel: ChallengesUiModel)
