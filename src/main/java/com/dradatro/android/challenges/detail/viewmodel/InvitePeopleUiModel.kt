/*
 * Challenges UI state that wraps a single Challenge domain object.
 */
package com.dradatro.android.challenges.detail.viewmodel

import com.dradatro.android.network.events.domain.Challenge

data class InvitePeopleUiModel(val challenge: Challenge) : ChallengesUiModel()
