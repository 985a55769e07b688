/*
 * Pairs an optional challenge event with its screen UI model.
 */
package com.dradatro.android.challenges.detail.viewmodel

import com.dradatro.android.network.events.domain.Event

data class ChallengeUiModel(val challenge: Event?, val uiModel: ChallengesUiModel)
